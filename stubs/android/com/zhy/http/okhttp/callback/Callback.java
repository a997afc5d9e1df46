// Stand-in for okhttputils' Callback<T> (not served by any registry here). It serves both forks the
// app was written against: the original's onError(Call, Exception, int) and the fork's
// (com.qianwen:okhttp-utils) onError(Call, Response, Exception, int) and validateError. The stand-in
// calls the fork's onError, which by default hands on to the original's.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on OkHttp's thread for a 2xx response.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void onError(Call call, Exception e, int id) {
    }

    /**
     * response is null when no response arrived.
     */
    public void onError(Call call, Response response, Exception e, int id) {
        onError(call, e, id);
    }

    public abstract void onResponse(T response, int id);

    /**
     * A readable message for a failed request.
     */
    public String validateError(Exception error, Response response) {
        if (response != null) {
            return "HTTP " + response.code() + " " + response.message();
        }
        if (error != null) {
            return error.getMessage() != null ? error.getMessage() : error.toString();
        }
        return "unknown error";
    }
}
