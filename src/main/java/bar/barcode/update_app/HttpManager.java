package bar.barcode.update_app;

import java.io.File;
import java.util.Map;

/**
 * The HTTP access the app update check needs: GET and POST of form parameters with a text reply,
 * and the download of a file. UpdateAppHttpUtil implements it over okhttputils.
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /**
     * Downloads url to fileDir/fileName.
     */
    void download(String url, String fileDir, String fileName, FileCallback callback);

    /**
     * The reply of asyncGet and asyncPost.
     */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /**
     * The progress and result of download.
     */
    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
