package bar.barcode.interfac;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives a JSONObject together with the response code it came with.
 */
public interface GetJson{
    void getJson(String rspCode, JSONObject value);
}
