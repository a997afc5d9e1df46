package bar.barcode.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the hourly alarm UploadService sets: starts the service again, which uploads the cached
 * records and sets the next alarm.
 */
public class UploadCacheReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UploadService.class));
    }
}
