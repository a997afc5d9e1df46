// Stand-in for the vendor UHF SDK's message handler under the name EarTagSelectDialog uses
// (reader.event.handler.TagNotificationHandler, not served by any registry here): the SDK's
// ixrivan.javaapi.handle.IMessageNotificationReceivedHandle under another package, so the Reader
// calls it like every other handler in onMessageNotificationReceived.
package reader.event.handler;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

public interface TagNotificationHandler extends IMessageNotificationReceivedHandle {
}
