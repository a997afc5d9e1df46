// Stand-in for the vendor UHF SDK's SysConfig_800 (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): sets the reader parameter with the given code (e.g. 0x65 power, 0x90 antennas).
package ixrivan.javaapi.protocol.IRP1;

public class SysConfig_800 extends BaseCommand {
    final byte code;
    final byte[] data;

    public SysConfig_800(byte code, byte[] data) {
        this.code = code;
        this.data = data == null ? new byte[0] : data.clone();
    }
}
