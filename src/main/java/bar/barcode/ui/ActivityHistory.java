/*
 * Shows one user's stored operation records in two tabs: a filtered list of records and a single
 * row of per-operation counts, both limited to a start and end date. Records are read with LitePal
 * asynchronous queries that match the saved account or rows with no account. The record tab runs
 * one query for the chosen operation type, while the statistics tab starts seven result chains
 * that all write into the shared currentCount. A countdown in pendingCounts, guarded by the
 * identity of currentCount, lets finishCount post message 1001 to the handler once the last chain
 * of the current run lands, and the handler then renders the row. The offered types and the shown
 * count fields depend on the intent's message extra and the stored TYPE preference, and a date
 * picker whose target is chosen by pickerMode reloads whichever tab is selected.
 */
package bar.barcode.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.HistoryCount;
import bar.barcode.loading.LoadingView;
import bar.barcode.recyle.PagerAdapter;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.litepal.LitePal;

/**
 * Each instance keeps its own query and view state; only pickerMode is shared across instances.
 */
public class ActivityHistory extends BaseActivity {
    /**
     * Which date field the next picker selection fills: 0 for the start date, 1 for the end date.
     * It is static, so it is shared by every instance; the click handlers set it just before the
     * picker shows, and onTimeSelect reads it.
     */
    public static int pickerMode;

    private String[] tabTitles;
    private TextView startDateView;
    private TextView endDateView;
    private TextView typeSelectView;
    private TextView totalCountView;
    /**
     * The intent's message extra. The value 官方兽医(屠宰场) takes precedence over recordType: it limits
     * the types to 注销 and the count row to the 注销 field.
     */
    private String sourceMessage;
    /**
     * Rebuilt empty by each loadStatistics call, then given the one currentCount when message 1001
     * arrives.
     */
    private List<HistoryCount> countList;
    /**
     * The record page sits at index 0 and the statistics page at index 1, matching tabTitles and
     * the positions handled in onTabSelected.
     */
    private ArrayList<View> pageViews;
    private ListView countListView;
    private ListView recordListView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Operation types offered in the record tab. initView fills the list, and its first entry
     * becomes the preselected type.
     */
    private List<String> typeOptions;
    /**
     * Read from the ACCOUNT preference and bound into every query; rows with a null account match
     * as well.
     */
    private String accountName;
    /**
     * Read from the TYPE preference. The values 5, 6 and 7 pick their own type options and count
     * layout; any other value falls back to 注销 alone.
     */
    private int recordType;
    /**
     * Accumulator of the statistics run in progress. Each run gets a new instance, and callbacks
     * holding an older instance are dropped by an identity compare.
     */
    private HistoryCount currentCount;
    /**
     * Today's and three-years-ago year, 0-based month and day, set by initDatePicker to bound the
     * picker.
     */
    private Integer nowYear;
    private Integer nowMonth;
    private Integer nowDay;
    private Integer startYear;
    private Integer startMonth;
    private Integer startDay;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private TimePickerBuilder pickerBuilder;
    private TimePickerView pickerView;
    private LoadingView loadingView;
    /**
     * Result chains of the current statistics run that have not reported yet. loadStatistics sets
     * it to 7 and finishCount counts it down.
     */
    private int pendingCounts;

    /**
     * The tab titles are 历史记录 then 数据统计; the lists start empty so initView can clear and fill
     * them.
     */
    public ActivityHistory() {
        this.tabTitles = new String[]{"历史记录", "数据统计"};
        this.pageViews = new ArrayList<>();
        this.typeOptions = new ArrayList<>();
    }

