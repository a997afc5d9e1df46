// Stand-in for the vendor UHF SDK's IMessageNotificationReceivedHandle (ixrivan.javaapi.handle,
// not served by any registry here): receives each message a reader reports, on the reader's thread.
package ixrivan.javaapi.handle;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.IMessageNotification;

public interface IMessageNotificationReceivedHandle {
    void messageNotificationReceivedHandle(BaseReader reader, IMessageNotification message);
}
