/*
 * Wraps the OkHttpUtils builders behind a lazily created instance. doPosts and doGet copy every
 * entry of a Params map into form or query parameters, send asynchronously, and pass either the
 * body text (wrapped in HttpBean with the request id) or the exception to an OkResponseInterface.
 * doPostJsonSyn is static and separate: on a ThreadManager pool thread it serializes a body with
 * Gson, hands the built RequestCall to a hook, executes it synchronously, and only logs the
 * result.
 */
package bar.barcode.http;

import android.content.Context;

import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.interfac.OkResponseInterface;
import bar.barcode.util.LogUtils;
import bar.barcode.util.ThreadManager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile OkhttpUtil mInstance;
    private Context mContext;
    private final Gson mGson = new Gson();

    private OkhttpUtil(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's, so the instance does not
            // hold on to a short-lived Context such as an Activity.
            this.mContext = context.getApplicationContext();
        }
    }

    /**
     * Returns null if the first call passes a null context. Once an instance exists, the context
     * argument is ignored.
     */
    public static OkhttpUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OkhttpUtil.class) {
                if (mInstance == null) {
                    if (context != null) {
                        mInstance = new OkhttpUtil(context);
                    }
                }
            }
        }
        return mInstance;
    }

    public void doPosts(final String url, Params params, final OkResponseInterface listener) {
        LogUtils.e("Params:-->", params.getParams());

        PostFormBuilder builder = OkHttpUtils.post().url(url);

        for (Map.Entry<String, Object> entry : params.getHashMp().entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Null values are sent as empty strings, not skipped, so the key is always present;
            // for example, {"page":null} sends page= with no value.
            if (value != null) {
                builder.addParam(key.toString(), value.toString());
            } else {
                builder.addParam(key.toString(), "");
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {

            }
            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                LogUtils.e("onError :--->", url+e.toString());
                listener.onError(e);
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("onResponse :--->", url + ":" + response);
                // The raw body text and the request id are wrapped in an HttpBean. The same id is
                // also passed separately.
                listener.onSuccess(new HttpBean(id, response),id);

            }
        });
    }


    public void doGet(final String url, Params params, final OkResponseInterface responseInterface) {

        LogUtils.e("url:-->", url);
        LogUtils.e("Params:-->", params.getParams());

        GetBuilder builder = OkHttpUtils.get().url(url);

        for (Map.Entry<String, Object> entry : params.getHashMp().entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                builder.addParam(key.toString(), value.toString());
            } else {
                builder.addParam(key.toString(), "");
            }
        }

        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

                responseInterface.onSuccess(new HttpBean(id, response),id);
                // The log runs after the listener, so an exception thrown in onSuccess skips this
                // line.
                LogUtils.e("", params.getParams() + response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                responseInterface.onError(e);
                LogUtils.e("", e.toString());
            }
        });
    }

    /**
     * Returns at once. The reply body is only logged and never returned, and failures are only
     * printed and logged.
     */
    public static <T>  void doPostJsonSyn(String url, T body, String tag , PostJsonSynCallback postJsonSynCallback){
    ThreadManager.getNormalPool().execute(()->{
        String json = new Gson().toJson(body);
        LogUtils.e(tag+"url",url);
        LogUtils.e(tag+"参数",json);
        // The body is sent as a JSON string with a UTF-8 JSON media type, not as form fields.
        RequestCall requestCall = OkHttpUtils.postString().url(url).content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).build();
        // The hook receives the RequestCall before it executes, so the caller holds the same call
        // object that is then run.
        postJsonSynCallback.callback(requestCall);
        try {
            Response response = requestCall.execute();
            // The whole response body is read into a string just for the log.
            LogUtils.e(tag + "响应",response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(tag + "失败",e.getMessage());
        }});
    }

    public interface PostJsonSynCallback{
        void callback(RequestCall requestCall);
    }


}
