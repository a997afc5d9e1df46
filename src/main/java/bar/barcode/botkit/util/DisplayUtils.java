package bar.barcode.botkit.util;

import android.content.res.Resources;

/**
 * Screen unit conversions for views built in code.
 */
public class DisplayUtils {

    /**
     * Rounds to the nearest pixel at the screen's density: 8 dp at density 2.75 gives 22.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
