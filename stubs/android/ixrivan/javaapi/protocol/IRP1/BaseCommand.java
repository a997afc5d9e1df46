// Stand-in for the vendor UHF SDK's BaseCommand (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here): a command sent to a Reader, and a message the Reader reports. The stand-in
// Reader answers each command in send() itself, so there is no reply frame to read back.
package ixrivan.javaapi.protocol.IRP1;

import ixrivan.javaapi.core.IMessageNotification;

public abstract class BaseCommand extends CommandFrame implements IMessageNotification {
    protected byte[] response;
    protected int statusCode;
    protected String errInfo;

    public void readResponse(Reader reader) {
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /** Why the last send of this command failed; null after a success. */
    public String getErrInfo() {
        return errInfo;
    }
}
