/*
 * Receives a response code string with its parsed fastjson JSONObject.
 */
package bar.barcode.callback;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    //成功回调参数
    void onSuccess(String code, JSONObject jsonObject);
}
