// Stand-in for the vendor UHF SDK's message handler under the name ActivityImmunRegistAndWear uses
// (rfid.reader.notify.MessageNotificationListener, not served by any registry here): the SDK's
// ixrivan.javaapi.handle.IMessageNotificationReceivedHandle under another package, so the Reader
// calls it like every other handler in onMessageNotificationReceived.
package rfid.reader.notify;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

public interface MessageNotificationListener extends IMessageNotificationReceivedHandle {
}
