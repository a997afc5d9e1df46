/*
 * Shows livestock ear-tag statistics for a date range on two swipeable tab pages: one lists
 * affiliate rows and the other lists organisation rows. initTabs does most of the setup. It finds
 * the views, fills the default dates, builds both list adapters and the date picker, and then
 * starts the first load. loadStatistics sends a request for the region code stored in preferences.
 * The reply goes through onStatisticsResponse to parseStatistics on the main thread, which refills
 * the lists the adapters are built on. The animal-type buttons and the organisation chooser share
 * animalType, selectedTab and orgNames, and they re-run filterStatistics and filterTotals over the
 * cached lists.
 */
package bar.barcode.ui;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.DistrictBean;
import bar.barcode.entry.Statistics;
import bar.barcode.entry.StatisticsBean;
import bar.barcode.entry.StatisticsBeanTotal;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.recyle.PagerAdapter;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.ui.vaccine.ChoiceDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSON;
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
 * 统计页
 */

public class ActivityStatistics extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView startDateText;
    private TextView endDateText;
    private TextView orgSelectText;
    private TextView tvTypeAll;
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private TextView tvTypeThree;
    /**
     * Passed to PagerAdapter as page titles, in the same order as the pages in pageViews and the
     * tabs added in initTabs.
     */
    private String[] tabTitles = {"统计", "合计"};

    /**
     * Holds the two inflated pages, and its index matches the tab position: 0 is the statistics
     * page and 1 is the totals page.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Holds 0 for the statistics tab and 1 for the totals tab, as set by the tab listener; onClick
     * reads it to decide whether the type buttons' highlight changes.
     */
    private int selectedTab = 0;
    private ListView listAffiliates;
    private ListView listOus;
    /**
     * Holds 0 for all types, while 1 to 3 keep only the StatisticsBean rows whose getAnimalType
     * equals it; onClick sets it and onOrgSelected reuses it.
     */
    private int animalType;

    /**
     * These two lists are handed to the adapters in initAffiliatesList and initOusList, and they
     * are refilled in place with clear and addAll, never reassigned, followed by
     * notifyDataSetChanged.
     */
    private List<Statistics.BodyBean.StatisticsListBean.AffiliatesBean> affiliateList = new ArrayList<>();
    private List<Statistics.BodyBean.StatisticsListBean.OusBean> ousList = new ArrayList<>();
    private TypedListAdapter<Statistics.BodyBean.StatisticsListBean.AffiliatesBean> affiliatesAdapter;
    private TypedListAdapter<Statistics.BodyBean.StatisticsListBean.OusBean> ousAdapter;

    /**
     * Holds the date parts of today and of the same day three years earlier; initDatePicker turns
     * them into startCalendar and endCalendar, the bounds of the picker.
     */
    private Integer endYear, endMonth, endDay, startYear, startMonth, startDay;
    private Calendar startCalendar, endCalendar;
    private TimePickerBuilder pickerBuilder;
    private TimePickerView pickerDialog;
    /**
     * Holds 0 when the start date is being picked and 1 for the end date; onClick sets it just
     * before showing the one shared picker, and onTimeSelect reads it. Being static, it is shared
     * by every instance of this activity.
     */
    public static int pickTarget;
    private LoadingView loadingView;

    //行政单位建立行政单位实体
    List<DistrictBean> districtList = new ArrayList<>();
    //合计实体
    List<StatisticsBeanTotal> totalList = new ArrayList<>();
    //信息统计实体
    List<StatisticsBean> statisticsList = new ArrayList<>();
    //机构集合
    List<String> orgNames = new ArrayList<>();
    //过滤后的信息统计实体
    List<StatisticsBean> filteredStatistics = new ArrayList<>();
    //过滤后的机构合计实体
    List<StatisticsBeanTotal> filteredTotals = new ArrayList<>();


    /**
     * Each row shows "机构:" plus the organisation name and three counts, turned into text by
     * concatenating with an empty string. listOus must already be assigned, which is why initTabs
     * calls this after it inflates the totals page.
     */
    private void initOusList() {
        ousAdapter = new TypedListAdapter<Statistics.BodyBean.StatisticsListBean.OusBean>(ActivityStatistics.this, ousList, R.layout.affiliates_layout) {
            @Override
            public void bindView(ViewHolder holder, Statistics.BodyBean.StatisticsListBean.OusBean item, int position) {
                TextView ouname = holder.findView(R.id.ouname);
                TextView earMarkSum = holder.findView(R.id.tvallAll);
                TextView wearCount = holder.findView(R.id.wear_count);
                TextView immunityCount = holder.findView(R.id.immunity_count);
                ouname.setText("机构:" + item.getOuname());
                earMarkSum.setText(item.getEarMarkSum() + "");
                wearCount.setText(item.getWearCount() + "");
                immunityCount.setText(item.getImmunityCount() + "");
            }
        };
        listOus.setAdapter(ousAdapter);
        ousAdapter.notifyDataSetChanged();
    }

    /**
     * Works like initOusList but over affiliateList with the affiliates_item row layout; it needs
     * listAffiliates from the statistics page, which initTabs assigns first.
     */
    private void initAffiliatesList() {

        affiliatesAdapter = new TypedListAdapter<Statistics.BodyBean.StatisticsListBean.AffiliatesBean>(ActivityStatistics.this, affiliateList, R.layout.affiliates_item) {
            @Override
            public void bindView(ViewHolder holder, Statistics.BodyBean.StatisticsListBean.AffiliatesBean item, int position) {
                TextView classify = holder.findView(R.id.classify);
                TextView ouname = holder.findView(R.id.ouname);
                TextView earMarkSum = holder.findView(R.id.tvallAll);
                TextView wearCount = holder.findView(R.id.wear_count);
                TextView immunityCount = holder.findView(R.id.immunity_count);
                ouname.setText("机构:" + item.getOuname());
                earMarkSum.setText(item.getEarMarkSum() + "");
                wearCount.setText(item.getWearCount() + "");
                immunityCount.setText(item.getImmunityCount() + "");
            }
        };
        listAffiliates.setAdapter(affiliatesAdapter);
        affiliatesAdapter.notifyDataSetChanged();
    }

    /**
     * The null check matters because loadingView is only looked up in initTabs.
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadingResources(R.raw.loading, R.color.blue);
        }
    }

    /**
     * Registers this activity as click handler for the date, organisation and type views; all of
     * them are assigned in initTabs, so that must have run before this.
     */
    @Override
    protected void initData() {



        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        orgSelectText.setOnClickListener(this);
        tvTypeAll.setOnClickListener(this);
        tvTypeOne.setOnClickListener(this);
        tvTypeTwo.setOnClickListener(this);
        tvTypeThree.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Rebuilds the two tab pages, looks up the filter views, fills the default date range and
     * builds the adapters and date picker, then triggers the first statistics load.
     */
    @Override
    protected void initTabs() {
        // Clearing first keeps a repeated call from appending a second pair of pages.
        if (pageViews != null) {
            pageViews.clear();
        }
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.removeAllViews();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("统计"));
        tabLayout.addTab(tabLayout.newTab().setText("合计"));

        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages inflate the same layout, so the list is found through each page view rather
        // than the activity; this gives listAffiliates and listOus as two separate ListViews.
        View statisticsView = inflater.inflate(R.layout.select_list_one, null, false);
        View totalListView = inflater.inflate(R.layout.select_list_one, null, false);

        pageViews.add(statisticsView);
        pageViews.add(totalListView);
        listAffiliates = statisticsView.findViewById(R.id.list_select_one);
        listOus = totalListView.findViewById(R.id.list_select_one);

        PagerAdapter pagerAdapter = new PagerAdapter(pageViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the tab indicator in step when the user swipes between pages instead of tapping a
        // tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The listener refers to the type buttons that are assigned further down; it only fires on
        // later tab selections, after they are set.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        selectedTab = 0;
                        break;
                    case 1:
                        selectedTab = 1;
                        // Selecting the totals tab resets the highlight to the all button, and
                        // animalType to match.
                        animalType = 0;
                        tvTypeAll.setBackgroundResource(R.drawable.bg_button_blue);
                        tvTypeOne.setBackgroundResource(R.drawable.bg_button_wite);
                        tvTypeTwo.setBackgroundResource(R.drawable.bg_button_wite);
                        tvTypeThree.setBackgroundResource(R.drawable.bg_button_wite);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // These lookups must come before initData registers listeners on them and before the
        // picker callback reads the date texts.
        startDateText = findViewById(R.id.start_date);
        endDateText = findViewById(R.id.end_date);
        orgSelectText = findViewById(R.id.org_select);
        tvTypeAll = findViewById(R.id.tvallAll);
        tvTypeOne = findViewById(R.id.tvtypeone);
        tvTypeTwo = findViewById(R.id.tvtypetwo);
        tvTypeThree = findViewById(R.id.tvtypethree);
        loadingView = findViewById(R.id.loading_view);
        tvTypeAll.setBackgroundResource(R.drawable.bg_button_blue);
        EnumChioce chioce = EnumChioce.SMIPLE;
        // The start text comes from DateFormatUtil.getMonthStart of the current date, and the end
        // text from DateFormatUtil.getYesterday.
        String currentDate = DateFormatUtil.withFormat(chioce).getCurrentDate();
        startDateText.setText(DateFormatUtil.getMonthStart(currentDate));
        DateFormatUtil.withFormat(chioce);
        endDateText.setText(DateFormatUtil.getYesterday());

        hideIcon();
        setTitle("数据统计");
        initAffiliatesList();
        initOusList();
        // The picker must be built before any date text is tapped, since onClick calls
        // pickerDialog.show with no null check.
        initDatePicker();


        // The first load reads the two date texts just filled in, so the request matches the range
        // on screen.
        loadStatistics(ViewUtil.getTextViewValue(startDateText), ViewUtil.getTextViewValue(endDateText));

    }

    /**
     * Resets all cached results before each request, so data from an earlier date range is never
     * mixed with the new reply. orgNames is reseeded with "所有机构" so that the organisation chooser
     * always offers the all option first. The request is built from the REGIONCODE preference and
     * the given dates, logged, and sent while the loading view is shown, and the reply is routed
     * to onStatisticsResponse.
     */
    private void loadStatistics(String startTime, String endTime) {

        if(districtList!=null){
            districtList.clear();
        }
        if(totalList!=null){
            totalList.clear();
        }
        if(statisticsList!=null){
            statisticsList.clear();
        }
        if(orgNames!=null){
            orgNames.clear();
        }
        orgNames.add("所有机构");

        affiliateList.clear();
        ousList.clear();
        String regionCode = PreferenceUtil.getString(this, "REGIONCODE");
        String requestJson = RequestJson.DataSource.getStatistical(regionCode, startTime, endTime);
        ScanLog.log("统计信息", requestJson);
        showLoading();
        BarcodeApi.requestTracing(
                requestJson,
                (rspCode, response) -> {
                    onStatisticsResponse(rspCode, response);
                }
        );

    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The fastjson object is turned back into a JSON string and mapped onto Statistics with the
     * gson field. If the body, the statistics list or either inner list is missing, the chained
     * getters or addAll throw. That exception lands in the catch, which logs it, shows a warning
     * toast, refreshes both adapters with whatever the lists hold, and hides the loading view.
     */
    private void parseStatistics(JSONObject result) {
        try {
            Statistics statistics = gson.fromJson(result.toJSONString(), Statistics.class);
            if (statistics == null) {
                return;
            }
            ScanLog.log("请求的数据", JSON.toJSONString(statistics));

            // The lists are cleared again here so that a reply replaces the current rows rather
            // than adding to them.
            affiliateList.clear();
            ousList.clear();
            affiliateList.addAll(statistics.getBody().getStatisticsList().getAffiliates());
            ousList.addAll(statistics.getBody().getStatisticsList().getOus());
            affiliatesAdapter.notifyDataSetChanged();
            ousAdapter.notifyDataSetChanged();
            hideLoading();
        } catch (Exception e) {
            ScanLog.log("统计信息", String.valueOf(e));
            ToastUtil.show(this, "统计数据解析失败", ToastUtil.Showstate.WARNING);
            if (affiliatesAdapter != null) {
                affiliatesAdapter.notifyDataSetChanged();
            }
            if (ousAdapter != null) {
                ousAdapter.notifyDataSetChanged();
            }
            hideLoading();
        }
    }


    /**
     * runOnUiThread posts the parsing to the main thread, which the adapter notifications and view
     * updates need; a null response does nothing here.
     */
    private void onStatisticsResponse(String rspCode, JSONObject responseJson) {
        if (responseJson != null) {
            runOnUiThread(() -> {
                parseStatistics(responseJson);
            });
        }
    }

    /**
     * Each of the four type buttons sets animalType and re-filters with the organisation name now
     * shown. On the statistics tab it also moves the blue highlight to the pressed button and
     * whitens the other three; on the totals tab only animalType changes. For example, tapping
     * tvtypetwo on tab 0 sets animalType to 2, highlights that button, and keeps only type-2 rows
     * for the current organisation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvallAll:
                //获取该机构下的所有数据
                if (selectedTab == 0) {
                    animalType = 0;
                    tvTypeAll.setBackgroundResource(R.drawable.bg_button_blue);
                    tvTypeOne.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeTwo.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeThree.setBackgroundResource(R.drawable.bg_button_wite);
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                } else {
                    animalType = 0;
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                }
                break;
            case R.id.tvtypeone:
                if (selectedTab == 0) {
                    animalType = 1;
                    tvTypeOne.setBackgroundResource(R.drawable.bg_button_blue);
                    tvTypeAll.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeTwo.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeThree.setBackgroundResource(R.drawable.bg_button_wite);
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                } else {
                    animalType = 1;
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                }
                break;
            case R.id.tvtypetwo:
                if (selectedTab == 0) {
                    animalType = 2;
                    tvTypeTwo.setBackgroundResource(R.drawable.bg_button_blue);
                    tvTypeAll.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeOne.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeThree.setBackgroundResource(R.drawable.bg_button_wite);
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                } else {
                    animalType = 2;
                    filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                }
                break;
            case R.id.tvtypethree:
                if (selectedTab == 0) {
                    tvTypeThree.setBackgroundResource(R.drawable.bg_button_blue);
                    tvTypeAll.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeOne.setBackgroundResource(R.drawable.bg_button_wite);
                    tvTypeTwo.setBackgroundResource(R.drawable.bg_button_wite);
                }
                animalType = 3;
                filterStatistics(statisticsList,animalType,ViewUtil.getTextViewValue(orgSelectText));
                break;
            // The start and end texts share one picker, so pickTarget is set first to tell
            // onTimeSelect which text to update.
            case R.id.start_date:
                pickTarget = 0;
                pickerDialog.show();
                break;
            case R.id.end_date:
                pickTarget = 1;
                pickerDialog.show();
                break;
            // The chooser opens only when orgNames has entries; after any loadStatistics call it
            // holds at least "所有机构".
            case R.id.org_select:
                if (this.orgNames != null) {
                    if (orgNames.size() > 0) {
                        ChoiceDialog choiceDialog = new ChoiceDialog(this, orgNames, orgName -> {
                            onOrgSelected(orgName);
                        });
                        choiceDialog.show();
                    }
                }

                break;
        }


    }

    /**
     * Both filters run again with the chosen name, and the statistics filter also applies the
     * current animalType.
     */
    private void onOrgSelected(String orgName) {
        orgSelectText.setText(orgName);
        filterStatistics(statisticsList, animalType, orgName);
        filterTotals(totalList, orgName);
    }

    /**
     * On a null or empty source it shows a warning toast and returns, leaving filteredStatistics
     * as it was. An empty organisation name is treated as "所有机构". The four branches cover each mix
     * of zero or nonzero animalType with all or one organisation. For example, animalType 1 with
     * organisation "A" keeps only rows whose ouname equals "A" and whose animal type is 1.
     */
    private void filterStatistics(List<StatisticsBean> statisticsBeans, int animalType, String selectOrgName) {
        if (statisticsBeans == null || statisticsBeans.size() == 0) {
            ToastUtil.show(this, "暂无统计数据", ToastUtil.Showstate.WARNING);
            return;
        }
        if(TextUtils.isEmpty(selectOrgName)){
            selectOrgName = "所有机构";
        }
        if (filteredStatistics != null) {
            filteredStatistics.clear();
        }
        if (animalType == 0 && selectOrgName.equals("所有机构")) {
            filteredStatistics.addAll(statisticsBeans);
        } else if (animalType != 0 && selectOrgName.equals("所有机构")) {
            for (StatisticsBean statisticsBean : statisticsBeans) {
                if (statisticsBean.getAnimalType() == animalType) {
                    filteredStatistics.add(statisticsBean);
                }
            }
        } else if (animalType == 0 && !selectOrgName.equals("所有机构")) {
            for (StatisticsBean statisticsBean : statisticsBeans) {
                if (statisticsBean.getOuname().equals(selectOrgName)) {
                    filteredStatistics.add(statisticsBean);
                }
            }
        } else if (animalType != 0 && !selectOrgName.equals("所有机构")) {
            for (StatisticsBean statisticsBean : statisticsBeans) {
                if (statisticsBean.getOuname().equals(selectOrgName) && statisticsBean.getAnimalType() == animalType) {
                    filteredStatistics.add(statisticsBean);
                }
            }
        }
    }

    /**
     * As with filterStatistics, an empty source shows a toast and leaves filteredTotals unchanged.
     * "所有机构" copies every total, and any other name keeps the rows whose ouname equals it exactly.
     */
    private void filterTotals(List<StatisticsBeanTotal> statisticsBeanTotals, String selectOrgName) {
        if (statisticsBeanTotals == null || statisticsBeanTotals.size() == 0) {
            ToastUtil.show(this, "暂无合计数据", ToastUtil.Showstate.WARNING);
            return;
        }
        if (filteredTotals != null) {
            filteredTotals.clear();
        }
        if (selectOrgName.equals("所有机构")) {
            filteredTotals.addAll(statisticsBeanTotals);
        } else {
            for (StatisticsBeanTotal totalBean : statisticsBeanTotals) {
                if (totalBean.getOuname().equals(selectOrgName)) {
                    filteredTotals.add(totalBean);
                }
            }
        }
    }

    /**
     * The picker allows dates from three years before today up to today, with today preselected.
     * Calendar.MONTH is zero-based, and it is passed straight back into Calendar.set, so the
     * bounds match the real dates.
     */
    public void initDatePicker() {
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -3);
        endYear = now.get(Calendar.YEAR);
        startYear = start.get(Calendar.YEAR);
        endMonth = now.get(Calendar.MONTH);
        startMonth = start.get(Calendar.MONTH);
        endDay = now.get(Calendar.DAY_OF_MONTH);
        startDay = start.get(Calendar.DAY_OF_MONTH);
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        startCalendar = Calendar.getInstance();
        startCalendar.set(startYear, startMonth, startDay);
        endCalendar = Calendar.getInstance();
        endCalendar.set(endYear, endMonth, endDay);
        pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd string is used for the order check and the request; the text
                // shown on screen comes from formatDate instead.
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // A new start date is accepted only if DateFormatUtil.isNotAfter holds against the
                // current end text, and a new end date only if the current start text holds
                // against it. On success the text is updated and the data reloaded for the new
                // range; otherwise a warning toast is shown and nothing reloads.
                if (pickTarget == 0) {
                    if (endDateText != null && startDateText != null) {
                        boolean isNotAfter = DateFormatUtil.isNotAfter(dateStr, endDateText.getText().toString());
                        if (isNotAfter) {
                            // The start text is only overwritten when formatDate gives a non-empty
                            // result, but the reload below still runs with dateStr.
                            if (!TextUtils.isEmpty(formatDate(date))) {
                                startDateText.setText(formatDate(date));
                            }
                            loadStatistics(dateStr, endDateText.getText().toString());
                        } else {
                            ToastUtil.show(ActivityStatistics.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                    }
                } else if (pickTarget == 1) {
                    if (startDateText != null && endDateText != null) {
                        boolean isNotAfter = DateFormatUtil.isNotAfter(startDateText.getText().toString(), dateStr);
                        if (isNotAfter) {
                            endDateText.setText(formatDate(date));
                            loadStatistics(startDateText.getText().toString(), dateStr);
                        } else {
                            ToastUtil.show(ActivityStatistics.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                    }
                }
            }
        });
        // The six flags select year, month and day columns and hide hour, minute and second, so
        // only dates can be picked.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        // Empty labels leave the wheel columns without unit suffixes.
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.isCenterLabel(false);
        pickerBuilder.setDividerColor(Color.DKGRAY);
        pickerBuilder.setDate(selectedDate);
        pickerBuilder.setRangDate(startCalendar, endCalendar);
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setDecorView(null);
        pickerDialog = pickerBuilder.build();
    }
}
