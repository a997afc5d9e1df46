/*
 * Settings screen that shows the user name and app version and routes taps to customer service, an
 * update check, an about page, user editing and sign-out. bindViews looks up the views and fills
 * the name, either from the login info when the launching intent carries type 1 or from the saved
 * "NAME" preference. initData then attaches the click listeners. The update check asks the server
 * for the latest version and compares it with the installed one. Only when the installed one is
 * older does it start a download behind a custom dialog.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.api.ApiService;
import bar.barcode.config.AppConfig;
import bar.barcode.botkit.ChatActivity;
import bar.barcode.entry.Params;
import bar.barcode.entry.UpdateInfoBean;
import bar.barcode.http.RetrofitClient;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.CustomDialog;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {

    private LinearLayout serviceLayout, updateLayout;
    private Button logoutButton;
    private LinearLayout editUserLayout;
    private TextView nameText, versionText;

    @Override
    public int getLayoutId() {
        return R.layout.new_ac_setting;
    }

    /**
     * Builds the dialog factory that the version checker calls when it needs its prompt. Each call
     * inflates a CustomDialog holding the server's update text, which the user can dismiss by
     * tapping outside.
     */
    private CustomVersionDialogListener createUpdateDialog(String updateInfo) {
        return (context, versionBundle) -> {
            CustomDialog dialog = new CustomDialog(context, R.style.dialog, R.layout.new_view_dialog);
            TextView text = dialog.findViewById(R.id.tv_detail);
            text.setText(updateInfo);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;

        };
    }

    /**
     * Compares dotted version strings part by part as whole numbers, so "1.10" ranks above "1.9"
     * and "1.2.3" above "1.2". Missing parts count as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part is cleaned before comparing: leading zeros and everything from the first
            // non-digit are stripped. So "05" becomes "5", "3-beta" becomes "3", and "0" becomes
            // empty, the same as a missing part.
            String p = i < x.length ? x[i].trim().replaceAll("^0+|\\D.*$", "") : "";
            String q = i < y.length ? y[i].trim().replaceAll("^0+|\\D.*$", "") : "";
            // A longer digit string is the bigger number, and at equal length string order equals
            // numeric order. Trace "1.10" against "1.9": part 0 ties, then part 1 gives "10"
            // against "9", lengths 2 and 1, so the result is positive.
            int c = p.length() != q.length() ? Integer.compare(p.length(), q.length()) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void checkUpdate() {
        Params.createParams()
                .add("appName", "Decode");

        Retrofit retrofit = RetrofitClient.createRetrofit(AppConfig.url("https://update.example:466/Livestock/"));
        ApiService api = retrofit.create(ApiService.class);
        // The call is asynchronous: checkUpdate returns at once, and every outcome is reported
        // from the callback as a toast or the download dialog.
        api.getAppUpdateInfo("Decode")
                .enqueue(new Callback<UpdateInfoBean>() {
                    @Override
                    public void onResponse(Call<UpdateInfoBean> call, Response<UpdateInfoBean> response) {
                        UpdateInfoBean updateInfoBean = response.body();
                        // A missing body, a result code other than "200" and a transport failure
                        // each end in a warning toast; only a "200" reply reaches the version
                        // comparison.
                        if (updateInfoBean != null) {
                            String resultCode = response.body().getResultCode();
                            if ("200".equals(resultCode)) {
                                String version = updateInfoBean.getData().getAppVersion();

                                String currentVersion = AppVersion.getVersionName(ActivitySetting.this);
                                // Versions are compared part by part as whole numbers, so "1.10"
                                // ranks above "1.9" and "1.2.3" is accepted.
                                int difference = compareVersions(currentVersion, version);
                                // An equal or newer local version counts as current; only a
                                // strictly older one opens the dialog. Example: 1.5 against 1.6
                                // is older, so an update is offered.
                                if (difference > 0 || difference == 0) {
                                    ToastUtil.show(ActivitySetting.this,
                                            "已经是最新版本啦",
                                            ToastUtil.Showstate.WARNING);

                                } else {
                                    UpdateInfoBean.DataBean data = updateInfoBean.getData();

                                    // The package path repeats the app name returned by the
                                    // server, once as the folder and once as the file name before
                                    // ".apk".
                                    String downloadUrl = AppConfig.url("https://update.example:466/MISService/UpdateAppInfo/" + data.getAppName() + "/" + data.getAppName() + ".apk");
                                    String message = data.getRtnMessage();
                                    // Building and executing the download mission is posted to the
                                    // UI thread, since it shows a dialog on this activity.
                                    ActivitySetting.this.runOnUiThread(() -> {
                                        AllenVersionChecker versionChecker = AllenVersionChecker.getInstance();
                                        UIData uiData = UIData.create();
                                        uiData.setDownloadUrl(downloadUrl);
                                        DownloadBuilder downloadBuilder = versionChecker.downloadOnly(uiData);
                                        downloadBuilder.setCustomVersionDialogListener(createUpdateDialog(message));
                                        // Only the custom dialog is shown; the download
                                        // notification is turned off.
                                        downloadBuilder.setShowNotification(false);
                                        downloadBuilder.executeMission(ActivitySetting.this);


                                    });
                                }
                            } else {
                                ToastUtil.show(ActivitySetting.this,
                                        "升级接口：" + updateInfoBean.getMsg(),
                                        ToastUtil.Showstate.WARNING);
                            }

                        } else {
                            ToastUtil.show(ActivitySetting.this,
                                    "升级接口请求失败",
                                    ToastUtil.Showstate.WARNING);

                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateInfoBean> call, Throwable t) {
                        ToastUtil.show(ActivitySetting.this,
                                "升级接口请求失败：" + t.getMessage(),
                                ToastUtil.Showstate.WARNING);

                    }
                });
    }

    private void openAbout(View v) {
        navigateTo(ActivityAbout.class);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

        // Needs the fields that bindViews assigns.
        serviceLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        setTitle("系统设置");
        hideIcon();
        nameText = findViewById(R.id.tv_name);
        serviceLayout = findViewById(R.id.llayout_service);
        updateLayout = findViewById(R.id.llayout_update);
        logoutButton = findViewById(R.id.btn_signout);
        editUserLayout = findViewById(R.id.llayout_right);
        versionText = findViewById(R.id.tv_version);
        LinearLayout aboutLayout = findViewById(R.id.llayout_about);
        versionText.setText("当前版本:" + AppVersion.getVersionName(this));
        aboutLayout.setOnClickListener(
                (View v) -> {
                    this.openAbout(v);
                }
        );

        Intent intent = getIntent();

        // An extra "type" of 1 shows the edit-user entry and takes the name from the in-memory
        // login info. Any other value, including a missing extra (default 0), falls back to the
        // stored name and leaves the label untouched when that is empty.
        if (intent.getIntExtra("type", 0) == 1) {
            editUserLayout.setVisibility(View.VISIBLE);
            editUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateTo(ActivityEditUser.class);
                }
            });
            nameText.setText(AppConfig.loginInfo.getData().getName());
        } else {
            String name = PreferenceUtil.getString(this, "NAME");
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_service:
                ViewUtil.startActivity(ChatActivity.class);
                break;
            case R.id.llayout_update:
                checkUpdate();
                break;
            case R.id.btn_signout:
                //进入登录页
                PreferenceUtil.putString(this, "MOBILE", "");
                PreferenceUtil.putString(this, "OWNER", "");

                ViewUtil.startActivity(ActivityLogin.class);
                finish();
                finishActivitiesByName("main");
                break;
        }

    }
}
