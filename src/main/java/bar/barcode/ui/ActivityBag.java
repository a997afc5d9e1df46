/*
 * Screen for handing out packages. It pages through package records from the tracing API and shows
 * them in a checkable list. The user can select or deselect every row and then submit the checked
 * packages through ProvideFirstDialog. Each response is converted into GrantPackageInfoNew items
 * in the shared packages list. The loadingMore and page fields decide whether a response replaces
 * that list or is added to it. Pull-to-refresh and a successful submit both reload page 1;
 * load-more asks for the next page. The box id, provider id and animal type arrive as intent
 * extras.
 */
package bar.barcode.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.cache.AccountCache;
import bar.barcode.callback.StringErrorCallback;
import bar.barcode.entry.EarMarkPackageInfo;
import bar.barcode.entry.GrantPackageInfoNew;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.RequestJson;
import bar.barcode.loading.LoadingView;
import bar.barcode.nav.ErrorMessages;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;
import bar.barcode.ui.vaccine.ProvideFirstDialog;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.LogUtil;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBag extends BaseActivity implements View.OnClickListener {
    private LoadingView loadingView;

    private RefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Bound to the packages list itself, so changes to that list show after notifyDataSetChanged.
     */
    private TypedListAdapter<GrantPackageInfoNew> adapter;

    private List<String> typeNames = new ArrayList<>();

    // 全选按钮
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private boolean allSelected = false;
    private Button backButton2;
    private Button submitButton;
    private TextView typeText;
    private LinearLayout selectAllLayout;
    private TextView remainingCountText;
    private int providerId;

    /**
     * Keyed by row position and filled by the row click handler.
     */
    public Map<Integer, Boolean> checkedStates;
    int currentBoxId = 0;
    /**
     * Page numbers start at 1. loadingMore stays true after the first load-more until
     * reloadFirstPage sets it false again.
     */
    private int page = 1;
    private boolean loadingMore = false;

    private int currentType = 0;

    /**
     * packages holds every row shown; newPackages is a scratch list for the items converted from a
     * single response.
     */
    private List<GrantPackageInfoNew> packages = new ArrayList<>();
    private List<GrantPackageInfoNew> newPackages = new ArrayList<>();

    @Override
    protected void initViews() {
        checkedStates = new HashMap<Integer, Boolean>();

        // Both ids default to 0 when the extra is missing. currentBoxId goes into the request, and
        // providerId is copied into each submitted ProvideInfo.
        providerId = getIntent().getIntExtra("fproviderid", 0);
        currentBoxId = getIntent().getIntExtra("currentBoxID", 0);

        loadPackages();
    }
    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // finishRefresh(2000) ends the pull animation after 2000 ms, whether or not the
                // request has returned.
                refreshLayout.finishRefresh(2000);
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The flag is set before the request so that the response is appended. For
                // example, page 1 then load-more asks for page 2 and keeps page 1's rows.
                loadingMore = true;
                page++;
                loadPackages();
            }
        });

        submitButton.setOnClickListener(this);

        backButton2.setOnClickListener(this);

        selectAllLayout.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        setTitle("按包发放");
        hideIcon();

        LinearLayout headerLayout;
        TextView titleText;
        TextView statsLabel;
        LinearLayout actionBar;


        titleText = findViewById(R.id.tv_title);
        typeText = findViewById(R.id.tv_type);
        remainingCountText = findViewById(R.id.tv_remaining_count);
        headerLayout = findViewById(R.id.lay_header);
        backButton2 = findViewById(R.id.btn_back);
        submitButton = findViewById(R.id.btn_irechip);
        actionBar = findViewById(R.id.lay_button);
        listView = findViewById(R.id.listview_grant_package);
        loadingView = findViewById(R.id.loading_view);
        selectAllIcon = findViewById(R.id.iv_select_all);
        selectAllText = findViewById(R.id.tv_select_all);
        statsLabel = findViewById(R.id.tv_reallotment);
        selectAllLayout = findViewById(R.id.lay_select_all);
        refreshLayout = findViewById(R.id.rf_coming);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));


        typeNames.add("猪");
        typeNames.add("牛");
        typeNames.add("羊");

        // currentType is expected to be 1 to 3 and maps to index 0 to 2 of typeNames; for example,
        // 2 selects the second name. The chosen name is later passed to the submit dialog.
        currentType = getIntent().getIntExtra("currentType",0);
        typeText.setText(typeNames.get(currentType-1));

        loadingView.bringToFront();
        setMessage("历史记录与统计");
        typeText.setClickable(false);

        // 设置按钮
        this.submitButton.setText("按包发放");
        selectAllIcon.setSelected(false);
        selectAllText.setText("全选");
        allSelected = false;


        setupAdapter();
    }



    private void setupAdapter() {
        // Rows are bound through TypedListAdapter with the shared ViewHolder, which caches each
        // findView lookup.
        adapter = new TypedListAdapter<GrantPackageInfoNew>(this, packages, R.layout.listitem_grant_package_ex) {


            @Override
            public void bindView(ViewHolder holder, GrantPackageInfoNew item, int position) {
                ImageView checkBox;
                TextView packageNumberView;
                TextView applyIdView;
                TextView countView;

                TextView dateView;
                LinearLayout itemLayout;

                checkBox = holder.findView(R.id.cb_select);
                packageNumberView = holder.findView(R.id.tv_package_number);
                applyIdView = holder.findView(R.id.tv_applyid);
                countView = holder.findView(R.id.tv_count);

                dateView = holder.findView(R.id.tv_date);
                itemLayout = holder.findView(R.id.lay_item);


                if (item != null) {
                    packageNumberView.setText(buildLabelValueSpan("包号", item.getPackagenumber()));
                    applyIdView.setText(buildLabelCountSpan("任务号", item.getApplyid()));
                    countView.setText(buildLabelCountSpan("标识数量", item.getNums()));
                    dateView.setText(buildLabelValueSpan("签收时间", DateFormatUtil.formatDisplayTime(item.getRecievedate())));


                    if (checkedStates.containsKey(position)) {
                        checkBox.setSelected(checkedStates.get(position));
                    } else {
                        checkBox.setSelected(false);
                    }

                    // The drawn check state ends up following item.isChecked, which the select-all
                    // action and the row click both set.
                    checkBox.setSelected(item.isChecked);
                }

                // Flips the check icon and isChecked together, then redraws the list so that the
                // rebind draws the new state.
                itemLayout.setOnClickListener(v -> {
                    if (checkBox.isSelected()) {
                        checkBox.setSelected(false);
                        item.isChecked = false;
                    } else {
                        checkBox.setSelected(true);
                        item.isChecked = true;
                    }


                    checkedStates.put(position, !item.isChecked);
                    notifyDataSetChanged();

                });
            }
        };

        listView.setAdapter(adapter);

    }

    private void loadPackages() {
        showLoading();
        // The request carries the box id, the fixed value 3 and the current page.
        String stringReceiveEarMark = RequestJson.DataSource.getEarMarkPackageInfoJson(currentBoxId, 3, page);

        LogUtil.log("earMarkBoxInfo:",stringReceiveEarMark);

        // The response goes to onPackagesLoaded; view work there is posted with runOnUiThread.
        BarcodeApi.requestTracing(stringReceiveEarMark,
                (rspCode, object) -> onPackagesLoaded(rspCode, object));
    }

    private void onPackagesLoaded(String rspCode, JSONObject object){
        // The loading overlay is hidden before parsing, so it is cleared even when the list comes
        // back empty.
        runOnUiThread(() -> dismissLoading());

        List<EarMarkPackageInfo> earMarkPackageInfos = BarcodeApi.parseResultList(object, EarMarkPackageInfo.class);


        // A first-page load replaces the list; a load-more keeps the rows already shown and adds
        // to them.
        if(!loadingMore){
            packages.clear();
        }

        // Cleared on every response so that only this page's items are added below.
        newPackages.clear();

        for(EarMarkPackageInfo earMarkPackageInfo : earMarkPackageInfos){

            GrantPackageInfoNew packageInfo = new GrantPackageInfoNew();
            packageInfo.setPackagenumber(earMarkPackageInfo.getPackagenumber());
            packageInfo.setApplyid(earMarkPackageInfo.getApplyid());
            packageInfo.setProducedearmarkcount(earMarkPackageInfo.getProducedearmarkcount());
            packageInfo.setFprovidedate(earMarkPackageInfo.getFprovidedate());
            packageInfo.setRecievedate(earMarkPackageInfo.getRecievedate());
            packageInfo.setRecieverid(earMarkPackageInfo.getRecieverid());
            packageInfo.setPackageid(earMarkPackageInfo.getPackageid());
            packageInfo.setDraworg(earMarkPackageInfo.getDraworg());
            packageInfo.setDrawerid(earMarkPackageInfo.getDrawerid());
            packageInfo.setFproviderid(earMarkPackageInfo.getFproviderid());
            // The package count is taken from ViewUtil.daysBetween applied to the end and begin
            // codes.
            packageInfo.setNums(ViewUtil.daysBetween(earMarkPackageInfo.getEndcode(), earMarkPackageInfo.getBegincode()));

            newPackages.add(packageInfo);
        }

        packages.addAll(newPackages);

        // If the adapter is not yet set, the list is still filled but nothing is redrawn here.
        if(adapter != null){

            runOnUiThread(()->refreshCount());
        }
    }

    private void refreshCount(){
        adapter.notifyDataSetChanged();

        // Shows packages.size(), which is all rows loaded across pages, checked or not.
        this.remainingCountText.setText(buildLabelCountSpan("未发放包数", packages.size()));
    }

    private void dismissLoading() {
        hideLoading();
    }

    /**
     * Resetting both fields makes the next response replace the list with page 1.
     */
    private void reloadFirstPage(){
        loadingMore = false;
        page = 1;
        loadPackages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_irechip:
                submitPackages(2);
                break;

            case R.id.lay_select_all: {
                // Each tap flips the mode; the label switches between select-all and invert, and
                // every loaded package is set to the new state.
                allSelected = !allSelected;

                selectAllIcon.setSelected(allSelected);

                if (allSelected) {
                    selectAllText.setText("反选");
                    if (adapter != null) {
                        for (int i = 0; i < packages.size(); i++) {
                            packages.get(i).isChecked = true;
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectAllText.setText("全选");
                    if (adapter != null) {
                        for (int i = 0; i < packages.size(); i++) {
                            packages.get(i).isChecked = false;
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    List<ProvideInfo> provideInfos = new ArrayList<>();

    /**
     * Builds one ProvideInfo for each checked package. The providetype argument is passed through
     * to the dialog; the submit button uses 2.
     */
    private void submitPackages(int providetype){
        if (provideInfos != null) {
            provideInfos.clear();
        }

        // The list is cleared first, so a second submit does not resend earlier selections.
        if (packages != null && packages.size() > 0) {
            GrantPackageInfoNew grant = null;
            for (int i = 0; i < packages.size(); i++) {
                grant = packages.get(i);
                if (grant.isChecked) {
                    ProvideInfo provide = new ProvideInfo();
                    provide.setPackageid(grant.getPackageid());
                    provide.setPackageNum(grant.getPackagenumber());
                    // The draw organisation is copied only when present, and it is cast to
                    // Integer.
                    if (grant.getDraworg() != null) {
                        provide.setFprdraworg((Integer) grant.getDraworg());
                    }
                    provide.setFprdrawer(grant.getDrawerid());
                    provide.setFprproviderid(providerId);
                    provide.setApplyid(grant.getApplyid());
                    provideInfos.add(provide);
                }
            }
        }

        // With nothing checked, a warning toast is shown and no dialog opens.
        if (provideInfos.size() == 0) {
            ToastUtil.show(this, "未选择待发放包任务", ToastUtil.Showstate.WARNING);
            return;
        }

        ProvideFirstDialog grantDialog = new ProvideFirstDialog(ActivityBag.this,
                ViewUtil.getTextViewValue(typeText),
                AccountCache.accounts, providetype, provideInfos,
                new StringErrorCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // Only the exact result "成功" reloads page 1, so that submitted packages
                        // drop out of the list. Every result, success or not, is shown as a toast.
                        if(result.equals("成功")){
                            reloadFirstPage();
                        }

                        ToastUtil.show(ActivityBag.this, result, ToastUtil.Showstate.WARNING);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(ActivityBag.this, ErrorMessages.getErrorMessage(e), ToastUtil.Showstate.WARNING);
                    }
                });
        grantDialog.show();
    }

    private void showLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(R.string.loading_data, R.color.white);
        }
    }

    private void hideLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant_ex;
    }
}