    /**
     * Created without a looper argument, so it handles messages on the looper of the thread that
     * constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            // 1001 is sent by finishCount once every callback of the current run has filled
            // currentCount, which becomes the single row of the count list.
            if (msg.what == 1001) {
                ActivityHistory.this.hideLoading();
                ActivityHistory.this.countList.add(ActivityHistory.this.currentCount);
                if (ActivityHistory.this.countList.size() > 0) {
                    // The same five rows of item_history_count are reused with different titles
                    // per role; the extra row is hidden in every branch.
                    ActivityHistory.this.countListView.setAdapter(new TypedListAdapter<HistoryCount>(ActivityHistory.this, ActivityHistory.this.countList, R.layout.item_history_count) {
                        @Override
                        public void bindView(ViewHolder viewHolder, HistoryCount historyCount, int position) {
                            LinearLayout zhuxiao = viewHolder.findView(R.id.ll_zhuxiao);
                            TextView zhuxiaoTitle = viewHolder.findView(R.id.tv_zhuxiao_title);
                            TextView zhuxiaoCount = viewHolder.findView(R.id.tv_zhuxiao_count);
                            LinearLayout immun = viewHolder.findView(R.id.ll_immun);
                            TextView immunTitle = viewHolder.findView(R.id.tv_immun_title);
                            TextView immunCount = viewHolder.findView(R.id.tv_immun_count);
                            LinearLayout wear = viewHolder.findView(R.id.ll_wear);
                            TextView wearTitle = viewHolder.findView(R.id.tv_wear_title);
                            TextView wearCount = viewHolder.findView(R.id.tv_wear_count);
                            LinearLayout qianshou = viewHolder.findView(R.id.ll_qianshou);
                            TextView qianShouTitle = viewHolder.findView(R.id.tv_qianshou_title);
                            TextView qianShouCount = viewHolder.findView(R.id.tv_qianshou_count);
                            LinearLayout extra = viewHolder.findView(R.id.ll_extra);
                            TextView extraTitle = viewHolder.findView(R.id.tv_extra_title);
                            TextView extraCount = viewHolder.findView(R.id.tv_extra_count);
                            int type = historyCount.getType();
                            String message = ActivityHistory.this.sourceMessage;
                            // The slaughterhouse message overrides the type, and only the 注销 count
                            // shows.
                            if (!TextUtils.isEmpty(message) && message.equals("官方兽医(屠宰场)")) {
                                zhuxiao.setVisibility(View.VISIBLE);
                                immun.setVisibility(View.GONE);
                                wear.setVisibility(View.GONE);
                                qianshou.setVisibility(View.GONE);
                                extra.setVisibility(View.GONE);
                                zhuxiaoTitle.setText("注销数：");
                                zhuxiaoCount.setText(MessageFormat.format("{0}", historyCount.getZhuXiaoCount()));
                            } else {
                                // Type 5 shows three rows. The 箱 value is read through
                                // getYiCiPackgeCount and the 包 value through getYiCiBoxCount,
                                // because countOnceBoxResult and countOncePackResult store into
                                // those setters; each label therefore still matches its own query.
                                if (type == 5) {
                                    zhuxiao.setVisibility(View.VISIBLE);
                                    immun.setVisibility(View.VISIBLE);
                                    wear.setVisibility(View.VISIBLE);
                                    qianshou.setVisibility(View.GONE);
                                    extra.setVisibility(View.GONE);
                                    zhuxiaoTitle.setText("签收数：");
                                    zhuxiaoCount.setText(MessageFormat.format("{0}", historyCount.getQianShouCount()));
                                    immunTitle.setText("一次发放(箱)数：");
                                    immunCount.setText(MessageFormat.format("{0}", historyCount.getYiCiPackgeCount()));
                                    wearTitle.setText("一次发放(包)数：");
                                    wearCount.setText(MessageFormat.format("{0}", historyCount.getYiCiBoxCount()));
                                } else if (type == 6 || type == 7) {
                                    zhuxiao.setVisibility(View.VISIBLE);
                                    immun.setVisibility(View.VISIBLE);
                                    wear.setVisibility(View.VISIBLE);
                                    qianshou.setVisibility(View.VISIBLE);
                                    extra.setVisibility(View.GONE);
                                    zhuxiaoTitle.setText("二次发放数：");
                                    zhuxiaoCount.setText(MessageFormat.format("{0}", historyCount.getErCiPackgeBoxCount()));
                                    // Here the immun row carries the wear count and the wear row
                                    // carries the immun count; only the titles tell them apart.
                                    immunTitle.setText("戴标数：");
                                    immunCount.setText(MessageFormat.format("{0}", historyCount.getWearCount()));
                                    wearTitle.setText("免疫数：");
                                    wearCount.setText(MessageFormat.format("{0}", historyCount.getImmunCount()));
                                    qianShouTitle.setText("注销数：");
                                    qianShouCount.setText(MessageFormat.format("{0}", historyCount.getZhuXiaoCount()));
                                } else {
                                    zhuxiao.setVisibility(View.VISIBLE);
                                    immun.setVisibility(View.GONE);
                                    wear.setVisibility(View.GONE);
                                    qianshou.setVisibility(View.GONE);
                                    extra.setVisibility(View.GONE);
                                    zhuxiaoTitle.setText("注销数：");
                                    zhuxiaoCount.setText(MessageFormat.format("{0}", historyCount.getZhuXiaoCount()));
                                }
                            }
                        }
                    });
                } else {
                    ActivityHistory.this.countListView.setAdapter(null);
                    ToastUtil.show(ActivityHistory.this, "未查到该时间段内的统计记录信息", ToastUtil.Showstate.WARNING);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The merge of the record maps: of two records with the same code, the first is kept.
     */
    static HistoryNew keepFirst(HistoryNew first, HistoryNew second) {
        // Serves as the merge function for Collectors.toMap; without one, toMap throws
        // IllegalStateException on the first duplicate key.
        return first;
    }

