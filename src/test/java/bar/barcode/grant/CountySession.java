package bar.barcode.grant;

import android.content.Context;

import bar.barcode.cache.AccountCache;
import bar.barcode.config.AppConfig;
import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.LoginResultList;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.PreferenceUtil;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Leaves the app as a log-in leaves it, through the same requests: ActivityLogin stores ACCOUNT,
 * MainActivity.parseLoginInfo the session values and preferences, and its requestRegionInfo fills
 * AccountCache.accounts with the organisations of the user's lower regions.
 */
final class CountySession {

    private CountySession() {
    }

    static void logIn(String account, boolean loadAccounts) {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject reply = BarcodeApi.requestTracingSync(RequestJson.DataSource.getLoginJson(account, "123456"));
        LoginResultList user = BarcodeApi.parseResultList(reply, LoginResultList.class).get(0);
        PreferenceUtil.putString2(app, "ACCOUNT", account);
        AppConfig.organizationId = user.getOrganizationid() + "";
        AppConfig.userId = user.getUserid();
        AppConfig.providerId = AppConfig.operatorId = AppConfig.userId;
        AppConfig.defaultOuId = AppConfig.organizationId;
        PreferenceUtil.putString2(app, "REGIONCODE", user.getRegioncode() + "");
        PreferenceUtil.putString2(app, "NAME", user.getName());
        PreferenceUtil.putInt2(app, "USER_ID", user.getUserid());
        PreferenceUtil.putInt2(app, "ORGANIZATION_ID", user.getOrganizationid());
        PreferenceUtil.putInt2(app, "TYPE", user.getRegiontype());

        AccountCache.accounts.clear();
        if (!loadAccounts) {
            return;
        }
        JSONObject region = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(user.getRegioncode() + ""));
        BarcodeApi.fetchFirstResultField(region, "id", id -> {
            JSONObject lower = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(Integer.valueOf(id), ""));
            BarcodeApi.fetchResultList(lower, "id", ids -> {
                for (String lowerId : ids) {
                    List<ACCountsOUInfo> orgs = BarcodeApi.parseResultList(
                            BarcodeApi.requestTracingSync(RequestJson.DataSource.getACCountsOU(Integer.valueOf(lowerId))),
                            ACCountsOUInfo.class);
                    AccountCache.accounts.addAll(orgs);
                }
            });
        });
    }
}
