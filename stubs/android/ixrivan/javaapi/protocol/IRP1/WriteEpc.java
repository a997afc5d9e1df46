// Stand-in for the vendor UHF SDK's WriteEpc (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): writes an EPC to a tag. The stand-in reader's tags come from a read-only input,
// so it refuses this command (send returns false).
package ixrivan.javaapi.protocol.IRP1;

import ixrivan.javaapi.core.MemoryBank;

public class WriteEpc extends BaseCommand {
    final byte antenna;
    final byte[] password;
    final byte[] data;

    public WriteEpc(byte antenna, byte[] password, byte[] data) {
        this.antenna = antenna;
        this.password = password;
        this.data = data;
    }

    public WriteEpc(byte antenna, byte[] password, byte[] data, byte[] mask, MemoryBank bank) {
        this(antenna, password, data);
    }
}