    /**
     * Shows the raw record count, duplicates included, then fills the list. queryRecords uses this
     * path for every type except 二次发放.
     */
    private void showRecordTotal(String opertype, List<HistoryNew> historyNews) {
        this.totalCountView.setText(this.buildTotalText(historyNews.size()));
        this.showRecordList(historyNews, opertype);
    }

    /**
     * Callback of the type picker: stores the choice, then reruns the record query with the dates
     * currently shown.
     */
    private void onTypeChanged(String selected) {
        this.typeSelectView.setText(selected);
        this.queryRecords(selected, ViewUtil.getTextViewValue(startDateView), ViewUtil.getTextViewValue(endDateView));
    }

    private void onTypeClick(View view) {
        // Opens the picker over typeOptions and passes onTypeChanged as the selection callback.
        showOwnerPicker(this.typeSelectView, this.typeOptions, this::onTypeChanged);
    }

    private void onStartDateClick(View view) {
        // pickerMode must be set before show, because onTimeSelect reads it to choose which field
        // to fill.
        pickerMode = 0;
        pickerView.show();
    }

    private void onEndDateClick(View view) {
        pickerMode = 1;
        pickerView.show();
    }

    private void queryRecordsForType(String start, String end) {
        // The type is read from the label rather than passed in, so it reflects the latest choice.
        String opertype = ViewUtil.getTextViewValue(this.typeSelectView);
        this.queryRecords(opertype, start, end);
    }

    /**
     * Each count method runs inside finishCount only after the run check has passed, so its write
     * to currentCount lands in the current run.
     */
    private void countCancelResult(List<HistoryNew> zhuxiaoHistory) {
        currentCount.setZhuXiaoCount(zhuxiaoHistory.size());
    }

    /**
     * allHistory already holds this chain's 戴标且免疫 records, so the immun count is those records
     * plus the 免疫 records, with no per-code dedup; for example, 2 combined records plus 3 免疫
     * records give 5.
     */
    private void countImmunResult(List<HistoryNew> allHistory, List<HistoryNew> immunHistory) {
        allHistory.addAll(immunHistory);
        currentCount.setImmunCount(allHistory.size());
    }

