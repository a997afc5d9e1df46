/*
 * Holds a command's header, payload frame, checksum bytes and command code.
 */
package ixrivan.javaapi.protocol.IRP1;

public abstract class CommandFrame {
	protected byte[] header = new byte[2];
	protected byte[] frame = null;
	protected byte[] checksum = new byte[2];
	protected int commandCode;
}
