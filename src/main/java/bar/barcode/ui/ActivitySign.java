/*
 * Ear-tag receipt screen that lists unexecuted tasks for the chosen animal type and lets the user
 * sign for tags by box or by scan. loadTasks requests the region's task list, and
 * onTaskListResponse keeps the tasks whose animal type matches and refreshes the adapter on the UI
 * thread. The picker, pull-to-refresh and a returned result with request code 1024 all lead back
 * to loadTasks. The mode field tracks which list is on show: 1 for tasks, 2 for tag details, and
 * the back button, select-all and confirm act on it. Confirm turns checked details into receipt
 * records and submits them; on a success message it stores one history row per record.
 */
package bar.barcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.Singed;
import bar.barcode.entry.SingedDetailU;
import bar.barcode.entry.SingedInfo;
import bar.barcode.entry.SingedU;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ScanResultHandler;
import bar.barcode.recyle.PlaceholderAdapter;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.ui.scan.ActivitySignScan;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class ActivitySign extends BaseActivity implements View.OnClickListener {
    private boolean selectAll = false;
    private String taskNumber;
    /**
     * Numeric animal code: 1 for "猪", 2 for "牛", 3 for "羊". It is compared with getAnimalType() on
     * each returned task.
     */
    int animalType = 1;
    private TypedListAdapter<SingedU> taskAdapter;
    /**
     * When true, the next task response is appended to taskList instead of replacing it. Load-more
     * sets it; refresh and type switches clear it.
     */
    private boolean loadingMore = false;
    private TextView taskCountText;
    private TextView selectAllText;
    private LinearLayout bottomBar, selectLayout;
    List<SingedDetailU> selectedDetails = new ArrayList<>();
    /**
     * Records built by submitSign and read by handleSignResult to write history rows, so the
     * submission and its reply share this list.
     */
    List<SingedInfo> signedInfos = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private ListView listView;
    PlaceholderAdapter detailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ly_sign;
    }

    /**
     * A label outside the three names leaves animalType as it was. Resetting loadingMore and
     * pageIndex makes the next response replace the list.
     */
    private void switchAnimalType(String label) {
        animalTypeText.setText(label);

        if (label.equals("猪")) {
            animalType = 1;
        }
        if (label.equals("牛")) {
            animalType = 2;
        }
        if (label.equals("羊")) {
            animalType = 3;
        }
        loadingMore = false;
        pageIndex = 1;

        loadTasks(animalType);
    }

    private TextView animalTypeText;
    ImageView checkIcon;
    private LoadingView loadingView;


    private void handleSignResult(String code, JSONObject json) {
        ActivitySign.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is judged by the response description containing "成功", not by the code.
                // History is written only then, but the message is toasted and the spinner hidden
                // in every case.
                String msg = BarcodeApi.getRspDesc(json);
                if (msg.contains("成功")) {
                    for (SingedInfo singedInfo : signedInfos) {

                        HistoryNew historyNew = new HistoryNew();
                        historyNew.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                        historyNew.setOperType("签收");
                        historyNew.setBoxCode(singedInfo.getBoxCode());
                        historyNew.setAnimalType(ViewUtil.getTextViewValue(animalTypeText));
                        historyNew.setAccount(PreferenceUtil.getString(ActivitySign.this, "ACCOUNT"));
                        historyNew.save();
                    }

                }

                ToastUtil.show(ActivitySign.this, msg, ToastUtil.Showstate.WARNING);
                hideLoading();
            }
        });

    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadingResources(R.drawable.loading, R.color.gray_333333);
        }
    }

    /**
     * Only details with isChecked set become records, and a null or empty list shows a prompt
     * instead of sending a request. The records go into signedInfos, which handleSignResult reads
     * when the reply arrives.
     */
    private void submitSign(List<SingedDetailU> detailList) {
        if (detailList != null && detailList.size() > 0) {
            for (SingedDetailU singedDetailU : detailList) {
                if (singedDetailU.isChecked) {
                    SingedInfo singedInfo = new SingedInfo();
                    singedInfo.setApplyId(singedDetailU.getApplyId());
                    singedInfo.setBoxCode(singedDetailU.getBoxCode());
                    signedInfos.add(singedInfo);
                }
            }

            showLoading();
            BarcodeApi.requestTracing(RequestJson.DataSource.getRecieverecord(signedInfos), (code, json) -> {
                handleSignResult(code, json);
            });
        } else {
            ToastUtil.show(ActivitySign.this, "请选择要发放的耳标", ToastUtil.Showstate.WARNING);
        }
    }

    private void loadTasks(int animalType) {

        // Marks the task list as the current view, so the back button finishes the activity.
        mode = 1;

        animalTypeText.setClickable(true);
        // The label in animalTypeText overrides the argument when it matches a known name. For
        // example, label "牛" with argument 1 loads type 2.
        String animal = ViewUtil.getTextViewValue(animalTypeText);
        if (animal.equals("猪")) {
            animalType = 1;
        }
        if (animal.equals("牛")) {
            animalType = 2;
        }
        if (animal.equals("羊")) {
            animalType = 3;
        }
        // animalType is reassigned above, so the lambda captures this unchanged copy instead.
        int selectedType = animalType;

        //申请任务状态信息
        showLoading();

        String regionCode = PreferenceUtil.getString(ActivitySign.this, "REGIONCODE");
        // The request is not filtered by animal type; filtering happens per task in
        // onTaskListResponse.
        String requestJson = RequestJson.DataSource.getUnexecutedTaskList(regionCode, "getList", "");

        ScanLog.log("参数:", requestJson);

        BarcodeApi.requestTracing(requestJson, (code, resBody) -> {
            onTaskListResponse(selectedType, code, resBody);
        });
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private List<String> animalTypes = new ArrayList<>();

    @Override
    protected void initViews() {

    }

    private void initAdapter() {
        // Each row shows the time, count and task number plus a box-sign button, with the status
        // view hidden.
        taskAdapter = new TypedListAdapter<SingedU>(ActivitySign.this, taskList, R.layout.item_task) {


            @Override
            public void bindView(ViewHolder holder, SingedU item, int position) {
                TextView applyTask = holder.findView(R.id.one);
                TextView applyTime = holder.findView(R.id.tv_time);
                TextView applyCount = holder.findView(R.id.tv_count);
                TextView tvStatus = holder.findView(R.id.tv_taskstatus);
                tvStatus.setVisibility(View.GONE);
                Button option = holder.findView(R.id.btn_option);
                applyTime.setText(buildLabelValueSpan("申请时间", item.getApplicationTime()));
                applyCount.setText(buildLabelValueSpan("申请数量", item.getEarTagsTotal()));
                applyTask.setText(buildLabelValueSpan("任务号", item.getTaskNumber()));
                option.setText("按箱签收");
                option.setOnClickListener((View v) -> openBoxSign(item, v));
            }

            private void openBoxSign(SingedU item, View v) {
                // The task number is also kept in the activity field. ActivityBoxSign is then
                // started with it and the current animal label.
                ActivitySign.this.taskNumber = item.getTaskNumber();
                Intent intent = new Intent(ActivitySign.this, ActivityBoxSign.class);
                intent.putExtra("taskNumber", ActivitySign.this.taskNumber);
                intent.putExtra("animalType", ActivitySign.this.animalTypeText.getText().toString());
                ActivitySign.this.startActivity(intent);
            }
        };

        listView.setAdapter(taskAdapter);
    }

    private List<SingedU> taskList = new ArrayList<>();
    private List<SingedU> tempList = new ArrayList<>();
    private List<SingedDetailU> detailList;

    private void refreshTaskList() {
        hideLoading();
        taskAdapter.notifyDataSetChanged();
        taskCountText.setText(buildLabelCountSpan("共计任务", taskList.size()));
    }

    private void onTaskListResponse(int animalType, String code, JSONObject resBody) {
        // Tasks whose animal type differs from the requested one are dropped. tempList gathers
        // this response's matches, so they are appended in one step after any clear.
        List<Singed> singeds = BarcodeApi.parseList(resBody, Singed.class, "mUnexecutedTaskList");

        if (!loadingMore) {
            taskList.clear();
        }
        tempList.clear();
        for (Singed singed : singeds) {
            if (singed.getAnimalType() == animalType) {
                SingedU task = new SingedU();
                task.setApplicationTime(singed.getApplicationTime());
                task.setEarTagsTotal(singed.getEarTagsTotal());
                task.setTaskNumber(singed.getTaskNumber());

                tempList.add(task);
            }

        }

        taskList.addAll(tempList);

        // taskAdapter is created by initAdapter, which bindViews calls after the first loadTasks.
        // This check lets a reply that arrives earlier fill taskList without touching a null
        // adapter.
        if (taskAdapter != null) {
            runOnUiThread(() -> refreshTaskList());
        }

    }


    private int pageIndex = 1;

    private int mode = 0;

    @Override
    protected void initData() {
        animalTypeText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after a 2000 ms delay, independent of when the reload
                // finishes.
                refreshLayout.finishRefresh(2000);
                loadingMore = false;
                pageIndex = 1;
                loadTasks(animalType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sets the append flag and advances pageIndex, so the next loadTasks response is
                // added to the current list.
                refreshLayout.finishLoadMore(2000);
                loadingMore = true;
                pageIndex++;

            }
        });

        setIconResource(R.mipmap.ic_scan);
        iconView.setOnClickListener((View v) -> {

            openScan(v);
        });

    }

    private void openScan(View v) {
        Bundle moreBundle = new Bundle();
        // The scan screen is launched through ScanResultHandler with an empty extras bundle.
        ScanResultHandler.getInstance().launchScanWithPermission(this, ActivitySignScan.class, moreBundle);
    }

    @Override
    protected void bindViews() {
        setTitle("耳标签收");
        animalTypeText = findViewById(R.id.tv_model);
        taskCountText = findViewById(R.id.tv_tasknum);
        checkIcon = findViewById(R.id.img_select);
        Button backBtn = findViewById(R.id.btn_back);
        Button confirmBtn = findViewById(R.id.btn_sure);
        listView = findViewById(R.id.listview);
        loadingView = findViewById(R.id.loading_view);
        selectAllText = findViewById(R.id.tv_select_all);
        TextView selectTilte = findViewById(R.id.tv_title);
        selectLayout = findViewById(R.id.llayout_select);
        refreshLayout = findViewById(R.id.refresh);
        bottomBar = findViewById(R.id.bottom_layout);
        // The confirm bar starts hidden while the task list is shown.
        bottomBar.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        animalTypes.add("猪");
        animalTypes.add("牛");
        animalTypes.add("羊");
        if (animalTypeText != null) {
            animalTypeText.setText(animalTypes.get(0));

            // Loads the type-1 list once the picker label is set, since loadTasks reads that
            // label.
            loadTasks(1);
        }
        initAdapter();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result with request code 1024 and RESULT_OK triggers an automatic refresh, which
            // runs the onRefresh listener and reloads from the first page.
            case 1024:
                if (resultCode == Activity.RESULT_OK) {

                    refreshLayout.autoRefresh();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_model:
                showOwnerPicker(v, animalTypes, (String label) -> {
                    switchAnimalType(label);
                });

                break;
            case R.id.btn_back:
                if (mode == 1) {
                    finish();
                } else if (mode == 2) {


                    // In mode 2, back returns to the task list by reloading it for the current
                    // label. A label outside the three names yields type 0, which matches none of
                    // the codes 1 to 3.
                    String animalName = ViewUtil.getTextViewValue(animalTypeText);
                    int type = 0;
                    if (animalName.equals("猪")) {
                        type = 1;
                    }
                    if (animalName.equals("牛")) {
                        type = 2;
                    }
                    if (animalName.equals("羊")) {
                        type = 3;
                    }
                    loadTasks(type);
                }

                break;
            case R.id.llayout_select:
                // Select-all flips one flag that drives the icon and label. Checks on rows change
                // only when detail rows are on show (mode 2).
                selectAll = !selectAll;
                checkIcon.setSelected(selectAll);
                if (selectAll) {
                    selectAllText.setText("反选");
                    if (mode == 2) {
                        if (detailAdapter != null) {
                            for (int i = 0; i < detailList.size(); i++) {
                                SingedDetailU detail = detailList.get(i);
                                detail.isChecked = true;
                            }
                        }
                        detailAdapter.notifyDataSetChanged();
                    }
                } else {
                    selectAllText.setText("全选");
                    if (mode == 2) {
                        if (detailAdapter != null) {
                            for (int i = 0; i < detailList.size(); i++) {
                                SingedDetailU detail = detailList.get(i);
                                detail.isChecked = false;
                            }
                        }
                        detailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_sure:
                submitSign(detailList);
                break;

        }
    }

    /**
     * Message 2 updates the task count from the list in obj. Message 4 stores the detail list that
     * select-all and confirm act on. Both hide the spinner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:

                    List<SingedU> taskList = (List<SingedU>) msg.obj;
                    taskCountText.setText(buildLabelCountSpan("共计任务", taskList.size()));
                    hideLoading();

                    break;
                case 4:
                    //明细列表
                    detailList = (List<SingedDetailU>) msg.obj;

                    hideLoading();


                    break;

            }
        }
    };

}
