// Stand-in for the vendor UHF SDK's ICommunication (ixrivan.javaapi.core, not served by any
// registry here): the base of a reader's transport (serial port, socket ...). A transport opens
// itself from a connection string, sends bytes, and queues the bytes it receives.
package ixrivan.javaapi.core;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class ICommunication {
    private volatile boolean connected;
    private final LinkedBlockingQueue<byte[]> bufferQueue = new LinkedBlockingQueue<>();

    public abstract boolean open(String connString) throws Exception;

    public abstract int send(byte[] message);

    public abstract void close();

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setBufferQueue(byte[] received) {
        if (received != null) {
            bufferQueue.offer(received.clone());
        }
    }
}
