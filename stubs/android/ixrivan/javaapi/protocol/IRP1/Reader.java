// Stand-in for the vendor UHF SDK's IRP1 Reader (ixrivan.javaapi.protocol.IRP1, not served by any
// registry here). It is a device: connect() always succeeds, and the tags in its field are the
// lines of the text file named by the system property barcode.device.input, one EPC in hex a line
// (read afresh at each inventory; no property or no file means no tags). A ReadTag sent with
// sync = true gets those tags as its reply; any other ReadTag starts an inventory that reports each
// tag once, as an RXD_TagData, to every handler in onMessageNotificationReceived, on a background
// thread, until PowerOff or disConnect. SelectTag_6C keeps only the tags whose EPC starts with its
// mask; SysConfig_800 values are kept and answered to SysQuery_800. Other commands fail.
package ixrivan.javaapi.protocol.IRP1;

import android.util.Log;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.handle.IApiExceptionHandle;
import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Reader extends BaseReader {
    private static final String TAG = "Reader";
    private static final int STATUS_NOT_SUPPORTED = 0xFE;
    private static final int STATUS_NOT_CONNECTED = 0xFF;

    private final String readerName;
    private volatile boolean connected;
    // Each inventory runs while this still holds the number it started with.
    private volatile int inventory;
    private byte[] selectMask = new byte[0];
    private final Map<Byte, byte[]> config = new HashMap<>();

    public Reader(String readerName, String connType, String connStr) {
        this.readerName = readerName;
    }

    public boolean connect() {
        connected = true;
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void disConnect() {
        inventory++;
        connected = false;
    }

    public synchronized boolean send(BaseCommand command) {
        if (!connected) {
            return fail(command, STATUS_NOT_CONNECTED);
        }
        command.statusCode = 0;
        command.errInfo = null;
        if (command instanceof ReadTag) {
            ReadTag readTag = (ReadTag) command;
            if (readTag.sync) {
                readTag.setTags(tagsInField(selectMask).toArray(new RXD_TagData[0]));
            } else {
                startInventory();
            }
        } else if (command instanceof PowerOff) {
            inventory++;
        } else if (command instanceof SelectTag_6C) {
            selectMask = ((SelectTag_6C) command).mask;
        } else if (command instanceof SysConfig_800) {
            SysConfig_800 sysConfig = (SysConfig_800) command;
            config.put(sysConfig.code, sysConfig.data);
        } else if (command instanceof SysQuery_800) {
            SysQuery_800 sysQuery = (SysQuery_800) command;
            sysQuery.setQueryData(config.get(sysQuery.code));
        } else {
            return fail(command, STATUS_NOT_SUPPORTED);
        }
        command.readResponse(this);
        return true;
    }

    private boolean fail(BaseCommand command, int status) {
        command.statusCode = status;
        command.errInfo = Util.getErrorMessage(Util.convertByteToHexWordString((byte) status));
        return false;
    }

    private void startInventory() {
        final int run = ++inventory;
        final byte[] mask = selectMask;
        Thread thread = new Thread(() -> {
            for (RXD_TagData tag : tagsInField(mask)) {
                for (IMessageNotificationReceivedHandle handler : onMessageNotificationReceived) {
                    if (run != inventory) {
                        return;
                    }
                    handler.messageNotificationReceivedHandle(this, tag);
                }
            }
        }, "Reader inventory");
        thread.setDaemon(true);
        thread.start();
    }

    /** The tags of the device input whose EPC starts with mask, in the order of its lines. */
    private List<RXD_TagData> tagsInField(byte[] mask) {
        List<RXD_TagData> tags = new ArrayList<>();
        String input = System.getProperty("barcode.device.input");
        if (input == null) {
            return tags;
        }
        long now = System.currentTimeMillis() / 1000;
        byte[] time = {(byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now};
        try (BufferedReader lines = new BufferedReader(
                new InputStreamReader(new FileInputStream(input), StandardCharsets.UTF_8))) {
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                byte[] epc;
                try {
                    epc = Util.convertHexStringToByteArray(line);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Not an EPC, skipped: " + line);
                    continue;
                }
                if (startsWith(epc, mask)) {
                    tags.add(new RXD_TagData(epc, (byte) 1, time, readerName));
                }
            }
        } catch (IOException e) {
            for (IApiExceptionHandle handler : onApiException) {
                handler.apiExceptionHandle("Cannot read " + input + ": " + e.getMessage());
            }
        }
        return tags;
    }

    private static boolean startsWith(byte[] epc, byte[] mask) {
        if (mask.length > epc.length) {
            return false;
        }
        for (int i = 0; i < mask.length; i++) {
            if (epc[i] != mask[i]) {
                return false;
            }
        }
        return true;
    }
}
