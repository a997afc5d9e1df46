// Stand-in for SerialPortHelper's SphCmdEntity (top.keepempty.sph.library, not served by any
// registry here): bytes sent to or received from the port.
package top.keepempty.sph.library;

public class SphCmdEntity {
    public byte[] commands;
}
