/*
 * Command whose frame is only the single given command byte.
 */
package ixrivan.javaapi.protocol.IRP1;

public class SingleByteCommand extends BaseCommand {
	public SingleByteCommand(byte command){
		frame = new byte[1];
		frame[0] = command;
	}
}
