// Stand-in for the vendor UHF SDK's IntegrateReaderManager (ixrivan.javaapi.protocol.IRP1, not
// served by any registry here): the serial port of the reader built into this device model, as
// resolved by the SDK's PortNameResolver ("" for an unknown model).
package ixrivan.javaapi.protocol.IRP1;

public class IntegrateReaderManager {
    public static String getPortName() {
        return PortNameResolver.getPortName2();
    }
}
