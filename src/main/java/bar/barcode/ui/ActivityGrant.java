/*
 * Lists approved grant task records for one animal type within a start and end date range, with
 * pull-to-refresh, paging, a date picker and a scan shortcut. loadRecords reads the two date texts
 * and the displayed animal type, then requests one page of apply records for the stored region.
 * parseRecords keeps only rows of the chosen type and converts them into GrantApplyRecoder items
 * in the shared records list that the adapter shows. isLoadMore and pageIndex decide whether a
 * response replaces or extends that list, so each action that starts over (type change, refresh,
 * new date) resets both before loading. A separate request fills an account name-to-id map for the
 * stored organization.
 */
package bar.barcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.ACConutInfo;
import bar.barcode.entry.ApplyRecoder;
import bar.barcode.entry.GrantApplyRecoder;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ScanResultHandler;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.ui.scan.ActivityFirstSendScan;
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivityGrant extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it: 0 makes the single date picker write the start date and
     * 1 the end date, and onClick sets it just before pickerView.show().
     */
    public static int pickerMode;
    private TextView animalTypeView;
    private TextView totalCountView;
    private ListView listView;
    private LoadingView loadingView;
    private RefreshLayout refreshLayout;
    private List<String> animalTypes = new ArrayList<>();

    /**
     * 1-based page number sent with each request; it is reset to 1 for a fresh load and
     * incremented by load-more.
     */
    private int pageIndex = 1;

    private TextView startDateView;
    private TextView endDateView;
    /**
     * These are set by initDatePicker from today and from thirty years back; the picker's range
     * itself comes from startCalendar and endCalendar.
     */
    private Integer currentYear ;
    private Integer currentMonth;
    private Integer currentDay;
    private Integer startYear;
    private Integer startMonth;
    private Integer startDay;
    private Calendar endCalendar;
    private Calendar startCalendar;
    private TimePickerBuilder timePicker;
    private TimePickerView pickerView;

    /**
     * False makes the next parseRecords replace records; true makes it append the new page.
     */
    private boolean isLoadMore = false;

    private TypedListAdapter<GrantApplyRecoder> recordAdapter;

    /**
     * Type code last requested by loadRecords: 1, 2 or 3 by position in animalTypes, or the passed
     * fallback when the displayed text matches none. Refresh, load-more and date changes reload
     * with it, and each row's button passes it to ActivityBox.
     */
    int animalType = 0; // 当前动物类型
    int selectedApplyId = 0;


    /**
     * Maps the picked label to its code by position in animalTypes, so the second label gives 2,
     * and restarts at page 1. The text is set first because loadRecords derives the code again
     * from animalTypeView, which keeps the label and code in step.
     */
    private void onAnimalTypeSelected(String animalType){
        animalTypeView.setText(animalType);
        int type = 0;
        if(animalType.equals("猪")){
            type = 1;
        }if(animalType.equals("牛")){
            type = 2;
        }if(animalType.equals("羊")){
            type = 3;
        }

        isLoadMore = false;
        pageIndex = 1;
        loadRecords(type);
    }

    private void showLoading(){
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(R.string.loading_data, R.color.white);
        }
    }

    /**
     * Both lists are cleared before the request, so parseAccounts refills them rather than adding
     * to earlier results.
     */
    private void loadAccounts() {
        if(names!=null)
            names.clear();
        if(nameToId!=null)
            nameToId.clear();
        int organizationId = PreferenceUtil.getInt(this, "ORGANIZATION_ID");
        BarcodeApi.requestTracing(RequestJson.DataSource.getACCountsUser(String.valueOf(organizationId)),
                this::parseAccounts);
    }

    /**
     * The passed code is only a fallback: if animalTypeView shows one of the three labels, that
     * label's code replaces it.
     */
    private void loadRecords(int animalType){
        String startDate = ViewUtil.getTextViewValue(startDateView);
        String endDate = ViewUtil.getTextViewValue(endDateView);
        animalTypeView.setClickable(true);
        String newAnimalType = ViewUtil.getTextViewValue(animalTypeView);

        if(newAnimalType.equals("猪"))
            animalType = 1;
        if(newAnimalType.equals("牛"))
            animalType = 2;
        if(newAnimalType.equals("羊"))
            animalType = 3;
        showLoading();
        // REGIONCODE must hold a decimal number, because Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text.
        String regionCode = PreferenceUtil.getString(this, "REGIONCODE");
        // The chosen animal type is not among the request arguments; parseRecords filters the
        // returned page by type afterwards.
        String requestJson = RequestJson.DataSource.getApplyRecordJson(Long.parseLong(regionCode), 0, pageIndex, startDate, endDate);
        ScanLog.log("参数:",requestJson);
        this.animalType = animalType;
        // Captured for each request, so a response is filtered by the type current when it was
        // sent, even if the user switched type before it arrived.
        final int filterType = animalType;
        BarcodeApi.requestTracing(requestJson, (rspCode, json) -> parseRecords(filterType,rspCode,json));
    }

    private void hideLoading(){
        if(loadingView!=null){
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Account name to id, filled by parseAccounts; a repeated name keeps the last id, while names
     * lists it twice.
     */
    HashMap<String,Integer> nameToId = new HashMap<>();
    private List<String> names = new ArrayList<>();
    private List<GrantApplyRecoder> records = new ArrayList<>();
    /**
     * Scratch list for one response; it is cleared on each parse and then appended to records.
     */
    private List<GrantApplyRecoder> filteredRecords = new ArrayList<>();
    private void initAdapter() {
        // The adapter is given the records list itself, so the rows update when parseRecords
        // changes that list and onRecordsLoaded calls notifyDataSetChanged.
        recordAdapter = new TypedListAdapter<GrantApplyRecoder>(this, records, R.layout.item_grant_record) {


            @Override
            public void bindView(ViewHolder holder, GrantApplyRecoder record, int position) {
                TextView applyIDView = holder.findView(R.id.item_grant_apply_ID);// 任务号
                TextView labelCountView = holder.findView(R.id.item_grant_task_amount);// 任务标识数
                TextView producedAmountView = holder.findView(R.id.item_grant_task_produced_amount);// 已生产标识数
                TextView dateView = holder.findView(R.id.item_grant_date);
                Button detailBtn = holder.findView(R.id.item_grant_btn);

                // 耳标个数
                CharSequence labelCount = buildLabelCountSpan("任务标识数量", record.getApplyearmarkamount());
                CharSequence producedCount = buildLabelCountSpan("已生产标识数量", record.getProducedearmarkcount());
                CharSequence approveDate = buildLabelValueSpan("审核时间", record.getApprovedate());
                CharSequence applyID = buildLabelCountSpan("任务号", record.getApplyid());

                labelCountView.setText(labelCount);
                producedAmountView.setText(producedCount);
                dateView.setText(approveDate);
                applyIDView.setText(applyID);
//点击按钮进入盒子详情
                detailBtn.setOnClickListener((v)->{
                    selectedApplyId = record.getApplyid();
                    Intent intent;
                    intent = new Intent(ActivityGrant.this, ActivityBox.class);
                    intent.putExtra("currentType",animalType);
                    intent.putExtra("currentapplyID",selectedApplyId);
                    startActivity(intent);
                });

            }
        };
        listView.setAdapter(recordAdapter);
    }

    private void parseAccounts(String rspCode, JSONObject json) {
        List<ACConutInfo> infos = BarcodeApi.parseResultList(json, ACConutInfo.class);
        // A null or empty result leaves the map and name list as loadAccounts cleared them.
        if (infos==null || infos.size()<=0) {
            return;
        }
        for (ACConutInfo info : infos) {
            nameToId.put(info.getName(), info.getId());
            names.add(info.getName());
        }
    }

    /**
     * Runs on the UI thread. The total counts the filtered rows loaded so far over all pages: two
     * pages that keep 3 and 4 rows show 7.
     */
    private void onRecordsLoaded() {
        hideLoading();
        recordAdapter.notifyDataSetChanged();
        totalCountView.setText(buildLabelCountSpan("共计任务", records.size()));
    }

    /**
     * Keeps only records whose animaltype equals filterType, so a page can show fewer rows than the
     * server returned, or none. A fresh load (isLoadMore false) replaces the list; a load-more
     * appends to it.
     */
    private void parseRecords(int filterType, String rspCode, JSONObject json){
        List<ApplyRecoder> recoders = BarcodeApi.parseResultList(json, ApplyRecoder.class);
        // Only a fresh load drops earlier rows; with load-more the new page follows the rows
        // already shown.
        if(!isLoadMore)
            records.clear();
        filteredRecords.clear();
        for (ApplyRecoder recoder : recoders) {
            int animalType = recoder.getAnimaltype();
            // With filterType 2, a page of 10 records holding 3 of type 2 adds just those 3, so a
            // page can add no rows at all.
            if (animalType == filterType) {
                GrantApplyRecoder grantRecord = new GrantApplyRecoder();
                grantRecord.setApplyid(recoder.getApplyid());
                grantRecord.setApplyearmarkamount(recoder.getApplyearmarkamount());
                grantRecord.setBoxamount(recoder.getBoxamount());
                grantRecord.setProducedearmarkcount(recoder.getProducedearmarkcount());
                String strApprovedTime = DateFormatUtil.formatDisplayTime(recoder.getApprovedate());
                grantRecord.setApprovedate(strApprovedTime);
                grantRecord.setRequestnoteid(recoder.getApplyid());
                filteredRecords.add(grantRecord);
            }
        }

        records.addAll(filteredRecords);
        // If initAdapter has not run yet, the rows are stored but the UI is not refreshed.
        if (recordAdapter != null) {
            runOnUiThread(this::onRecordsLoaded);
        }

    }




    @Override
    protected void initViews() {
        // Only the account request starts here; record loading begins in setupViews and through
        // the listeners below.
        loadAccounts();
    }

    @Override
    protected void initData() {
        // Depends on setupViews having already assigned these views and refreshLayout.
        animalTypeView.setOnClickListener(this);
        messageView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the header animation after a fixed delay, whenever the
                // request itself completes.
                refreshlayout.finishRefresh(2000);
                isLoadMore = false;
                pageIndex = 1;
                loadRecords(animalType);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);

                // pageIndex moves forward before the request (1 becomes 2 on the first load-more),
                // and isLoadMore makes parseRecords append that page.
                isLoadMore = true;
                pageIndex++;
                loadRecords(animalType);
            }
        });
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant_first;
    }

    @Override
    protected void setupViews() {
        setTitle("耳标一次发放");

        TextView animalTypeLabel = findViewById(R.id.scan_grant_animal_type_label);
        animalTypeView = findViewById(R.id.scan_grant_animal_type);
        totalCountView = findViewById(R.id.scan_grant_total_count);
        LinearLayout historyView = findViewById(R.id.scan_grant_history);
        Button area1 = findViewById(R.id.grant_first_btn_area1);
        Button area2 = findViewById(R.id.grant_first_btn_area2);
        LinearLayout historyLayout = findViewById(R.id.scan_grant_history_layout);
        listView = findViewById(R.id.listView);
        loadingView = findViewById(R.id.loadingView);
        ImageView ivScan = findViewById(R.id.scan_grant_iv_scan);
        TextView tvScan = findViewById(R.id.scan_grant_tv_scan);
        TextView layoutScan = findViewById(R.id.scan_grant_scan);
        LinearLayout dateView = findViewById(R.id.scan_grant_date);



        refreshLayout = findViewById(R.id.top_refresh);
        startDateView = findViewById(R.id.scan_grant_date_start);
        endDateView = findViewById(R.id.scan_grant_date_end);
        // Start defaults to DateFormatUtil.getLastYearDate of today and end to today, both in the
        // SMIPLE format; loadRecords sends these texts as the range.
        EnumChioce type = EnumChioce.SMIPLE;
        String defaultDate = DateFormatUtil.withFormat(type).getCurrentDate();
        startDateView.setText(DateFormatUtil.getLastYearDate(defaultDate));
        endDateView.setText(DateFormatUtil.withFormat(type).getCurrentDate());
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));


        animalTypes.add("猪");
        animalTypes.add("牛");
        animalTypes.add("羊");
        if(animalTypeView!=null) {
            animalTypeView.setText(animalTypes.get(0));
            // Loads the first type's records before initAdapter runs below, so parseRecords
            // refreshes the UI only if the adapter exists by the time the response arrives.
            loadRecords(1);
        }
        // Keeps the loading overlay drawn above its sibling views.
        loadingView.bringToFront();


        setMessage("历史记录与统计");
        initAdapter();
        initDatePicker();
        setIconResource(R.mipmap.ic_scan);
        iconView.setOnClickListener(v -> onScanClick(v));

    }

    private void onScanClick(View v){
        Bundle bundle = new Bundle();
        // The displayed type label goes to the scan screen under the key animal_type.
        String animalName = ViewUtil.getTextViewValue(animalTypeView);
        bundle.putString("animal_type", animalName);
        ScanResultHandler.getInstance().launchScanWithPermission(this, ActivityFirstSendScan.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh fires the refresh listener set in initData, which reloads page 1 after a
        // scan result comes back with this request code.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }

    }

    private List<String>  list =new ArrayList<>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message: //跳转历史记录
                ViewUtil.startActivity(ActivityHistory.class);
                break;
            case R.id.scan_grant_animal_type://弹出动物类型选择
                // The picked label goes to onAnimalTypeSelected, which updates the text and
                // reloads.
                showOwnerPicker(v, animalTypes, selected -> onAnimalTypeSelected(selected));
                break;
            case R.id.scan_grant_date_end:
                pickerMode = 1;
                pickerView.show();
                break;
            case R.id.scan_grant_date_start:
                pickerMode = 0;
                pickerView.show();
                break;
        }
    }

    /**
     * 设置时间选择器
     */
    public void initDatePicker() {
        // The selectable range runs from thirty years before today up to today, and today is
        // preselected; a pick that would put the start after the end is refused with a warning
        // toast.
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -30);// 系统当前时间30年前
        currentYear = selectedDate.get(Calendar.YEAR);//当前日期
        startYear = startDate.get(Calendar.YEAR);
        currentMonth = selectedDate.get(Calendar.MONTH); //月是从0开始
        startMonth = startDate.get(Calendar.MONTH);
        currentDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
        Calendar defaultDate = Calendar.getInstance();

        //开始时间和结束时间的选择范围
        startCalendar = Calendar.getInstance();
        startCalendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        endCalendar = Calendar.getInstance();
        endCalendar.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pick is formatted as yyyy-MM-dd for the order check against the other
                // field's text.
                String pickedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (pickerMode == 0) {//更新开始时间
                    if (endDateView == null || startDateView == null) {
                        return;
                    }
                    if (DateFormatUtil.isNotAfter(pickedDate, endDateView.getText().toString())) {
                        // The start text changes only when formatDate returns a non-empty string,
                        // yet the list is still cleared and reloaded; the end branch sets its text
                        // without this check.
                        if (!TextUtils.isEmpty(formatDate(date))) {
                            startDateView.setText(formatDate(date));
                        }
                        // Clearing before the reload empties the list at once instead of leaving
                        // old rows visible until the response arrives.
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                        isLoadMore = false;
                        pageIndex = 1;
                        loadRecords(animalType);
                    } else
                        ToastUtil.show(ActivityGrant.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);

                } else if (pickerMode == 1) {
                    if (startDateView == null || endDateView == null)
                        return;
                    if (DateFormatUtil.isNotAfter(startDateView.getText().toString(), pickedDate)) {
                        endDateView.setText(formatDate(date));
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                        isLoadMore = false;
                        pageIndex = 1;
                        loadRecords(animalType);
                    } else
                        ToastUtil.show(ActivityGrant.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                }

            }
        });
        timePicker = pickerBuilder;
        // Only the year, month and day wheels are shown, and the labels are left blank.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//是否显示 年月日 时分秒
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.isCenterLabel(false);// 是否循环
        pickerBuilder.setDividerColor(Color.DKGRAY);// 线色
        pickerBuilder.setDate(defaultDate);// 默认选中的时间
        pickerBuilder.setRangDate(startCalendar, endCalendar);//时间选择的范围
        pickerBuilder.setBgColor(Color.WHITE);// 背景颜色
        pickerBuilder.setDecorView(null);
        pickerView = pickerBuilder.build();
    }
}
