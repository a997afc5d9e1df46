/*
 * Sends signed form POSTs to the tracing service, fetches weather XML by GET, and parses the JSON
 * envelopes the service returns. Each POST puts the JSON text in a "Content" field and a SignTool
 * signature of that same text in "DigitalSign". The request runs on a new thread, or on a one-task
 * pool for the blocking variant, and the parsed reply and its Header.Response.RspCode go to a
 * caller-supplied callback. The parse helpers read that envelope: Header holds Compress and
 * Response (RspCode, RspDesc), and Body holds arrays such as ResultList or earmarkInfoList. When
 * Compress is 1, the Body string is uncompressed and written back into the same JSONObject before
 * it is read. The single enum constant also holds ear_mark_hash, which parseEarMarkInfo reuses
 * across calls.
 */
package bar.barcode.http;

import bar.barcode.config.AppConfig;

import android.text.TextUtils;

import bar.barcode.App;
import bar.barcode.interfac.GetJson;
import bar.barcode.interfac.GetJsonError;
import bar.barcode.interfac.GetLinkedHashMap;
import bar.barcode.interfac.GetString;
import bar.barcode.interfac.GetStringList;
import bar.barcode.util.GZIPUtil;
import bar.barcode.util.LogUtils;
import bar.barcode.util.PreferencesUtils;
import bar.barcode.util.SignTool;
import bar.barcode.util.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * A one-constant enum acts as a process-wide instance, so callers reach every method through
 * HttpClientGet.HttpClient, and they all share one ear_mark_hash.
 */
public enum HttpClientGet {
    HttpClient;
    /**
     * Only parseEarMarkInfo uses this map. It clears the map at the start of each call, and its
     * success path replaces it with a new map for each earmark item.
     */
    private LinkedHashMap<String,String> ear_mark_hash = new LinkedHashMap<>();

