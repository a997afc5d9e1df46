/*
 * Serves as the home screen shown after login. It reads the login response passed in the intent
 * and takes the organisation, region code, user type and role names from it. From these it builds
 * two lists of module entries, shown as RecyclerView pages in a tabbed ViewPager and filtered by
 * user type and role. A banner shows today's counts taken from local LitePal records. Slow lookups
 * run as Runnables on getSettings(), and results that touch the UI or the static AccountCache come
 * back through messageHandler: code 1001 rebinds the banner and code 64 appends account units. The
 * first location fix uploads the user's details once, and pressing back twice within two seconds
 * exits the app.
 */
package bar.barcode.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.TextCallback;
import bar.barcode.cache.AccountCache;
import bar.barcode.config.AppConfig;
import bar.barcode.db.LoginTime;
import bar.barcode.db.UpHistory;
import bar.barcode.db.UploadService;
import bar.barcode.db.WriteOff;
import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.BannerDataNew;
import bar.barcode.entry.LoginResultList;
import bar.barcode.entry.LoginRoleList;
import bar.barcode.entry.ModuleEntry;
import bar.barcode.entry.UserInfoParams;
import bar.barcode.http.BarcodeApi;
import bar.barcode.http.HttpManager2;
import bar.barcode.http.RequestJson;
import bar.barcode.recyle.FirstModuleAdapter;
import bar.barcode.recyle.PagerAdapter;
import bar.barcode.recyle.SecondModuleAdapter;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.util.encode.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity {
    private MZBannerView bannerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * 区划编码信息
     */
    private String regionCode;
    /**
     * Name of the first login result's organisation, with any veterinarian role appended in
     * parseLoginInfo; shown in the welcome text and stored under "NAME".
     */
    private String orgName;
    /**
     * 区划类型
     */
    private int userType;
    /**
     * These banner views are assigned in BannerHolder.createView and written in onBind; as
     * activity fields they always hold the views of the most recently created banner page.
     */
    private View typeLayout;
    private ImageView bannerImage;
    private TextView topFirstText;
    private TextView topSecondText;
    private LinearLayout otherTypeLayout;
    private TextView bottomFirstTopText;
    private TextView bottomFirstBottomText;
    private TextView bottomSecondTopText;
    private TextView bottomSecondBottomText;
    private TextView bottomThirdTopText;
    private TextView bottomThirdBottomText;
    private TextView bottomFourthTopText;
    private TextView bottomFourthBottomText;
    private LinearLayout bannerFooterLayout;
    /**
     * Today's upload-history rows for the stored account, reloaded on every refreshStatistics
     * call.
     */
    private List<UpHistory> upHistories;
    /**
     * Today's write-off rows for the stored account, reloaded on every refreshStatistics call.
     */
    private List<WriteOff> writeOffs;
    /**
     * Single banner page whose text slots are filled by refreshStatistics and setWelcomeName; it
     * is created in initView after parseLoginInfo has run.
     */
    private BannerDataNew bannerData;
    /**
     * 第一个模块的view
     */
    private View firstTabView;
    /**
     * 第二个模块的view
     */
    private View secondTabView;
    /**
     * 登录返回的结果
     */
    private JSONObject loginInfo;
    /**
     * Password as received in the "pwd" extra; it is passed through EncryptUtil.encrypt only when
     * the user info is uploaded.
     */
    private String password;
    /**
     * Last batch of account units delivered by message 64; every batch is also appended to
     * AccountCache.accounts.
     */
    private List<ACCountsOUInfo> ouInfos;
    /**
     * Request handle from the user info upload, kept so onDestroy can cancel it.
     */
    private RequestCall httpCall;

    /**
     * Holds two string resource ids; requestWelcome reads only its size, so one welcome line is
     * added per entry.
     */
    List<Integer> tabIds = new ArrayList<>();
    List<String> welcomeMessages = new ArrayList<>();
    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    /**
     * Entries for the "标识管理" tab (grant and sign), filled and pruned by buildModules.
     */
    List<ModuleEntry> firstModules = new ArrayList<>();
    /**
     * Entries for the "溯源业务" tab, filled and pruned by buildModules and pruned again by
     * showSecondModules.
     */
    List<ModuleEntry> secondModules = new ArrayList<>();
    /**
     * Within this class the client is only stopped, in onDestroy, and only when it is not null.
     */
    public AMapLocationClient locationClient3 = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        // The toolbar icon opens the settings screen.
        setIconResource(R.mipmap.ic_setting_white_24dp);
        iconView.setOnClickListener(view -> {
            ViewUtil.startActivity(ActivitySetting.class);
        });
    }

    /**
     * Titles handed to PagerAdapter; there are always two titles, even when buildModules creates
     * only one page.
     */
    private final String[] tabTitles = new String[]{"溯源业务", "标识管理"};
    /**
     * Page views in display order: the "溯源业务" page first, then the "标识管理" page when it exists.
     */
    private final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * 欢迎语
     */
    private String welcomeName = "";

    @Override
    protected void initView() {
        // Empties the static account cache so account units from an earlier session are not mixed
        // with the batches that message 64 adds for this one.
        AccountCache.accounts.clear();
        setTitle("农业农村部牲畜耳标管理");
        Intent intent = getIntent();
        // The login response arrives as a JSON string and is parsed here; parseLoginInfo returns
        // early if the parsed object is null.
        String jsonObjectStr = intent.getStringExtra("jsonObject");
        password = intent.getStringExtra("pwd");
        loginInfo = JSON.parseObject(jsonObjectStr);

        // Two entries, so requestWelcome builds two welcome strings.
        tabIds.add(R.string.welcome);
        tabIds.add(R.string.immun_ware_tag);

        bannerView = findViewById(R.id.myBanner);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.removeAllViews();
        // Links the tabs to the pager before buildModules sets the adapter and adds the pages.
        tabLayout.setupWithViewPager(viewPager);

        //解析登录信息
        parseLoginInfo(loginInfo);
        //获取区划编码信息
        ScanLog.log("----区划----", regionCode);
        // The region lookup runs as a task on the settings executor; parseLoginInfo has already
        // set regionCode at this point.
        getSettings().execute(new Runnable() {
            @Override
            public void run() {
                requestWelcome(regionCode, "fullname");
            }
        });

        // Position 0 is the "溯源业务" page (secondModules) and position 1 is the "标识管理" page
        // (firstModules), matching the order of pageViews.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showSecondModules(secondModules);
                        break;
                    case 1:
                        showFirstModules(firstModules);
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

        // bannerData must exist before the refreshStatistics task below runs, because that task
        // and setWelcomeName write into it.
        bannerData = new BannerDataNew();
        bannerDataList.add(0, bannerData);
        // Shows one banner page at first; a copy is passed so that later clears of bannerDataList
        // do not change the pages the banner holds.
        bannerView.setPages(new ArrayList<>(bannerDataList), () -> createBannerHolder());

        getSettings().execute(new Runnable() {
            @Override
            public void run() {
                refreshStatistics();
            }
        });
        // Starts UploadService each time the home screen is created.
        startUploadService();
    }

    @Override
    protected void onLocationReceived(AMapLocation aMapLocation) {
        // Only the first fix after creation is uploaded, because later calls return here.
        if (!firstLocation) {
            return;
        }
        //定位成功只上传一次
        firstLocation = false;
        // A coordinate of exactly 0.0 is sent as an empty string; for example longitude 116.4
        // becomes "116.4" and 0.0 becomes "".
        String longitude = "", latitude = "";
        if (this.longitude != 0.0) {
            longitude = this.longitude + "";
        }
        if (this.latitude != 0.0) {
            latitude = this.latitude + "";
        }
        final String userName = PreferenceUtil.getString(this, "ACCOUNT").trim();
        // Base64.DEFAULT wraps lines and ends with a newline, so the encoded name is trimmed
        // before it is sent.
        String encodedUserName = Base64.encodeToString(userName.getBytes(), Base64.DEFAULT);
        // User type and user id are sent as strings, and the password goes through
        // EncryptUtil.encrypt.
        UserInfoParams params = new UserInfoParams(AppConfig.userId + "", encodedUserName.trim(), orgName, EncryptUtil.encrypt(password), userType + "", regionCode, longitude, latitude, AppConfig.organizationId);
        // The returned call is stored through setHttpCall so onDestroy can cancel it.
        HttpManager2.postJsonAsync(AppConfig.url("https://api.example:466/Livestock/api/User/SaveYZFUserInfo"), params, "上传用户信息", call -> setHttpCall(call));
    }

    /**
     * 加载首页内容
     */
    private synchronized void refreshStatistics() {
        //加载缓存中的数据

        if (bannerDataList != null) {
            // bannerDataList is also rebuilt by messageHandler on the main thread, so both places
            // clear and fill it under this lock.
            synchronized (bannerDataList) {
                bannerDataList.clear();
            }
        }

        if (animalOwners != null) {
            animalOwners.clear();
        }
        //主页展示上次登录时间
        List<LoginTime> loginTimes = LitePal.findAll(LoginTime.class);
        // parseLoginInfo saves a LoginTime row on every login, so the second-last row is the
        // previous login; with rows A, B, C the result is B. With fewer than two rows the current
        // time is shown.
        if (loginTimes.size() >= 2) {
            lastLoginTime = loginTimes.get(loginTimes.size() - 2).getLoginTime();
        } else {
            lastLoginTime = DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate();
        }
        String account = PreferenceUtil.getString(this, "ACCOUNT");
        int head_antiimmune = 0;
        int head_earTag = 0;
        if (upHistories != null) {
            upHistories.clear();
        }
        // Only rows whose userName matches the stored account and whose up_time equals today are
        // counted.
        upHistories = LitePal.where("userName =? and up_time=?", account, DateFormatUtil.getToday()).find(UpHistory.class);
        //只保留当天的数据
        LitePal.deleteAll(UpHistory.class, "up_time<?", DateFormatUtil.getToday());
        // "戴标且免疫" counts toward both totals; for example the rows 免疫, 戴标, 戴标且免疫 give 2 immunised
        // and 2 ear tags. Owners are added only if not already in the list, so each household
        // counts once.
        for (UpHistory upHistory : upHistories) {
            if (upHistory.getOperType().equals("免疫") || upHistory.getOperType().equals("戴标且免疫")) {
                head_antiimmune++;
            }
            if (upHistory.getOperType().equals("戴标") || upHistory.getOperType().equals("戴标且免疫")) {
                head_earTag++;
            }
            if (!animalOwners.contains(upHistory.getAnimal_owner())) {
                animalOwners.add(upHistory.getAnimal_owner());
            }
        }
        if (writeOffs != null) {
            writeOffs.clear();
        }
        // Write-off rows are filtered on the column "account" rather than "userName".
        writeOffs = LitePal.where("account =? and up_time=?", account, DateFormatUtil.getToday()).find(WriteOff.class);
        //只保留当天的数据
        LitePal.deleteAll(WriteOff.class, "up_time<?", DateFormatUtil.getToday());
        int write_off = 0;
        ScanLog.log("writeOffs:", writeOffs.size() + ":");
        // Write-off owners join the same owner list, so the household count covers both uploads
        // and write-offs, and the write-off total is the sum of each row's count.
        for (WriteOff writeOff : writeOffs) {
            if (!animalOwners.contains(writeOff.getOwner())) {
                animalOwners.add(writeOff.getOwner());
            }
            write_off += writeOff.getWriteOffNums();
        }
        ScanLog.log("write_off:", write_off + "");
        //区划名称用作欢迎语
        BarcodeApi.fetchFirstResultField(BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionCode)), "fullname", name -> {
            setWelcomeName(name);
        });
        // Each banner slot gets a count as its top text and a fixed label as its bottom text.
        bannerData.setTop_second("上次登录: " + lastLoginTime);
        bannerData.setBottom_first_top("" + animalOwners.size());
        bannerData.setBottom_first_bottom("养殖户数(户)");
        bannerData.setBottom_second_top("" + head_earTag);
        bannerData.setBottom_second_bottom("耳标佩戴(枚)");
        bannerData.setBottom_third_top("" + head_antiimmune);
        bannerData.setBottom_third_bottom("动物免疫(头)");
        bannerData.setBottom_fourth_top("" + write_off);
        bannerData.setBottom_fourth_bottom("耳标注销(枚)");
        // This method runs on an executor thread (from onCreate and onResume). The banner is
        // therefore rebound through the main-thread handler instead of touching views here.
        Message message = Message.obtain();
        // Code 1001 tells messageHandler to rebind the banner on the main thread.
        message.what = 1001;
        messageHandler.sendMessage(message);

    }

    /**
     * Always rebuilt to hold only bannerData; access is guarded by synchronizing on the list
     * itself.
     */
    private List<BannerDataNew> bannerDataList = new ArrayList<>();
    /**
     * Owner names for today with duplicates removed, taken from both upload-history and write-off
     * rows.
     */
    private List<String> animalOwners = new ArrayList<>();
    /**
     * Previous login time in DETAIL_FORMAT, or the current time when there has been no earlier
     * login.
     */
    private String lastLoginTime = "";

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // The page list is rebuilt under the lock, and a copy is passed to the banner
                // outside the lock.
                case 1001:
                    List<BannerDataNew> pages;
                    synchronized (bannerDataList) {
                        bannerDataList.clear();
                        bannerDataList.add(0, bannerData);
                        pages = new ArrayList<>(bannerDataList);
                    }
                    bannerView.setPages(pages, () -> createBannerHolder());
                    break;
                // One message arrives for each region id requested in requestAccountsOu, so
                // AccountCache.accounts grows with every batch.
                case 64:
                    // msg.obj is the list built in onAccountsLoaded.
                    ouInfos = (List<ACCountsOUInfo>) msg.obj;
                    for (int j = 0; j < ouInfos.size(); j++) {
                        ACCountsOUInfo info = ouInfos.get(j);
                        AccountCache.accounts.add(info);
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the region's field named by key and, on success, adds one welcome string per tabIds
     * entry, combining orgName with the result.
     */
    private void requestWelcome(String regionCode, String key) {
        BarcodeApi.fetchFirstResultField(BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(regionCode)), key, new TextCallback() {
            @Override
            public void onSuccess(String result) {
                for (int i = 0; i < tabIds.size(); i++) {
                    welcomeMessages.add("欢迎:" + orgName + "       " + result);
                }
            }
        });
    }

    private boolean firstLocation = true;

    /**
     * Region code is read back from preferences; parseLoginInfo writes "REGIONCODE" before it
     * queues this task. The chain then runs region → its id → child region ids → account units per
     * id.
     */
    private void requestRegionInfo() {
        //区划id用来获取账户信息
        String storedRegionCode = PreferenceUtil.getString(this, "REGIONCODE");
        JSONObject object = BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(storedRegionCode));
        Log.e("MainActivity", "区划信息：" + object.toJSONString());
        // The first result's "id" is passed on to look up the regions beneath it.
        BarcodeApi.fetchFirstResultField(object, "id", id -> {
            requestRegionById(id);//区划信息
        });
    }

    /**
     * Sent to ActivityCommonInfo as the "message" extra.
     */
    Map<Double, Double> coordinates = new HashMap<>();
    /**
     * Maps role id to role name, filled in parseLoginInfo and sent to ActivityCommonInfo as the
     * "roles" extra.
     */
    private Map<Integer, String> roleNames = new HashMap<>();
    /**
     * Non-empty role names without duplicates, in login order.
     */
    private List<String> roleNameList = new ArrayList<>();

    /**
     * Builds both module lists and then removes entries by index, always highest index first so
     * lower indices stay valid. secondModules starts as [溯源查询, 数据统计, 历史记录与统计, 戴标免疫, 耳标注销];
     * firstModules starts as [grant, sign] for type 6 and [sign, grant] otherwise. Afterwards it
     * adds the tabs and pages and shows the second list.
     */
    private void buildModules(int userType, List<String> roleNameList) {
        if (firstModules != null) {
            firstModules.clear();
        }
        if (secondModules != null) {
            secondModules.clear();
        }
        Intent intentWearAndImmun = new Intent(this, ActivityImmunRegistAndWear.class);
        ModuleEntry wearAndImmun = new ModuleEntry(R.mipmap.ic_immun_header_64, "戴标免疫", "可进行耳标佩戴和免疫登记", "去戴标", intentWearAndImmun);
        //扫描溯源模块
        Intent intentCommonInfo = new Intent(this, ActivityCommonInfo.class);
        intentCommonInfo.putExtra("message", (Serializable) coordinates);
        intentCommonInfo.putExtra("roles", (Serializable) roleNames);
        ModuleEntry commonInfo = new ModuleEntry(R.mipmap.ic_info_query_64, "溯源查询", "可查询免疫,戴标及耳标溯源信息", "去查询", intentCommonInfo);
        //历史记录
        Intent intentHistory = new Intent(this, ActivityHistory.class);
        ModuleEntry history = new ModuleEntry(R.mipmap.ic_history_view_64, "历史记录与统计", "可查询本机提交的历史记录", "去查询", intentHistory);
        //耳标发放
        Intent intentGrant = new Intent(this, ActivityGrant.class);
        ModuleEntry grant = new ModuleEntry(R.mipmap.ic_grant_64, "耳标发放", "按箱或包发放耳标", "去发放", intentGrant);
        //耳标签收
        Intent intentSign = new Intent(this, ActivitySign.class);
        ModuleEntry sign = new ModuleEntry(R.mipmap.ic_sign_64, "耳标签收", "耳标签收", "去签收", intentSign);
        //数据统计
        Intent intentStatistics = new Intent(this, ActivityStatistics.class);
        ModuleEntry statistics = new ModuleEntry(R.mipmap.ic_statistics_64, "数据统计", "查看半年内的统计数据", "去查看", intentStatistics);

        //耳标注销
        Intent intentWriteOff = new Intent(this, ActivityWriteOff.class);
        ModuleEntry writeOff = new ModuleEntry(R.mipmap.ic_write_off_64, "耳标注销", "注销耳标", "去注销", intentWriteOff);
        if (userType == 6) {
            firstModules.add(grant);
            firstModules.add(sign);
        } else {
            firstModules.add(sign);
            firstModules.add(grant);
        }

        secondModules.add(commonInfo);
        secondModules.add(statistics);
        secondModules.add(history);
        secondModules.add(wearAndImmun);
        secondModules.add(writeOff);
        int tech_supervisor = 0, tech_supervisor_slaughter = 0;
        int channel_slaughter = 0;
        int epidemic_prevention = 0;
        for (String roleInfo : roleNameList) {
            // && binds tighter than ||, so this matches a name containing 官方兽医 together with
            // either 屠宰场 or 公路检查站.
            if (roleInfo.contains("官方兽医") && roleInfo.contains("屠宰场") || roleInfo.contains("官方兽医") && roleInfo.contains("公路检查站")) {
                tech_supervisor += 1;
            }
            if (roleInfo.contains("村级防疫员")) {
                epidemic_prevention = 1;
            }
        }
        //官方兽医(屠宰场/公路检查站)角色优先
        if (roleNameList.size() != 0 && tech_supervisor != 0) {
            //删除 耳标发放 和 耳标签收
            firstModules.remove(1);
            firstModules.remove(0);
            //指定多角色中 是否包含  官方兽医(屠宰场) 或 官方兽医(公路检查站)
            for (String roleInfo : roleNameList) {
                // When both veterinarian roles are present, the slaughterhouse branch below takes
                // precedence.
                if (roleInfo.contains("官方兽医") && roleInfo.contains("屠宰场")) {
                    tech_supervisor_slaughter += 1;
                }
                if (roleInfo.contains("官方兽医") && roleInfo.contains("公路检查站")) {
                    channel_slaughter = 1;
                }
            }
            //按角色删除第二模块中的条目
            if (tech_supervisor_slaughter != 0) {
                // Slaughterhouse vet: [溯源查询, 数据统计, 历史记录与统计, 戴标免疫, 耳标注销] becomes [溯源查询, 耳标注销]; a
                // road checkpoint vet, handled by the next branch, ends with [溯源查询].
                secondModules.remove(3);//戴标免疫
                secondModules.remove(2);//历史记录与统计
                secondModules.remove(1);//数据统计
            } else if (channel_slaughter != 0) {
                secondModules.remove(4);//耳标注销
                secondModules.remove(3);//戴标免疫
                secondModules.remove(2);//历史记录与统计
                secondModules.remove(1);//数据统计
            }
        } else {
            // Types other than 6 and 7 keep [溯源查询, 数据统计, 耳标注销].
            if (!(userType == 6 || userType == 7)) {
                secondModules.remove(3);//戴标免疫
                secondModules.remove(2);//历史记录与统计
            }
            if (userType == 6 && epidemic_prevention == 0) {
                //修改跳转页面
                firstModules.get(0).setIntent(new Intent(this, ActivityGrantSecond.class));
                // For type 6 without the 村级防疫员 role, grant now opens ActivityGrantSecond and sign
                // is dropped, leaving [grant]. Type 5 keeps both entries; every other type ends
                // with an empty list.
                firstModules.remove(1);
            } else if (userType != 5) {
                //删除第一模块
                firstModules.remove(1);
                firstModules.remove(0);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        tabLayout.addTab(tabLayout.newTab().setText("溯源业务"));
        //添加到list集合中
        secondTabView = inflater.inflate(R.layout.recycler_view, null, false);
        pageViews.add(secondTabView);
        // The "标识管理" page is created only when firstModules is not empty, so PagerAdapter gets one
        // or two views.
        if (firstModules.size() > 0) {
            //第一个模块的View
            tabLayout.addTab(tabLayout.newTab().setText("标识管理"));
            //添加到list集合中
            firstTabView = inflater.inflate(R.layout.recycler_view, null, false);
            pageViews.add(firstTabView);
            firstRecyclerView = firstTabView.findViewById(R.id.recycle_view);
        }
        secondRecyclerView = secondTabView.findViewById(R.id.recycle_view);
        viewPager.setAdapter(new PagerAdapter(pageViews, tabTitles));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Fills the first page's list right away instead of waiting for a tab selection.
        showSecondModules(secondModules);
    }

    private void requestRegionById(String regionId) {
        // The id is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException;
        // the "id" of each child region goes to requestAccountsOu.
        BarcodeApi.fetchResultList(BarcodeApi.requestTracingSync(RequestJson.DataSource.getRegion(Integer.valueOf(regionId), "")), "id", ids -> {
            requestAccountsOu(ids);
        });
    }

    private void requestAccountsOu(List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            //按id获取账户信息
            String id = ids.get(i);
            // One asynchronous request per id; each response is handled on its own by
            // onAccountsLoaded.
            BarcodeApi.requestTracing(RequestJson.DataSource.getACCountsOU(Integer.valueOf(id)), (code, object) -> onAccountsLoaded(code, object));
        }
    }

    private void onAccountsLoaded(String rspCode, JSONObject jsonObject) {
        // Results are handed to messageHandler as code 64 so the static cache is only changed on
        // the main thread.
        List<ACCountsOUInfo> countOUInfos = BarcodeApi.parseResultList(jsonObject, ACCountsOUInfo.class);
        Message message = new Message();
        message.obj = countOUInfos;
        message.what = 64;
        messageHandler.sendMessage(message);
    }

    /**
     * Changes only bannerData; the new text appears on the next code 1001 rebind.
     */
    private void setWelcomeName(String welcomeName) {
        this.welcomeName = welcomeName;
        bannerData.setTop_first("欢迎您: " + orgName + "  " + this.welcomeName);
    }

    private BannerHolder createBannerHolder() {
        return new BannerHolder();
    }

    private void setHttpCall(RequestCall httpCall) {
        this.httpCall = httpCall;
    }

    /**
     * createView stores the inflated banner views in activity fields, and onBind writes the page's
     * text through those fields.
     */
    public class BannerHolder implements MZViewHolder<BannerDataNew> {

        //create bannerview
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            typeLayout = view.findViewById(R.id.type_layout);
            bannerImage = view.findViewById(R.id.ic_banner);
            topFirstText = view.findViewById(R.id.tv_top_first);
            topSecondText = view.findViewById(R.id.tv_top_second);
            otherTypeLayout = view.findViewById(R.id.other_type_layout);
            bottomFirstTopText = view.findViewById(R.id.tv_bottom_first_top);
            bottomFirstBottomText = view.findViewById(R.id.tv_bottom_first_bottom);
            bottomSecondTopText = view.findViewById(R.id.tv_bottom_second_top);
            bottomSecondBottomText = view.findViewById(R.id.tv_bottom_second_bottom);
            bottomThirdTopText = view.findViewById(R.id.tv_bottom_third_top);
            bottomThirdBottomText = view.findViewById(R.id.tv_bottom_third_bottom);
            bottomFourthTopText = view.findViewById(R.id.tv_bottom_fourth_top);
            bottomFourthBottomText = view.findViewById(R.id.tv_bottom_fourth_bottom);
            bannerFooterLayout = view.findViewById(R.id.banner_footer_layout);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerDataNew bannerData) {
            topFirstText.setText(bannerData.getTop_first());
            topSecondText.setText(bannerData.getTop_second());
            bottomFirstTopText.setText(bannerData.getBottom_first_top());
            bottomFirstBottomText.setText(bannerData.getBottom_first_bottom());
            bottomSecondTopText.setText(bannerData.getBottom_second_top());
            bottomSecondBottomText.setText(bannerData.getBottom_second_bottom());
            bottomThirdTopText.setText(bannerData.getBottom_third_top());
            bottomThirdBottomText.setText(bannerData.getBottom_third_bottom());
            bottomFourthTopText.setText(bannerData.getBottom_fourth_top());
            bottomFourthBottomText.setText(bannerData.getBottom_fourth_bottom());
            // User types 1 to 4 show typeLayout; every other type shows otherTypeLayout.
            if (1 == userType || 2 == userType || 3 == userType || 4 == userType) {
                typeLayout.setVisibility(View.VISIBLE);
                otherTypeLayout.setVisibility(View.GONE);
            } else {
                typeLayout.setVisibility(View.GONE);
                otherTypeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //第一个模块被点击
    private void openFirstModule(int position) {
        // The position from the adapter click is an index into the current firstModules list.
        Intent intent = firstModules.get(position).getIntent();
        startActivity(intent);
    }

    //第二个模块被点击
    private void openSecondModule(int position) {
        // Reads from the same list object that showSecondModules pruned and passed to the adapter,
        // so positions match.
        Intent intent = secondModules.get(position).getIntent();
        startActivity(intent);
    }

    /**
     * Reads only the first login result, so an empty result list throws IndexOutOfBoundsException
     * at get(0). It sets the region, organisation, user type and role fields, builds the modules,
     * queues the region lookup and saves the session to preferences and a LoginTime row. For
     * example, org "X" with both veterinarian roles becomes "X(官方兽医(屠宰场))(官方兽医(公路检查站))".
     */
    private void parseLoginInfo(JSONObject jsonObjectLogin) {
        if (jsonObjectLogin == null) {
            return;
        }
        ScanLog.log("jsonObjectpraseLoginInfo:", jsonObjectLogin.toJSONString());
        if (roleNames != null) {
            roleNames.clear();
        }
        if (roleNameList != null) {
            roleNameList.clear();
        }
        //登录时间
        String loginTime = DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate();
        // The login time is stored under "LOGIN_TIME"; a separate LoginTime row is also saved at
        // the end of this method.
        PreferenceUtil.putString(this, "LOGIN_TIME", loginTime);
        List<LoginResultList> loginResultLists = BarcodeApi.parseResultList(jsonObjectLogin, LoginResultList.class);
        List<LoginRoleList> loginRoleLists = BarcodeApi.parseList(jsonObjectLogin, LoginRoleList.class, "RoleInfoList");
        int organizationId = loginResultLists.get(0).getOrganizationid();
        orgName = loginResultLists.get(0).getName();
        regionCode = loginResultLists.get(0).getRegioncode() + "";
        userType = loginResultLists.get(0).getRegiontype();
        AppConfig.organizationId = loginResultLists.get(0).getOrganizationid() + "";
        AppConfig.userId = loginResultLists.get(0).getUserid();
        int userId = AppConfig.userId;
        if (loginRoleLists != null && loginRoleLists.size() > 0) {
            for (LoginRoleList info : loginRoleLists) {
                String rolename = info.getRolename();
                if (!TextUtils.isEmpty(rolename)) {
                    if (!roleNameList.contains(rolename)) {
                        roleNameList.add(rolename);
                    }
                }
                // Every role id is mapped, even when its name is empty; with a repeated id the
                // later name wins.
                roleNames.put(info.getRoleid(), info.getRolename());
            }
        }
        //多角色
        if (roleNameList != null && roleNameList.size() > 0) {
            if (roleNameList.contains("官方兽医(屠宰场)")) {
                orgName = orgName + "(" + "官方兽医(屠宰场)" + ")";
            }
            if (roleNameList.contains("官方兽医(公路检查站)")) {
                orgName = orgName + "(" + "官方兽医(公路检查站)" + ")";
            }
        }
        // Role names must be collected before this call, because buildModules decides which
        // modules to keep from them.
        buildModules(userType, roleNameList);
        // Must be written before the task below is queued, because requestRegionInfo reads this
        // value back.
        PreferenceUtil.putString(this, "REGIONCODE", regionCode);
        //请求区划信息
        getSettings().execute(new Runnable() {
            @Override
            public void run() {
                requestRegionInfo();
            }
        });
        PreferenceUtil.putString(this, "NAME", orgName);
        PreferenceUtil.putInt(this, "USER_ID", userId);
        PreferenceUtil.putInt(this, "ORGANIZATION_ID", organizationId);
        PreferenceUtil.putInt(this, "TYPE", userType);
        LoginTime loginRecord = new LoginTime();
        loginRecord.setLoginTime(DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate());
        loginRecord.save();
    }

    /**
     * Attaches a new adapter on every selection of tab 1 and returns early when the page does not
     * exist or the list is empty.
     */
    private void showFirstModules(List<ModuleEntry> firstModules) {
        if (firstRecyclerView == null || firstModules == null || firstModules.size() <= 0) {
            return;
        }
        FirstModuleAdapter firstModuleAdapter = new FirstModuleAdapter(this, firstModules, userType, roleNameList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
        firstRecyclerView.setLayoutManager(linearLayoutManager);
        firstRecyclerView.setAdapter(firstModuleAdapter);
        int tech_supervisor = 0;
        for (String roleInfo : roleNameList) {
            if (roleInfo.contains("官方兽医") && roleInfo.contains("屠宰场") || roleInfo.contains("官方兽医") && roleInfo.contains("公路检查站")) {
                tech_supervisor += 1;
            }
        }
        // Without braces only the listener call below is conditional; items become clickable only
        // when no veterinarian role is present.
        if (roleNameList.size() == 0 || tech_supervisor == 0)
            firstModuleAdapter.setItemClickListener(pos -> {
                openFirstModule(pos);
            });
    }

    /**
     * Removes "数据统计" from the list passed in, which is the secondModules field, so the removal
     * lasts; for example [溯源查询, 数据统计, 耳标注销] becomes [溯源查询, 耳标注销].
     */
    private void showSecondModules(List<ModuleEntry> secondModules) {
        if (secondRecyclerView == null || secondModules == null || secondModules.size() <= 0) {
            return;
        }
        for (ModuleEntry moduleScanEntry : secondModules) {
            if ("数据统计".equals(moduleScanEntry.getModule_name())) {
                secondModules.remove(moduleScanEntry);
                // Stopping right after the removal keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                break;
            }
        }
        if (!secondModules.isEmpty()) {
            SecondModuleAdapter adapter = new SecondModuleAdapter(this, secondModules, userType, roleNameList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            secondRecyclerView.setLayoutManager(layoutManager);
            secondRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(pos -> {
                openSecondModule(pos);
            });
        }
    }

    private void startUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
    }

    /**
     * Time of the last back press that showed the exit warning; 0 means the first press always
     * warns.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient3 != null) {
            locationClient3.stopLocation();
        }
        // The scanner is released only on C72 devices, and only when one was created.
        if (isC72Device()) {
            if (ScannerManager.getInstance().getScanner() != null)
                ScannerManager.getInstance().release();
        }
        // Cancels the user info upload if it is still pending.
        if (httpCall != null) {
            httpCall.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否点击返回
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses at 0 ms and 1500 ms exit the app; a second press at 3000 ms only shows the
            // warning again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(MainActivity.this, "再按一次退出应用", ToastUtil.Showstate.WARNING);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Back is consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is in the background.
        bannerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新 界面 视图 （统计数据）
        if (bannerView != null) {
            getSettings().execute(new Runnable() {
                @Override
                public void run() {
                    refreshStatistics();
                    Log.e("MainActivity", "刷新");
                }
            });
        }
    }

    protected void exitApp() {
        //发送全局广播消息
        Intent intent = new Intent();
        // Broadcasts the "ExitApp" action, then finishes this activity through the superclass.
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }
}
