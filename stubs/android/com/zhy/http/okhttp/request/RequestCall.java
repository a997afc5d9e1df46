// Stand-in for okhttputils' RequestCall (not served by any registry here): one built request that
// runs once, synchronously (execute()) or asynchronously (execute(Callback)), and can be cancelled.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private Call call;
    private boolean canceled;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * The request id handed to callbacks; the app never sets one, so it is the library's default 0.
     */
    public int getId() {
        return 0;
    }

    public synchronized Call getCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
            if (canceled) {
                call.cancel();
            }
        }
        return call;
    }

    public Response execute() throws IOException {
        return getCall().execute();
    }

    /**
     * onBefore runs on the calling thread, the results on the main thread.
     */
    public void execute(Callback callback) {
        callback.onBefore(request, getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
