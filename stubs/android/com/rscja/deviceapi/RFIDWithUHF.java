// Stand-in for the Chainway C72 DeviceAPI's UHF module (com.rscja.deviceapi.RFIDWithUHF, not served
// by any registry here). It is a device: init() powers it on and always succeeds, free() powers it
// off. The tags in its field are the lines of the text file named by the system property
// barcode.device.input, one EPC in hex a line (read afresh at each inventory; no property or no
// file means no tags). startInventoryTag puts each of those tags once into the module's buffer;
// readTagFromBuffer takes the next one as {TID, UII, RSSI}, where the UII is the tag's PC word
// followed by its EPC (no TID or RSSI is sensed, so those are empty), and gives null when the
// buffer is empty or no inventory runs. convertUiiToEPC drops the PC word again.
package com.rscja.deviceapi;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

public class RFIDWithUHF {
    private static final String TAG = "RFIDWithUHF";
    private static RFIDWithUHF instance;

    private boolean powerOn;
    private boolean inventory;
    private final Queue<String> buffer = new ArrayDeque<>();

    private RFIDWithUHF() {
    }

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    public synchronized boolean init() {
        powerOn = true;
        return true;
    }

    public synchronized boolean free() {
        stopInventory();
        powerOn = false;
        return true;
    }

    public synchronized boolean startInventoryTag(int flagAnti, int initQ) {
        if (!powerOn) {
            return false;
        }
        buffer.clear();
        buffer.addAll(readInput());
        inventory = true;
        return true;
    }

    public synchronized boolean stopInventory() {
        inventory = false;
        buffer.clear();
        return true;
    }

    public synchronized String[] readTagFromBuffer() {
        if (!inventory) {
            return null;
        }
        String epc = buffer.poll();
        if (epc == null) {
            return null;
        }
        // The PC word gives the EPC length in 16-bit words in its top five bits.
        int words = (epc.length() + 3) / 4;
        String pc = String.format(Locale.US, "%04X", words << 11);
        return new String[]{"", pc + epc, ""};
    }

    public String convertUiiToEPC(String uii) {
        if (uii == null || uii.length() < 4) {
            return "";
        }
        return uii.substring(4);
    }

    /** The EPCs of the device input, upper case, in the order of its lines. */
    private static Queue<String> readInput() {
        Queue<String> tags = new ArrayDeque<>();
        String input = System.getProperty("barcode.device.input");
        if (input == null) {
            return tags;
        }
        try (BufferedReader lines = new BufferedReader(
                new InputStreamReader(new FileInputStream(input), StandardCharsets.UTF_8))) {
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (!line.matches("[0-9A-Fa-f]+")) {
                    Log.w(TAG, "Not an EPC, skipped: " + line);
                    continue;
                }
                tags.add(line.toUpperCase(Locale.US));
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + input + ": " + e.getMessage());
        }
        return tags;
    }
}
