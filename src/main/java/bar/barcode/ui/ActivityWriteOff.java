/*
 * Runs a screen that cancels (writes off) livestock ear tags. The user builds a list of
 * 15-character tag numbers from typed single, range or count input, camera scan results, or RFID
 * reads, then selects rows and submits them with region, owner and phone. Tags gather in earTags,
 * and refreshList turns any tag list into adapter rows, keeping earlier selections and checking
 * the species box that matches the first tag's leading digit. Reader callbacks and the polling
 * ScanThread reach earTags only through messageHandler, so list changes and redraws happen in its
 * queue order. A successful submit saves a WriteOff summary plus one HistoryNew row per submitted
 * tag, then empties the list.
 */
package bar.barcode.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.uhf.reader.manager.ReaderManager;
import ixrivan.javaapi.handle.IMessageNotificationReceivedHandle;

import bar.barcode.R;
import bar.barcode.nav.RfidScanner;
import bar.barcode.db.HistoryNew;
import bar.barcode.db.WriteOff;
import bar.barcode.entry.EarNumBean;
import bar.barcode.http.RequestJson;
import bar.barcode.http.BarcodeApi;
import bar.barcode.recyle.WriteOffAdapterEarNum;
import bar.barcode.ui.vaccine.ChoiceDialog;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ScanLog;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.view.ScollRecyleView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ixrivan.javaapi.core.BaseReader;
import ixrivan.javaapi.core.Util;
import ixrivan.javaapi.core.IMessageNotification;
import ixrivan.javaapi.protocol.IRP1.RXD_TagData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityWriteOff extends BaseActivity implements View.OnClickListener, IMessageNotificationReceivedHandle {
    /**
     * Leading species digit of the prefix field: 1 for pig, 2 for cattle, 3 for sheep. Only the
     * checkbox handlers change it, and each handler writes it in front of earPrefix.
     */
    int speciesCode = 1;
    /**
     * Shared on/off flag for the RFID button and the hardware keys. Each press flips it before the
     * matching start or stop runs.
     */
    boolean scanning = false;
    private LinearLayout addButtonLayout;// 添加范围耳标号的按钮
    private ImageView selectAllIcon;// 全选按钮
    private RelativeLayout scanLayout; // 扫描按钮
    private RelativeLayout submitLayout; // 提交按钮
    private RelativeLayout readerLayout; // RFID按钮
    private EditText mobileEdit;// 手机号码
    private EditText ownerEdit; // 货主
    private EditText prefixEdit; // 耳标号前缀
    private TextView regionPickText; // 注销地区选择
    private EditText startEdit; // 起始耳标号
    private EditText endEdit; // 结束耳标号
    private EditText countEdit;// 耳标数
    private TextView rangeLabel; //耳标号范围显隐布局的标签
    private RelativeLayout regionLayout; //地区
    private TextView regionText; //地区名称
    /**
     * Filled from the region_snacks array in bindViews; its first entry is the default choice and
     * is restored after a successful submit.
     */
    private List<String> regionList;// 地区列表
    /**
     * Names delivered by handler message 64 are added here once each; repeats are skipped by the
     * contains check.
     */
    private List<String> regionHistory = new ArrayList<>();// 地区列表
    private CheckBox pigCheck;
    private CheckBox cattleCheck;
    private CheckBox sheepCheck;
    private TextView emptyTipView;
    private LinearLayout listLayout;
    private ScollRecyleView recyclerView;
    private WriteOffAdapterEarNum adapter;
    /**
     * Stays null until the first refreshList with a non-empty list, so the adapter is built with
     * null data. Each refresh replaces it with a new list.
     */
    private List<EarNumBean> earNumBeans;
    private TextView countText;
    private LinearLayout rangeRowOne;
    private LinearLayout rangeRowTwo;
    private TextView rangeToggle; //输入范围标识符
    private LinearLayout bottomLayout;
    private String region;
    /**
     * Compared with the result code, not the request code, in onActivityResult; a camera result
     * must come back with 102 for its tags to be merged.
     */
    private int regionRequestCode = 102;
    private boolean pigChecked;
    private boolean cattleChecked;
    private boolean sheepChecked;
    private boolean rangeEnabled = false;
    /**
     * Six-character region part of the tag prefix. It is empty until loadRegion resolves, so until
     * then the prefix field shows only the species digit, for example "1".
     */
    private String earPrefix = "";
    // 耳标号集合
    private List<String> earTags = new ArrayList<>();
    // 当前读取线程
    private volatile ScanThread scanThread;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: // 传递耳标集合
                    // The object is earTags itself, so refreshList shows the live list, including
                    // tags posted to this handler before this message.
                    List<String> tagList = (List<String>) msg.obj;
                    // Case 2 also closes the shared loading dialog, even when no new tag was
                    // added.
                    BaseActivity.loadingDialog.dismiss();
                    refreshList(tagList);
                    break;
                case 128:
                    List<String> zcTag = (List<String>) msg.obj;
                    refreshList(zcTag);
                    break;
                case 256: // 传递扫描得到的耳标集合
                    HashSet<String> tagsSet = (HashSet<String>) msg.obj;
                    // Case 256 replaces the whole list with the received set. Tags typed or
                    // scanned earlier are dropped, and the HashSet decides the order.
                    earTags.clear();
                    earTags.addAll(tagsSet);
                    refreshList(earTags);
                    break;
                case 64: // 传递地区名称
                    region = (String) msg.obj;
                    if (!regionHistory.contains(region)) {
                        regionHistory.add(region);
                    }
                    regionText.setText("地区:" + region);
                    break;
            }
        }
    };

    /**
     * 根据地区代码设置耳标号前缀
     */
    private void setEarPrefix(String regioncode) {
        // Called from loadRegion on a background task, so the field and prefix view are changed on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A code of exactly six characters is used whole. A longer code keeps its first
                // six. A shorter code leaves earPrefix unchanged. For example, "110101001" gives
                // earPrefix "110101", and the field shows "1110101" while pigs are checked.
                if (regioncode.length() == 6) {
                    earPrefix = regioncode;
                    if (prefixEdit != null) {
                        prefixEdit.setText(speciesCode + regioncode);
                    }
                } else if (regioncode.length() > 6) {
                    earPrefix = regioncode.substring(0, 6);
                    if (prefixEdit != null) {
                        prefixEdit.setText(speciesCode + regioncode.substring(0, 6));
                    }
                }
            }
        });
    }

    /**
     * 猪
     */
    private void onPigChecked(CompoundButton compoundButton, boolean isChecked) {
        // Checking one species unchecks the other two. That fires their handlers, which re-enter
        // this logic with isChecked = false.
        pigChecked = isChecked;
        if (pigChecked) {
            speciesCode = 1;
            cattleCheck.setChecked(false);
            sheepCheck.setChecked(false);
        }
        // When the user unchecks the only checked box, all three flags are false. Pig is then
        // forced back on, and setChecked(true) re-enters onPigChecked, which sets speciesCode to
        // 1. One species therefore stays chosen.
        if (!pigChecked && !cattleChecked && !sheepChecked) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        // Rebuilds the prefix shown to the user. For example, speciesCode 2 with earPrefix
        // "110101" gives "2110101".
        prefixEdit.setText(speciesCode + earPrefix);
    }

    /**
     * 牛
     */
    private void onCattleChecked(CompoundButton compoundButton, boolean isChecked) {
        // Same pattern as onPigChecked with code 2; note that the all-unchecked fallback selects
        // pig, not cattle.
        cattleChecked = isChecked;
        if (cattleChecked) {
            speciesCode = 2;
            pigCheck.setChecked(false);
            sheepCheck.setChecked(false);
        }
        if (!pigChecked && !cattleChecked && !sheepChecked) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        prefixEdit.setText(speciesCode + earPrefix);
    }

    /**
     * 羊
     */
    private void onSheepChecked(CompoundButton compoundButton, boolean isChecked) {
        // Same pattern with code 3; unchecking sheep while it is the only choice also falls back
        // to pig.
        sheepChecked = isChecked;
        if (sheepChecked) {
            speciesCode = 3;
            pigCheck.setChecked(false);
            cattleCheck.setChecked(false);
        }
        if (!pigChecked && !cattleChecked && !sheepChecked) {
            pigChecked = true;
            pigCheck.setChecked(true);
        }
        prefixEdit.setText(speciesCode + earPrefix);
    }

    /**
     * 点击全选
     */
    private void onSelectAllClick(View view) {
        // Selection changes are refused while RfidScanner reports looping on this device type.
        if (isXC2908Device() && RfidScanner.getInstance().looping) {
            ToastUtil.show(getApplicationContext(), "请先关闭RFID", ToastUtil.Showstate.RIGHT);
            return;
        }
        // The icon's own selected state is the source of truth: it is toggled first, then copied
        // onto every row.
        selectAllIcon.setSelected(!selectAllIcon.isSelected());
        boolean isSelectAll = selectAllIcon.isSelected();
        // 更新数据页
        for (EarNumBean item : adapter.getData()) {
            item.setSelected(isSelectAll);
        }
        adapter.notifyDataSetChanged();
    }

    private void sendTagsMessage(Set tagsSet) {
        // Hands the set to the handler as message 256, so earTags is replaced in the handler's
        // queue rather than on the caller's thread.
        Message message = new Message();
        message.obj = tagsSet;
        message.what = 256;
        messageHandler.sendMessage(message);
    }

    /**
     * 移除列表项
     */
    private void onRemoveItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The tag must leave earTags as well as the adapter rows; otherwise the next refreshList
        // of earTags would bring the row back.
        earTags.remove(adapter.getItem(position).getEarTag());
        adapter.getData().remove(position);
        // Removing the last row triggers the same reset as the clear action, including emptying
        // the adapter data.
        if (adapter.getData().size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            selectAllIcon.setSelected(false);
            earTags.clear();
            adapter.setNewData(Collections.<EarNumBean>emptyList());
        } else {
            countText.setText(buildClearCountSpan(adapter.getData().size()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择列表项
     */
    private void onItemSelect(BaseQuickAdapter quickAdapter, View view, int position) {
        EarNumBean item = adapter.getItem(position);
        item.setSelected(!item.isSelected());
        // The icon ends selected only if no row is unselected. The loop sets it true for each
        // selected row and stops at the first unselected one after setting it false.
        for (EarNumBean bean : adapter.getData()) {
            if (!bean.isSelected()) {
                selectAllIcon.setSelected(false);
                break;
            }
            selectAllIcon.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void setRegion(String region) {
        regionPickText.setText(region);
    }

    /**
     * 处理提交回调结果
     */
    private void handleSubmitResponse(JSONObject response) {
        String resultMessage = BarcodeApi.getRspDesc(response);
        // Success is detected only by the "成功" substring in the response description. Any other
        // text is just shown in the toast, and the list is kept.
        if (resultMessage.contains("成功")) {
            String account = PreferenceUtil.getString(ActivityWriteOff.this, "ACCOUNT");
            listLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            startEdit.setText("");
            WriteOff writeOff = new WriteOff();
            writeOff.setOwner(ViewUtil.getEditTextValue(ownerEdit));
            // The count saved and the history rows cover the selected tags that were submitted.
            List<String> submittedTags = getSelectedEarTags();
            writeOff.setWriteOffNums(submittedTags.size());
            writeOff.setAccount(account);
            writeOff.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
            writeOff.save();
            for (String earTag : submittedTags) {
                HistoryNew historyNew = new HistoryNew();
                // Species comes from the tag's first character. A digit other than 1, 2 or 3
                // leaves the animal type unset.
                String speciesDigit = earTag.substring(0, 1);
                if (speciesDigit.equals("1")) {
                    historyNew.setAnimalType("猪");
                }
                if (speciesDigit.equals("2")) {
                    historyNew.setAnimalType("牛");
                }
                if (speciesDigit.equals("3")) {
                    historyNew.setAnimalType("羊");
                }
                historyNew.setAnimalCode(earTag);
                historyNew.setOperType("注销");
                historyNew.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                historyNew.setAccount(account);
                historyNew.save();
            }
            countEdit.setText("");
            endEdit.setText("");
            // Resets the region picker to the default first entry so the next write-off starts
            // from it.
            if (regionPickText != null && regionList.size() > 0) {
                regionPickText.setText(regionList.get(0));
            }
            selectAllIcon.setSelected(false);
            earTags.clear();
            adapter.setNewData(Collections.<EarNumBean>emptyList());
        }
        ToastUtil.show(ActivityWriteOff.this, resultMessage, ToastUtil.Showstate.RIGHT);
    }

    /**
     * 提交结果回调，切换到主线程处理
     */
    private void onSubmitResponse(String rspCode, JSONObject json) {
        // The network callback may arrive off the UI thread, and handleSubmitResponse changes
        // views, so it is posted to the UI thread; rspCode is not used.
        runOnUiThread(() -> handleSubmitResponse(json));
    }

    /**
     * 开始或结束扫描
     */
    private void toggleScan() {
        // The flag flips before the scanner starts. If startInventoryTag returns false, no thread
        // runs but scanning stays true, so the next press takes the stop branch.
        scanning = !scanning;
        if (scanning) {
            if (ScannerManager.getInstance().getScanner().startInventoryTag(0, 0)) {
                scanThread = new ScanThread();
                scanThread.start();
            }
        } else {
            // Clearing the field makes the running ScanThread leave its loop; the scanner is then
            // released.
            scanThread = null;
            ScannerManager.getInstance().release();
        }
    }

    /**
     * 开始RFID读取
     */
    private void startReader() {
        if (isXC2901Device()) {
            // The contains check keeps this activity registered once; initViews may already have
            // added it, and a second entry would deliver each tag twice.
            if (!ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
            }
            ReaderManager.getInstance().startReading();
        }
    }

    /**
     * 停止RFID读取
     */
    private void stopReader() {
        if (isXC2901Device()) {
            // Stopping only detaches this activity, so later reads no longer reach
            // messageNotificationReceivedHandle; the reader stays connected until onDestroy.
            if (ReaderManager.getInstance().getReader().onMessageNotificationReceived.contains(this)) {
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.remove(this);
            }
        }
    }

    /**
     * 耳标注销提交数据
     */
    private void submitWriteOff() {
        // 获取手机号
        String phoneText = stripPhoneNumber(ViewUtil.getEditTextValue(mobileEdit));
        // The phone number is optional and is validated only when something was entered.
        if (!TextUtils.isEmpty(phoneText)) {
            if (!isValidPhone(phoneText)) {
                ToastUtil.show(this, "请输入正确的手机号", ToastUtil.Showstate.WARNING);
                return;
            }
        }
        List<String> selectedEarMarks = getSelectedEarTags();
        if (selectedEarMarks.isEmpty()) {
            // The warning differs: rows exist but none are selected, or there are no rows at all.
            ToastUtil.show(this, adapter != null && !adapter.getData().isEmpty() ? "请选择耳标号" : "请添加耳标号", ToastUtil.Showstate.WARNING);
            return;
        }
        String regionName = ViewUtil.getTextViewValue(regionPickText);
        String ownerText = ViewUtil.getEditTextValue(ownerEdit);
        // These keys must match the ones bindViews reads, character for character including the
        // trailing space, or the saved values are not restored.
        PreferenceUtil.putString(this, "WRITE_OFFER_MOBILE ", stripPhoneNumber(ViewUtil.getEditTextValue(mobileEdit)));
        PreferenceUtil.putString(this, "WRITE_OFFER_OWNER", ownerText);
        // The species digit sent is the first character of earTags' first entry, while the tag
        // list sent is the current selection.
        String requestJson = RequestJson.DataSource.getDisposeEarMark(regionName, earTags.get(0).substring(0, 1), selectedEarMarks, ownerText, stripPhoneNumber(ViewUtil.getEditTextValue(mobileEdit)));
        ScanLog.log("耳标注销", requestJson);
        // Asynchronous; the reply goes through onSubmitResponse to handleSubmitResponse.
        BarcodeApi.requestTracing(requestJson, (rspCode, json) -> onSubmitResponse(rspCode, json));
    }

    /**
     * 获取耳标号，将耳标号添加到集合
     */
    private void addEarTags() {
        String startText = stripPhoneNumber(ViewUtil.getEditTextValue(startEdit));
        String endText = stripPhoneNumber(ViewUtil.getEditTextValue(endEdit));
        String countValue = stripPhoneNumber(ViewUtil.getEditTextValue(countEdit));
        String prefixText = ViewUtil.getEditTextValue(prefixEdit);
        // The start number must be exactly 8 characters. With a 7-character prefix such as
        // "1110101", each tag is then 15 characters, the only length refreshList keeps.
        if (TextUtils.isEmpty(startText) || startText.length() != 8) {
            ToastUtil.show(this, "请输入正确的八位耳标号", ToastUtil.Showstate.WARNING);
            return;
        }
        if (TextUtils.isEmpty(startText)) {
            ToastUtil.show(this, "请输入" + ViewUtil.getTextViewValue(rangeLabel).replace(":", ""), ToastUtil.Showstate.WARNING);
        } else {
            if (!TextUtils.isEmpty(endText)) {
                // Range mode. Prefix "1110101" with start "00000010" and end "00000012" gives
                // 111010100000010 through 111010100000012, which is three tags.
                long start = Long.parseLong(prefixText + startText);
                long end = Long.parseLong(prefixText + endText);
                if (start > end) {
                    ToastUtil.show(this, "请确保结束耳标号大于起始耳标号", ToastUtil.Showstate.WARNING);
                    return;
                }
                long interval = end - start;
                // An interval of exactly 100 passes and, with the inclusive loop, adds 101 tags.
                if (interval > 100) {
                    ToastUtil.show(this, "每次最大提交数量为100个", ToastUtil.Showstate.WARNING);
                    return;
                }
                for (long j = 0; j <= interval; j++) {
                    long ear_num = j + start;
                    // The contains check keeps earTags free of duplicates across repeated adds.
                    if (!earTags.contains(String.valueOf(ear_num))) {
                        earTags.add(String.valueOf(ear_num));
                    }
                }
            }
            if (!TextUtils.isEmpty(countValue)) {
                // Count mode adds countValue consecutive numbers beginning at the start number. A
                // count of 0 adds none.
                for (int i = 0; i < Integer.valueOf(countValue); i++) {
                    Long tagNumber = Long.parseLong(prefixText + startText) + i;
                    if (!earTags.contains(String.valueOf(tagNumber))) {
                        earTags.add(String.valueOf(tagNumber));
                    }
                }
            }
            // With neither an end nor a count, only the prefix plus start number is added.
            if (TextUtils.isEmpty(countValue) && TextUtils.isEmpty(endText)) {
                String ear_num = prefixText + startText;
                if (!earTags.contains(ear_num)) {
                    earTags.add(ear_num);
                }
            }
        }
        for (String earTag : earTags) {
            Log.e("dev", "ear_num:" + earTag);
        }
        // Redraws from the whole earTags list, not only the tags just added.
        refreshList(earTags);
    }

    /**
     * 根据地区代码请求地区名称和地区代码
     */
    private void loadRegion(String regionCode) {
        // A blocking request, which is why bindViews runs this through getSettings().execute. The
        // "fullname" field goes to the region label and "regioncode" to the prefix; both callbacks
        // post their work to the UI thread.
        JSONObject regionDataJSON = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionCode));
        BarcodeApi.fetchFirstResultField(regionDataJSON, "fullname", region -> showRegionName(region));
        BarcodeApi.fetchFirstResultField(regionDataJSON, "regioncode", area -> setEarPrefix(area));
    }

    /**
     * 获取选中列表项中的耳标集合
     */
    private List<String> getSelectedEarTags() {
        // Tags come back in adapter order. The result is empty when there is no adapter or no
        // selected row.
        List<String> earTagsList = new ArrayList<>();
        if (adapter != null) {
            List<EarNumBean> itemDataList = adapter.getData();
            for (EarNumBean item : itemDataList) {
                if (item.isSelected()) {
                    earTagsList.add(item.getEarTag());
                }
            }
        }
        return earTagsList;
    }

    /**
     * 打开二维码扫描界面
     */
    private void openScanner() {
        Intent openCameraIntent = new Intent(this, ActivityCapture.class);
        openCameraIntent.putExtra("where_from", "Regist");
        // Request code 0 is what onActivityResult checks for before reading the scanned tags.
        startActivityForResult(openCameraIntent, 0);
    }

    /**
     * 获取耳标集合，填充列表
     */
    private void refreshList(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            earNumBeans = new ArrayList<>();
            // The selection is read before the data is replaced, so tags that stay in the list
            // keep their checked state.
            List<String> selected = getSelectedEarTags();
            for (String earTag : tags) {
                // Entries that are empty or not exactly 15 characters are skipped silently; the
                // count label shows only the rows kept.
                if (!TextUtils.isEmpty(earTag) && earTag.length()==15) {
                    EarNumBean item = new EarNumBean();
                    item.setEarTag(earTag);
                    item.setSelected(selected.contains(earTag));
                    earNumBeans.add(item);
                }
            }
            emptyTipView.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            countText.setText(buildClearCountSpan(earNumBeans.size()));
            adapter.setNewData(earNumBeans);
            if (adapter.getData().size() > 0) {
                String earTag = adapter.getData().get(0).getEarTag();
                // The species box follows the first row. setChecked fires the checkbox handlers,
                // which uncheck the others and rewrite the prefix field.
                if ("2".equals(earTag.substring(0, 1))) {
                    cattleCheck.setChecked(true);
                } else if ("3".equals(earTag.substring(0, 1))) {
                    sheepCheck.setChecked(true);
                } else {
                    pigCheck.setChecked(true);
                }
            }
        } else {
            // A null or empty list only hides the list views; the adapter data is left as it was.
            emptyTipView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示地区名称
     */
    private void showRegionName(final String region) {
        // Empty names are ignored. The rest are posted to the UI thread because loadRegion runs in
        // a background task.
        if (!TextUtils.isEmpty(region)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    regionText.setVisibility(View.VISIBLE);
                    regionText.setText(region);
                }
            });
        }
    }

    @Override
    protected void initViews() {
        //初始化扫描器
        if (isXC2901Device()) {
            // A native-library link failure is only logged, so the screen still opens without the
            // reader.
            try {
                ReaderManager.getInstance().connect();
                // Registered here on connect; startReader checks contains, so it will not add this
                // activity a second time.
                ReaderManager.getInstance().getReader().onMessageNotificationReceived.add(this);
            } catch (UnsatisfiedLinkError e) {
                ScanLog.log("UnsatisfiedLinkError:", e.getMessage());
            }
        }
    }

    @Override
    protected void initData() {
        addButtonLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        rangeToggle.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        readerLayout.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        if (isXC2908Device()) {
            RfidScanner.getInstance().setLoopStatus(1);
        }
        readerLayout = findViewById(R.id.layout_rfid);
        scanLayout = findViewById(R.id.layout_scan);
        ImageView helpIcon = findViewById(R.id.icon_help);
        prefixEdit = findViewById(R.id.edt_earnum_prefix);
        rangeLabel = findViewById(R.id.tv_title_range);
        rangeRowOne = findViewById(R.id.layout_rangeview);
        rangeRowTwo = findViewById(R.id.layout_rownum);
        rangeToggle = findViewById(R.id.tv_outputview);
        endEdit = findViewById(R.id.edt_earnum_bottom);
        countEdit = findViewById(R.id.edt_nums_num);
        mobileEdit = findViewById(R.id.edt_mobilenum);
        regionLayout = findViewById(R.id.layout_region);
        regionText = findViewById(R.id.tv_region);
        startEdit = findViewById(R.id.edt_earnum_top);
        addButtonLayout = findViewById(R.id.btn_add);
        TextView titleView = findViewById(R.id.title1);
        ownerEdit = findViewById(R.id.edt_owner);
        regionPickText = findViewById(R.id.tv_regionpick);
        emptyTipView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rv_list);
        countText = findViewById(R.id.tv_count);
        listLayout = findViewById(R.id.layout_list);
        bottomLayout = findViewById(R.id.layout_bottom);
        TextView messageView = findViewById(R.id.output);
        submitLayout = findViewById(R.id.layout_submit);
        hideIcon();
        setTitle("耳标注销");
        // Restores the phone and owner saved by the last submit.
        String phoneNumber = PreferenceUtil.getString(this, "WRITE_OFFER_MOBILE ");
        if (!TextUtils.isEmpty(phoneNumber)) {
            mobileEdit.setText(phoneNumber);
        }
        String ownerName = PreferenceUtil.getString(this, "WRITE_OFFER_OWNER");
        if (!TextUtils.isEmpty(ownerName)) {
            ownerEdit.setText(ownerName);
        }
        regionList = ViewUtil.getStringArrayList(this, R.array.region_snacks);
        if (regionPickText != null && regionList.size() > 0) {
            if (regionList != null) {
                regionPickText.setText(regionList.get(0));
            }
        }
        addPhoneInputWatcher(mobileEdit, ownerEdit);
        // End number and count are mutually exclusive: typing in one disables the other, and
        // clearing it enables the other again.
        endEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    countEdit.setEnabled(false);
                    countEdit.setBackgroundResource(R.drawable.edit_normal);
                } else {
                    if (ViewUtil.getEditTextValue(endEdit).length() == 0) {
                        countEdit.setEnabled(true);
                        countEdit.setBackgroundResource(R.drawable.edittext_blue);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    endEdit.setEnabled(false);
                    endEdit.setBackgroundResource(R.drawable.edit_normal);
                } else {
                    if (ViewUtil.getEditTextValue(countEdit).length() == 0) {
                        endEdit.setEnabled(true);
                        endEdit.setBackgroundResource(R.drawable.edittext_blue);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pigCheck = findViewById(R.id.cb_pig);
        cattleCheck = findViewById(R.id.cb_cattle);
        sheepCheck = findViewById(R.id.cb_sheep);
        // Set before the listeners are attached further down, so no handler fires and pigChecked
        // has to be set by hand.
        pigCheck.setChecked(true);
        pigChecked = true;
        final String regionCode = PreferenceUtil.getString(this, "REGIONCODE");
        // loadRegion makes a synchronous request, so it is handed to getSettings()'s execute
        // instead of running inline here.
        getSettings().execute(new Runnable() {
            @Override
            public void run() {
                loadRegion(regionCode);
            }
        });
        if (pigCheck != null) {
            pigCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> onPigChecked(compoundButton, isChecked));
        }
        if (cattleCheck != null) {
            cattleCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> onCattleChecked(compoundButton, isChecked));
        }
        if (sheepCheck != null) {
            sheepCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> onSheepChecked(compoundButton, isChecked));
        }
        if (isXC2901Device() || isC72Device() || isXC2908Device()) {
            readerLayout.setVisibility(View.VISIBLE);
        } else {
            readerLayout.setVisibility(View.GONE);
        }
        selectAllIcon = findViewById(R.id.icon_selectall);
        selectAllIcon.setOnClickListener(v -> onSelectAllClick(v));
        // Tag sets from the scan configuration go through message 256, which replaces earTags.
        setScanConfig(set -> {
            sendTagsMessage(set);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // earNumBeans is still null here, so the adapter starts with no rows until the first
        // refreshList.
        adapter = new WriteOffAdapterEarNum(earNumBeans);
        recyclerView.setAdapter(adapter);
        // A child view click removes the row; a click on the row itself toggles its selection.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onRemoveItemChildClick(quickAdapter, view, position));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemSelect(quickAdapter, view, position));
    }

    @Override
    public void messageNotificationReceivedHandle(BaseReader reader, IMessageNotification msgNtf) {
        String earTag = "";
        // Notifications are ignored unless ReaderManager reports both connected and ready.
        if (ReaderManager.connected) {
            if (ReaderManager.ready) {
                if (msgNtf instanceof RXD_TagData) {
                    RXD_TagData tag = (RXD_TagData) msgNtf;
                    earTag = Util.convertByteArrayToHexString(tag.getReceivedMessage().getEPC());
                    // Keeps the last 15 hex characters of the EPC, so a 24-character EPC yields
                    // its final 15. An EPC of 15 characters or fewer is dropped here.
                    if (!TextUtils.isEmpty(earTag) && earTag.length() > 15) {
                        earTag = earTag.substring(earTag.length() - 15, earTag.length());
                    } else {
                        earTag = "";
                    }
                    if (!TextUtils.isEmpty(earTag)) {
                        final String newTag = earTag;
                        // The add runs in the handler's queue, so earTags is not changed from the
                        // reader's thread; the loading dialog closes when a new tag is actually
                        // added.
                        messageHandler.post(() -> {
                            if (!earTags.contains(newTag)) {
                                if (earTags.add(newTag)) {
                                    BaseActivity.loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                    // Sent for every tag notification, even when no tag was taken. Because it is
                    // queued after the posted add, the refresh it triggers already sees the new
                    // tag.
                    Message message = new Message();
                    message.obj = earTags;
                    message.what = 2;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 0 with data are handled; any other result code skips the merge
        // but still redraws earTags.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (resultCode == regionRequestCode) {
                String home_place = bundle.getString("home_place");
                ArrayList<String> tags = bundle.getStringArrayList("list");
                String temp = tags.get(0).substring(0, 1);
                regionText.setText("地区:" + home_place);
                // 如果是首次添加
                if (earTags != null && earTags.size() == 0) {
                    earTags.addAll(tags);
                }
                // 判断耳标号是否以此类牲畜开头
                if (!earTags.get(0).substring(0, 1).equals(tags.get(0).substring(0, 1))) {
                    ToastUtil.show(this, "请添加相同畜种耳标", ToastUtil.Showstate.WARNING);
                    return;
                }
                // 将耳标号添加到集合
                for (int i = 0; i < tags.size(); i++) {
                    if (!earTags.contains(tags.get(i))) {
                        earTags.add(tags.get(i));
                    }
                }
            }
            refreshList(earTags);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add: // 添加耳标号
                if (adapter.getData().size() > 0) {
                    // The first row's species digit must match the first character of the prefix
                    // field, which is always the current speciesCode.
                    if (!adapter.getData().get(0).getEarTag().substring(0, 1).equals(ViewUtil.getEditTextValue(prefixEdit).substring(0, 1))) {
                        ToastUtil.show(ActivityWriteOff.this, "请添加相同畜种耳标", ToastUtil.Showstate.WARNING);
                        return;
                    }
                }
                addEarTags();
                break;
            case R.id.layout_submit: // 提交耳标号
                if (isXC2908Device() && RfidScanner.getInstance().looping) {
                    ToastUtil.show(getApplicationContext(), "请先关闭RFID", ToastUtil.Showstate.RIGHT);
                    return;
                }
                submitWriteOff();
                break;
            case R.id.layout_region: // 选择地区按钮
                new ChoiceDialog(this, regionList, (region) -> {
                    setRegion(region);
                }).show();
                break;
            case R.id.layout_scan: // 打开二维码扫描界面
                if (isXC2908Device() && RfidScanner.getInstance().looping) {
                    ToastUtil.show(getApplicationContext(), "请先关闭RFID", ToastUtil.Showstate.RIGHT);
                    return;
                }
                if (ContextCompat.checkSelfPermission(ActivityWriteOff.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityWriteOff.this, new String[]{android.Manifest.permission.CAMERA}, 4);
                } else {
                    openScanner();
                }
                break;
            case R.id.layout_rfid: // 开始或停止盘点
                if (isC72Device()) {
                    toggleScan();
                } else if (isXC2901Device()) {
                    // On this device the button only attaches or detaches the reader listener,
                    // following the shared scanning flag.
                    scanning = !scanning;
                    if (scanning)
                        startReader();
                    else
                        stopReader();
                } else if (isXC2908Device()) {
                    // Each press calls startScan; the resulting tags arrive through the scan
                    // config callback as message 256.
                    RfidScanner.getInstance().startScan(BaseActivity.scanConfig);
                }
                break;
            case R.id.layout_list: // 清空记录
                if (isXC2908Device() && RfidScanner.getInstance().looping) {
                    ToastUtil.show(getApplicationContext(), "请先关闭RFID", ToastUtil.Showstate.RIGHT);
                    return;
                }
                // Clearing resets both earTags and the adapter data so that no later refresh
                // brings old tags back.
                emptyTipView.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                selectAllIcon.setSelected(false);
                earTags.clear();
                adapter.setNewData(Collections.<EarNumBean>emptyList());
                break;
            case R.id.tv_outputview: // 范围辅助录入
                // Only the visibility and the label change; addEarTags reads the end and count
                // fields whatever their visibility.
                rangeEnabled = !rangeEnabled;
                if (rangeEnabled) {
                    rangeRowOne.setVisibility(View.VISIBLE);
                    rangeRowTwo.setVisibility(View.VISIBLE);
                    rangeLabel.setText("起始耳标号:");
                } else {
                    rangeRowOne.setVisibility(View.GONE);
                    rangeRowTwo.setVisibility(View.GONE);
                    rangeLabel.setText("耳标号:");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any ScanThread loop, since it runs only while it is the current scanThread.
        scanThread = null;
        if (isXC2901Device()) {
            stopReader();
            ReaderManager.getInstance().close();
        }
        if (isXC2908Device()) {
            RfidScanner.getInstance().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isXC2901Device() || isC72Device()) {
            // The first pair of key codes flips scanning and, on the reader device, attaches or
            // detaches the listener, then falls through to the superclass. The second group
            // toggles the inventory thread and consumes the key.
            switch (keyCode) {
                case 2:
                case 300: {
                    scanning = !scanning;
                    if (isXC2901Device()) {
                        if (scanning)
                            startReader();
                        else
                            stopReader();
                    }
                }
                break;
                case 293:
                case 139:
                case 280: {
                    toggleScan();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
       // On pause the inventory scanner or RfidScanner is released; scanThread itself is left as
       // it is.
       if (isC72Device()) {
           ScannerManager.getInstance().release();
       }
       if (isXC2908Device()) {
           RfidScanner.getInstance().onDestroy();
       }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_writeoffer;
    }

    /**
     * 循环读取扫描头数据
     */
    class ScanThread extends Thread {
        @Override
        public void run() {
            // The loop keeps polling the scanner for as long as this thread is the current scan
            // thread.
            while (scanThread == this) {
                // Polls with no delay; a null result means nothing was read this pass, and the
                // second element of a read is converted to the EPC.
                String[] untreatedCode = ScannerManager.getInstance().getScanner().readTagFromBuffer();
                if (untreatedCode != null) {
                    String earTag = ScannerManager.getInstance().getScanner().convertUiiToEPC(untreatedCode[1]);
                    // Same 15-character rule as the reader callback: keep the last 15 characters,
                    // drop anything of 15 or fewer.
                    if (!TextUtils.isEmpty(earTag) && earTag.length() > 15) {
                        earTag = earTag.substring(earTag.length() - 15, earTag.length());
                    } else {
                        earTag = "";
                    }
                    if (!TextUtils.isEmpty(earTag)) {
                        final String newTag = earTag;
                        messageHandler.post(() -> {
                            if (!earTags.contains(newTag)) {
                                earTags.add(newTag);
                            }
                        });
                    }
                    // Each non-null read plays the sound and queues message 128 with the live
                    // earTags, even when the tag was dropped.
                    playSound(1);
                    Message message = messageHandler.obtainMessage();
                    message.obj = earTags;
                    message.what = 128;
                    messageHandler.sendMessage(message);
                }
            }
        }
    }
}