    /**
     * Posts str_json unchanged (no addCommonParams) to the test base plus path, and parses the
     * whole reply text without skipping a prefix. Exceptions are only printed, so getJson is not
     * called when the request or parsing fails.
     */
    public void doPosttest(final String path, final String str_json, GetJson getJson) {
        new Thread(() -> {
            HttpClient httpClient = new DefaultHttpClient();
            // path is appended to whatever AppConfig.url returns for the base, so it never passes
            // through that mapping itself.
            HttpPost httpPost = new HttpPost(AppConfig.url("http://test.tracing.example:10001/api/zs/") + path);

            List<NameValuePair>formParams=new ArrayList<>();
            formParams.add(new BasicNameValuePair("Content",str_json));
            // The signature is computed over exactly the string sent as Content, so both must come
            // from the same value.
            formParams.add(new BasicNameValuePair("DigitalSign", SignTool.signWithSalt(str_json,"APPSALT")));
            try {
                LogUtils.e("formParams:",new Gson().toJson(formParams));
                // The form is encoded as UTF-8, so non-ASCII text in the JSON is sent as
                // percent-encoded UTF-8 bytes.
                httpPost.setEntity(new UrlEncodedFormEntity(formParams,"UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                try {

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String result = EntityUtils.toString(entity, "UTF-8");
                        LogUtils.e("result:",result);
                        JSONObject jsonResult = JSON.parseObject(result);
                        // If Header or Response is absent, this throws a NullPointerException. The
                        // inner catch prints it, and getJson is skipped.
                        JSONObject responseHead = jsonResult.getJSONObject("Header").getJSONObject("Response");

                        if (jsonResult != null) {
                            LogUtils.e("jsonResult:",jsonResult.toJSONString());
                        }

                        // The callback runs on this background thread, not on the thread that
                        // called doPosttest.
                        getJson.getJson(responseHead.get("RspCode").toString(),jsonResult);
                        }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // A new DefaultHttpClient is built per call, and shutting down its connection
                // manager here releases its connections whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }).start();
    }

    /**
     * Same flow as the GetJson overload of doPost, but every exception from building, sending,
     * reading or parsing goes to getJsonError.getJsonError instead of only being printed.
     */
    public void doPost(final String strParams, GetJsonError getJsonError) {
        new Thread(() -> {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(AppConfig.url("http://api.tracing.example:9092/TracingService/Interface"));
            // Common header fields are added before signing, so DigitalSign covers the exact text
            // that is sent.
            String params = addCommonParams(strParams);
            List<NameValuePair>mListParams=new ArrayList<>();
            mListParams.add(new BasicNameValuePair("Content",params));
            mListParams.add(new BasicNameValuePair("DigitalSign", SignTool.signWithSalt(params,"APPSALT")));
            // The log line strips Gson's escaped quotes so the output is easier to read. It does
            // not change what is sent.
            LogUtils.e("jsonParams:",new Gson().toJson(mListParams).replace("\\\"",""));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(mListParams, "UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                try {

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String result = EntityUtils.toString(entity, "UTF-8");
                        LogUtils.e("result:",result);
                        // The first 32 characters of the reply are dropped before parsing. A reply
                        // shorter than that throws StringIndexOutOfBoundsException, which reaches
                        // getJsonError through the catch below.
                        JSONObject jsonResult = JSON.parseObject(result.substring(32));
                        JSONObject responseHead = jsonResult.getJSONObject("Header").getJSONObject("Response");

                        if (jsonResult != null) {
                            LogUtils.e("jsonResult:",jsonResult.toJSONString());
                        }

                        // When the response has no entity, neither getJson nor getJsonError is
                        // called.
                        getJsonError.getJson(responseHead.get("RspCode").toString(),jsonResult);
                        }

                } catch (Exception ex) {
                    // This inner catch covers reading and parsing the reply. The outer catch
                    // covers building the entity and executing the request.
                    getJsonError.getJsonError(ex);
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                getJsonError.getJsonError(ex);
                ex.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }).start();
    }

    /**
     * @description 向Header添加公共参数
     */
    private String addCommonParams(String strParams){
        // A stored value of -1 leaves userId out of the header.
        int userId = PreferencesUtils.getInt(App.getContext(), "USER_ID");
        // The text that is returned and later signed is fastjson's re-serialization of the parsed
        // object, not the caller's original string.
        JSONObject jsonObject = JSONObject.parseObject(strParams);
        jsonObject.getJSONObject("Body");
        JSONObject jsonObject_Header = jsonObject.getJSONObject("Header");
        // Without a Header object nothing is added, and the request still goes out. For example,
        // {"Header":{},"Body":{}} with user id 12 becomes Header {"client":"app","userId":12}.
        if (jsonObject_Header!=null){
            jsonObject_Header.put("client","app");
            if (userId!=-1){
                jsonObject_Header.put("userId",userId);
            }
        }

        return jsonObject.toString();
    }
    /**
     * Adds the common header fields, skips the 32-character prefix of the reply, and only prints
     * failures; getJson runs only when parsing succeeds.
     */
    public void doPost(final String str_json, GetJson getJson) {
        new Thread(() -> {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(AppConfig.url("http://api.tracing.example:9092/TracingService/Interface"));
            String strParams = addCommonParams(str_json);
            List<NameValuePair>mListParams=new ArrayList<>();
            mListParams.add(new BasicNameValuePair("Content",strParams));
            mListParams.add(new BasicNameValuePair("DigitalSign", SignTool.signWithSalt(strParams,"APPSALT")));
            LogUtils.e("jsonParams:",new Gson().toJson(mListParams).replace("\\\"",""));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(mListParams,"UTF-8"));
                HttpResponse response = httpClient.execute(httpPost);
                try {

                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        String result = EntityUtils.toString(entity, "UTF-8");
                        LogUtils.e("result:",result);
                        JSONObject jsonResult = JSON.parseObject(result.substring(32));
                        JSONObject responseHead = jsonResult.getJSONObject("Header").getJSONObject("Response");

                        if (jsonResult != null) {
                            LogUtils.e("jsonResult:",jsonResult.toJSONString());
                        }

                        getJson.getJson(responseHead.get("RspCode").toString(),jsonResult);
                        }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }).start();
    }

    /**
     * An unsigned GET whose url is spliced between the base path and ".xml" before AppConfig.url
     * sees it, so "abc" requests .../abc.xml. The raw body text is passed to getString without
     * parsing.
     */
    public void doWeather(final String url, GetString getString) {
        new Thread(() -> {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(AppConfig.url("http://flash.weather.com.cn/wmaps/xml/" + url + ".xml"));
            try {
                HttpResponse response = httpClient.execute(httpGet);
                try {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        getString.getString(EntityUtils.toString(entity, "UTF-8"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }).start();
    }



    /**
     * Blocks the calling thread on future.get until the reply is parsed, then returns it. Returns
     * null when the call throws (wrapped as ExecutionException) or the wait is interrupted.
     */
    public JSONObject doPostAsy2Syn(final String str_json){
        Callable<JSONObject> callable=new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                //添加公共参数
                String strParams = addCommonParams(str_json);

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(AppConfig.url("http://api.tracing.example:9092/TracingService/Interface"));


                List<NameValuePair>formParams=new ArrayList<>();
                formParams.add(new BasicNameValuePair("Content",strParams));
                formParams.add(new BasicNameValuePair("DigitalSign",SignTool.signWithSalt(strParams,"APPSALT")));

                // The entity is built outside the try, so an encoding exception leaves call()
                // directly and reaches the caller as an ExecutionException.
                httpPost.setEntity(new UrlEncodedFormEntity(formParams,"UTF-8"));

                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    //跳过响应开头的32个字符
                    return JSON.parseObject(EntityUtils.toString(response.getEntity(), "UTF-8").substring(32));
                } finally {
                    // The return expression is evaluated first, so the body is fully read and
                    // parsed before the connection manager shuts down.
                    httpClient.getConnectionManager().shutdown();
                }

            }
        };
        // A new pool is created per call, and it only ever receives this one task.
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        Future<JSONObject> future = executorService.submit(callable);
        // shutdown lets the submitted task finish, and then the pool's thread ends, so no threads
        // linger after the call.
        executorService.shutdown();
        JSONObject jsonObject=null;
        try {
            jsonObject = future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that future.get cleared, so code further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
        return jsonObject;

    }







    /**
     *  解析标签信息
     */
    public void parseEarMarkInfo(final String rspCode, final JSONObject jsonResult, GetLinkedHashMap getJson) {

            if (ear_mark_hash != null) {
                // Clearing first keeps entries from an earlier call out of the map built on the
                // error path.
                ear_mark_hash.clear();
            }
            // Only "0000" counts as success. Any other code sends a single "RspDesc" entry taken
            // from Header.Response.
            if (rspCode.equals("0000")) {
                JSONObject jsonObjectBody;
                try {
                    JSONObject header = jsonResult.getJSONObject("Header");
                    // Only IOException is caught in this block. A missing Compress, Body or
                    // earmarkInfoList throws out of the method to the caller.
                    int compress = header.getInteger("Compress");
                    // With Compress 1, Body arrives as a compressed string. It is uncompressed and
                    // put back into jsonResult, which changes the caller's object, so that
                    // getJSONObject can parse it.
                    if (compress == 1) {
                        String unCompressBody = GZIPUtil.uncompress(jsonResult.getString("Body"));
                        jsonResult.put("Body", unCompressBody);
                    }
                    jsonObjectBody = jsonResult.getJSONObject("Body");
                    JSONArray earmarkInfoList = jsonObjectBody.getJSONArray("earmarkInfoList");
                    if (earmarkInfoList.size() > 0) {

                        // The callback runs once per item with a new map for each, so a list of
                        // three items gives three calls and an empty list gives none.
                        for (Object item : earmarkInfoList) {
                            ear_mark_hash = new LinkedHashMap<>();
                            JSONObject jsonObject = (JSONObject) item;
                            LogUtils.e("jsonObject:", jsonObject.toJSONString());
                            String strJson = jsonObject.toJSONString();
                            // Each check is a substring test on the item's serialized text, not a
                            // key lookup. A label is added whenever the name appears anywhere in
                            // that text, and it holds null if the exact key is absent. Insertion
                            // order sets the order the labels come out of the LinkedHashMap.
                            if (strJson.contains("requestnoteid")) {
                                ear_mark_hash.put("所属申请单号:", jsonObject.getString("requestnoteid"));
                            }
                            if (strJson.contains("applyid")) {
                                ear_mark_hash.put("所属任务号:", jsonObject.getString("applyid"));
                            }
                            if (strJson.contains("boxcode")) {
                                ear_mark_hash.put("所属箱号:", jsonObject.getString("boxcode"));
                            }
                            if (strJson.contains("packagenumber")) {
                                ear_mark_hash.put("所属包号:", jsonObject.getString("packagenumber"));
                            }
                            if (strJson.contains("requestdate")) {
                                // Date fields go through TimeUtil.formatTime, except checktime,
                                // which is stored as received.
                                ear_mark_hash.put("申请时间:", TimeUtil.formatTime(jsonObject.getString("requestdate")));
                            }
                            if (strJson.contains("approvedate")) {
                                ear_mark_hash.put("审批时间:", TimeUtil.formatTime(jsonObject.getString("approvedate")));
                            }
                            if (strJson.contains("consignmentdate")) {
                                ear_mark_hash.put("生产时间:", TimeUtil.formatTime(jsonObject.getString("consignmentdate")));
                            }
                            if (strJson.contains("recievedate")) {
                                ear_mark_hash.put("签收时间:", TimeUtil.formatTime(jsonObject.getString("recievedate")));
                            }
                            if (strJson.contains("requestorganization")) {
                                ear_mark_hash.put("申请机构:", jsonObject.getString("requestorganization"));
                            }
                            if (strJson.contains("applyregionname")) {
                                ear_mark_hash.put("区划:", jsonObject.getString("applyregionname"));
                            }
                            if (strJson.contains("producer")) {
                                ear_mark_hash.put("生产厂商:", jsonObject.getString("producer"));
                            }
                            if (strJson.contains("status")) {
                                ear_mark_hash.put("当前状态:", jsonObject.getString("status"));
                            }
                            if (strJson.contains("fprovidedate")) {
                                ear_mark_hash.put("一次发放时间:", TimeUtil.formatTime(jsonObject.getString("fprovidedate")));
                            }
                            if (strJson.contains("firstprovideorganization")) {
                                ear_mark_hash.put("一次发放领用机构:", jsonObject.getString("firstprovideorganization"));
                            }
                            if (strJson.contains("sprovidedate")) {
                                ear_mark_hash.put("二次发放时间:", TimeUtil.formatTime(jsonObject.getString("sprovidedate")));
                            }
                            if (strJson.contains("secondprovider")) {
                                ear_mark_hash.put("二次发放领用人:", jsonObject.getString("secondprovider"));
                            }
                            if (strJson.contains("checkpointagency")) {
                                ear_mark_hash.put("检查机构:", jsonObject.getString("checkpointagency"));
                            }
                            if (strJson.contains("checktime")) {
                                ear_mark_hash.put("检查时间:", jsonObject.getString("checktime"));
                            }
                            // The map passed here is the one ear_mark_hash still refers to, so the
                            // next call's clear() empties the last map handed out.
                            getJson.getJson(ear_mark_hash);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The error path reads Header.Response directly and expects both objects to be
                // present.
                JSONObject header = jsonResult.getJSONObject("Header");
                JSONObject response = header.getJSONObject("Response");
                String rspDesc = response.getString("RspDesc");
                ear_mark_hash.put("RspDesc", rspDesc);
                getJson.getJson(ear_mark_hash);
            }



    }

    /**
     * 解析json
     */
    public Map<String,Object> parseJson(final String rspCode, final JSONObject jsonResult) {
        // Unlike the other parse helpers, this one does not check Compress, so Body must already
        // be a JSON object.
        if (rspCode.equals("0000")) {
            JSONObject jsonObjectBody;
            jsonObjectBody = jsonResult.getJSONObject("Body");
            JSONArray jsonArray = jsonObjectBody.getJSONArray("ResultList");
            if (jsonArray.size()>0){
                for (Object item : jsonArray) {
                    JSONObject jsonObject = (JSONObject)item;
                    // The loop returns on its first pass, so only the first item is used. For
                    // example, ResultList [{"a":1},{"a":2}] yields {a=1}, as the JSONObject's own
                    // backing map. An empty list falls through and returns null.
                    return jsonObject.getInnerMap();
                }
            }

        }else {
            JSONObject jsonObject_header = jsonResult.getJSONObject("Header");
            JSONObject jsonObject_response = jsonObject_header.getJSONObject("Response");
            return jsonObject_response.getInnerMap();
        }
        return null;
    }

    /**
     * 默认的key="ResultList"
     */
    public <T> List<T> parseCommonUse(JSONObject jsonObject,Class<T> tClass){
        // Uses "ResultList" as the default key for the array read from Body.
        return parseCommonUse(jsonObject,tClass,"ResultList");
    }

    /**
     *
     * @param jsonResult jsonparser的结果
     * @param key        Body中要解析的数组的key
     */
    public <T> List<T> parseCommonUse(JSONObject jsonResult, Class<T> tClass,String key) {
        JSONObject jsonObjectBody;
        try {
            // Uncompresses Body when needed, then converts Body[key] into a list of tClass.
            // Returns null when uncompressing throws IOException.
            JSONObject header = jsonResult.getJSONObject("Header");
            int compress = header.getInteger("Compress");
            if (compress == 1) {
                String unCompressBody = GZIPUtil.uncompress(jsonResult.getString("Body"));
                LogUtils.e("Body", unCompressBody);

                jsonResult.put("Body", unCompressBody);

            }
            jsonObjectBody = jsonResult.getJSONObject("Body");


            JSONArray jsonArray = jsonObjectBody.getJSONArray(key);
            // Converting the array back to text lets fastjson bind each element's fields into a
            // new tClass by name.
            String jsonString = JSONObject.toJSONString(jsonArray);
            return JSONObject.parseArray(jsonString, tClass);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 取ResultList第一项中jsonKey对应的值
     */
    public void parseRegionID(JSONObject jsonObject, String jsonKey, GetString callback) {
        // A null reply returns without calling the callback at all.
        if (jsonObject==null){
            return;
        }
        JSONObject jsonObjectBody;
        try {
            int compress = jsonObject.getJSONObject("Header").getInteger("Compress");
            if (compress == 1) {
                String unCompressBody = GZIPUtil.uncompress(jsonObject.getString("Body"));
                LogUtils.e("Body", unCompressBody);

                jsonObject.put("Body", unCompressBody);

            }
            jsonObjectBody = jsonObject.getJSONObject("Body");


            JSONArray jsonArray = jsonObjectBody.getJSONArray("ResultList");
            if (jsonArray != null && jsonArray.size() > 0) {

                // The loop runs once, so only the first ResultList element's jsonKey value reaches
                // the callback, and it may be null if that key is missing.
                for (int i = 0; i < 1; i++) {
                    String jsonString = jsonArray.getJSONObject(i).getString(jsonKey);
                    callback.getString(jsonString);
                }
            }else{
                // An empty or missing ResultList sends a fixed message string to the callback in
                // place of a value.
                callback.getString("请输入正确的区号");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取ResultList每一项中jsonKey对应的值,返回这些值的list
     */
    public void parseRegionIDList(JSONObject jsonObject, String jsonKey, GetStringList callback) {

        // The callback gets one entry per ResultList element, in order, with null where an element
        // lacks jsonKey. An empty or missing list gives an empty list.
        JSONObject jsonObjectBody;
        try {
            int compress = jsonObject.getJSONObject("Header").getInteger("Compress");
            if (compress == 1) {
                String unCompressBody = GZIPUtil.uncompress(jsonObject.getString("Body"));
                LogUtils.e("Body", unCompressBody);

                jsonObject.put("Body", unCompressBody);

            }
            jsonObjectBody = jsonObject.getJSONObject("Body");


            JSONArray jsonArray = jsonObjectBody.getJSONArray("ResultList");
            List<String> listCode = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {

                for (int i = 0; i < jsonArray.size(); i++) {
                    String jsonString = jsonArray.getJSONObject(i).getString(jsonKey);
                    listCode.add(jsonString);
                }
                callback.getStringList(listCode);
            }else{
                callback.getStringList(listCode);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public String parseHeader(JSONObject jsonObject) {
        // Defaults to the RspDesc field of Header.Response.
        return parseHeader(jsonObject,"RspDesc");
    }

    public String parseHeader(JSONObject jsonObject,String jsonKey) {
        // Reads from Header.Response, not Body, and needs both objects to be present.
        JSONObject jsonObjectHeader = jsonObject.getJSONObject("Header").getJSONObject("Response");
        return jsonObjectHeader.getString(jsonKey);
    }

    public String parseBody(JSONObject jsonResult, String key) {
        JSONObject body = jsonResult.getJSONObject("Body");
        Object resultList = body.get("ResultList");
        // ResultList may be an array or a single object. Either {"ResultList":[{"id":"7"}]} or
        // {"ResultList":{"id":"7"}} with key "id" returns "7". An empty array throws on index 0.
        JSONObject jsonObjectBody = resultList instanceof JSONArray ? ((JSONArray) resultList).getJSONObject(0) : body.getJSONObject("ResultList");
        return jsonObjectBody.getString(key);
    }

    /**
     *  获得earmarkInfoList第一项的所有key
     */
    public static List<String> parseJsonGetKey(JSONObject jsonResult){
        // Reads earmarkInfoList at the top level of jsonResult, not under Body. Returns the first
        // item's keys in the order that item's map yields them, skipping empty keys. Returns null
        // for null input or a missing or empty list.
        List<String> keyList = new ArrayList<>();
        keyList.clear();
        if (jsonResult != null ){
            //取传入集合的第一个数据进行查询
            JSONArray earmarkInfoList = jsonResult.getJSONArray("earmarkInfoList");
            if (earmarkInfoList==null || earmarkInfoList.size()==0){
                return null;
            }
            JSONObject jsonObject = (JSONObject)earmarkInfoList.get(0);
            Set<Map.Entry<String, Object>>entrySet= jsonObject.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();
                if (!TextUtils.isEmpty(key) && !keyList.contains(key)){
                    keyList.add(key);
                }
            }
            return keyList;
        }else{
            return null;
        }
    }

}
