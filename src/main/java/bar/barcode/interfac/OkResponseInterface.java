/*
 * Callback for an OkHttp request, receiving a HttpBean with an int on success, or an exception.
 */
package bar.barcode.interfac;

import bar.barcode.entry.HttpBean;

/**
 * Okhttp请求接口
 */
public interface OkResponseInterface {
    /**功能：请求是否成功
     * @param httpBean
     */
    void onSuccess(HttpBean httpBean,int which);

    void onError(Exception e);

}
