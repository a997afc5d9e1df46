package bar.barcode.constant;

/**
 * Values shared across screens of the older grant flow.
 */
public class ConstantValue {

    /**
     * The logged-in user's organisation id, "" until set.
     */
    public static String organizationid = "";
}
