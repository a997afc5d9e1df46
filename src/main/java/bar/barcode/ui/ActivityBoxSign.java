/*
 * Lists the boxes of one task number waiting to be signed for, lets the user tick them and submits
 * the ticked boxes as a sign-for request. bindViews reads the task number and a ready-made animal
 * type label from the intent and calls loadTasks, and onTasksLoaded copies each returned entry
 * into taskList, the adapter's backing list. submitSign sends the ticked entries; onSignResult, on
 * a reply whose description contains 成功, saves one local history row per submitted box and reloads
 * the same task. The loading view is shown by each request and hidden by refreshCount after a list
 * load, or directly after a failed sign-for.
 */
package bar.barcode.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.db.HistoryNew;
import bar.barcode.entry.SingedDetail;
import bar.barcode.entry.SingedDetailU;
import bar.barcode.entry.SingedInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耳标签收页面
 * 功能：按任务号加载待签收的箱列表，支持全选并提交签收，签收成功后写入本地历史记录
 */
public class ActivityBoxSign extends BaseActivity implements View.OnClickListener {

    private TextView animalTypeText;
    private TextView countText;
    private TypedListAdapter<SingedDetailU> adapter;
    private ImageView selectAllIcon;
    private boolean allSelected = false;
    private Button backButton;
    private Button signButton;
    private LoadingView loadingView;
    private ListView listView;
    String taskNumber;
    /**
     * Per-position flags written by the toggle handlers; the icon bindView finally shows follows
     * item.isChecked instead.
     */
    public Map<Integer, Boolean> checkedStates;
    private RefreshLayout refreshLayout;
    private LinearLayout selectAllLayout;
    private List<String> animalTypes = new ArrayList<String>();
    private int pageIndex;
    /**
     * Only ever set to false in this class, so every response replaces taskList.
     */
    private boolean loadingMore = false;
    private TextView selectAllText;
    /**
     * The adapter's backing list and the only source used by select-all and submitSign.
     */
    private List<SingedDetailU> taskList = new ArrayList<SingedDetailU>();
    /**
     * Scratch list for one response, cleared before it is filled.
     */
    private List<SingedDetailU> filteredTasks = new ArrayList<SingedDetailU>();

