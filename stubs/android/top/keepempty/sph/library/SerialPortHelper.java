// Stand-in for SerialPortHelper's SerialPortHelper (top.keepempty.sph.library, JitPack
// com.github.freyskill:SerialPortHelper, not served by any registry here; the real one opens the
// port natively). Plainly: the port's device file is opened for reading and writing with java.io
// (line settings are left as the system has them), commands are written to it, and what it
// delivers is handed to the callback from a background thread, at most maxSize bytes at a time.
package top.keepempty.sph.library;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SerialPortHelper {
    private static final String TAG = "SerialPortHelper";
    private final int maxSize;
    private SerialPortConfig config;
    private volatile SphResultCallback callback;
    private RandomAccessFile port;

    public SerialPortHelper(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setConfigInfo(SerialPortConfig config) {
        this.config = config;
    }

    public void setSphResultCallback(SphResultCallback callback) {
        this.callback = callback;
    }

    public synchronized boolean openDevice() {
        if (config == null || config.path == null) {
            return false;
        }
        try {
            port = new RandomAccessFile(config.path, "rw");
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot open " + config.path, e);
            return false;
        }
        final RandomAccessFile opened = port;
        Thread reader = new Thread(() -> receive(opened), "SerialPortHelper " + config.path);
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized void addCommands(byte[] commands) {
        if (port == null) {
            return;
        }
        try {
            port.write(commands);
        } catch (IOException e) {
            Log.w(TAG, "Cannot write to " + config.path, e);
            return;
        }
        SphResultCallback current = callback;
        if (current != null) {
            current.onSendData(entity(commands, commands.length));
        }
    }

    public synchronized void closeDevice() {
        if (port == null) {
            return;
        }
        try {
            port.close();
        } catch (IOException e) {
            Log.w(TAG, "Cannot close " + config.path, e);
        }
        port = null;
        SphResultCallback current = callback;
        if (current != null) {
            current.onComplete();
        }
    }

    private void receive(RandomAccessFile from) {
        byte[] buffer = new byte[maxSize];
        try {
            int count;
            while ((count = from.read(buffer)) >= 0) {
                SphResultCallback current = callback;
                if (count > 0 && current != null) {
                    current.onReceiveData(entity(buffer, count));
                }
            }
        } catch (IOException e) {
            // The port was closed or failed; receiving ends.
        }
    }

    private static SphCmdEntity entity(byte[] bytes, int count) {
        SphCmdEntity entity = new SphCmdEntity();
        entity.commands = new byte[count];
        System.arraycopy(bytes, 0, entity.commands, 0, count);
        return entity;
    }
}