    /**
     * Second step of the immun chain. It records the 戴标且免疫 total, keeps those records in the
     * chain's own list, queries 免疫, and finishes through finishCount. count is captured now, so a
     * newer run makes the final result drop.
     */
    private void countWearAndImmunResult(List<HistoryNew> totalHistory, String start, String end, List<HistoryNew> wearAndImmunHistory) {
        HistoryCount count = currentCount;
        currentCount.setWearAndImmunCount(wearAndImmunHistory.size());
        totalHistory.addAll(wearAndImmunHistory);
        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "免疫", start, end)
                .findAsync(HistoryNew.class)
                .listen(immunHistory -> finishCount(count, () -> countImmunResult(totalHistory, immunHistory)));
    }

    /**
     * Starts seven chains, matching pendingCounts = 7 in loadStatistics. Five are single queries
     * that each end in finishCount; two are 戴标且免疫 queries that each lead to one more query before
     * finishing. Every callback is tied to the HistoryCount that was current when this method ran.
     */
    private void queryAllCounts(String start, String end) {
        final HistoryCount count = this.currentCount;
        LitePal
                .where("(account IS NULL OR account = ? ) and operType = ? and up_time >=? and up_time <=?", this.accountName, "注销", start, end)
                .findAsync(HistoryNew.class)
                .listen(list -> finishCount(count, () -> countCancelResult(list)));

        LitePal
                .where("(account IS NULL OR account = ? ) and operType = ? and up_time >=? and up_time <=?", this.accountName, "签收", start, end)
                .findAsync(HistoryNew.class)
                .listen(list -> finishCount(count, () -> countSignResult(list)));

        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "一次发放(箱)", start, end)
                .findAsync(HistoryNew.class)
                .listen(list -> finishCount(count, () -> countOnceBoxResult(list)));

        LitePal
                .where("(account IS NULL OR account = ? ) and operType = ? and up_time >=? and up_time <=?", this.accountName, "一次发放(包)", start, end)
                .findAsync(HistoryNew.class)
                .listen(list -> finishCount(count, () -> countOncePackResult(list)));

        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "二次发放", start, end)
                .findAsync(HistoryNew.class)
                .listen(list -> finishCount(count, () -> countTwiceBoxResult(list)));

        // The wear chain and the immun chain get separate lists because both add the same 戴标且免疫
        // records and would count them twice if they shared one.
        List<HistoryNew> totalHistory = new ArrayList<>();
        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "戴标且免疫", start, end)
                .findAsync(HistoryNew.class)
                .listen(wearAndImmunHistory -> {
                    // These two callbacks check the run themselves because they do not pass
                    // through finishCount. A stale result starts no follow-up query and leaves
                    // pendingCounts untouched.
                    if (count == this.currentCount) {
                        countWearAndImmunQuery(totalHistory, start, end, wearAndImmunHistory);
                    }
                });


        List<HistoryNew> totalHistoryIm = new ArrayList<>();
        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "戴标且免疫", start, end)
                .findAsync(HistoryNew.class)
                .listen(wearAndImmunHistory -> {
                    if (count == this.currentCount) {
                        countWearAndImmunResult(totalHistoryIm, start, end, wearAndImmunHistory);
                    }
                });

        // The queries above run asynchronously; the counts are shown once all of them report back
    }

    /**
     * Applies one final result of the current run and shows the counts when the last one arrives.
     * Results of an earlier run are ignored.
     */
    private void finishCount(HistoryCount count, Runnable result) {
        // A stale run leaves pendingCounts alone, since that counter already belongs to the newer
        // run.
        if (count != this.currentCount) {
            return;
        }
        result.run();
        // The decrement happens after the result is applied. The counter goes 7, 6 and on down to
        // 1 and 0, and only the step to 0 sends 1001.
        if (--this.pendingCounts == 0) {
            this.handler.sendEmptyMessage(1001);
        }
    }

    private void countSignResult(List<HistoryNew> qianshouHistory) {
        currentCount.setQianShouCount(qianshouHistory.size());
    }

    private void countOnceBoxResult(List<HistoryNew> oncePackgeHistory) {
        currentCount.setYiCiPackgeCount(oncePackgeHistory.size());
    }

    private void countOncePackResult(List<HistoryNew> onceBoxHistory) {
        currentCount.setYiCiBoxCount(onceBoxHistory.size());
    }

    /**
     * Counts distinct package codes among the 二次发放 records. Below SDK N no map is built and the
     * count is 0.
     */
    private void countTwiceBoxResult(List<HistoryNew> twicePackgeBoxHistory) {
        Map<String, HistoryNew> historyMap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // One entry per package code, keeping the first record
            historyMap = twicePackgeBoxHistory.stream().collect(Collectors.toMap(HistoryNew::getPackageCode, Function.identity(), ActivityHistory::keepFirst));
        }
        List<HistoryNew> historyList;
        if (historyMap != null) {
            historyList = new ArrayList<>(historyMap.values());
            currentCount.setErCiPackgeBoxCount(historyList.size());
        } else {
            currentCount.setErCiPackgeBoxCount(0);
        }
    }

    /**
     * Counts distinct animal codes over the 戴标且免疫 records already in total plus the 戴标 records.
     * For example, codes A, B and B, C make four records but three keys, so the count is 3. Below
     * SDK N the count is 0.
     */
    private void countWearResult(List<HistoryNew> total, List<HistoryNew> wearHistory) {
        total.addAll(wearHistory);
        Map<String, HistoryNew> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // One entry per animal code, keeping the first record
            map = total.stream().collect(Collectors.toMap(HistoryNew::getAnimalCode, Function.identity(), ActivityHistory::keepFirst));
        }
        if (map != null) {
            currentCount.setWearCount(new ArrayList<>(map.values()).size());
        } else {
            currentCount.setWearCount(0);
        }
    }

    /**
     * First step of the wear chain. It mirrors countWearAndImmunResult but follows with a 戴标 query
     * and countWearResult.
     */
    private void countWearAndImmunQuery(List<HistoryNew> totalHistory, String start, String end, List<HistoryNew> wearAndImmunHistory) {
        HistoryCount count = currentCount;
        currentCount.setWearAndImmunCount(wearAndImmunHistory.size());
        totalHistory.addAll(wearAndImmunHistory);
        LitePal
                .where("(account IS NULL OR account = ? )and operType = ? and up_time >=? and up_time <=?", this.accountName, "戴标", start, end)
                .findAsync(HistoryNew.class)
                .listen(wearHistory -> finishCount(count, () -> countWearResult(totalHistory, wearHistory)));
    }

    /**
     * Adapter for the record tab. An empty list clears the adapter and shows a toast naming the
     * operation type.
     */
    private void showRecordList(List<HistoryNew> historyList, String optype) {
        if (historyList.size() > 0) {
            this.recordListView.setAdapter(new TypedListAdapter<HistoryNew>(this, historyList, R.layout.item_history_record) {
                @Override
                public void bindView(ViewHolder viewHolder, HistoryNew record, int position) {
                    TextView codeView = viewHolder.findView(R.id.tv_uhf_code1);
                    TextView animalType = viewHolder.findView(R.id.tv_animal_type);
                    TextView opertype = viewHolder.findView(R.id.tv_opertype);
                    TextView upTime = viewHolder.findView(R.id.tv_operTime);
                    TextView upStatus = viewHolder.findView(R.id.tv_upStatus);
                    String operTypeName = record.getOperType();
                    // The code field depends on the type: box code for 一次发放(箱) and 签收, package
                    // code for 一次发放(包) and 二次发放, and animal code for anything else.
                    if (!operTypeName.equals("一次发放(箱)") && !operTypeName.equals("签收")) {
                        if (operTypeName.equals("一次发放(包)") || operTypeName.equals("二次发放")) {
                            codeView.setText(buildDetailText("包号", record.getPackageCode()));
                        } else {
                            codeView.setText(buildDetailText("耳标号", record.getAnimalCode()));
                        }
                    } else {
                        codeView.setText(buildDetailText("箱号", record.getBoxCode()));
                    }
                    animalType.setText(buildDetailText("畜种", record.getAnimalType()));
                    opertype.setText(buildDetailText("操作类型", operTypeName));
                    upTime.setText(buildDetailText("上传时间", record.getUp_time()));
                    // The status text is fixed, not read from the record.
                    upStatus.setText(buildDetailText("上传状态", "成功"));
                }
            });
        } else {
            this.recordListView.setAdapter(null);
            ToastUtil.show(this, "未查到该时间段内的" + optype + "记录信息", ToastUtil.Showstate.WARNING);
        }
    }

    /**
     * Starts the record query from a new thread; the query itself completes asynchronously and
     * fills the list from its listener.
     */
    private void loadRecords(String start, String end) {
        new Thread(() -> {
            this.queryRecordsForType(start, end);
        }).start();
    }

    private void loadStatistics(String start, String end) {
        // Clears the old row first so stale counts are not shown while the new run loads.
        this.countListView.setAdapter(null);
        this.countList = new ArrayList<>();
        // The new instance is what makes callbacks of any earlier run fail the identity check in
        // finishCount.
        this.currentCount = new HistoryCount();
        this.currentCount.setType(this.recordType);
        // Drops any 1001 still queued from an earlier run so it cannot render the new, half-filled
        // count.
        this.handler.removeMessages(1001);
        // Must equal the number of finishCount calls that queryAllCounts leads to; a different
        // value means the row never shows, or shows early.
        this.pendingCounts = 7;
        this.showLoading();
        new Thread(() -> {
            this.queryAllCounts(start, end);
        }).start();
    }

    @Override
    protected void initTitle() {
        this.setTitle("历史记录与统计");
        this.hideIcon();
    }

    @Override
    protected void initListener() {
        this.typeSelectView.setOnClickListener(this::onTypeClick);
        this.startDateView.setOnClickListener(this::onStartDateClick);
        this.endDateView.setOnClickListener(this::onEndDateClick);
    }

    private void showLoading() {
        // Both loading helpers do nothing if lv_loading is missing from the layout.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setLoadingResources(R.string.loading_data, R.color.white);
        }
    }

    private void queryRecords(String opertype, String start, String end) {
        // Matches the account or rows without one, the operation type, and up_time between start
        // and end inclusive, compared by the database. 二次发放 results go through showGroupedRecords
        // so each package code appears once.
        String whereClause = "(account IS NULL OR account = ? ) and operType = ? and up_time >=? and up_time <=?";
        if ("二次发放".equals(opertype)) {
            LitePal
                    .where(whereClause, this.accountName, opertype, start, end)
                    .findAsync(HistoryNew.class)
                    .listen(historyList -> showGroupedRecords(opertype, historyList));
        } else {
            LitePal
                    .where(whereClause, this.accountName, opertype, start, end)
                    .findAsync(HistoryNew.class)
                    .listen(historyList -> showRecordTotal(opertype, historyList));
        }
    }

    private void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void showGroupedRecords(String opertype, List<HistoryNew> historyList) {
        // Below SDK N historyMap stays null and the list shows empty with a total of 0. The order
        // of grouped follows the map, not the query.
        Map<String, HistoryNew> historyMap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // One entry per package code, keeping the first record
            historyMap = historyList.stream().collect(Collectors.toMap(HistoryNew::getPackageCode, Function.identity(), ActivityHistory::keepFirst));
        }
        ArrayList<HistoryNew> grouped = new ArrayList<>();
        if (historyMap != null) {
            grouped.addAll(historyMap.values());
        }
        this.totalCountView.setText(this.buildTotalText(grouped.size()));
        this.showRecordList(grouped, opertype);
    }

    @Override
    protected void initView() {
        // Preferences are read first because the type options below depend on TYPE.
        this.accountName = PreferenceUtil.getString(this, "ACCOUNT");
        this.recordType = PreferenceUtil.getInt(this, "TYPE");
        if (this.typeOptions != null) {
            this.typeOptions.clear();
        }
        Intent intent = this.getIntent();
        // typeOptions gets at least one entry whenever an intent is present, and get(0) further
        // down relies on that.
        if (intent != null) {
            this.sourceMessage = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(this.sourceMessage) && this.sourceMessage.equals("官方兽医(屠宰场)")) {
                this.typeOptions.add("注销");
            } else {
                if (this.recordType == 5) {
                    this.typeOptions.add("签收");
                    this.typeOptions.add("一次发放(箱)");
                    this.typeOptions.add("一次发放(包)");
                } else if (this.recordType == 6 || this.recordType == 7) {
                    this.typeOptions.add("二次发放");
                    this.typeOptions.add("戴标");
                    this.typeOptions.add("免疫");
                    this.typeOptions.add("戴标且免疫");
                    this.typeOptions.add("注销");
                } else {
                    this.typeOptions.add("注销");
                }
            }
        }
        this.loadingView = this.findViewById(R.id.lv_loading);
        this.tabLayout = this.findViewById(R.id.tl_page_title);
        this.viewPager = this.findViewById(R.id.vp_viewpage);
        this.viewPager.removeAllViews();
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.tabTitles[0]));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.tabTitles[1]));
        LayoutInflater inflater = LayoutInflater.from(this);
        View recordPage = inflater.inflate(R.layout.history_record_page, null, false);
        View countPage = inflater.inflate(R.layout.history_count_page, null, false);
        // The order of pages here fixes the tab positions: 0 for records, 1 for statistics.
        this.pageViews.add(recordPage);
        this.pageViews.add(countPage);
        this.countListView = countPage.findViewById(R.id.lv_count_list);
        this.typeSelectView = recordPage.findViewById(R.id.tv_select);
        this.totalCountView = recordPage.findViewById(R.id.tv_count);
        this.recordListView = recordPage.findViewById(R.id.lv_record_list);
        this.typeSelectView.setText(this.typeOptions.get(0));
        this.viewPager.setAdapter(new PagerAdapter(this.pageViews, this.tabTitles));
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.startDateView = this.findViewById(R.id.tv_startDate);
        this.endDateView = this.findViewById(R.id.tv_endDate);
        // The range starts on the first day of the current month and ends today, and the record
        // tab loads once with it.
        String today = DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate();
        this.startDateView.setText(DateFormatUtil.getMonthStart(today));
        this.endDateView.setText(today);
        this.loadRecords(ViewUtil.getTextViewValue(this.startDateView), ViewUtil.getTextViewValue(this.endDateView));

        // Selecting a tab reloads that page with the dates shown; reselecting or leaving a tab
        // does nothing.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 1:
                        ActivityHistory.this.loadStatistics(ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
                        break;
                    case 0:
                        ActivityHistory.this.loadRecords(ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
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

        // Built last; the picker is shown only from the date clicks registered in initListener.
        this.initDatePicker();
    }

    /**
     * Builds 共 n 条 with n in blue; for example, 12 gives 共 12 条.
     */
    public Spanned buildTotalText(int count) {
        String htmls = "<font color='#333333'  size='5'>共</font>" + "&nbsp;&nbsp" +
                "<font color='#738ffe'>" + String.valueOf(count) + "</font>" + "&nbsp;&nbsp" +
                "<font color='#333333'  size='5'>条</font>";

        return Html.fromHtml(htmls);
    }

    /**
     * A grey title followed by a colon and spacing, then the content in dark grey; both strings
     * are inserted into the HTML as given.
     */
    public Spanned buildDetailText(String title, String content) {
        String htmls = "<font color='#b3b3b3'  size='5'>" + title + ":&nbsp;&nbsp</font>" +
                "<font color='#333333'>" + content + "</font>";
        return Html.fromHtml(htmls);
    }

    /**
     * Limits picks to the span from three years ago to today. Calendar.add clamps, so on 29
     * February the earliest day is 28 February three years back.
     */
    public void initDatePicker() {
        Calendar now = Calendar.getInstance();
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.YEAR, -3);
        this.nowYear = now.get(Calendar.YEAR);
        this.startYear = temp.get(Calendar.YEAR);
        this.nowMonth = now.get(Calendar.MONTH);
        this.startMonth = temp.get(Calendar.MONTH);
        this.nowDay = now.get(Calendar.DAY_OF_MONTH);
        this.startDay = temp.get(Calendar.DAY_OF_MONTH);
        Calendar date = Calendar.getInstance();
        this.startCalendar = Calendar.getInstance();
        this.startCalendar.set(this.startYear, this.startMonth, this.startDay);
        this.endCalendar = Calendar.getInstance();
        this.endCalendar.set(this.nowYear, this.nowMonth, this.nowDay);
        this.pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // selectDate serves only the order check; the field text comes from formatDate.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String selectDate = format.format(date);
                switch (ActivityHistory.pickerMode) {
                    // The new start must not be after the current end. On success the selected tab
                    // reloads; the record tab goes through queryRecords directly rather than
                    // loadRecords.
                    case 0:
                        if (ActivityHistory.this.endDateView == null || ActivityHistory.this.startDateView == null) {
                            return;
                        }
                        if (DateFormatUtil.isNotAfter(selectDate, ActivityHistory.this.endDateView.getText().toString())) {
                            if (!TextUtils.isEmpty(formatDate(date))) {
                                ActivityHistory.this.startDateView.setText(formatDate(date));
                            }
                            if (tabLayout.getSelectedTabPosition() == 0) {
                                ActivityHistory.this.queryRecords(ViewUtil.getTextViewValue(typeSelectView), ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
                            } else {
                                ActivityHistory.this.loadStatistics(ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
                            }
                            break;
                        } else {
                            ToastUtil.show(ActivityHistory.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                        break;
                    // The new end must not be before the current start; on success the selected
                    // tab reloads just as in case 0.
                    case 1:
                        if (ActivityHistory.this.startDateView == null || ActivityHistory.this.endDateView == null) {
                            return;
                        }
                        if (DateFormatUtil.isNotAfter(ActivityHistory.this.startDateView.getText().toString(), selectDate)) {
                            ActivityHistory.this.endDateView.setText(formatDate(date));
                            if (tabLayout.getSelectedTabPosition() == 0) {
                                ActivityHistory.this.queryRecords(ViewUtil.getTextViewValue(typeSelectView), ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
                            } else {
                                ActivityHistory.this.loadStatistics(ViewUtil.getTextViewValue(ActivityHistory.this.startDateView), ViewUtil.getTextViewValue(ActivityHistory.this.endDateView));
                            }
                        } else {
                            ToastUtil.show(ActivityHistory.this, "开始日期不能大于结束日期", ToastUtil.Showstate.WARNING);
                        }
                }
            }
        });
        // Shows only the year, month and day columns; the hour, minute and second columns are off.
        this.pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        this.pickerBuilder.setLabel("", "", "", "", "", "");
        this.pickerBuilder.isCenterLabel(false);
        this.pickerBuilder.setDividerColor(Color.DKGRAY);
        // The picker opens on today.
        this.pickerBuilder.setDate(date);
        this.pickerBuilder.setRangDate(this.startCalendar, this.endCalendar);
        this.pickerBuilder.setBgColor(Color.WHITE);
        this.pickerBuilder.setDecorView(null);
        this.pickerView = this.pickerBuilder.build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

}
