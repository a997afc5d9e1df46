/*
 * Hashes content plus salt with MD5 and returns the hex text.
 */
package bar.barcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request content: the upper-case hex MD5 of content followed by salt, in UTF-8.
 */
public class HashUtil {

    public static String digest(String content, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The salt is appended with no separator; a salt of "" gives the plain MD5 of content.
            byte[] hash = md5.digest((content + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking to 0..255 gives exactly two digits per byte, so the result always has 32
                // characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
