/*
 * Adapts OkHttpUtils to the update module's HttpManager interface with three operations: a GET
 * with a string map as query parameters, a form POST with the same kind of map, and a file
 * download. Each one translates the OkHttpUtils callback methods into the matching HttpManager
 * callback. Errors go through validateError with both the exception and the response before they
 * reach the callback.
 */
package bar.barcode.http;

import bar.barcode.update_app.HttpManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    /**
     * 异步的Get请求
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // The params map is sent as query parameters on the URL.
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callBack.onError(validateError(e,response));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onResponse(response);
                    }
                });
    }

    /**
     * 异步的Post请求
     */
    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        // The same kind of map is sent as form fields in the request body.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e,response));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 下载文件
     */
    @Override
    public void download(String url, String fileDir, String fileName, final FileCallback callback) {
        OkHttpUtils.get().url(url)
                .build()
                .execute(new FileCallBack(fileDir, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Forwards the progress fraction and the total byte count exactly as
                        // reported.
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e,response));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onResponse(file);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The base class's onBefore runs first, then the update callback is told
                        // the download is starting.
                        super.onBefore(request, id);
                        callback.onBefore();
                    }
                });
    }
}
