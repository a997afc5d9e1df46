/*
 * Sends HTTP requests through OkHttpUtils. The form GET and POST methods copy every Params entry
 * into the request, sending null values as empty strings. They then either run asynchronously,
 * wrapping the body text and request id in an HttpBean for an HttpCallback, or block and return
 * the raw Response. postJsonAsync serializes an object with Gson and posts it as a JSON body on a
 * pool thread. The singleton holds no state of its own; all requests use whatever client
 * OkHttpUtils holds, which setupHttpsClient replaces.
 */
package bar.barcode.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import bar.barcode.callback.HttpCallback;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ThreadPoolHolder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http 请求统一管理类,全部使用http请求的话只需要传递url和Map参数即可回调执行
 */

public class HttpManager2 {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpManager2 instance;

    private HttpManager2() {

    }

    /**
     * Receives the built call before it is executed, so a caller can keep a reference to the
     * request.
     */
    public interface ResponseHandler {
        void handle(RequestCall call);
    }

    /**
     * Everything runs on a ThreadPoolHolder thread, and the method returns at once. The response
     * body is read only for logging, so callers get no result back.
     */
    public static <T> void postJsonAsync(String url, T entity, String tips, @NonNull ResponseHandler handler) {
        ThreadPoolHolder.getPool().execute(() -> {
            String params = new Gson().toJson(entity);
            ScanLog.log(tips + "url", url);
            ScanLog.log(tips + "参数", params);
            RequestCall call = OkHttpUtils.postString()
                    .url(url)
                    .content(params)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build();
            handler.handle(call);
            try {
                Response response = call.execute();
                // string() consumes the body, so the body cannot be read again after this log
                // line.
                ScanLog.log(tips + "响应", response.body().string());
            } catch (Exception e) {
                e.printStackTrace();
                ScanLog.log(tips + "失败", e.getMessage());
            }
        });
    }

    public static HttpManager2 getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (HttpManager2.class) {
                if (instance == null) {
                    instance = new HttpManager2();
                }
            }
        }
        return instance;
    }

    public void getAsync(String pUrl, final Params pParams, final HttpCallback callback) {
        GetBuilder getBuilder;
        ScanLog.log("url:-->", pUrl);
        ScanLog.log("Params:-->", pParams.getParams());


        getBuilder = OkHttpUtils.get()
                .url(pUrl);

        for (Map.Entry<String, Object> entry : pParams.getHashMp().entrySet()) {
            Object paramName = entry.getKey();
            Object paramValue = entry.getValue();
            // Null values are still sent, as empty strings, so the parameter name always reaches
            // the server.
            if (paramValue != null) {
                getBuilder.addParams(paramName.toString(), paramValue.toString());
            } else {
                getBuilder.addParams(paramName.toString(), "");
            }
        }

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
                ScanLog.log("", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The request id from OkHttpUtils becomes both the HttpBean id and the requestCode
                // argument.
                callback.onSuccess(new HttpBean(id, response), id);
                ScanLog.log("", pParams.getParams() + response);
            }
        });
    }

    public void postAsync(String pUrl, final Params pParams, final HttpCallback pCallback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(pUrl);

        for (Map.Entry<String, Object> entry : pParams.getHashMp().entrySet()) {
            Object paramName = entry.getKey();
            Object paramValue = entry.getValue();

            if (paramValue != null) {
                postFormBuilder.addParams(paramName.toString(), paramValue.toString());
                // Each form field is logged in URL query style, though the fields travel in the
                // POST body.
                Log.e("HttpLog", "请求地址：" + pUrl + "?" + paramName.toString() + "=" + paramValue.toString());
            } else {
                postFormBuilder.addParams(paramName.toString(), "");
            }
        }


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onBefore(Request pRequest, int pId) {

            }

            @Override
            public void onError(Call pCall, Exception pE, int pId) {
                Log.e("HttpLog", "onError ：" + pUrl + ":" + pE.toString());
                pCallback.onError(pE);
            }

            @Override
            public void onResponse(String pResponse, int pId) {
                Log.e("HttpLog", "onResponse：" + pUrl + ":" + pResponse);
                pCallback.onSuccess(new HttpBean(pId, pResponse), pId);
            }
        });
    }

    /**
     * 同步Post请求
     */
    public Response postSync(String pUrl, final Params pParams) {
        PostFormBuilder postFormBuilder;
        ScanLog.log("Params:-->", pParams.getParams());
        // Runs on the calling thread and blocks until the reply arrives; requestTracingSync calls
        // it from a worker thread.
        postFormBuilder = OkHttpUtils.post()
                .url(pUrl);
        for (Map.Entry<String, Object> entry : pParams.getHashMp().entrySet()) {
            Object paramName = entry.getKey();
            Object paramValue = entry.getValue();
            if (paramValue != null) {
                postFormBuilder.addParams(paramName.toString(), paramValue.toString());
            } else {
                postFormBuilder.addParams(paramName.toString(), "");
            }
        }

        try {
            return postFormBuilder.build().execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException, so callers must handle a null Response.
        return null;

    }

    public void setupHttpsClient(Context context) {
        // The HttpsUtils object is not kept; the client installed below is built without it.
        new HttpsUtils(context);

        //使用系统默认方式校验证书的客户端
        OkHttpClient client = new OkHttpClient.Builder().build();
        Log.e("HttpLog", "验证证书：" + client.toString());
        // Replaces the client used by every later OkHttpUtils request made through this class.
        OkHttpUtils.initClient(client);
    }
}
