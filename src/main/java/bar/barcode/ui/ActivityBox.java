/*
 * Shows the boxes of one apply task that wait to be handed out, lets the user tick them and passes
 * the ticked ones to a provide dialog. bindViews reads the animal type and apply id from the
 * intent and starts the first load, and initData wires pull-to-refresh, load-more and the clicks.
 * Every load goes through loadBoxes, and its response lands in onBoxesLoaded, which keeps only
 * boxes of the current animal type and either replaces or extends boxList depending on
 * loadingMore. boxList backs the adapter and is also the source for selecting, counting, opening
 * and submitting boxes, so all of them see the same items.
 */
package bar.barcode.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.cache.AccountCache;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.entry.EarMarkBoxInfo;
import bar.barcode.entry.GrantBoxInfomNew;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ErrorMessages;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.ui.vaccine.ProvideFirstDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按箱发放页面
 * 功能：加载待发放的箱列表，支持全选、下拉刷新与分页加载
 */
public class ActivityBox extends BaseActivity implements View.OnClickListener {

    private TextView animalTypeText, unsignedCountText;
    private Button backButton, signButton;
    private ListView listView;
    private LoadingView loadingView;
    private TypedListAdapter<GrantBoxInfomNew> adapter;
    private RefreshLayout refreshLayout;
    /**
     * Label list indexed by animalType - 1, so type 1 picks the first entry and type 3 the third.
     */
    private List<String> animalTypes = new ArrayList<String>();
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private boolean allSelected = false;
    /**
     * Per-position flags written by toggleCheck and read in bindView; the icon state bindView
     * finally shows comes from item.isChecked, not from this map.
     */
    public Map<Integer, Boolean> checkedStates;
    int boxId = 0;
    private int providerId;
    List<GrantBoxInfomNew> boxes = new ArrayList<GrantBoxInfomNew>();
    private LinearLayout selectAllLayout;
    /**
     * Page requested by loadBoxes: 1 on start and on reload, incremented once per load-more.
     */
    private int pageIndex = 1;
    /**
     * Decides whether onBoxesLoaded appends (true) or replaces (false); it becomes true on the
     * first load-more and stays true until reloadFromStart resets it.
     */
    private boolean loadingMore = false;
    private int animalType = 0;
    /**
     * The adapter's backing list; it is filled only through onBoxesLoaded and cleared there when
     * loadingMore is false.
     */
    private List<GrantBoxInfomNew> boxList = new ArrayList<GrantBoxInfomNew>();
    /**
     * Scratch list for the matching boxes of a single response, cleared before each response is
     * processed.
     */
    private List<GrantBoxInfomNew> filteredBoxes = new ArrayList<GrantBoxInfomNew>();
    /**
     * Rebuilt from the ticked boxes on every submitProvide call and handed to the dialog.
     */
    List<ProvideInfo> provideInfos = new ArrayList<ProvideInfo>();
    private int applyId;

    /**
     * 绑定视图
     */
    @Override
    protected void bindViews() {
        setTitle("按箱发放");
        hideIcon();
        TextView animalTypeLabel = findViewById(R.id.animalTypeLabel);
        this.animalTypeText = findViewById(R.id.animal_type);
        this.unsignedCountText = findViewById(R.id.un_signed_count);
        LinearLayout topLayout = findViewById(R.id.top);
        this.backButton = findViewById(R.id.bt_back2);
        this.signButton = findViewById(R.id.bt_sign);
        LinearLayout footLayout = findViewById(R.id.foot_layout);
        this.listView = findViewById(R.id.listview);
        this.loadingView = findViewById(R.id.loading_view);
        this.selectAllIcon = findViewById(R.id.allIcon);
        this.selectAllText = findViewById(R.id.allText);
        TextView selectAllLabel = findViewById(R.id.allOrSelectLabel);
        this.selectAllLayout = findViewById(R.id.select_all_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        animalTypes.add("猪");
        animalTypes.add("牛");
        animalTypes.add("羊");
        loadingView.bringToFront();
        setMessage("历史记录与统计");
        // The adapter must exist before the first load, because onBoxesLoaded skips the list
        // refresh while adapter is null.
        setupAdapter();
        this.animalType = getIntent().getIntExtra("currentType", 0);
        this.applyId = getIntent().getIntExtra("currentapplyID", 0);
        // Precondition: the caller passes currentType as 1, 2 or 3; the default 0 would give index
        // -1 and throw.
        animalTypeText.setText(animalTypes.get(animalType - 1));
        // Created before loadBoxes so it exists before any row can be bound.
        checkedStates = new HashMap<>();
        loadBoxes();
    }

    /**
     * 设置监听
     */
    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed after a fixed 2000 ms delay, independent of when the
                // request below actually returns.
                refreshLayout.finishRefresh(2000);
                reloadFromStart();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The flag is set before the request so its response is appended; e.g. with
                // pageIndex 1, this load asks for page 2.
                loadingMore = true;
                pageIndex++;
                loadBoxes();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> onBoxClicked(parent, view, position, id));
        signButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    /**
     * 加载盒子数据
     */
    private void loadBoxes() {
        // Every load drops the select-all toggle state, so the next tap on select-all selects
        // everything again.
        allSelected = false;
        if (boxes != null) {
            boxes.clear();
        }
        showLoading();
        String params = RequestJson.DataSource.getEarMarkBoxInfo(applyId, 2, pageIndex);
        ScanLog.log("earMarkBoxInfo:", params);
        // The response is handled in onBoxesLoaded, which also hides the loading view.
        BarcodeApi.requestTracing(params, (rspCode, json) -> onBoxesLoaded(rspCode, json));
    }

