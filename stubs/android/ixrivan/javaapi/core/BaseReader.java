// Stand-in for the vendor UHF SDK's BaseReader (ixrivan.javaapi.core, not served by any registry
// here): the handlers that receive a reader's messages, the process-wide API-exception handlers,
// and the channel (RFID or barcode) the reader works on.
package ixrivan.javaapi.core;

import ixrivan.javaapi.handle.IApiExceptionHandle;
import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseReader {
    // A handler added again is kept once (RfidReader adds itself on every connect).
    public static final Set<IApiExceptionHandle> onApiException = new CopyOnWriteArraySet<>();

    // A handler added twice is called twice. Safe to change while the reader's thread delivers.
    public final List<IMessageNotificationReceivedHandle> onMessageNotificationReceived =
            new CopyOnWriteArrayList<>();

    private ReaderChannelType channelType = ReaderChannelType.RFID_CHANNEL_TYPE;

    public void setChannelType(ReaderChannelType channelType) {
        this.channelType = channelType;
    }

    public enum ReaderChannelType {
        RFID_CHANNEL_TYPE,
        BARCODE_CHANNEL_TYPE
    }
}