    /**
     * 绑定视图
     */
    @Override
    protected void bindViews() {
        hideIcon();
        setTitle("耳标签收");
        this.animalTypeText = findViewById(R.id.animal_type);
        this.countText = findViewById(R.id.un_signed_count);
        this.selectAllIcon = findViewById(R.id.allIcon);
        this.backButton = findViewById(R.id.bt_back2);
        this.signButton = findViewById(R.id.bt_sign);
        this.listView = findViewById(R.id.listview);
        this.loadingView = findViewById(R.id.loading_view);
        this.selectAllText = findViewById(R.id.allText);
        TextView selectLabel = findViewById(R.id.allOrSelectLabel);
        this.selectAllLayout = findViewById(R.id.select_all_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        animalTypes.add("猪");
        animalTypes.add("牛");
        animalTypes.add("羊");
        // Created before setupAdapter so bindView can read it on the first bind.
        checkedStates = new HashMap<>();
        setupAdapter();
        // The task number is kept in a field because onSignResult reloads the same task after a
        // successful sign-for.
        taskNumber = getIntent().getStringExtra("taskNumber");
        String animalType = getIntent().getStringExtra("animalType");
        // The animal type arrives as ready-made text and is shown as given; it is later copied
        // into each history row.
        animalTypeText.setText(animalType);
        loadTasks(taskNumber);
    }

    /**
     * 设置监听
     */
    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);
    }

    /**
     * 加载任务数据
     */
    private void loadTasks(String taskNumber) {
        signButton.setVisibility(View.VISIBLE);
        signButton.setText("签收");
        // The animal type label is made non-clickable on each load.
        animalTypeText.setClickable(false);
        showLoading();
        // The request asks for the task list entries of the given task number.
        String params = RequestJson.DataSource.getUnexecutedTaskList("", "getInfo", taskNumber);
        BarcodeApi.requestTracing(params, (rspCode, json) -> onTasksLoaded(rspCode, json));
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The adapter wraps taskList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new TypedListAdapter<SingedDetailU>(this, taskList, R.layout.item_provide_box_sign) {
            @Override
            public void bindView(ViewHolder holder, SingedDetailU item, int position) {
                ImageView selectIcon = holder.findView(R.id.select_icon);
                TextView boxCodeText = holder.findView(R.id.tv_boxnum);
                TextView applyIdText = holder.findView(R.id.applyid);
                TextView markCountText = holder.findView(R.id.pack_count);
                LinearLayout layout = holder.findView(R.id.layout_item_sign_box);
                if (item != null) {
                    boxCodeText.setText(buildLabelValueSpan("箱号", item.getBoxCode()));
                    applyIdText.setText(buildLabelValueSpan("任务号", item.getApplyId()));
                    markCountText.setText(buildLabelValueSpan("标识数量", item.getEarMarkAmount()));
                    if (checkedStates.containsKey(position)) {
                        selectIcon.setSelected(checkedStates.get(position));
                    } else {
                        selectIcon.setSelected(false);
                    }
                    // Overrides the value from checkedStates just above, so the icon always
                    // matches item.isChecked.
                    selectIcon.setSelected(item.isChecked);

                    // Both the row and the icon toggle selection, and both handlers behave the
                    // same way.
                    layout.setOnClickListener(v -> toggleCheck(selectIcon, item, position, v));
                    selectIcon.setOnClickListener(v -> toggleCheckAlt(selectIcon, item, position, v));
                    // 解析已选项的耳标数量（结果未使用）
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isChecked) {
                            Integer.valueOf(items.get(i).getEarMarkAmount()).intValue();
                        }
                    }
                }
            }

            // Flips the icon and item.isChecked together and redraws so the state stays correct
            // when rows are reused.
            private void toggleCheck(ImageView selectIcon, SingedDetailU item, int position, View v) {
                if (selectIcon.isSelected()) {
                    selectIcon.setSelected(false);
                    item.isChecked = false;
                } else {
                    selectIcon.setSelected(true);
                    item.isChecked = true;
                }
                checkedStates.put(position, !item.isChecked);
                notifyDataSetChanged();
            }

            private void toggleCheckAlt(ImageView selectIcon, SingedDetailU item, int position, View v) {
                if (selectIcon.isSelected()) {
                    selectIcon.setSelected(false);
                    item.isChecked = false;
                } else {
                    selectIcon.setSelected(true);
                    item.isChecked = true;
                }
                checkedStates.put(position, !item.isChecked);
                notifyDataSetChanged();
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 刷新任务计数
     */
    private void refreshCount() {
        // Called after each list load; it hides the loading view and shows the number of loaded
        // entries.
        hideLoading();
        adapter.notifyDataSetChanged();
        countText.setText(buildLabelCountSpan("共计任务", taskList.size()));
    }

    /**
     * 任务数据加载完成
     */
    private void onTasksLoaded(String rspCode, JSONObject result) {
        // The entries are read from the mTasksheetinformationList field of the response.
        List<SingedDetail> earmarkTasks = BarcodeApi.parseList(result, SingedDetail.class, "mTasksheetinformationList");
        if (!loadingMore) {
            taskList.clear();
        }
        filteredTasks.clear();
        // Every returned entry is copied with its box code, ear mark amount and apply id; none are
        // filtered out.
        for (SingedDetail info : earmarkTasks) {
            SingedDetailU task = new SingedDetailU();
            task.setBoxCode(info.getBoxCode());
            task.setEarMarkAmount(info.getEarMarkAmount());
            task.setApplyId(info.getApplyId());
            filteredTasks.add(task);
        }
        taskList.addAll(filteredTasks);
        if (adapter != null) {
            // The list refresh and count update run through runOnUiThread.
            runOnUiThread(() -> refreshCount());
        }
    }

    /**
     * 签收结果处理
     */
    private void onSignResult(List<SingedInfo> singedInfos, String rspCode, JSONObject result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String rspDesc = BarcodeApi.getRspDesc(result);
                // Success is detected by the description containing 成功; only then are history rows
                // written.
                if (rspDesc.contains("成功")) {
                    for (SingedInfo singedInfo : singedInfos) {
                        HistoryNew history = new HistoryNew();
                        // Each history row records the current time, the operation type, the box
                        // code, the shown animal type and the stored account.
                        history.setUp_time(DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate());
                        history.setOperType("签收");
                        history.setBoxCode(singedInfo.getBoxCode());
                        history.setAnimalType(ViewUtil.getTextViewValue(animalTypeText));
                        history.setAccount(PreferenceUtil.readString(ActivityBoxSign.this, "ACCOUNT"));
                        // One row is saved per submitted box, e.g. three ticked boxes give three
                        // rows.
                        history.save();
                    }
                    loadingMore = false;
                    pageIndex = 1;
                    // The loading view stays visible until this reload's response reaches
                    // refreshCount.
                    loadTasks(taskNumber);
                }
                // The server's description is shown whether the sign-for succeeded or not.
                ToastUtil.show(ActivityBoxSign.this, rspDesc, ToastUtil.Showstate.WARNING);
                if (!rspDesc.contains("成功")) {
                    // On failure no reload follows, so the loading view is hidden here instead.
                    hideLoading();
                }
            }
        });
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadingResources(R.string.loading_data, R.color.white);
        }
    }

    /**
     * 提交签收
     */
    private void submitSign() {
        // Only ticked entries are sent, each as its apply id and box code.
        List<SingedInfo> singedInfos = new ArrayList<SingedInfo>();
        for (SingedDetailU task : taskList) {
            if (task.isChecked) {
                SingedInfo singedInfo = new SingedInfo();
                singedInfo.setApplyId(task.getApplyId());
                singedInfo.setBoxCode(task.getBoxCode());
                singedInfos.add(singedInfo);
            }
        }
        // With nothing ticked the user is warned and no request is made.
        if (singedInfos.size() <= 0) {
            ToastUtil.show(this, "请选择要发放的耳标", ToastUtil.Showstate.WARNING);
            return;
        }
        // The loading view stays up until onSignResult either hides it or reloads the list.
        showLoading();
        String params = RequestJson.DataSource.getRecieverecord(singedInfos);
        // The same list that was sent is passed to onSignResult, so history rows match exactly the
        // submitted boxes.
        BarcodeApi.requestTracing(params, (rspCode, json) -> onSignResult(singedInfos, rspCode, json));
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back2:
                finish();
                break;
            case R.id.select_all_layout:
                // Select-all toggles and marks every loaded entry, then redraws; the label
                // switches between 反选 and 全选.
                allSelected = !allSelected;
                selectAllIcon.setSelected(allSelected);
                if (allSelected) {
                    selectAllText.setText("反选");
                    if (adapter != null) {
                        for (int i = 0; i < taskList.size(); i++) {
                            taskList.get(i).isChecked = true;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectAllText.setText("全选");
                    if (adapter != null) {
                        for (int i = 0; i < taskList.size(); i++) {
                            taskList.get(i).isChecked = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.bt_sign:
                submitSign();
                break;
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_box;
    }
}
