// Stand-in for LitePal 3.x's FindMultiExecutor (not served by any registry here): the handle of an
// async find. listen() runs the query and posts its rows to the callback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> {

    private final Callable<List<T>> query;

    public FindMultiExecutor(Callable<List<T>> query) {
        this.query = query;
    }

    /**
     * The query runs on the calling thread (the tables are small); the callback always comes
     * later, from the main thread's queue, as in LitePal.
     */
    public void listen(final FindMultiCallback<T> callback) {
        final List<T> list;
        try {
            list = query.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFinish(list);
            }
        });
    }
}
