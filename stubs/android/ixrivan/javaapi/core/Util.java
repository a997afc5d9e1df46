// Stand-in for the vendor UHF SDK's Util (ixrivan.javaapi.core, not served by any registry here):
// hex conversions of tag data, the text of the stand-in reader's error codes, and read times.
package ixrivan.javaapi.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    /** Upper-case hex, two digits a byte; "" for null. */
    public static String convertByteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(convertByteToHexWordString(b));
        }
        return hex.toString();
    }

    public static String convertByteToHexWordString(byte b) {
        return String.format(Locale.US, "%02X", b & 0xFF);
    }

    /**
     * Spaces are ignored and an odd number of digits is read with a leading 0, so "ABC" gives
     * {0x0A, 0xBC}. Throws NumberFormatException for any other character.
     */
    public static byte[] convertHexStringToByteArray(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new NumberFormatException("Not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** The text of an error code (hex of a status byte); an unknown code is returned as it is. */
    public static String getErrorMessage(String errCode) {
        if ("6E".equals(errCode)) {
            return "No tag found";
        }
        if ("FE".equals(errCode)) {
            return "Command not supported";
        }
        if ("FF".equals(errCode)) {
            return "Reader is not connected";
        }
        return errCode;
    }

    /** Seconds since 1970, big-endian in the first four bytes, as "yyyy-MM-dd HH:mm:ss" in UTC. */
    public static String readTimeToString(byte[] time) {
        if (time == null || time.length < 4) {
            return "";
        }
        long seconds = ((time[0] & 0xFFL) << 24) | ((time[1] & 0xFFL) << 16)
                | ((time[2] & 0xFFL) << 8) | (time[3] & 0xFFL);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }
}
