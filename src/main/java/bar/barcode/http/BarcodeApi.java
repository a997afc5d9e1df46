/*
 * Sends requests to the tracing interface and turns its JSON replies into callback values. Each
 * tracing request passes the caller's JSON through buildRequestContent, which adds client and user
 * fields to the Header. It then posts that text through HttpManager2 as a form with a Content
 * field and a DigitalSign digest of the same text. Replies have their first 32 characters dropped
 * before JSON parsing and are passed on as a response code plus the whole object. The parse and
 * fetch helpers take such an object, gunzip Body in place when Header.Compress is 1, and pull
 * lists or fields out of it. parseEarmarkInfo reuses one static map for every call.
 */
package bar.barcode.http;

import bar.barcode.config.AppConfig;

import bar.barcode.App;
import bar.barcode.callback.HttpCallback;
import bar.barcode.callback.JsonCallback;
import bar.barcode.callback.JsonErrorCallback;
import bar.barcode.callback.ListCallback;
import bar.barcode.callback.MapCallback;
import bar.barcode.callback.TextCallback;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.GzipUtil;
import bar.barcode.util.HashUtil;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

public class BarcodeApi {

    /**
     * One map is shared by every parseEarmarkInfo call and handed to callbacks by reference. It is
     * cleared at the start of each call, so a callback that keeps the map sees it change on the
     * next parse. Insertion order fixes the order in which the labels appear.
     */
    private static final LinkedHashMap<String, String> earmarkMap = new LinkedHashMap<>();

    /**
     * Parses the caller's JSON, puts "client" and, unless the stored USER_ID is -1, "userId" into
     * its Header object, and serializes it again. Without a Header object the text comes back
     * reparsed but otherwise unchanged.
     */
    private static String buildRequestContent(String params) {
        int userId = PreferenceUtil.getInt(App.getContext(), "USER_ID");
        //全局追溯接口共同的内容由调用者自己提供，但是其中的client和userId由此添加
        JSONObject reqContent = JSON.parseObject(params);

        JSONObject reqHead = reqContent.getJSONObject("Header");
        if (reqHead != null) {
            reqHead.put("client", "app");
            if (userId != -1) {
                reqHead.put("userId", userId);
            }
        }
        // This string is both sent and signed, so the digest covers the added header fields.
        return reqContent.toString();
    }

