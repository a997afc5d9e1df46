/*
 * Shows a list of package tasks fetched from the server, lets the user tick some or all of them,
 * and passes the ticked ones to a ProvideSecondDialog. Choosing an animal type or changing the
 * start or end date calls loadPackages. Its response callback, parseGrantPackages, keeps only rows
 * of the chosen type and posts them as message 8 to messageHandler, which replaces packageInfos
 * and rebuilds the adapter. packageInfos is the shared state: the adapter shows it, select-all
 * flips its isChecked flags, and submitGrant reads those flags to build selectedProvides. When the
 * dialog reports success, message 32 saves one local history row per submitted package and reloads
 * the list.
 */
package bar.barcode.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.cache.AccountCache;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.EarMarkPackageInfo;
import bar.barcode.entry.GrantPackageInfoNew;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ErrorMessages;
import bar.barcode.nav.ScanResultHandler;
import bar.barcode.recyle.GrantPackageAdapter;
import bar.barcode.ui.scan.ActivitySecondSendScan;
import bar.barcode.ui.vaccine.ProvideSecondDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * describe: 二次发耳标
 */
public class ActivityGrantSecond extends BaseActivity implements View.OnClickListener {
    private TextView animalTypeText;
    private TextView countText;
    private Button backButton5, confirmButton;
    private ListView packageList;
    private LoadingView loadingView;
    /**
     * Filled with three labels in setupViews. Index 0 is the default type, and loadPackages maps
     * each label to a numeric code, so any label it does not know would filter to code 0.
     */
    private List<String> animalTypes = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // package list query finished
                case 8:
                    // This is the list parseGrantPackages built for this reply, so the adapter,
                    // select-all and submit all read the same rows.
                    packageInfos = ((List<GrantPackageInfoNew>) msg.obj);
                    countText.setText(buildLabelCountSpan("共计任务", packageInfos.size()));
                    bindPackageList(packageList, packageInfos);
                    hideLoading();
                    break;
                // grant submitted successfully
                case 32:
                    // obj is the literal string that the dialog's onSuccess put into the message.
                    String message = (String) msg.obj;
                    // selectedProvides still holds the list built by the submitGrant call that
                    // opened the dialog, so the history rows name the packages that were
                    // submitted.
                    saveHistory(selectedProvides);
                    ToastUtil.show(ActivityGrantSecond.this, message, ToastUtil.Showstate.RIGHT);
                    // Reloads with the current type label and the current date range, so the list
                    // shows the server's state after the grant.
                    loadPackages(ViewUtil.getTextViewValue(animalTypeText));
                    break;
            }
        }
    };
    /**
     * Only the select-all click flips this. It decides whether the next click checks or unchecks
     * every row.
     */
    private boolean allSelected = false;
    List<ProvideInfo> selectedProvides = new ArrayList<>();//选中的包任务
    private TextView selectAllText, startDateText, endDateText;
    private ImageView selectAllIcon;
    private LinearLayout selectAllLayout;
    private TextView summaryText;
    List<GrantPackageInfoNew> grantPackages = new ArrayList<>();
    /**
     * Replaced by the list from each message 8. The adapter is built on this same list object, so
     * isChecked changes made here appear in the view after notifyDataSetChanged.
     */
    private List<GrantPackageInfoNew> packageInfos = new ArrayList<>();
    GrantPackageAdapter packageAdapter;

    @Override
    protected void initData() {
        animalTypeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton5.setOnClickListener(this);
        messageView.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        setIconResource(R.mipmap.ic_scan);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // The scan screen receives the currently shown type label under the key
                // "animal_type".
                data.putString("animal_type", ViewUtil.getTextViewValue(animalTypeText));
                ScanResultHandler.getInstance().launchScanWithPermission(ActivityGrantSecond.this, ActivitySecondSendScan.class, data);
            }
        });
    }

    /**
     * Passed to each new GrantPackageAdapter as its summary callback, so the adapter decides when
     * and with what text this label changes.
     */
    private void setSummaryText(String text) {
        summaryText.setText(text);
    }

    @Override
    protected void setupViews() {
        setTitle("耳标二次发放");
        animalTypeText = findViewById(R.id.animal_type);
        countText = findViewById(R.id.count);
        backButton5 = findViewById(R.id.back_button5);
        confirmButton = findViewById(R.id.confirm_button);
        packageList = findViewById(R.id.package_list);
        loadingView = findViewById(R.id.loading_view);
        animalTypes.add("猪");
        animalTypes.add("牛");
        animalTypes.add("羊");
        setMessage("历史记录与统计");
        selectAllIcon = findViewById(R.id.select_all);
        selectAllText = findViewById(R.id.select_all_text);
        selectAllLayout = findViewById(R.id.select_all_layout);
        summaryText = findViewById(R.id.summary_text);
        startDateText = findViewById(R.id.startDateText);
        endDateText = findViewById(R.id.endDateText);
        // The range defaults to today as the end date and, as the start date, the value
        // DateFormatUtil.getLastYearDate derives from today.
        endDateText.setText(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
        startDateText.setText(DateFormatUtil.getLastYearDate(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate()));

        // animalTypes is assigned once at the field and never set to null, so this branch always
        // runs and the first label is loaded at start.
        if (animalTypes != null) {
            animalTypeText.setText(animalTypes.get(0));
            loadPackages(animalTypes.get(0));
        }
        // The picker is built after the first load. It is only needed once a date field is
        // clicked.
        initDatePicker();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Used as the picker callback for the type field. It shows the new label and reloads with it.
     */
    private void selectAnimalType(String type) {
        animalTypeText.setText(type);
        loadPackages(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant;
    }

    /**
     * Writes one HistoryNew row per submitted package, each saved on its own. All rows share the
     * current type label, the account stored in preferences and a timestamp string from the same
     * formatter. A null or empty list writes nothing.
     */
    private void saveHistory(List<ProvideInfo> selectedProvides) {
        if (selectedProvides != null && selectedProvides.size() > 0) {
            for (ProvideInfo provideInfo : selectedProvides) {
                HistoryNew history = new HistoryNew();
                history.setPackageCode(provideInfo.getPackageNum());
                history.setAnimalType(ViewUtil.getTextViewValue(animalTypeText));
                history.setOperType("二次发放");
                history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                history.setAccount(PreferenceUtil.getString(ActivityGrantSecond.this, "ACCOUNT"));
                history.save();
            }
        }
    }


    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadingImage(R.drawable.logo, R.color.colorPrimaryDark);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            // INVISIBLE hides the loading view but keeps its space in the layout.
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDateText:
                // One picker serves both date fields. pickerMode records which field the next
                // selection applies to, and onTimeSelect reads it.
                this.pickerMode = 0;
                timePickerView.show();
                break;
            case R.id.endDateText:
                this.pickerMode = 1;
                timePickerView.show();
                break;
            case R.id.back_button5:
                finish();
                break;
            case R.id.confirm_button:
                submitGrant();
                break;
            case R.id.animal_type:
                // Shows the three type labels. The chosen one goes to selectAnimalType, which
                // reloads the list.
                showOwnerPicker(v, animalTypes, this::selectAnimalType);
                break;
            case R.id.select_all_layout:
                // Flips the flag first, so the icon state, the label text and the row flags below
                // all follow the new value.
                allSelected = !allSelected;
                selectAllIcon.setSelected(allSelected);
                if (allSelected) {
                    selectAllText.setText("反选");
                    if (packageAdapter != null) {
                        // Sets isChecked on the same rows the adapter holds. notifyDataSetChanged
                        // then redraws the checkboxes.
                        for (int i = 0; i < packageInfos.size(); i++) {
                            packageInfos.get(i).isChecked = true;
                        }
                    }
                    packageAdapter.notifyDataSetChanged();
                } else {
                    selectAllText.setText("全选");
                    if (packageAdapter != null) {
                        for (int i = 0; i < packageInfos.size(); i++) {
                            packageInfos.get(i).isChecked = false;
                        }
                    }
                    packageAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.message:
                ViewUtil.startActivity(ActivityHistory.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 with RESULT_OK reloads. Any other result leaves the list as it
        // is.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            loadPackages(ViewUtil.getTextViewValue(animalTypeText));
        }
    }


    /**
     * Converts the type label to a code: "猪" gives 1, "牛" gives 2 and "羊" gives 3. Any other label
     * keeps 0. The request does not carry the type; rows are filtered by it on the client after
     * the reply.
     */
    private void loadPackages(final String type) {
        String startDate = ViewUtil.getTextViewValue(startDateText);
        String endDate = ViewUtil.getTextViewValue(endDateText);
        int animalType = 0;
        if (type.equals("猪")) {
            animalType = 1;
        }
        if (type.equals("牛")) {
            animalType = 2;
        }
        if (type.equals("羊")) {
            animalType = 3;
        }
        confirmButton.setVisibility(View.VISIBLE);
        if (grantPackages != null) {
            grantPackages.clear();
        }
        showLoading();
        int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
        // The request carries the organization id from preferences and the two date strings. The
        // other arguments are fixed values.
        String requestJson = RequestJson.DataSource.getEarMarkPackageInfo(0, organizationId, 4, startDate, endDate);
        ScanLog.log("请求参数", requestJson);
        // animalType is reassigned above, so the lambda needs this final copy.
        final int filterType = animalType;
        // The callback only parses the reply. All UI changes wait for messageHandler, including
        // hiding the loading view.
        BarcodeApi.requestTracing(requestJson, (rspCode, json)-> parseGrantPackages(filterType, rspCode, json));
    }


    /**
     * Runs as the response callback; it only builds a new list for this reply and hands it to the
     * handler, which does the UI work.
     */
    private void parseGrantPackages(int animalType, String rspCode, JSONObject json) {
        List<EarMarkPackageInfo> packageInfos = BarcodeApi.parseResultList(json, EarMarkPackageInfo.class);
        List<GrantPackageInfoNew> result = new ArrayList<>();
        for (EarMarkPackageInfo packageInfo : packageInfos) {
            // For example, with "牛" selected the filter is 2, so rows whose animaltype is 1 or 3
            // are dropped and only type-2 rows reach the list.
            if (packageInfo.getAnimaltype() == animalType) {
                GrantPackageInfoNew grantPackage = new GrantPackageInfoNew();
                // The package number is turned into a String by concatenation, because the submit
                // step copies it into ProvideInfo as text.
                grantPackage.setPackagenumber(packageInfo.getPackagenumber() + "");
                grantPackage.setApplyid(packageInfo.getApplyid());
                grantPackage.setPackageid(packageInfo.getPackageid());
                grantPackage.setSdrawerid(packageInfo.getSdrawerid());
                grantPackage.setSdraworg(packageInfo.getSdraworg());
                grantPackage.setSproviderid(packageInfo.getSproviderid());
                // The count shown for a package comes from ViewUtil.daysBetween applied to the
                // row's endcode and begincode, with endcode passed first.
                grantPackage.setNums(ViewUtil.daysBetween(packageInfo.getEndcode(), packageInfo.getBegincode()));
                grantPackage.setAnimaltype(packageInfo.getAnimaltype());
                result.add(grantPackage);
            }
        }
        // A fresh Message carries the new list. what = 8 selects the list branch in handleMessage.
        Message message = new Message();
        message.obj = result;
        message.what = 8;
        messageHandler.sendMessage(message);
    }

    /**
     * A new adapter is built on every non-empty reply, so the row and check state always comes
     * from the latest list. An empty reply hides select-all, detaches the adapter and shows a
     * warning toast.
     */
    private void bindPackageList(ListView packageList, List<GrantPackageInfoNew> packageInfos) {
        if (packageInfos != null && packageInfos.size() > 0) {
            selectAllLayout.setVisibility(View.VISIBLE);
            packageAdapter = new GrantPackageAdapter(this, packageInfos, (summary)->setSummaryText(summary));
            packageList.setAdapter(packageAdapter);
        } else {
            selectAllLayout.setVisibility(View.GONE);
            packageList.setAdapter(null);
            ToastUtil.show(ActivityGrantSecond.this, "暂无包信息", ToastUtil.Showstate.WARNING);
        }
    }

    /***
     * 提交发放信息
     */
    private void submitGrant() {
        if (selectedProvides != null) {
            selectedProvides.clear();
        }
        // Copies each checked row into a ProvideInfo. The sdraworg, sdrawerid and sproviderid
        // fields become the fprdraworg, fprdrawer and fprproviderid fields.
        for (int i = 0; i < packageInfos.size(); i++) {
            GrantPackageInfoNew packageInfoNew = packageInfos.get(i);
            if (packageInfoNew.isChecked) {
                ProvideInfo provideInfo = new ProvideInfo();
                provideInfo.setPackageNum(packageInfoNew.getPackagenumber());
                provideInfo.setPackageid(packageInfoNew.getPackageid());
                provideInfo.setFprdraworg(packageInfoNew.getSdraworg());
                provideInfo.setFprdrawer(packageInfoNew.getSdrawerid());
                provideInfo.setFprproviderid(packageInfoNew.getSproviderid());
                provideInfo.setAnimalType(packageInfoNew.getAnimaltype());
                provideInfo.setApplyid(packageInfoNew.getApplyid());
                selectedProvides.add(provideInfo);
            }
        }
        // With nothing checked, only a warning is shown and no dialog opens.
        if (selectedProvides.size() == 0) {
            ToastUtil.show(ActivityGrantSecond.this, "未选择待发放包任务", ToastUtil.Showstate.WARNING);
            return;
        }
        // The dialog receives the current type label, AccountCache.accounts, the constant 2 and
        // the selected list. Submitting and reporting back are its job.
        new ProvideSecondDialog(ActivityGrantSecond.this, ViewUtil.getTextViewValue(animalTypeText), AccountCache.accounts, 2, selectedProvides, new StringErrorCallback() {
            @Override
            public void onSuccess(String message) {
                // Only the exact string "成功" starts the success path of history saving and
                // reloading. Any other text is shown as a warning, and the list stays as it was.
                if (message.equals("成功")) {
                    Message data = new Message();
                    data.obj = "成功";
                    data.what = 32;
                    messageHandler.sendMessage(data);
                } else {
                    ToastUtil.show(ActivityGrantSecond.this, "" + message, ToastUtil.Showstate.WARNING);
                }
            }

            @Override
            public void onError(Throwable th) {
                // Failures are shown as a warning text from ErrorMessages, and the list is not
                // reloaded.
                ToastUtil.show(ActivityGrantSecond.this, ErrorMessages.getErrorMessage(th), ToastUtil.Showstate.WARNING);
            }
        }).show();
    }

    private TimePickerBuilder timePickerBuilder;
    private TimePickerView timePickerView;
    private Integer currentYear, currentMonth, currentDay;
    private Integer minYear, minMonth, minDay;
    private Calendar maxDate, minDate;
    /**
     * Set by onClick just before the picker opens: 0 for the start field, 1 for the end field.
     */
    public static int pickerMode;

    /**
     * Builds one date picker whose range runs from thirty years before today up to today, opening
     * on today's date.
     */
    public void initDatePicker() {

        Calendar now = Calendar.getInstance();
        Calendar pre = Calendar.getInstance();
        pre.add(Calendar.YEAR, -30);

        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH);
        currentDay = now.get(Calendar.DAY_OF_MONTH);

        minYear = pre.get(Calendar.YEAR);
        minMonth = pre.get(Calendar.MONTH);
        minDay = pre.get(Calendar.DAY_OF_MONTH);

        Calendar selectedDate = Calendar.getInstance();

        minDate = Calendar.getInstance();
        minDate.set(minYear, minMonth, minDay);

        maxDate = Calendar.getInstance();
        maxDate.set(currentYear, currentMonth, currentDay);

        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This yyyy-MM-dd string is used only for the order check against the other
                // field's text.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String selectedDate = format.format(date);
                if (pickerMode == 0) {
                    if (startDateText != null && endDateText != null) {
                        // A new start date is accepted only if it is not after the current end
                        // date. Otherwise a warning is shown and nothing changes or reloads.
                        if (DateFormatUtil.isNotAfter(selectedDate, endDateText.getText().toString())) {
                            // The text written comes from formatDate(date), while the check above
                            // used the local yyyy-MM-dd string.
                            if (!TextUtils.isEmpty(formatDate(date))) {
                                startDateText.setText(formatDate(date));
                            }
                            // The list reloads only after an accepted change, using the label that
                            // is currently shown.
                            loadPackages(ViewUtil.getTextViewValue(animalTypeText));
                        } else {
                            ToastUtil.show(ActivityGrantSecond.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                    }
                } else if (pickerMode == 1) {
                    if (startDateText != null && endDateText != null) {
                        // The mirror check: a new end date is accepted only if the current start
                        // date is not after it.
                        if (DateFormatUtil.isNotAfter(startDateText.getText().toString(), selectedDate)) {
                            endDateText.setText(formatDate(date));
                            loadPackages(ViewUtil.getTextViewValue(animalTypeText));
                        } else {
                            ToastUtil.show(ActivityGrantSecond.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                    }
                }
            }
        });

        // The flags show only year, month and day, with blank labels. setRangDate limits selection
        // to the minDate through maxDate window computed above.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .setBgColor(Color.WHITE)
                .setDecorView(null);

        // Built once and shared by both date fields, which is why pickerMode has to tell them
        // apart.
        timePickerView = timePickerBuilder.build();
    }
}
