package bar.barcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short Toast. Callers on a worker thread are posted to the main looper.
 */
public class ToastUtil {

    /**
     * How the message reads to the user. The Toast itself looks the same for each state.
     */
    public enum Showstate {
        RIGHT, WARNING, FAIL
    }

    public static void show(Context context, String text, Showstate state) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        Runnable showIt = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showIt);
        }
    }

    public static void showToast(Context context, String text, Showstate state) {
        show(context, text, state);
    }
}