    /**
     * 提交发放
     */
    private void submitProvide(int type) {
        if (provideInfos != null) {
            provideInfos.clear();
        }
        if (boxList != null) {
            if (boxList.size() > 0) {
                // Only boxes ticked through row taps or select-all become ProvideInfo entries;
                // unticked ones are skipped.
                for (int i = 0; i < boxList.size(); i++) {
                    GrantBoxInfomNew boxInfo = boxList.get(i);
                    if (boxInfo.isChecked == true) {
                        ProvideInfo provideInfo = new ProvideInfo();
                        provideInfo.setFproid(boxInfo.getBoxcode());
                        provideInfo.setFprdraworg(boxInfo.getDraworg());
                        // The drawer is always sent as 0 from this page.
                        provideInfo.setFprdrawer(0);
                        provideInfo.setFprproviderid(boxInfo.getFproviderid());
                        provideInfo.setApplyid(boxInfo.getApplyid());
                        provideInfos.add(provideInfo);
                    }
                }
            }
        }
        // With nothing ticked the user is warned and no dialog opens.
        if (provideInfos.size() == 0) {
            ToastUtil.show(this, "未选择待发放箱任务", ToastUtil.Showstate.WARNING);
            return;
        }
        // The dialog receives the current animal type label, the cached accounts, the type
        // argument (1 from the sign button) and the built list.
        ProvideFirstDialog dialog = new ProvideFirstDialog(this,
                ViewUtil.getTextViewValue(animalTypeText),
                AccountCache.accounts, type, provideInfos,
                new StringErrorCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // Only the exact text 成功 triggers a reload from page 1; the message is
                        // shown as a toast in every case.
                        if (msg.equals("成功")) {
                            reloadFromStart();
                        }
                        ToastUtil.show(ActivityBox.this, msg, ToastUtil.Showstate.WARNING);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.show(ActivityBox.this, ErrorMessages.getErrorMessage(throwable), ToastUtil.Showstate.WARNING);
                    }
                });
        dialog.show();
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        // The adapter wraps boxList itself, so adding to or clearing that list shows up after
        // notifyDataSetChanged.
        adapter = new TypedListAdapter<GrantBoxInfomNew>(this, boxList, R.layout.item_imformat_box) {
            @Override
            public void bindView(ViewHolder holder, GrantBoxInfomNew item, int position) {
                ImageView selectIcon = holder.findView(R.id.select_icon);
                TextView boxCode = holder.findView(R.id.tv_boxnum);
                TextView applyId = holder.findView(R.id.applyid);
                TextView packageCount = holder.findView(R.id.pack_count);
                TextView apriCount = holder.findView(R.id.apricount);
                TextView reDate = holder.findView(R.id.redate);
                Button checkIn = holder.findView(R.id.submit);
                LinearLayout itemLayout = holder.findView(R.id.layout_item);
                if (item != null) {
                    // The button's tag holds the row position.
                    checkIn.setTag(position);
                    boxCode.setText(buildLabelValueSpan("箱号", item.getBoxcode()));
                    reDate.setText(buildLabelValueSpan("签收时间", DateFormatUtil.formatDisplayTime(item.getRecievedate())));
                    applyId.setText(buildLabelCountSpan("任务号", item.getApplyid()));
                    packageCount.setText(buildLabelCountSpan("包含包数", item.getPackageamount()));
                    apriCount.setText(buildLabelCountSpan("标识数量", item.getEarmarkamount()));
                    if (checkedStates.containsKey(position)) {
                        selectIcon.setSelected(checkedStates.get(position));
                    } else {
                        selectIcon.setSelected(false);
                    }
                    // This overrides the value taken from checkedStates just above, so the icon
                    // always ends up matching item.isChecked.
                    selectIcon.setSelected(item.isChecked);
                }
                // Tapping the row toggles selection; the button in the row opens the bag page for
                // that box instead.
                itemLayout.setOnClickListener(v -> toggleCheck(selectIcon, item, position, v));
                checkIn.setOnClickListener(v -> openBags(item, v));
            }

            // Flips the icon and item.isChecked together and redraws the list so the change stays
            // visible after row reuse.
            private void toggleCheck(ImageView selectIcon, GrantBoxInfomNew item, int position, View v) {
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

            // Sends the same extras as onBoxClicked: provider id, box id and animal type.
            private void openBags(GrantBoxInfomNew item, View v) {
                Intent intent = new Intent(ActivityBox.this, ActivityBag.class);
                intent.putExtra("fproviderid", item.getFproviderid());
                intent.putExtra("currentBoxID", item.getBoxid());
                intent.putExtra("currentType", animalType);
                intent.putExtra("currentType", animalType);
                startActivity(intent);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 加载完成后处理
     */
    private void onLoadFinished() {
        hideLoading();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        // The count is the number of loaded boxes that passed the type filter, e.g. 15 after pages
        // of 10 and 5 matching boxes.
        unsignedCountText.setText(buildLabelCountSpan("未发放箱数", boxList.size()));
    }

    /**
     * 盒子数据加载完成
     */
    private void onBoxesLoaded(String rspCode, JSONObject json) {
        // Hiding the loading view is posted first, before the response is parsed.
        runOnUiThread(() -> onLoadFinished());
        List<EarMarkBoxInfo> earMarkBoxInfos = BarcodeApi.parseResultList(json, EarMarkBoxInfo.class);
        ScanLog.log("返回数据:", JSON.toJSONString(earMarkBoxInfos));
        // On a fresh load the old boxes are dropped; on load-more the new page is appended, e.g.
        // 10 existing + 5 new gives 15 rows.
        if (!loadingMore) {
            boxList.clear();
        }
        filteredBoxes.clear();
        for (EarMarkBoxInfo info : earMarkBoxInfos) {
            // Boxes of other animal types in the response are discarded, so a page can add fewer
            // rows than it returned.
            if (info.getAnimaltype() == animalType) {
                GrantBoxInfomNew grantBoxInfomNew = new GrantBoxInfomNew();
                grantBoxInfomNew.setBoxcode(info.getBoxcode());
                grantBoxInfomNew.setEarmarkamount(info.getEarmarkamount());
                grantBoxInfomNew.setPackageamount(info.getPackageamount());
                grantBoxInfomNew.setBoxid(info.getBoxid());
                grantBoxInfomNew.setRequestorganizationid(info.getRequestorganizationid());
                grantBoxInfomNew.setRecievedate(info.getRecievedate());
                grantBoxInfomNew.setFprovidedate(info.getFprovidedate());
                grantBoxInfomNew.setDraworg(info.getDraworg());
                grantBoxInfomNew.setFproviderid(info.getFproviderid());
                grantBoxInfomNew.setApplyid(info.getApplyid());
                filteredBoxes.add(grantBoxInfomNew);
            }
        }
        // boxList changes here, before the adapter is notified in refreshList.
        boxList.addAll(filteredBoxes);
        if (adapter != null) {
            // The list and count text are updated through runOnUiThread.
            runOnUiThread(() -> refreshList());
        }
    }

    /**
     * 处理箱子点击事件
     */
    private void onBoxClicked(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes boxList directly.
        GrantBoxInfomNew boxInfo = boxList.get(position);
        // The clicked box's provider and box ids are kept in fields and then sent as extras.
        providerId = boxInfo.getFproviderid();
        boxId = boxInfo.getBoxid();
        Intent intent = new Intent(ActivityBox.this, ActivityBag.class);
        intent.putExtra("fproviderid", providerId);
        intent.putExtra("currentBoxID", boxId);
        intent.putExtra("currentType", animalType);
        startActivity(intent);
    }

    /**
     * 重新从头加载数据
     */
    private void reloadFromStart() {
        // Resets paging so the next response replaces boxList with page 1.
        pageIndex = 1;
        loadingMore = false;
        loadBoxes();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // The loading text and colour are set each time it is shown.
            loadingView.setLoadingResources(R.string.loading_data, R.color.white);
        }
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
            case R.id.bt_sign:
                submitProvide(1);
                break;
            case R.id.select_all_layout:
                // Select-all toggles and marks every loaded box, then redraws; the label switches
                // between 反选 and 全选.
                allSelected = !allSelected;
                selectAllIcon.setSelected(allSelected);
                if (allSelected) {
                    selectAllText.setText("反选");
                    if (adapter != null) {
                        for (int i = 0; i < boxList.size(); i++) {
                            boxList.get(i).isChecked = true;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectAllText.setText("全选");
                    if (adapter != null) {
                        for (int i = 0; i < boxList.size(); i++) {
                            boxList.get(i).isChecked = false;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box;
    }
}
