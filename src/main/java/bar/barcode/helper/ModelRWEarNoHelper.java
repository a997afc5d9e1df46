/*
 * Tag reader/writer contract driven by host lifecycle and key events; reads report through
 * ReadTagListener, old-to-new ear tag writes through WriteTagListener.
 */
package bar.barcode.helper;

import android.content.Context;
import android.view.KeyEvent;

public interface ModelRWEarNoHelper {

    void init(Context context);

    void onPause();

    void onResume();

    void onDestroy();

    void onKeyDown(int keyCode, KeyEvent event, ReadTagListener listener);

    void onKeyUp(int keyCode, KeyEvent event, ReadTagListener listener);

    void writeData(String oldEartag, String newEartag, WriteTagListener listener);
}
