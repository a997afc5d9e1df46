/*
 * Shares a local file to a WeChat chat through the WeChat open SDK. getInstance builds one helper
 * with the first context it receives, and that construction registers the app ID from WxConfig
 * with the SDK. shareFile then wraps a path in a file message and sends it through the registered
 * API.
 */
package bar.barcode.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareHelper {
    private IWXAPI api = null;
    private static String appId = null;
    private static WxShareHelper instance = null;

    /**
     * Later getInstance calls reuse this helper, so any context passed after the first one is
     * ignored.
     */
    private WxShareHelper(Context context) {
        appId = WxConfig.getAppId(context);
        // WxConfig returns a non-null constant, so registration runs whenever the helper is built.
        if (appId != null) {
            registerWithWx(context);
        }
    }

    //生成唯一的事务标识
    private String buildTransaction(final String type) {
        // Appending the current millisecond time tags each request apart from earlier ones, e.g.
        // "file" followed by the clock value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    public static WxShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareHelper(context);
        }
        return instance;
    }

    private void registerWithWx(final Context context) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void shareFile(final String filePath) {
        //初始化一个WXFileObject，filePath为文件绝对路径
        WXFileObject fileObject = new WXFileObject();
        // 10 * 1024 * 1024 is 10,485,760 bytes, the content length limit set on this file object.
        fileObject.setContentLengthLimit(10 * 1024 * 1024);
        fileObject.setFilePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = "文件分享";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("file");
        req.message = msg;
        // WXSceneSession sends the message into a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;//选择朋友
        api.sendReq(req);
    }
}
