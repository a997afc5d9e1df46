package bar.barcode.util.encode;

import bar.barcode.util.HashUtil;

/**
 * Hashes a password for sending: its upper-case hex MD5 (UTF-8).
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        return HashUtil.digest(text, "");
    }
}
