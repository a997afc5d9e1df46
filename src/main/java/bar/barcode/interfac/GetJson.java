package bar.barcode.interfac;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives a JSONObject together with the URL it was requested from.
 */
public interface GetJson{
    void getJson(String url, JSONObject value);
}
