package bar.barcode.callback;

import bar.barcode.entry.HttpBean;

/**
 * 网络请求回调
 */
public interface HttpCallback {
    //成功回调
    void onSuccess(HttpBean httpBean, int flag);

    //失败回调
    void onError(Exception error);
}
