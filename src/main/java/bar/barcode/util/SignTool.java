package bar.barcode.util;

/**
 * The older name of HashUtil's request signature.
 */
public class SignTool {

    public static String signWithSalt(String content, String salt) {
        return HashUtil.digest(content, salt);
    }
}
