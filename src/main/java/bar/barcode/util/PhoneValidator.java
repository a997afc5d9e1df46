package bar.barcode.util;

/**
 * Checks a mainland mobile number: 11 digits starting 13-19.
 */
public class PhoneValidator {

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
