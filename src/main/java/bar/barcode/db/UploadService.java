/*
 * Runs as an unbound Android service. Each start schedules a wake-up alarm an hour ahead that
 * broadcasts to UploadCacheReceiver. When the device is online, the same start also tries to
 * upload every cached CacheBean row. A row whose upload returns code 0000 has its codes marked in
 * UpHistory and is then deleted; any other row stays cached for a later run.
 */
package bar.barcode.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import bar.barcode.callback.JsonCallback;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.NetworkUtil;
import bar.barcode.util.ScanLog;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class UploadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void uploadAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loads all rows off the main thread and sends one request per row; an empty table
                // sends nothing.
                LitePal.findAllAsync(CacheBean.class).listen(new FindMultiCallback<CacheBean>() {
                    @Override
                    public void onFinish(List<CacheBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                            CacheBean bean = list.get(i);
                            BarcodeApi.requestTracing(RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(bean.getList_ear(),
                                    bean.getType(),
                                    bean.getDays(),
                                    bean.getUser_id(), bean.getOrganization_id(),
                                    bean.getOwner(),
                                    bean.getHomePlace(),
                                    bean.getList_values(), ""), new JsonCallback() {
                                @Override
                                public void onSuccess(String rspCode, JSONObject jsonObject) {

                                    // Only the success code marks and deletes a row; other codes
                                    // leave it cached for a later run.
                                    if (rspCode.equals("0000")) {
                                        ContentValues values = new ContentValues();
                                        values.put("state", "上传成功");
                                        ScanLog.log("上传成功", "上传成功");
                                        List<String> earCodes = bean.getList_ear();
                                        for (int i = 0; i < earCodes.size(); i++) {
                                            // Sets the state of every UpHistory row whose code
                                            // equals this code.
                                            LitePal.updateAll(UpHistory.class, values, "code = ?", earCodes.get(i));
                                        }
                                        bean.delete();
                                    }

                                }
                            });

                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int anHour = 60 * 60 * 1000;
        // Elapsed time since boot ignores wall-clock changes; 60*60*1000 gives 3,600,000 ms, one
        // hour.
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent receiverIntent = new Intent(this, UploadCacheReceiver.class);
        // The same intent and request code 0 yield an equal PendingIntent, so each restart
        // replaces the pending alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        // A start while offline still reschedules the alarm but skips the upload.
        if (NetworkUtil.isConnected(UploadService.this)) {
            uploadAllData();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
