package bar.barcode.history;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import bar.barcode.ServerTest;
import bar.barcode.config.AppConfig;
import bar.barcode.entry.LoginResultList;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.util.PreferenceUtil;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the app as a log-in leaves it, through the same request: ActivityLogin stores ACCOUNT,
 * MainActivity.parseLoginInfo the session values and the preferences the screens read.
 */
final class Session {

    private Session() {
    }

    static void logIn(String account) {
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
    }

    /** The visible texts of each row a list shows, row by row, as its adapter draws them. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            List<String> texts = new ArrayList<>();
            for (String text : ServerTest.texts(row)) {
                texts.add(text.replace('\u00a0', ' ').replaceAll("\\s+", " ").trim());
            }
            rows.add(texts);
        }
        return rows;
    }
}
