// Stand-in for the vendor UHF SDK's message handler under the name ActivityWriteOff uses
// (rfid.reader.event.MessageNotificationHandler, not served by any registry here): the SDK's
// ixrivan.javaapi.handle.IMessageNotificationReceivedHandle under another package, so the Reader
// calls it like every other handler in onMessageNotificationReceived.
package rfid.reader.event;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

public interface MessageNotificationHandler extends IMessageNotificationReceivedHandle {
}
