/*
 * Collects animal ear-tag numbers into the shared synchronized list data, shows them as selectable
 * items, and submits the selected tags for one of three operations chosen with cb_regist, cb_wear
 * and cb_immun. Tags come from typed entries, typed ranges, camera and package scans, and several
 * RFID readers. Reader callbacks and ReadTagThread add tags off the UI thread and hand them to the
 * UI through the handlers message codes, where showEarTags rebuilds the adapter but keeps each
 * tag's selection. When online, submission sends a tracing request; when offline, it saves a
 * CacheBean locally. A success answer then triggers uploadWearImmune and the SaveHistoryData task.
 * For the combined operation the wear request runs first, and its outcome, kept in wear_result and
 * wear_record, shapes the immune step that follows.
 */
package bar.barcode.ui;

import bar.barcode.R;
import bar.barcode.config.AppConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.uhf.reader.manager.ReaderManager;

import bar.barcode.callback.HttpCallback;
import bar.barcode.db.AnimalOwnerInfo;
import bar.barcode.db.CacheBean;
import bar.barcode.db.HistoryNew;
import bar.barcode.db.UpHistory;
import bar.barcode.entry.EarNumBean;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.WearImmuneParams;
import bar.barcode.entry.farmer.FarmUserInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.HttpManager2;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.RfidScanner;
import bar.barcode.recyle.UpAdapterMedical;
import bar.barcode.ui.scan.ActivityAddEarTagByScanPackage;
import bar.barcode.ui.vaccine.BacterinSelectDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.NetworkUtil;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.ScollRecyleView;

import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.request.RequestCall;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Registers itself as the notification handler on the XC2910 reader, so
 * messageNotificationReceivedHandle receives its tag data, and as the click listener for every
 * view wired in initData.
 */
public class ActivityImmunRegistAndWear extends BaseActivity implements View.OnClickListener, IMessageNotificationReceivedHandle {
    //已选疫苗名称
    private List<String> list_vaccine_name;
    //已选疫苗id
    private List<Integer> list_vaccine_id;
    /**
     * Set true after message 4 reports success and false after message 16 reports an offline cache
     * save.
     */
    boolean run_flag;
    //已添加的耳标号
    private List<String> data;
    /**
     * Created lazily by the first non-empty showEarTags call, so code that reads it before any tag
     * is shown must allow for null.
     */
    private BaseQuickAdapter<EarNumBean, BaseViewHolder> adapter;
    /**
     * Rebuilt by every showVaccines call around the current vaccine name list; stays null until
     * vaccines are first chosen.
     */
    private UpAdapterMedical medicaladapter;
    //免疫选择dialog
    private BacterinSelectDialog dialog;
    private RelativeLayout rl_capture;
    /**
     * Filled only from the camera-scan result bundle and sent with both online requests and cached
     * records.
     */
    private String homePlace;
    private TextView tv_none_label;
    private LinearLayout ll_medicaled;
    private LinearLayout ll_footer;
    private TextView tv_none_medical;
    //已选择疫苗列表
    private LinearLayout ll_vacine;
    //蒙版
    private RelativeLayout rl_mask;
    //批次码
    private TextView tv_batch;
    //起始耳标
    private EditText ed_start_number;
    private LinearLayout ll_add_ear;
    //选择的疫苗
    private LinearLayout rl_vaccine;
    private EditText phone_num;
    //戴标、免疫、戴标且免疫
    private CheckBox cb_regist;
    private CheckBox cb_wear;
    private CheckBox cb_immun;
    private TextView btn_tag_style;
    //结束耳标
    private EditText ed_end_number;
    //年龄
    private EditText ed_age;
    //数量
    private EditText ed_count;
    private LinearLayout ll_tag_number;
    private LinearLayout ll_tag_end;
    private TextView tv_start_tag;
    private TextView tv_data;
    //耳标号前缀（畜种 + 区域编码）
    private EditText ed_prefix;
    private CheckBox cb_pig;
    private CheckBox cb_cattle;
    private CheckBox cb_sheep;
    private boolean isPig;
    private boolean isCattle;
    private boolean isSheep;
    private RelativeLayout relativeScanner;
    /**
     * Holds the last owner lookup that parsed; a later parse failure leaves the previous value in
     * place.
     */
    private FarmUserInfo farmUserInfo;
    //畜主姓名
    private EditText tv_remark;
    /**
     * Request handle stored by uploadWearImmune through setUploadTask, so onDestroy can cancel an
     * upload still running.
     */
    private RequestCall uploadtasker;
    private RelativeLayout rl_submit;
    private LinearLayout ll_scan_package;
    //匹配的耳标列表
    private ScollRecyleView rv_ear_matched;
    private ImageView check_select_all;
    //免疫的疫苗列表
    private ScollRecyleView rv_medical;
    /**
     * Written only in onWearResult: true after a successful wear in combined mode, false after any
     * failed wear. It starts false.
     */
    private boolean wear_result;//耳标结果
    //添加的耳标数量
    private TextView tv_matched_number;
    /**
     * Response description from the last wear request; quoted in the combined-mode toasts of
     * onImmuneResult.
     */
    private String wear_record;
    //选择的疫苗数量
    private TextView tv_medical_number;
    private LoadingView loadingView;
    /**
     * Runs on the main thread and is the only place where results posted by worker threads or
     * offline saves touch views; msg.what selects the source and msg.obj carries its payload.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //提交结果
                case 4:
                    String result = (String) msg.obj;
                    // Only the exact code "0000" counts as success. It clears the inputs and the
                    // lists and copies the current tags into cacheList; any other value is shown
                    // as it is.
                    if (result.equals("0000")) {
                        run_flag = true;
                        ed_start_number.setText("");
                        ed_age.setText("");
                        ed_count.setText("");
                        ed_end_number.setText("");
                        rv_medical.setAdapter(null);
                        adapter.setNewData(Collections.emptyList());
                        if (medicaladapter != null) {
                            medicaladapter.notifyDataSetChanged();
                        }
                        rl_mask.setVisibility(View.GONE);
                        cacheList.addAll(data);
                        ToastUtil.show(ActivityImmunRegistAndWear.this, "\u63d0\u4ea4\u6210\u529f", ToastUtil.Showstate.RIGHT);
                    } else {
                        ToastUtil.show(ActivityImmunRegistAndWear.this, result, ToastUtil.Showstate.RIGHT);
                    }
                    break;
                //历史记录保存结果
                case 8:
                    boolean save_result = (Boolean) msg.obj;
                    // Because && binds tighter than ||, wear or immune mode clears on a good save
                    // alone, while combined mode also needs wear_result true.
                    if (save_result && (isRegistChecked || isImmunChecked || isRembunChecked && wear_result)) {
                        if (data != null) {
                            data.clear();
                        }
                        if (list_vaccine_id != null) {
                            list_vaccine_id.clear();
                        }
                        tv_none_label.setVisibility(View.VISIBLE);
                        tv_none_medical.setVisibility(View.VISIBLE);
                        ll_medicaled.setVisibility(View.GONE);
                        ll_footer.setVisibility(View.GONE);
                        ll_vacine.setVisibility(View.GONE);
                        rv_medical.setAdapter(null);
                        adapter.setNewData(Collections.emptyList());
                        if (medicaladapter != null) {
                            medicaladapter.notifyDataSetChanged();
                        }
                    }
                    break;
                //缓存结果
                case 16:
                    boolean cache_result = (Boolean) msg.obj;
                    if (cache_result) {
                        // An offline save still records history. SaveHistoryData takes its own
                        // copy of the selected tags when it is created here, before the lists are
                        // cleared.
                        run_flag = false;
                        cacheList.addAll(data);
                        new SaveHistoryData().execute();
                        ToastUtil.show(ActivityImmunRegistAndWear.this, "\u5df2\u5b58\u5165\u7f13\u5b58", ToastUtil.Showstate.WARNING);
                    } else {
                        ToastUtil.show(ActivityImmunRegistAndWear.this, "\u7f13\u5b58\u5931\u8d25", ToastUtil.Showstate.FAIL);
                    }
                    break;
                //固件读取
                case 32:
                    List<String> epcList = (List<String>) msg.obj;
                    // XC2910 reads arrive through messageNotificationReceivedHandle; the shared
                    // BaseActivity loading dialog is dismissed before the tags are redrawn.
                    if (isXC2910Device()) {
                        BaseActivity.loadingDialog.dismiss();
                    }
                    showEarTags(epcList);
                    break;
                case 128:
                    List<String> scannedTags = (List<String>) msg.obj;
                    showEarTags(scannedTags);
                    break;
                case 256:
                    HashSet<String> earList = (HashSet<String>) msg.obj;
                    // The scanned set replaces data completely, so tags added earlier by other
                    // means are dropped, not merged.
                    data.clear();
                    data.addAll(earList);
                    showEarTags(data);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Grows by the whole of data each time a submit succeeds or a cache save succeeds; it is never
     * cleared here.
     */
    private List<String> cacheList = new ArrayList<>();
    /**
     * Result code, not request code, that the capture screen returns when it hands back a bundle
     * of tags.
     */
    private int requestCode = 102;
    /**
     * At most one of the three mode flags is normally true, because each checkbox listener
     * unchecks the other two boxes.
     */
    boolean isRegistChecked = false;
    boolean isImmunChecked = false;
    boolean isRembunChecked = false;
    //按起始、结束耳标号添加
    private boolean isRange = false;
    /**
     * Six-character region code from the server lookup; an empty string until onRegionCode accepts
     * a result.
     */
    String regioncode = "";
    /**
     * Species digit placed before regioncode in ed_prefix: 1, 2 or 3 from the pig, cattle or sheep
     * box.
     */
    int regioncode_flag = 1;
    /**
     * Written on the UI thread and read in the ReadTagThread loop; volatile makes a write of false
     * visible so the loop ends.
     */
    volatile boolean isScanning = false;

