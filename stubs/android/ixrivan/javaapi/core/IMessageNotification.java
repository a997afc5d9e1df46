// Stand-in for the vendor UHF SDK's IMessageNotification (ixrivan.javaapi.core, not served by any
// registry here): a message a reader reports to its handlers, with its status (0 = success).
package ixrivan.javaapi.core;

public interface IMessageNotification {
    int getStatusCode();
}
