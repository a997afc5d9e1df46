/*
 * Command whose readResponse does nothing, so no reply is read.
 */
package ixrivan.javaapi.protocol.IRP1;

public class NoResponseCommand extends BaseCommand {
	@Override
	public void readResponse(Reader reader) {}
}