    /**
     * The callback thread is not known here, so the result is moved to the UI thread before views
     * are touched. The rspCode string is not used.
     */
    private void onWearResponse(String owner, String phone, String rspCode, JSONObject object) {
        // The lambda captures owner and phone from the submit call, so later edits to the form do
        // not change what is saved after a success.
        runOnUiThread(() -> onWearResult(object, owner, phone));
    }

    private void toggleC72Scan() {
        // isScanning ^= true flips the flag and yields the new value. Pressing while idle starts
        // inventory and a polling thread; pressing while scanning stops inventory, and the thread
        // exits on its next check of the flag.
        if (isScanning ^= true) {
            // Inventory starts with two zero arguments; if starting fails, only a log line is
            // written and no thread is started.
            if (ScannerManager.getInstance().getScanner().startInventoryTag(0, 0)) {
                new ReadTagThread().start();
            } else {
                ScanLog.log("ImmunWear", "startInventoryTag\u5931\u8d25");
            }
        } else {
            ScannerManager.getInstance().stopInventory();
        }
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startLoading(R.string.loading_data, R.color.white);
        }
    }

    private void startXc2910Read() {
        if (isXC2910Device()) {
            // The contains check keeps the activity from being registered twice, because the
            // worker thread in initViews also adds it after connecting.
            if (!ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
            }
            ReaderManager.getInstance().startReading();
        }
    }

    private void stopXc2910Read() {
        // Only removes this activity as a listener, so later tag notifications no longer reach
        // messageNotificationReceivedHandle.
        if (isXC2910Device() && ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
            ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
        }
    }

    /**
     * 免疫录入
     */
    private void submitImmune(boolean uploadWear) {
        // Checks the inputs in this order: phone, selected tags, age, owner, then vaccines. Each
        // failing step shows its own toast and stops. uploadWear is true only for immune-only
        // submits; the combined path passes false because onWearResult has already called
        // uploadWearImmune.
        String str_phone = stripPhoneNumber(ViewUtil.getEditTextValue(phone_num));
        // The condition comes down to a non-empty phone that also passes isValidPhone; anything
        // else falls through to the toast at the end.
        if (!TextUtils.isEmpty(str_phone) && (TextUtils.isEmpty(str_phone) || isValidPhone(str_phone))) {
            List<String> list = getSelectedEarTags();
            if (list.isEmpty()) {
                ToastUtil.show(this, "\u8bf7\u9009\u62e9\u8033\u6807\u53f7", ToastUtil.Showstate.WARNING);
                return;
            }
            String date_month = ed_age.getText().toString().trim();
            if (TextUtils.isEmpty(date_month)) {
                ToastUtil.show(this, "\u8bf7\u8f93\u5165\u52a8\u7269\u6708\u9f84", ToastUtil.Showstate.WARNING);
                return;
            }
            String owner = tv_remark.getText().toString().trim();
            if (TextUtils.isEmpty(owner)) {
                ToastUtil.show(this, "\u8bf7\u8f93\u5165\u755c\u4e3b\u59d3\u540d", ToastUtil.Showstate.WARNING);
                return;
            }
            // A non-empty vaccine id list is required. The phone and owner are saved to
            // preferences here so setupViews can refill them next time.
            if (list_vaccine_id != null && list_vaccine_id.size() > 0) {
                PreferenceUtil.putString(this, "MOBILE", str_phone);
                PreferenceUtil.putString(this, "OWNER", owner);
                int user_id = PreferenceUtil.getInt(this, "USER_ID");
                int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
                if (NetworkUtil.isNetworkConnected(this)) {
                    // Online, the immune request uses type code 7, the selected tags and the
                    // vaccine ids; the answer reaches onImmuneResult on the UI thread through
                    // onImmuneResponse.
                    String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(list,
                            7, date_month, user_id, organizationId, owner, homePlace, list_vaccine_id,
                            stripPhoneNumber(ViewUtil.getEditTextValue(phone_num)));
                    ScanLog.log("\u63d0\u4ea4\u7684\u514d\u75ab\u4fe1\u606f:", requestJson);
                    BarcodeApi.requestTracing(requestJson,
                            (rspCode, json) -> onImmuneResponse(uploadWear, owner, str_phone, rspCode, json));
                } else {
                    CacheBean cacheBean = new CacheBean();
                    cacheBean.setDays(date_month);
                    cacheBean.setHomePlace(homePlace);
                    // The cached record takes the same selected tags from getSelectedEarTags as
                    // the online request.
                    cacheBean.setList_ear(list);
                    cacheBean.setOrganization_id(organizationId);
                    cacheBean.setOwner(owner);
                    cacheBean.setType(7);
                    cacheBean.setList_values(list_vaccine_id);
                    cacheBean.setUser_id(user_id);
                    // Offline, the save result goes to message 16, which on success stores the
                    // tags in cacheList and starts SaveHistoryData.
                    boolean saved = cacheBean.save();
                    Message msg = new Message();
                    msg.obj = saved;
                    msg.what = 16;
                    this.handlers.sendMessage(msg);
                }
                return;
            }
            ToastUtil.show(this, "\u8bf7\u9009\u62e9\u514d\u75ab\u75ab\u82d7", ToastUtil.Showstate.WARNING);
            return;
        }
        ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", ToastUtil.Showstate.WARNING);
    }

    /**
     * 上传戴标免疫数据
     */
    private void uploadWearImmune() {
        // Builds the second upload for a successful wear or immune result from the current form
        // values and the currently selected tags, not from values captured at submit time.
        String str_phone = stripPhoneNumber(ViewUtil.getEditTextValue(phone_num));
        String date_month = ed_age.getText().toString().trim();
        String owner = tv_remark.getText().toString().trim();
        StringBuilder tags = new StringBuilder();
        List<String> list = getSelectedEarTags();
        // Joins the tags with commas; for example "1a" and "1b" become "1a,1b," and then "1a,1b"
        // once the last comma is removed below.
        if (list != null && list.size() > 0) {
            for (String tag : list) {
                tags.append(tag);
                tags.append(",");
            }
        }
        if (tags.length() > 0) {
            tags.deleteCharAt(tags.length() - 1);
        }
        // Type 1 for wear mode, 2 for immune mode, and 3 otherwise, which in practice is the
        // combined mode.
        int type = isRegistChecked ? 1 : isImmunChecked ? 2 : 3;
        StringBuilder vaccines = new StringBuilder();
        if (list_vaccine_name != null && !list_vaccine_name.isEmpty()) {
            for (String name : list_vaccine_name) {
                vaccines.append(name);
                vaccines.append(",");
            }
            // Safe to trim here because list_vaccine_name is non-empty, so at least one trailing comma exists:
            // "a,b," becomes "a,b".
            vaccines.deleteCharAt(vaccines.length() - 1);
        }
        // Region and species come from the first selected tag: for "112345600000001", substring(1,
        // 7) gives "123456" and charAt(0) gives "1". This needs at least one selected tag.
        WearImmuneParams params = new WearImmuneParams(str_phone, owner, list.get(0).substring(1, 7), tv_batch.getText().toString(),
                "" + PreferenceUtil.getInt(this, "USER_ID"), list.size(), tags.toString(), String.valueOf(list.get(0).charAt(0)), type,
                vaccines.toString(), date_month, String.valueOf(longitude), String.valueOf(latitude));
        // The callback hands back the request so that setUploadTask can store it for cancelling in
        // onDestroy.
        HttpManager2.postJsonAsync(AppConfig.url("https://web.service.example:466/Livestock/api/LivesTock/AddZfDaiBiao"), params,
                "\u4e0a\u4f20\u6234\u6807\u514d\u75ab", request -> setUploadTask(request));
    }

    /**
     * 戴标录入
     */
    private void submitWear() {
        // Same validation as submitImmune except that no vaccine check is made. The
        // empty-selection toast has two texts: one when the adapter holds tags and none are
        // selected, another when no tags have been added.
        String str_phone = stripPhoneNumber(ViewUtil.getEditTextValue(phone_num));
        if (!TextUtils.isEmpty(str_phone) && (TextUtils.isEmpty(str_phone) || isValidPhone(str_phone))) {
            List<String> list = getSelectedEarTags();
            if (list.isEmpty()) {
                ToastUtil.show(this,
                        adapter != null && !adapter.getData().isEmpty() ? "\u8bf7\u9009\u62e9\u8033\u6807\u53f7"
                        : "\u8bf7\u6dfb\u52a0\u8033\u6807\u53f7", ToastUtil.Showstate.WARNING);
                return;
            }
            String month = ed_age.getText().toString().trim();
            if (TextUtils.isEmpty(month)) {
                ToastUtil.show(this, "\u8bf7\u8f93\u5165\u52a8\u7269\u6708\u9f84", ToastUtil.Showstate.WARNING);
                return;
            }
            String owner = tv_remark.getText().toString().trim();
            if (TextUtils.isEmpty(owner)) {
                ToastUtil.show(this, "\u8bf7\u8f93\u5165\u755c\u4e3b\u59d3\u540d", ToastUtil.Showstate.WARNING);
                return;
            }
            // The loading view stays up until onWearResult hides it; the offline branch hides it
            // at once.
            showLoading();
            PreferenceUtil.putString(this, "MOBILE", str_phone);
            PreferenceUtil.putString(this, "OWNER", owner);
            int user_id = PreferenceUtil.getInt(this, "USER_ID");
            int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
            if (NetworkUtil.isNetworkConnected(this)) {
                String requestJson = RequestJson.DataSource.getDailyPreventionEarmarkDetailJson(list,
                        3, month, user_id, organizationId, owner, homePlace, null,
                        stripPhoneNumber(ViewUtil.getEditTextValue(phone_num)));
                ScanLog.log("json_regist:", requestJson);
                // Wear requests use type code 3 and no vaccine ids; the reply reaches onWearResult
                // through onWearResponse.
                BarcodeApi.requestTracing(requestJson, (rspCode, json) -> onWearResponse(owner, str_phone, rspCode, json));
            } else {
                hideLoading();
                CacheBean cacheBean = new CacheBean();
                cacheBean.setDays(month);
                cacheBean.setHomePlace(homePlace);
                cacheBean.setList_ear(list);
                cacheBean.setOrganization_id(organizationId);
                cacheBean.setOwner(owner);
                cacheBean.setType(3);
                cacheBean.setList_values(null);
                cacheBean.setUser_id(user_id);
                boolean saved = cacheBean.save();
                // In combined mode with an offline wear save, submitImmune(false) caches the
                // immune record too and posts message 16 itself, so this method posts none in that
                // case.
                if (isRembunChecked && saved) {
                    submitImmune(false);
                    return;
                }
                Message msg = new Message();
                msg.obj = saved;
                msg.what = 16;
                handlers.sendMessage(msg);
            }
            return;
        }
        ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", ToastUtil.Showstate.WARNING);
    }

    /**
     * 按输入的起始耳标号、结束耳标号或数量添加耳标
     */
    private void addEarTagsByInput() {
        // Start, end and count are passed through stripPhoneNumber before use. The prefix is read
        // from ed_prefix as it stands.
        String start = stripPhoneNumber(ViewUtil.getEditTextValue(ed_start_number));
        String end = stripPhoneNumber(ViewUtil.getEditTextValue(ed_end_number));
        String count = stripPhoneNumber(ViewUtil.getEditTextValue(ed_count));
        String prefix = ViewUtil.getEditTextValue(ed_prefix);
        // The start entry must have exactly eight characters; an empty or other-length start goes
        // to the warning toast at the end.
        if (!TextUtils.isEmpty(start) && (TextUtils.isEmpty(start) || start.length() == 8)) {
            if (!TextUtils.isEmpty(start)) {
                int i = 0;
                if (!TextUtils.isEmpty(end)) {
                    // Prefix and start are joined, then parsed. With prefix "1123456" and start
                    // "00000001" this gives 112345600000001. The prefix begins with a non-zero
                    // species digit, so the number keeps all 15 digits when turned back into a
                    // string.
                    long startTag = Long.parseLong(prefix + start);
                    long endTag = Long.parseLong(prefix + end);
                    if (startTag > endTag) {
                        ToastUtil.show(this,
                                "\u8bf7\u786e\u4fdd\u7ed3\u675f\u8033\u6807\u53f7\u5927\u4e8e\u8d77\u59cb\u8033\u6807\u53f7",
                                ToastUtil.Showstate.WARNING);
                        return;
                    }
                    long range = endTag - startTag;
                    // Range is end minus start, so 100 is still accepted and adds 101 tags; 101 or
                    // more is refused before anything is added.
                    if (range > 100L) {
                        ToastUtil.show(this, "\u6bcf\u6b21\u6700\u5927\u63d0\u4ea4\u6570\u91cf\u4e3a100\u4e2a",
                                ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // Adds every number from start to end inclusive and skips any tag already in
                    // data; for example, ends 01 to 05 add five tags.
                    for (long offset = 0; offset <= range; offset++) {
                        long tag = offset + startTag;
                        if (!data.contains(String.valueOf(tag))) {
                            data.add(String.valueOf(tag));
                        }
                    }
                }
                // Count adds start, start+1 and so on: count "3" adds three tags. The text
                // watchers keep end and count from both holding text, so normally only one of the
                // two loops runs.
                if (!TextUtils.isEmpty(count)) {
                    for (; i < Integer.valueOf(count).intValue(); i++) {
                        long tag = Long.parseLong(prefix + start) + i;
                        if (!data.contains(String.valueOf(tag))) {
                            data.add(String.valueOf(tag));
                        }
                    }
                }
                // With neither end nor count, the joined prefix and start are added as typed, with
                // no numeric parsing.
                if (TextUtils.isEmpty(count) && TextUtils.isEmpty(end)) {
                    String tag = prefix + start;
                    if (!data.contains(tag)) {
                        data.add(tag);
                    }
                }
            } else {
                ToastUtil.show(this, "\u8bf7\u8f93\u5165" + ViewUtil.getTextViewValue(tv_start_tag).replace(":", ""),
                        ToastUtil.Showstate.WARNING);
            }
            // Redraws the full data list; tags selected before keep their selection, and new tags
            // start unselected.
            showEarTags(data);
            return;
        }
        ToastUtil.show(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u516b\u4f4d\u8033\u6807\u53f7",
                ToastUtil.Showstate.WARNING);
    }

    private void requestRegionCode(String code) {
        // Sends the REGIONCODE preference value with requestTracingSync and passes the
        // "regioncode" field of the first result to onRegionCode.
        BarcodeApi.fetchFirstResultField(BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(code)), "regioncode",
                region -> onRegionCode(region));
    }

    /**
     * Returns a new list in adapter order, so callers may keep it after the adapter changes; it is
     * empty when no adapter exists yet.
     */
    private List<String> getSelectedEarTags() {
        List<String> list = new ArrayList<>();
        if (adapter != null) {
            for (EarNumBean bean : adapter.getData()) {
                if (bean.isSelected()) {
                    list.add(bean.getEarTag());
                }
            }
        }
        return list;
    }

    /**
     * 根据扫码结果查询畜主信息
     */
    private void requestFarmUser(String code) {
        // The scanned code is posted as the single "code" parameter, and the response is parsed as
        // a FarmUserInfo.
        Params params = Params.createParams();
        params.add("code", code);
        HttpManager2.getInstance()
                .postAsync(AppConfig.url("https://web.service.example:466/Livestock/api/User/GetUserInfoByCode"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean == null) {
                    return;
                }
                String response = bean.response;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A parse failure is only printed, so the check below then looks at
                        // whatever farmUserInfo held before.
                        ActivityImmunRegistAndWear.this.farmUserInfo =
                                ActivityImmunRegistAndWear.this.gson.fromJson(response, FarmUserInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only result code 200 fills in the owner name and phone; other codes leave
                    // the form as it is.
                    if (farmUserInfo != null && farmUserInfo.getResultCode() == 200) {
                        tv_remark.setText(farmUserInfo.getData().getName());
                        phone_num.setText(farmUserInfo.getData().getMobile());
                    }
                }
            }

            // Request errors are ignored, and the form fields stay as the user left them.
            @Override
            public void onError(Exception e) {}
        });
    }

    private void openCapture() {
        // Request code 0 sends the result to the request == 0 branch of onActivityResult, which
        // reads the bundle only when the result code equals requestCode.
        Intent intent = new Intent(this, ActivityCapture.class);
        intent.putExtra("where_from", "Regist");
        startActivityForResult(intent, 0);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the beans from the given list and updates the count label. A null or empty list
     * switches to the placeholder without touching the adapter's data.
     */
    private void showEarTags(List<String> list) {
        if (list != null && list.size() > 0) {
            List<EarNumBean> beans = new ArrayList<>();
            // The selection is read before the beans are rebuilt, because the adapter still holds
            // the old beans with their selected flags.
            List<String> selected = getSelectedEarTags();
            // data is a Collections.synchronizedList, which locks on itself, so holding its
            // monitor here keeps reader threads from adding tags while the list is copied.
            synchronized (list) {
                for (String tag : list) {
                    EarNumBean bean = new EarNumBean();
                    bean.setEarTag(tag);
                    bean.setSelected(selected.contains(tag));
                    beans.add(bean);
                }
            }
            tv_none_label.setVisibility(View.GONE);
            ll_medicaled.setVisibility(View.VISIBLE);
            ll_footer.setVisibility(View.VISIBLE);
            tv_matched_number.setText(buildClearCountSpan(beans.size()));
            // The adapter and a two-column grid are created once. Taps on the delete icon go to
            // onEarTagDelete, and taps on an item toggle its selection.
            if (adapter == null) {
                rv_ear_matched.setLayoutManager(new GridLayoutManager(this, 2));
                this.adapter = new BaseQuickAdapter<EarNumBean, BaseViewHolder>(R.layout.item_ear_select, beans) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, EarNumBean bean) {
                        holder.setText(R.id.tv_ear, bean.getEarTag());
                        holder.getView(R.id.iv_selected).setSelected(bean.isSelected());
                        holder.addOnClickListener(R.id.iv_delete);
                    }
                };
                rv_ear_matched.setAdapter(this.adapter);
                this.adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onEarTagDelete(quickAdapter, view, position));
                this.adapter.setOnItemClickListener((quickAdapter, view, position) -> onEarTagClick(quickAdapter, view, position));
            } else {
                adapter.setNewData(beans);
            }
        } else {
            tv_none_label.setVisibility(View.VISIBLE);
            ll_medicaled.setVisibility(View.GONE);
            ll_footer.setVisibility(View.GONE);
            tv_matched_number.setText(buildClearCountSpan(0));
        }
    }

    /**
     * The given list is list_vaccine_name. The new adapter and the remove callback both work on
     * that same list, so removing an item changes the field directly.
     */
    private void showVaccines(List<String> list) {
        if (list != null && list.size() > 0) {
            tv_medical_number.setText(buildClearCountSpan(list.size()));
            tv_none_medical.setVisibility(View.GONE);
            ll_vacine.setVisibility(View.VISIBLE);
            rv_medical.setLayoutManager(new GridLayoutManager(this, 2));
            medicaladapter = new UpAdapterMedical(this, list);
            rv_medical.setAdapter(medicaladapter);
            // The click position is passed on so the name and the id at the same index can be
            // removed together.
            medicaladapter.setItemClickListener(position -> onVaccineRemove(list, position));
        } else {
            tv_none_medical.setVisibility(View.VISIBLE);
            ll_vacine.setVisibility(View.GONE);
        }
    }

    private void onRegionCode(String code) {
        // Posted to the UI thread because the region lookup result does not arrive on a known
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Six-character codes are used as they are; longer codes are cut to their first
                // six, so "12345678" gives "123456" and, with cattle chosen, a prefix of
                // "2123456". Shorter codes are ignored.
                if (code.length() == 6) {
                    regioncode = code;
                    ed_prefix.setText(regioncode_flag + regioncode);
                } else if (code.length() > 6) {
                    regioncode = code.substring(0, 6);
                    ed_prefix.setText(regioncode_flag + regioncode);
                }
            }
        });
    }

    /**
     * Removes the tag from the adapter and from data. When the list becomes empty, data is
     * cleared as well.
     */
    private void onEarTagDelete(BaseQuickAdapter quickAdapter, View view, int position) {
        // The tag is read before adapter.remove, because after the removal the position points at
        // a different item.
        data.remove(adapter.getItem(position).getEarTag());
        adapter.remove(position);
        int size = adapter.getData().size();
        if (size == 0) {
            tv_none_label.setVisibility(View.VISIBLE);
            ll_medicaled.setVisibility(View.GONE);
            ll_footer.setVisibility(View.GONE);
            check_select_all.setSelected(false);
            data.clear();
        }
        tv_matched_number.setText(buildClearCountSpan(size));
    }

    private void onEarTagClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Flips one item's selection and then derives the select-all icon from the whole list.
        EarNumBean item = adapter.getItem(position);
        item.setSelected(!item.isSelected());
        // The icon ends up selected only if every item is selected. For example, with items
        // selected, unselected, selected, the first pass sets it true, the second sets it false
        // and then the loop breaks.
        for (EarNumBean bean : adapter.getData()) {
            if (!bean.isSelected()) {
                check_select_all.setSelected(false);
                break;
            }
            check_select_all.setSelected(true);
        }
        adapter.notifyItemChanged(position);
    }

    private void openScanPackage(View view) {
        // Request code 10086 is handled in onActivityResult, which expects start_ear_tag and
        // end_ear_tag extras.
        startActivityForResult(new Intent(this, ActivityAddEarTagByScanPackage.class), 10086);
    }

    /**
     * list is the shown vaccine name list. The id at the same position in list_vaccine_id is
     * removed together with the name.
     */
    private void onVaccineRemove(List list, int position) {
        // Names and ids are parallel lists: removing position 1 from [A, B, C] and [4, 5, 6]
        // leaves [A, C] and [4, 6].
        list.remove(position);
        list_vaccine_id.remove(position);
        if (list.size() == 0) {
            tv_none_medical.setVisibility(View.VISIBLE);
            ll_vacine.setVisibility(View.GONE);
            rv_medical.setAdapter(null);
            list_vaccine_id.clear();
        } else {
            tv_medical_number.setText(buildClearCountSpan(list.size()));
        }
        medicaladapter.notifyDataSetChanged();
    }

    private void onSelectAllClick(View view) {
        // While the XC2908 scanner is looping, select-all is refused so the list is not changed
        // during a read.
        if (isXC2908Device() && RfidScanner.getInstance().looping) {
            ToastUtil.show(getApplicationContext(), "\u8bf7\u5148\u5173\u95edRFID", ToastUtil.Showstate.RIGHT);
            return;
        }
        // The icon's selected state is the single source for the new value; every bean takes it.
        check_select_all.setSelected(!check_select_all.isSelected());
        boolean selectAll = check_select_all.isSelected();
        for (EarNumBean bean : adapter.getData()) {
            bean.setSelected(selectAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Wear mode clears the selected vaccine names and ids, since wear needs none, and marks the
     * vaccine area with a different background. Unchecking restores it.
     */
    private void onRegistChecked(CompoundButton compoundButton, boolean isChecked) {
        isRegistChecked = isChecked;
        if (isChecked) {
            // Unchecking the other two boxes fires their listeners, which update isImmunChecked
            // and isRembunChecked through their own handlers.
            cb_immun.setChecked(false);
            cb_wear.setChecked(false);
            rl_vaccine.setBackgroundResource(R.drawable.white_bg);
            if (rv_medical != null) {
                rv_medical.setAdapter(null);
            }
            ll_vacine.setVisibility(View.GONE);
            if (list_vaccine_name != null) {
                list_vaccine_name.clear();
            }
            if (list_vaccine_id != null) {
                list_vaccine_id.clear();
            }
            tv_none_medical.setVisibility(View.VISIBLE);
        } else {
            rl_vaccine.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void onImmunChecked(CompoundButton compoundButton, boolean isChecked) {
        // Bound to cb_wear; checking it unchecks cb_immun and cb_regist, and their listeners clear
        // their own flags.
        isImmunChecked = isChecked;
        if (isChecked) {
            cb_immun.setChecked(false);
            cb_regist.setChecked(false);
        }
    }

    private void onRembunChecked(CompoundButton compoundButton, boolean isChecked) {
        // Bound to cb_immun; checking it unchecks cb_regist and cb_wear, which clears the other
        // two mode flags through their listeners.
        isRembunChecked = isChecked;
        if (isChecked) {
            cb_regist.setChecked(false);
            cb_wear.setChecked(false);
        }
    }

    /**
     * At least one species box stays checked: clearing the last one re-checks pig, which fires
     * this handler again with isChecked true. The prefix is the species digit plus region, e.g. 2 and
     * "123456" give "2123456".
     */
    private void onPigChecked(CompoundButton compoundButton, boolean isChecked) {
        isPig = isChecked;
        if (isChecked) {
            regioncode_flag = 1;
            cb_cattle.setChecked(false);
            cb_sheep.setChecked(false);
        }
        if (!isPig && !isCattle && !isSheep) {
            isPig = true;
            cb_pig.setChecked(true);
        }
        // Runs on every change, including the nested call caused by re-checking pig, so the prefix
        // always reflects the last species digit.
        ed_prefix.setText(regioncode_flag + regioncode);
    }

    private void onCattleChecked(CompoundButton compoundButton, boolean isChecked) {
        isCattle = isChecked;
        if (isChecked) {
            // Cattle sets species digit 2, used both for typed tags and by SaveHistoryData to
            // choose the animal label.
            regioncode_flag = 2;
            cb_pig.setChecked(false);
            cb_sheep.setChecked(false);
        }
        if (!isPig && !isCattle && !isSheep) {
            isPig = true;
            cb_pig.setChecked(true);
        }
        ed_prefix.setText(regioncode_flag + regioncode);
    }

    private void onSheepChecked(CompoundButton compoundButton, boolean isChecked) {
        isSheep = isChecked;
        if (isChecked) {
            // Sheep sets species digit 3.
            regioncode_flag = 3;
            cb_pig.setChecked(false);
            cb_cattle.setChecked(false);
        }
        if (!isPig && !isCattle && !isSheep) {
            isPig = true;
            cb_pig.setChecked(true);
        }
        ed_prefix.setText(regioncode_flag + regioncode);
    }

    private void onScanSetReceived(Set set) {
        // Passes the set from the scan configuration callback to the UI thread as message 256,
        // where it replaces data.
        Message message = new Message();
        message.obj = set;
        message.what = 256;
        handlers.sendMessage(message);
    }

    private void onVaccineSelected(Map map) {
        // The dialog's map links a name list to an id list. If it ever holds several entries, the
        // last one visited wins; the two lists line up by position.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            list_vaccine_name = (List) entry.getKey();
            list_vaccine_id = (List) entry.getValue();
        }
        showVaccines(list_vaccine_name);
        if (medicaladapter != null) {
            medicaladapter.notifyDataSetChanged();
        }
    }

    private void onImmuneResult(JSONObject object, boolean uploadWear, String owner, String phone) {
        // Immune-only mode shows the raw description. Combined mode builds its own text below,
        // which also reports the wear outcome.
        String rspDesc = BarcodeApi.getRspDesc(object);
        if (isImmunChecked) {
            ToastUtil.show(this, rspDesc, ToastUtil.Showstate.WARNING);
        }
        // Success is a substring match on the same fixed literal that SaveHistoryData stores as
        // each record's state.
        if (rspDesc.contains("\u6210\u529f")) {
            // Only immune-only submits pass true, so a combined run does not send the second
            // upload twice.
            if (uploadWear) {
                uploadWearImmune();
            }
            if (isRembunChecked) {
                if (wear_result) {
                    ToastUtil.show(this, rspDesc, ToastUtil.Showstate.WARNING);
                } else {
                    ToastUtil.show(this, "\u6234\u6807:" + wear_record + "\uff0c\u514d\u75ab" + rspDesc, ToastUtil.Showstate.WARNING);
                }
            }
            if (isImmunChecked || isRembunChecked) {
                new SaveHistoryData().execute();
                // wear_result starts false and changes only in onWearResult, so the form reset and
                // the owner record below depend on it in both immune and combined modes.
                if (wear_result) {
                    ScanLog.log("ImmunWear", isImmunChecked ? "\u514d\u75ab" : "\u6234\u6807\u4e14\u514d\u75ab");
                    ed_age.setText("");
                    tv_none_label.setVisibility(View.VISIBLE);
                    tv_none_medical.setVisibility(View.VISIBLE);
                    ll_medicaled.setVisibility(View.GONE);
                    ll_footer.setVisibility(View.GONE);
                    ll_vacine.setVisibility(View.GONE);
                    rv_medical.setAdapter(null);
                    check_select_all.setSelected(false);
                    adapter.setNewData(Collections.emptyList());
                    if (medicaladapter != null) {
                        medicaladapter.notifyDataSetChanged();
                    }
                    // The owner and phone captured at submit time are stored as a new
                    // AnimalOwnerInfo row.
                    AnimalOwnerInfo animalOwnerInfo = new AnimalOwnerInfo();
                    animalOwnerInfo.setName(owner);
                    animalOwnerInfo.setPhone(phone);
                    animalOwnerInfo.save();
                }
            }
        } else if (isRembunChecked) {
            // A failed immune step in combined mode reports both results. Either the wear is named
            // as done, or the stored wear_record is quoted.
            if (wear_result) {
                ToastUtil.show(this, "\u6234\u6807\u6210\u529f\uff0c\u514d\u75ab" + rspDesc, ToastUtil.Showstate.WARNING);
            } else {
                ToastUtil.show(this, "\u6234\u6807:" + wear_record + "\uff0c\u514d\u75ab:" + rspDesc, ToastUtil.Showstate.WARNING);
            }
        }
    }

    private void onImmuneResponse(boolean uploadWear, String owner, String phone, String rspCode, JSONObject object) {
        // The same hop to the UI thread as onWearResponse, carrying the uploadWear choice through;
        // rspCode is not used.
        runOnUiThread(() -> onImmuneResult(object, uploadWear, owner, phone));
    }

    private void setUploadTask(RequestCall request) {
        this.uploadtasker = request;
    }

    private void onWearResult(JSONObject object, String owner, String phone) {
        // The loading view is hidden first, so it closes whatever the outcome.
        hideLoading();
        // The description is kept in wear_record so that the later immune toasts in combined mode
        // can quote it.
        String rspDesc = wear_record = BarcodeApi.getRspDesc(object);
        if (isRegistChecked) {
            ToastUtil.show(this, rspDesc, ToastUtil.Showstate.WARNING);
        }
        // Success is a substring match on the same fixed literal that onImmuneResult uses.
        if (wear_record.contains("\u6210\u529f")) {
            // A successful wear always triggers the second upload, in both wear and combined
            // modes.
            uploadWearImmune();
            if (isRegistChecked) {
                // In wear mode the flow ends here: history is saved, the form and lists are reset,
                // and the owner is stored.
                new SaveHistoryData().execute();
                ed_age.setText("");
                tv_none_label.setVisibility(View.VISIBLE);
                tv_none_medical.setVisibility(View.VISIBLE);
                ll_medicaled.setVisibility(View.GONE);
                ll_footer.setVisibility(View.GONE);
                ll_vacine.setVisibility(View.GONE);
                rv_medical.setAdapter(null);
                check_select_all.setSelected(false);
                adapter.setNewData(Collections.emptyList());
                if (medicaladapter != null) {
                    medicaladapter.notifyDataSetChanged();
                }
                AnimalOwnerInfo animalOwnerInfo = new AnimalOwnerInfo();
                animalOwnerInfo.setName(owner);
                animalOwnerInfo.setPhone(phone);
                animalOwnerInfo.save();
                ScanLog.log("ImmunWear", "\u6234\u6807");
            } else if (isRembunChecked) {
                // In combined mode the flag tells onImmuneResult and SaveHistoryData that the wear
                // step succeeded.
                wear_result = true;
            }
        } else {
            // Any wear failure clears the flag, so combined-mode history records the operation as
            // immune only.
            wear_result = false;
        }
        //戴标且免疫：戴标提交后再提交免疫
        if (isRembunChecked) {
            // This runs whether the wear step succeeded or failed, so the immune record is always
            // sent and onImmuneResult reports both outcomes.
            submitImmune(false);
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        // Deletes UpHistory rows whose up_time string is earlier than the date 60 days back, using
        // the same date format that SaveHistoryData writes.
        LitePal.deleteAll(UpHistory.class, "up_time<?", DateFormatUtil.withFormat(EnumChioce.SMIPLE).getDateDaysAgo(60));
        setMessage("\u5386\u53f2\u8bb0\u5f55\u4e0e\u7edf\u8ba1");
        // The reader callback, ReadTagThread and the UI all add to this list, so it is wrapped for
        // synchronized access.
        data = Collections.synchronizedList(new ArrayList<>());
        if (isXC2910Device()) {
            try {
                //开启读写器监听
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Connecting happens on a worker thread. The listener is added only after
                        // connect returns, so notifications start once the reader is ready.
                        ReaderManager.getInstance().connect();
                        ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(ActivityImmunRegistAndWear.this);
                    }
                }).start();
            } catch (UnsatisfiedLinkError e) {
                ScanLog.log("UnsatisfiedLinkError:", e.getMessage());
            }
        }
    }

    @Override
    protected void initData() {
        // Every click here goes to onClick, which picks the action from the view id.
        messageView.setOnClickListener(this);
        rl_submit.setOnClickListener(this);
        rl_capture.setOnClickListener(this);
        ll_vacine.setOnClickListener(this);
        ll_medicaled.setOnClickListener(this);
        ll_add_ear.setOnClickListener(this);
        rl_vaccine.setOnClickListener(this);
        relativeScanner.setOnClickListener(this);
        btn_tag_style.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        // Binds the views, sets up the mode and species checkboxes, refills the phone and owner
        // from preferences, starts the region lookup, and chooses whether the RFID button is
        // shown.
        if (isXC2908Device()) {
            RfidScanner.getInstance().setLoopStatus(1);
        }
        hideIcon();
        loadingView = findViewById(R.id.loading_view);
        ImageView iv_icon = findViewById(R.id.iv_scan);
        relativeScanner = findViewById(R.id.btn_RFID);
        ed_prefix = findViewById(R.id.region_choice);
        (tv_data = findViewById(R.id.tv_date)).setText(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
        ll_tag_number = findViewById(R.id.ll_end);
        ll_tag_end = findViewById(R.id.ll_total);
        btn_tag_style = findViewById(R.id.btn_add_ear_many);
        ed_end_number = findViewById(R.id.et_ear_num_end);
        ed_count = findViewById(R.id.et_total);
        setTitle("\u6234\u6807\u514d\u75ab");
        rl_vaccine = findViewById(R.id.ll_medical_choice);
        tv_remark = findViewById(R.id.et_animal_owner);
        rl_submit = findViewById(R.id.btn_submit);
        rv_ear_matched = findViewById(R.id.rl_ear_num);
        rv_medical = findViewById(R.id.rl_batcher);
        tv_matched_number = findViewById(R.id.total_era_num);
        TextView tv_capture_label = findViewById(R.id.btn_scan);
        rl_capture = findViewById(R.id.rl_scan);
        tv_medical_number = findViewById(R.id.total_medical_num);
        tv_none_label = findViewById(R.id.tv_hint);
        tv_none_medical = findViewById(R.id.medical_hint);
        ll_medicaled = findViewById(R.id.rl_clear_ear);
        ll_footer = findViewById(R.id.ll_select_all_ear);
        ll_vacine = findViewById(R.id.rl_clear_medical);
        phone_num = findViewById(R.id.et_animal_owner_phone);
        tv_batch = findViewById(R.id.tv_homeplace);
        ed_start_number = findViewById(R.id.et_ear_num);
        ll_add_ear = findViewById(R.id.btn_add_ear_num);
        rl_mask = findViewById(R.id.ll_title);
        ed_age = findViewById(R.id.et_month);
        TextView tv_tip = findViewById(R.id.tv_animal_owner_phone);
        // The ids do not line up with the field names: cb_regist uses R.id.cb_wear, cb_wear uses
        // R.id.cb_immune, and cb_immun uses R.id.cb_wear_immune.
        cb_regist = findViewById(R.id.cb_wear);
        cb_wear = findViewById(R.id.cb_immune);
        cb_immun = findViewById(R.id.cb_wear_immune);
        tv_start_tag = findViewById(R.id.tv_ear);
        ll_scan_package = findViewById(R.id.btn_add_scan_package);
        (check_select_all = findViewById(R.id.iv_select_all)).setOnClickListener(view -> onSelectAllClick(view));
        addPhoneInputWatcher(phone_num, tv_remark);
        ll_scan_package.setOnClickListener(view -> openScanPackage(view));
        // Each mode box has its own handler, and each handler unchecks the other two, which keeps
        // the three modes exclusive.
        cb_regist.setOnCheckedChangeListener((compoundButton, isChecked) -> onRegistChecked(compoundButton, isChecked));
        cb_wear.setOnCheckedChangeListener((compoundButton, isChecked) -> onImmunChecked(compoundButton, isChecked));
        cb_immun.setOnCheckedChangeListener((compoundButton, isChecked) -> onRembunChecked(compoundButton, isChecked));
        // The values saved by the last submit are restored so that repeated entries for the same
        // owner need no retyping.
        String mobile = PreferenceUtil.getString(ActivityImmunRegistAndWear.this, "MOBILE");
        if (!TextUtils.isEmpty(mobile)) {
            phone_num.setText(mobile);
        }
        String owner = PreferenceUtil.getString(ActivityImmunRegistAndWear.this, "OWNER");
        if (!TextUtils.isEmpty(owner)) {
            tv_remark.setText(owner);
        }
        /**
         * 监听结束耳标输入，如果有值把数量设为不可输入
         */
        ed_end_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any text in the end field disables the count field, so a range and a count
                // cannot both be used in addEarTagsByInput.
                if (charSequence.toString().length() > 0) {
                    ed_count.setEnabled(false);
                    ed_count.setBackgroundResource(R.drawable.white_bg);
                } else {
                    if (ViewUtil.getEditTextValue(ed_end_number).length() == 0) {
                        ed_count.setEnabled(true);
                        ed_count.setBackgroundResource(R.drawable.et_background);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /**
         * 监听数量输入，如果有值就把结束耳标设不可输入
         */
        ed_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The reverse of the end-field watcher: text in count disables the end field until
                // count is cleared.
                if (charSequence.toString().length() > 0) {
                    ed_end_number.setEnabled(false);
                    ed_end_number.setBackgroundResource(R.drawable.white_bg);
                } else {
                    if (ViewUtil.getEditTextValue(ed_count).length() == 0) {
                        ed_end_number.setEnabled(true);
                        ed_end_number.setBackgroundResource(R.drawable.et_background);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.cb_pig = findViewById(R.id.cb_pig);
        this.cb_cattle = findViewById(R.id.cb_cow);
        this.cb_sheep = findViewById(R.id.cb_sheep);
        //默认畜种为猪
        this.cb_pig.setChecked(true);
        // The species listeners are attached only below, so checking pig here does not call
        // onPigChecked; the flag is set by hand to match.
        isPig = true;
        String code = PreferenceUtil.getString(this, "REGIONCODE");
        // The region lookup runs inside getSettings().execute, and the call inside it is
        // requestTracingSync.
        getSettings().execute(new Runnable() {
            @Override
            public void run() {
                requestRegionCode(code);
            }
        });
        // The null checks guard layouts that lack a species box; a missing box simply gets no
        // listener.
        if (cb_pig != null) {
            cb_pig.setOnCheckedChangeListener((compoundButton, isChecked) -> onPigChecked(compoundButton, isChecked));
        }
        if (cb_cattle != null) {
            cb_cattle.setOnCheckedChangeListener((compoundButton, isChecked) -> onCattleChecked(compoundButton, isChecked));
        }
        if (cb_sheep != null) {
            cb_sheep.setOnCheckedChangeListener((compoundButton, isChecked) -> onSheepChecked(compoundButton, isChecked));
        }
        // The RFID button is shown only on the four device types that onClick and onKeyDown
        // handle.
        if (!isXC2901Device() && !isXC2910Device() && !isC72Device() && !isXC2908Device()) {
            //默认隐藏扫描按钮
            relativeScanner.setVisibility(View.GONE);
        } else {
            relativeScanner.setVisibility(View.VISIBLE);
        }
        // Scan sets from the shared scan configuration reach the UI as message 256 through
        // onScanSetReceived.
        setScanConfig(set -> onScanSetReceived(set));
    }

    @Override
    public void messageNotificationReceivedHandle(BaseReader reader, ixrivan.javaapi.core.IMessageNotification message) {
        // Only tag-data messages are used, and only while ReaderManager reports connected and
        // ready; all others are ignored.
        if (ReaderManager.connected && ReaderManager.ready && message instanceof RXD_TagData) {
            String epc = Util.convertByteArrayToHexString(((RXD_TagData) message).getReceivedMessage().getEPC());
            String tag;
            //取EPC后15位为耳标号
            if (!TextUtils.isEmpty(epc) && epc.length() > 15) {
                // The tag is the last 15 characters of the hex EPC: a 24-character EPC keeps
                // characters 9 to 23. An EPC of 15 characters or fewer yields no tag.
                tag = epc.substring(epc.length() - 15, epc.length());
            } else {
                tag = "";
            }
            if (!TextUtils.isEmpty(tag) && !data.contains(tag)) {
                data.add(tag);
            }
            // Message 32 is posted even when no tag was added, and it carries the shared data
            // list, not a copy.
            Message msg = new Message();
            msg.obj = data;
            msg.what = 32;
            handlers.sendMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Package scans return start and end as long extras; the whole range is added inclusively,
        // with no count limit, after the order check.
        if (request == 10086 && result == RESULT_OK && intent != null) {
            long start = intent.getLongExtra("start_ear_tag", -1L);
            long end = intent.getLongExtra("end_ear_tag", -1L);
            if (start > end) {
                ToastUtil.show(this,
                        "\u8bf7\u786e\u4fdd\u7ed3\u675f\u8033\u6807\u53f7\u5927\u4e8e\u8d77\u59cb\u8033\u6807\u53f7",
                        ToastUtil.Showstate.WARNING);
                return;
            }
            // For example, start 100 and end 102 add "100", "101" and "102", skipping any already
            // present.
            for (long offset = 0; offset <= end - start; offset++) {
                long tag = offset + start;
                if (!data.contains(String.valueOf(tag))) {
                    data.add(String.valueOf(tag));
                }
            }
            showEarTags(data);
            return;
        }
        if (request == 0) {
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                // Only result code 102 carries a bundle to read; for any other result, the current
                // data is simply redrawn.
                if (result == requestCode) {
                    homePlace = bundle.getString("home_place");
                    ArrayList<String> scannedTags = bundle.getStringArrayList("list");
                    // An empty list takes all scanned tags as they are. Otherwise the first digit
                    // of the first scanned tag must match that of the first existing tag.
                    if (data != null && data.size() == 0) {
                        data.addAll(scannedTags);
                    } else {
                        if (data != null && data.size() > 0) {
                            //首位为畜种，只能添加同一畜种的耳标
                            if (!data.get(0).substring(0, 1).equals(scannedTags.get(0).substring(0, 1))) {
                                ToastUtil.show(this, "\u8bf7\u6dfb\u52a0\u76f8\u540c\u755c\u79cd\u8033\u6807",
                                        ToastUtil.Showstate.WARNING);
                                return;
                            }
                            // Adds only scanned tags that are not already present, keeping their
                            // scan order.
                            for (int i = 0; i < scannedTags.size(); i++) {
                                if (!data.contains(scannedTags.get(i))) {
                                    data.add(scannedTags.get(i));
                                }
                            }
                        }
                    }
                }
                showEarTags(data);
            }
        } else if (result == 2222) {
            // Reached only for requests other than 0 that return 2222. The NAME extra is used as
            // the code for the owner lookup.
            String name = intent.getStringExtra("NAME");
            ScanLog.log("result", name);
            requestFarmUser(name);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_RFID:
                // C72 is checked first, then XC2910, then XC2908, so on a device that matches more
                // than one, only the first matching branch runs.
                if (isC72Device()) {
                    toggleC72Scan();
                    break;
                }
                if (isXC2910Device()) {
                    // The same flip-and-test as toggleC72Scan: a press while idle registers and
                    // starts reading, and a press while reading unregisters.
                    if (isScanning ^= true) {
                        startXc2910Read();
                        break;
                    }
                    stopXc2910Read();
                    break;
                }
                if (isXC2908Device()) {
                    // XC2908 scanning uses the shared BaseActivity scan configuration; its results
                    // come back through setScanConfig as message 256.
                    RfidScanner.getInstance().startScan(BaseActivity.scanConfig);
                }
                break;
            case R.id.btn_add_ear_many:
                // Flips between single-tag entry and range entry; range mode shows the end and
                // count rows and relabels the start field.
                if (isRange ^= true) {
                    ll_tag_end.setVisibility(View.VISIBLE);
                    ll_tag_number.setVisibility(View.VISIBLE);
                    tv_start_tag.setText("\u8d77\u59cb\u8033\u6807\u53f7:");
                    break;
                }
                ll_tag_end.setVisibility(View.GONE);
                ll_tag_number.setVisibility(View.GONE);
                tv_start_tag.setText("\u8033\u6807\u53f7:");
                break;
            case R.id.btn_add_ear_num:
                addEarTagsByInput();
                break;
            case R.id.btn_submit:
                {
                    // While the XC2908 scanner loops, submitting is refused, as select-all and
                    // clearing are.
                    if (isXC2908Device() && RfidScanner.getInstance().looping) {
                        ToastUtil.show(getApplicationContext(), "\u8bf7\u5148\u5173\u95edRFID", ToastUtil.Showstate.RIGHT);
                        return;
                    }
                    if (!isRegistChecked && !isImmunChecked && !isRembunChecked) {
                        ToastUtil.show(this, "\u8bf7\u9009\u62e9\u64cd\u4f5c\u7c7b\u578b", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // Each mode runs its own submit path; the checkbox listeners normally leave
                    // only one flag true.
                    if (isRegistChecked) {
                        ScanLog.log("\u63d0\u4ea4", "\u6234\u6807");
                        submitWear();
                    }
                    if (isImmunChecked) {
                        ScanLog.log("\u63d0\u4ea4", "\u514d\u75ab");
                        submitImmune(true);
                    }
                    if (isRembunChecked) {
                        ScanLog.log("\u63d0\u4ea4", "\u6234\u6807\u514d\u75ab");
                        // Combined mode needs vaccines before the wear request is sent, because
                        // the immune step runs only after the wear reply.
                        if (list_vaccine_id != null && list_vaccine_id.size() != 0) {
                            submitWear();
                            break;
                        }
                        ToastUtil.show(this, "\u8bf7\u9009\u62e9\u514d\u75ab\u75ab\u82d7", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    break;
                }
            case R.id.iv_clean_base:
                ViewUtil.startActivity(ActivityHistory.class);
                break;
            case R.id.ll_medical_choice:
                {
                    if (!isRegistChecked && !isImmunChecked && !isRembunChecked) {
                        ToastUtil.show(this, "\u8bf7\u9009\u62e9\u64cd\u4f5c\u7c7b\u578b", ToastUtil.Showstate.WARNING);
                        return;
                    }
                    // Only immune and combined modes open the vaccine dialog, and at least one tag
                    // must be present to take the species from.
                    if (!isRegistChecked) {
                        if (data.size() <= 0) {
                            ToastUtil.show(this, "\u8bf7\u81f3\u5c11\u6dfb\u52a0\u4e00\u4e2a\u8033\u6807\u53f7",
                                    ToastUtil.Showstate.WARNING);
                            return;
                        }
                        // The first digit of the first tag, for example 2 from "2123456…", tells
                        // the dialog which species to list vaccines for. A new dialog is created
                        // on each click.
                        if (!(dialog = new BacterinSelectDialog(this, Integer.valueOf(data.get(0).substring(0, 1)),
                                map -> onVaccineSelected(map))).isShowing()) {
                            dialog.show();
                        }
                        break;
                    }
                    ToastUtil.show(this, "\u6234\u6807\u64cd\u4f5c\u4e0d\u7528\u9009\u62e9\u75ab\u82d7",
                            ToastUtil.Showstate.WARNING);
                    break;
                }
            case R.id.rl_clear_ear:
                {
                    // Clears every tag and resets the select-all icon; the vaccine selection is
                    // left alone.
                    if (isXC2908Device() && RfidScanner.getInstance().looping) {
                        ToastUtil.show(getApplicationContext(), "\u8bf7\u5148\u5173\u95edRFID", ToastUtil.Showstate.RIGHT);
                        return;
                    }
                    tv_none_label.setVisibility(View.VISIBLE);
                    ll_medicaled.setVisibility(View.GONE);
                    ll_footer.setVisibility(View.GONE);
                    check_select_all.setSelected(false);
                    data.clear();
                    if (adapter != null) {
                        adapter.setNewData(Collections.emptyList());
                    }
                    break;
                }
            case R.id.rl_clear_medical:
                tv_none_medical.setVisibility(View.VISIBLE);
                ll_vacine.setVisibility(View.GONE);
                rv_medical.setAdapter(null);
                // Clears the vaccine ids, so the submit checks that need a non-empty id list fail
                // until vaccines are chosen again.
                list_vaccine_id.clear();
                break;
            case R.id.rl_scan:
                if (isXC2908Device() && RfidScanner.getInstance().looping) {
                    ToastUtil.show(getApplicationContext(), "\u8bf7\u5148\u5173\u95edRFID", ToastUtil.Showstate.RIGHT);
                    return;
                }
                // Permission request code 4 is answered in onRequestPermissionsResult, which opens
                // the camera once permission is granted.
                if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 4);
                    break;
                }
                openCapture();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag false ends the ReadTagThread loop.
        isScanning = false;
        if (isXC2910Device()) {
            stopXc2910Read();
            ReaderManager.getInstance().close();
        }
        // Cancels any upload still running so that it does not finish after the activity is gone.
        if (uploadtasker != null) {
            uploadtasker.cancel();
        }
        if (isXC2908Device()) {
            RfidScanner.getInstance().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //扫描实体按键
        if (keyCode != 2) {
            // Key codes 139, 280 and 293 toggle C72 scanning and consume the event; other codes
            // except 2 and 300 go straight to the default handling.
            if (keyCode == 139 || keyCode == 280 || keyCode == 293) {
                toggleC72Scan();
                return true;
            }
            if (keyCode != 300) {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Key codes 2 and 300 toggle XC2910 reading and then still pass the event on to the
        // default handling.
        if (isXC2910Device()) {
            if (isScanning ^= true) {
                startXc2910Read();
            } else {
                stopXc2910Read();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops C72 inventory and releases the XC2908 scanner, so reads do not
        // go on in the background.
        if (isC72Device()) {
            ScannerManager.getInstance().stopInventory();
        }
        if (isXC2908Device()) {
            RfidScanner.getInstance().onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int request, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(request, permissions, grantResults);
        // Permission request code 4 comes only from the camera button in onClick.
        if (request == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCapture();
            } else {
                Toast.makeText(this, "\u60a8\u6ca1\u6709\u5f00\u542f\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_immun_regist_and_wear;
    }

    /**
     * 保存上传历史记录
     */
    public class SaveHistoryData extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the result of the last UpHistory save only, so the message and the return value
         * reflect the final row.
         */
        private boolean saved;
        /**
         * Copied when the task is created, on the thread that calls new, before callers clear the
         * adapter.
         */
        private final List<String> tags = getSelectedEarTags();

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The guard checks data, not tags, so an empty data list writes nothing and posts no
            // message 8.
            if (data != null && data.size() > 0) {
                String account = PreferenceUtil.getString(ActivityImmunRegistAndWear.this, "ACCOUNT");
                for (int i = 0; i < tags.size(); i++) {
                    UpHistory upHistory = new UpHistory();
                    upHistory.setState("\u6210\u529f");
                    upHistory.setCode(tags.get(i));
                    // The operation type is checked in this order: immune, then wear, then
                    // combined. In combined mode wear_result chooses between the combined label
                    // and immune only.
                    if (isImmunChecked) {
                        upHistory.setOperType("\u514d\u75ab");
                    } else if (isRegistChecked) {
                        upHistory.setOperType("\u6234\u6807");
                    } else if (isRembunChecked) {
                        if (wear_result) {
                            upHistory.setOperType("\u6234\u6807\u4e14\u514d\u75ab");
                        } else {
                            upHistory.setOperType("\u514d\u75ab");
                        }
                    }
                    upHistory.setUserName(account);
                    upHistory.setAnimal_owner(ViewUtil.getEditTextValue(tv_remark));
                    // The first digit of the tag chooses the animal label: 1, 2 or 3, matching the
                    // digits set by the pig, cattle and sheep boxes. Any other digit leaves the
                    // label unset.
                    String speciesDigit = tags.get(i).substring(0, 1);
                    if (speciesDigit.equals("1")) {
                        upHistory.setAnimal("\u732a");
                    }
                    if (speciesDigit.equals("2")) {
                        upHistory.setAnimal("\u725b");
                    }
                    if (speciesDigit.equals("3")) {
                        upHistory.setAnimal("\u7f8a");
                    }
                    EnumChioce chioce = EnumChioce.SMIPLE;
                    upHistory.setUp_time(DateFormatUtil.withFormat(chioce).getCurrentDate());
                    // Each tag gets one UpHistory row and one HistoryNew row; the HistoryNew save
                    // result is not kept.
                    saved = upHistory.save();
                    HistoryNew historyNew = new HistoryNew();
                    historyNew.setAnimalCode(tags.get(i));
                    if (isImmunChecked) {
                        historyNew.setOperType("\u514d\u75ab");
                    } else if (isRegistChecked) {
                        historyNew.setOperType("\u6234\u6807");
                    } else if (isRembunChecked) {
                        if (wear_result) {
                            historyNew.setOperType("\u6234\u6807\u4e14\u514d\u75ab");
                        } else {
                            historyNew.setOperType("\u514d\u75ab");
                        }
                    }
                    if (speciesDigit.equals("1")) {
                        historyNew.setAnimalType("\u732a");
                    }
                    if (speciesDigit.equals("2")) {
                        historyNew.setAnimalType("\u725b");
                    }
                    if (speciesDigit.equals("3")) {
                        historyNew.setAnimalType("\u7f8a");
                    }
                    historyNew.setUp_time(DateFormatUtil.withFormat(chioce).getCurrentDate());
                    historyNew.setAccount(account);
                    historyNew.save();
                }
                // Message 8 is posted only after every record has been written. tags is copied
                // when the task is created, so clearing data or the adapter later leaves it whole.
                Message msg = new Message();
                msg.obj = saved;
                msg.what = 8;
                handlers.sendMessage(msg);
                return saved;
            }
            return Boolean.FALSE;
        }
    }

    /**
     * 轮询读取标签
     */
    class ReadTagThread extends Thread {
        @Override
        public void run() {
            // Polls the scanner buffer without pausing for as long as isScanning stays true; a
            // null read just loops again.
            while (isScanning) {
                String[] tagData = ScannerManager.getInstance().getScanner().readTagFromBuffer();
                if (tagData != null) {
                    // The second element of the read result is the UII, which is converted to an
                    // EPC and cut to its last 15 characters, as in
                    // messageNotificationReceivedHandle.
                    String epc = ScannerManager.getInstance().getScanner().convertUiiToEPC(tagData[1]);
                    String tag;
                    if (!TextUtils.isEmpty(epc) && epc.length() > 15) {
                        tag = epc.substring(epc.length() - 15, epc.length());
                    } else {
                        tag = "";
                    }
                    if (!TextUtils.isEmpty(tag) && !data.contains(tag)) {
                        data.add(tag);
                    }
                    // The sound plays for every buffer read, including reads of a tag that is
                    // already in the list.
                    playSound(1);
                    Message message = handlers.obtainMessage();
                    // The shared data list itself is posted as message 128; showEarTags holds its
                    // lock while copying it.
                    message.obj = data;
                    message.what = 128;
                    handlers.sendMessage(message);
                }
            }
        }
    }
}
