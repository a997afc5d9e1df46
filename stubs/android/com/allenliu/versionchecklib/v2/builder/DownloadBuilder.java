// Stand-in for CheckVersionLib v2's builder.DownloadBuilder (not served by any registry here):
// executeMission shows the version dialog from the CustomVersionDialogListener and downloads the
// APK at the UIData's URL with OkHttp on a background thread, into the app's external files dir
// (or its cache dir) as "<package name>.apk". As in the library, a view with the id
// versionchecklib_version_dialog_commit in that dialog starts the download and one with
// versionchecklib_version_dialog_cancel closes it; a dialog without a commit view, or no dialog,
// downloads at once. The stand-in shows no downloading dialog and no notification, and does not
// start installing the APK.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";

    private final UIData versionBundle;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean showNotification = true;
    private volatile File downloadedFile;

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public void executeMission(Context context) {
        Dialog dialog = customVersionDialogListener == null ? null
                : customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
        if (dialog == null) {
            download(context);
            return;
        }
        View commit = findLibraryView(context, dialog, "versionchecklib_version_dialog_commit");
        View cancel = findLibraryView(context, dialog, "versionchecklib_version_dialog_cancel");
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context);
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
        if (commit == null) {
            download(context);
        }
    }

    /**
     * Stand-in only (the library has no such getter): the downloaded APK once the download has
     * finished, else null.
     */
    public File getDownloadedFile() {
        return downloadedFile;
    }

    private static View findLibraryView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getCacheDir();
        }
        File target = new File(dir, app.getPackageName() + ".apk");
        String url = versionBundle.getDownloadUrl();
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "download failed: HTTP " + response.code() + " " + url);
                    return;
                }
                File part = new File(target.getPath() + ".part");
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (target.exists() && !target.delete() || !part.renameTo(target)) {
                    throw new IOException("cannot rename " + part + " to " + target);
                }
                downloadedFile = target;
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "download failed: " + url, e);
            }
        }, "version-download").start();
    }
}
