// Stand-in for the vendor's ear tag decoder (com.synqe.Barcode, a native camera decoder not served
// by any registry here), a device. It does not look at the picture: it reads the text file named
// by the system property barcode.device.input, one value a line, and each decode takes the next
// unread line. An ear tag line is 15 digits: the animal kind digit, the 6-digit region code and the
// 8-digit serial; lines that are not tags are passed over by decode. hasTag() is what the native
// frame check of libCodeBar (decode.CodeBar.getByte) stands on: a tag is in view while an unread
// tag line is left.
package com.synqe.Barcode;

import com.synqe.Barcode.ImageType.EarTag;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EarTagDecoder {
    private static String inputName;
    private static int nextLine;

    public static synchronized boolean hasTag() {
        List<String> lines = unreadLines();
        for (String line : lines) {
            if (isTag(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the next unread tag, or null when no tag line is left
     */
    public static synchronized EarTag decode(byte[] bmp) {
        for (String line : unreadLines()) {
            nextLine++;
            if (isTag(line)) {
                EarTag tag = new EarTag();
                tag.prefix = line.charAt(0) - '0';
                tag.regionCode = Integer.parseInt(line.substring(1, 7));
                tag.serial = Integer.parseInt(line.substring(7));
                return tag;
            }
        }
        return null;
    }

    /**
     * @return the next unread line as it is, or null when none is left
     */
    public static synchronized String decodeText(byte[] bmp) {
        List<String> lines = unreadLines();
        if (lines.isEmpty()) {
            return null;
        }
        nextLine++;
        return lines.get(0);
    }

    private static boolean isTag(String line) {
        return line.matches("[0-9]{15}");
    }

    private static List<String> unreadLines() {
        List<String> lines = new ArrayList<>();
        String name = System.getProperty("barcode.device.input");
        if (name == null) {
            return lines;
        }
        // Another input file starts again from its first line.
        if (!name.equals(inputName)) {
            inputName = name;
            nextLine = 0;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A missing file shows the camera nothing.
        }
        return lines.subList(Math.min(nextLine, lines.size()), lines.size());
    }
}