    /**
     * 请求 全局追溯接口
     */
    public static void requestTracing(String params, final JsonCallback pCallback) {
        Params httpParam = Params.createParams();
        String content = buildRequestContent(params);
        httpParam.add("Content", content);
        // The digest is taken over the exact Content string sent; editing content after this line
        // would make the two disagree.
        httpParam.add("DigitalSign", HashUtil.digest(content, "APPSALT"));
        HttpManager2.getInstance().postAsync(AppConfig.url("https://tracing.example:9098/TracingService/Interface"), httpParam, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean pHttpBean, int requestCode) {
                //跳过响应开头的32个字符
                JSONObject jsonResult = JSON.parseObject(pHttpBean.response.substring(32));
                // RspCode sits under Header.Response; a reply without either object throws
                // NullPointerException inside this callback.
                JSONObject responseHead = jsonResult.getJSONObject("Header").getJSONObject("Response");
                ScanLog.log("jsonResult:", jsonResult.toJSONString());
                String rspCode = responseHead.get("RspCode").toString();
                // Body may still be gzip-compressed here; the parse and fetch helpers below
                // decompress it.
                pCallback.onSuccess(rspCode, jsonResult);
            }

            // Transport errors give pCallback no call in this variant;
            // requestTracingWithErrorCallback forwards them instead.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * 请求 全局追溯接口
     */
    public static void requestTracingWithErrorCallback(String param, final JsonErrorCallback pCallback) {
        // Builds and signs the request the same way as requestTracing; the difference is that
        // failures reach pCallback.onError.
        Params httpParam = Params.createParams();
        String content = buildRequestContent(param);
        httpParam.add("Content", content);
        httpParam.add("DigitalSign", HashUtil.digest(content, "APPSALT"));
        HttpManager2.getInstance().postAsync(AppConfig.url("https://tracing.example:9098/TracingService/Interface"), httpParam, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean pHttpBean, int requestCode) {
                //跳过响应开头的32个字符
                JSONObject jsonResult = JSON.parseObject(pHttpBean.response.substring(32));
                JSONObject responseHead = jsonResult.getJSONObject("Header").getJSONObject("Response");
                ScanLog.log("jsonResult:", jsonResult.toJSONString());
                String rspCode = responseHead.get("RspCode").toString();
                pCallback.onSuccess(rspCode, jsonResult);
            }

            @Override
            public void onError(Exception e) {
                pCallback.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 同步请求 全局追溯接口
     */
    public static JSONObject requestTracingSync(final String pParams) {
        // The request runs on a pool thread while the caller blocks in future.get, so this method
        // returns only once the reply has arrived or the request has failed.
        Callable<JSONObject> call = new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                Params httpParam = Params.createParams();
                String content = buildRequestContent(pParams);
                httpParam.add("Content", content);
                httpParam.add("DigitalSign", HashUtil.digest(content, "APPSALT"));
                // postSync returns null on IOException; the next line then throws, future.get
                // wraps that, and the method returns null.
                Response response = HttpManager2.getInstance().postSync(AppConfig.url("https://tracing.example:9098/TracingService/Interface"), httpParam);
                //跳过响应开头的32个字符
                JSONObject jsonResult = JSON.parseObject(response.body().string().substring(32));
                ScanLog.log("jsonResult", jsonResult.toJSONString());
                return jsonResult;
            }
        };
        // A new pool is made per call. shutdown right after submit still lets the submitted task
        // finish but accepts no more tasks, so the pool's threads can end.
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        Future<JSONObject> future = executorService.submit(call);
        executorService.shutdown();
        JSONObject jsonResult = null;
        try {
            // Any exception in the task, or an interruption while waiting, ends in the catch, and
            // the caller gets null. Unlike the async variants, no RspCode is split out; callers
            // read it with getResponseField.
            jsonResult = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    /**
     * loc becomes part of the URL path before ".xml". An empty form is posted and the raw body
     * text goes to callback; errors give no callback.
     */
    public static void fetchWeatherXml(String loc, final TextCallback callback) {
        String url = AppConfig.url("http://flash.weather.com.cn/wmaps/xml/" + loc + ".xml");
        Params httpParam = Params.createParams();
        HttpManager2.getInstance().postAsync(url, httpParam, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean pHttpBean, int requestCode) {
                callback.onSuccess(pHttpBean.response);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Shortcut for parseList with the "ResultList" key.
     */
    public static <T> List<T> parseResultList(JSONObject jsonObject, Class<T> clazz) {
        return parseList(jsonObject, clazz, "ResultList");
    }

    /**
     * 从Body中的指定列表封装为对象集合
     */

    public static <T> List<T> parseList(JSONObject jsonObject, Class<T> clazz, String listKey) {
        try {
            // getInteger is unboxed into int, so a missing Compress throws NullPointerException;
            // only IOException from decompression is caught below.
            int compress = jsonObject.getJSONObject("Header").getInteger("Compress");
            if (compress == 1) {
                String decompressBody = GzipUtil.decompress(jsonObject.getString("Body"));
                ScanLog.log("Body", decompressBody);
                // This rewrites Body in the caller's object. When fastjson's getJSONObject meets a
                // string value it parses that string, which is why the next line can read it as an
                // object.
                jsonObject.put("Body", decompressBody);
            }

            // The array is written back to text so that parseArray can bind each element to clazz.
            String toJSONString = JSON.toJSONString(jsonObject.getJSONObject("Body").getJSONArray(listKey));
            return JSON.parseArray(toJSONString, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            // Decompression failure yields null rather than an empty list.
            return null;
        }
    }

    /**
     * Reports through the shared earmarkMap, which maps display labels to values.
     */
    public static void parseEarmarkInfo(String rspCode, JSONObject jsonResult, MapCallback pCallback) {
        earmarkMap.clear();
        // Any code other than "0000" takes the else branch, which reports RspDesc.
        if (rspCode.equals("0000")) {
            try {
                int compress = jsonResult.getJSONObject("Header").getInteger("Compress");
                if (compress == 1) {
                    String decompressBody = GzipUtil.decompress(jsonResult.getString("Body"));
                    jsonResult.put("Body", decompressBody);
                }

                JSONArray earmarkInfoList = jsonResult.getJSONObject("Body").getJSONArray("earmarkInfoList");
                // An empty list gives pCallback no call at all.
                if (earmarkInfoList.size() > 0) {
                    for (Object item : earmarkInfoList) {
                        JSONObject jsonObject = (JSONObject) item;
                        ScanLog.log("jsonObject:", jsonObject.toJSONString());
                        String jsonStr = jsonObject.toJSONString();
                        // contains scans the whole serialized item, so a key name counts as
                        // present if it appears anywhere in the text, including inside a value. An
                        // absent key makes getString return null.
                        if (jsonStr.contains("requestnoteid")) {
                            earmarkMap.put("所属申请单号:", jsonObject.getString("requestnoteid"));
                        }
                        if (jsonStr.contains("applyid")) {
                            earmarkMap.put("所属任务号:", jsonObject.getString("applyid"));
                        }
                        if (jsonStr.contains("boxcode")) {
                            earmarkMap.put("所属箱号:", jsonObject.getString("boxcode"));
                        }
                        if (jsonStr.contains("packagenumber")) {
                            earmarkMap.put("所属包号:", jsonObject.getString("packagenumber"));
                        }
                        if (jsonStr.contains("requestdate")) {
                            earmarkMap.put("申请时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("requestdate")));
                        }
                        if (jsonStr.contains("approvedate")) {
                            earmarkMap.put("审批时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("approvedate")));
                        }
                        if (jsonStr.contains("consignmentdate")) {
                            earmarkMap.put("生产时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("consignmentdate")));
                        }
                        if (jsonStr.contains("recievedate")) {
                            earmarkMap.put("签收时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("recievedate")));
                        }
                        if (jsonStr.contains("requestorganization")) {
                            earmarkMap.put("申请机构:", jsonObject.getString("requestorganization"));
                        }
                        if (jsonStr.contains("applyregionname")) {
                            earmarkMap.put("区划:", jsonObject.getString("applyregionname"));
                        }
                        if (jsonStr.contains("producer")) {
                            earmarkMap.put("生产厂商:", jsonObject.getString("producer"));
                        }
                        if (jsonStr.contains("status")) {
                            earmarkMap.put("当前状态:", jsonObject.getString("status"));
                        }
                        if (jsonStr.contains("fprovidedate")) {
                            earmarkMap.put("一次发放时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("fprovidedate")));
                        }
                        if (jsonStr.contains("firstprovideorganization")) {
                            earmarkMap.put("一次发放领用机构:", jsonObject.getString("firstprovideorganization"));
                        }
                        if (jsonStr.contains("sprovidedate")) {
                            earmarkMap.put("二次发放时间:", DateFormatUtil.formatDisplayTime(jsonObject.getString("sprovidedate")));
                        }
                        if (jsonStr.contains("secondprovider")) {
                            earmarkMap.put("二次发放领用人:", jsonObject.getString("secondprovider"));
                        }
                        if (jsonStr.contains("checkpointagency")) {
                            earmarkMap.put("检查机构:", jsonObject.getString("checkpointagency"));
                        }
                        if (jsonStr.contains("checktime")) {
                            earmarkMap.put("检查时间:", jsonObject.getString("checktime"));
                        }

                        // The callback fires once per item with the same map. With two items, the
                        // second call shows the second item's values, while labels the second item
                        // lacks keep the first item's values.
                        pCallback.onResult(earmarkMap);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Decompression runs before any put, so this call always gets an empty map.
                pCallback.onResult(earmarkMap);
            }
        } else {
            // On failure the map holds a single entry, keyed "RspDesc" rather than by a display
            // label.
            earmarkMap.put("RspDesc", jsonResult.getJSONObject("Header").getJSONObject("Response").getString("RspDesc"));
            pCallback.onResult(earmarkMap);
        }
    }

    public static String getRspDesc(JSONObject jsonResult) {
        return getResponseField(jsonResult, "RspDesc");
    }

    /**
     * 获取Response字段
     */
    public static String getResponseField(JSONObject jsonResult, String fieldName) {
        // Reads straight from Header.Response. The helpers in this class decompress only Body, so
        // Header fields are read without decompressing. A missing Header or Response throws
        // NullPointerException.
        return jsonResult.getJSONObject("Header").getJSONObject("Response").getString(fieldName);
    }


    /**
     * A null result returns without calling callback.
     */
    public static void fetchFirstResultField(JSONObject result, String key, TextCallback callback) {
        if (result == null) {
            return;
        }

        try {
            int compress = result.getJSONObject("Header").getInteger("Compress");
            if (compress == 1) {
                String decompressBody = GzipUtil.decompress(result.getString("Body"));
                ScanLog.log("Body", decompressBody);
                result.put("Body", decompressBody);
            }
            JSONArray jsonArray = result.getJSONObject("Body").getJSONArray("ResultList");

            // An empty or missing ResultList, like a decompression failure, reports the fixed
            // prompt text through onSuccess. Callers can only tell it from a real value by
            // comparing strings.
            if (jsonArray == null || jsonArray.isEmpty()) {
                callback.onSuccess("请输入正确的区号");
            } else {
                // Only the first element is read; if it lacks key the callback receives null.
                String fieldValue = jsonArray.getJSONObject(0).getString(key);
                callback.onSuccess(fieldValue);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onSuccess("请输入正确的区号");
        }
    }

    /**
     * Unlike fetchFirstResultField, there is no null check, so a null result throws
     * NullPointerException.
     */
    public static void fetchResultList(JSONObject result, String key, ListCallback callback) {
        try {
            int compress = result.getJSONObject("Header").getInteger("Compress");
            if (compress == 1) {
                String decompressBody = GzipUtil.decompress(result.getString("Body"));
                ScanLog.log("Body", decompressBody);
                result.put("Body", decompressBody);
            }

            JSONArray jsonArray = result.getJSONObject("Body").getJSONArray("ResultList");
            List<String> fieldValues = new ArrayList<>();
            if (jsonArray == null || jsonArray.isEmpty()) {
                callback.onResult(fieldValues);
            } else {
                for (int i = 0; i < jsonArray.size(); i += 1) {
                    // Elements that lack key add null, so positions stay aligned with ResultList;
                    // for example, three elements always give three entries.
                    fieldValues.add(jsonArray.getJSONObject(i).getString(key));
                }
                callback.onResult(fieldValues);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Failure reports an empty list, the same as an empty ResultList.
            callback.onResult(new ArrayList<String>());
        }
    }
}
