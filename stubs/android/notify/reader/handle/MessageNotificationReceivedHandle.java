// Stand-in for the vendor UHF SDK's message handler under the name ActivityFarmerImAndWe uses
// (notify.reader.handle.MessageNotificationReceivedHandle, not served by any registry here): the
// SDK's ixrivan.javaapi.handle.IMessageNotificationReceivedHandle under another package, so the
// Reader calls it like every other handler in onMessageNotificationReceived.
package notify.reader.handle;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

public interface MessageNotificationReceivedHandle extends IMessageNotificationReceivedHandle {
}
