/*
 * Lifecycle and hardware-key contract for a scan device: init once, forward key events along with
 * the listener to notify, and relay pause, resume and destroy.
 */
package bar.barcode.nav;

import android.content.Context;
import android.view.KeyEvent;

public interface ScanController {
    void init(Context context);

    void onKeyDown(int keyCode, KeyEvent event, ScanListener listener);

    void onKeyUp(int keyCode, KeyEvent event, ScanListener listener);

    void onResume();

    void onPause();

    void onDestroy();
}
