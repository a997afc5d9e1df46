/*
 * Builds a farm home screen with a two-page banner, a single tab whose page lists three modules,
 * and a settings icon. setupViews parses the login JSON from the intent and saves the login time.
 * It then binds the modules, creates the welcome and weather banner data, and calls initAfterLoad.
 * That loads the previous login time, starts a single location request and starts UploadService. A
 * successful fix stores the coordinates, turns the city name into pinyin and fetches weather XML;
 * updateWeather fills weatherBanner and the banner pages are set again.
 */
package bar.barcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.cache.AccountCache;
import bar.barcode.config.AppConfig;
import bar.barcode.db.LoginTime;
import bar.barcode.db.UploadService;
import bar.barcode.entry.ACCountsOUInfo;
import bar.barcode.entry.BannerDataNew;
import bar.barcode.entry.ModuleEntry;
import bar.barcode.entry.WindInfo;
import bar.barcode.http.BarcodeApi;
import bar.barcode.recyle.PagerAdapter;
import bar.barcode.recyle.SecondModuleFarmAdapter;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;
import bar.barcode.util.PreferenceUtil;
import bar.barcode.util.ScanLog;
import bar.barcode.util.ScannerManager;
import bar.barcode.util.ToastUtil;
import bar.barcode.util.ViewUtil;
import bar.barcode.util.WindXmlParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

@Deprecated
public class FarmMainActivity extends BaseActivity {

    private MZBannerView bannerView;
    List<Integer> iconResIds = new ArrayList<>();
    List<ModuleEntry> modules = new ArrayList<>();

    private int farmType;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView recyclerView;

    public FarmMainActivity() {
        //接收账户组织信息并加入缓存
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 64) {
                    // The message object must be a List<ACCountsOUInfo>; the unchecked cast throws
                    // ClassCastException for anything else.
                    ouInfos = (List<ACCountsOUInfo>) msg.obj;
                    for (int i = 0; i < ouInfos.size(); i++) {
                        ACCountsOUInfo info = ouInfos.get(i);
                        AccountCache.accounts.add(info);
                    }
                }
            }
        };
    }
    /**
     * BannerHolder.createView assigns these each time it inflates a page, so they point at the
     * most recently inflated page's views, and onBind writes through them.
     */
    private TextView titleText, subtitleText, temperatureText;
    private ImageView bannerIcon;
    private LinearLayout bannerLayout;
    public AMapLocationClient locationClient2 = null;
    public AMapLocationClientOption locationOption2 = null;
    private String[] tabTitles = new String[]{"溯源业务"};
    private ArrayList<View> pageViews = new ArrayList<>();
    private View farmView;

    /**
     * Set by loadLoginTime, either from the stored login history or to the current time.
     */
    String lastLoginTime = "";

    private List<ACCountsOUInfo> ouInfos;

    /**
     * Index 0 holds welcomeBanner and index 1 holds weatherBanner; BannerHolder.onBind picks its
     * layout by those positions.
     */
    List<BannerDataNew> banners = new ArrayList<>();
    private List<WindInfo> windInfos;
    private JSONObject jsonObject;
    Map<Integer, String> roles = new HashMap<>();
    List<String> roleNames = new ArrayList<>();
    BannerDataNew weatherBanner, welcomeBanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_v1;
    }

    private long lastBackPressTime = 0;
    /**
     * Maps longitude to latitude; it holds at most the first successful fix of a location request
     * and is passed on to ActivityCommonInfo.
     */
    Map<Double, Double> locations = new HashMap<>();

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always warns and records its time;
            // a second press within 2000 ms exits. E.g. presses at t and t+1500 ms exit, while at
            // t and t+2500 ms the second press only warns again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(this, "再按一次退出应用", ToastUtil.Showstate.WARNING);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitApp() {
        Intent exit = new Intent();
        exit.setAction("ExitApp");
        // Other components are told to close through the ExitApp broadcast; finish here only ends
        // this activity.
        sendBroadcast(exit);
        super.finish();
    }

    private void startUploadService() {
        Intent startIntent = new Intent(FarmMainActivity.this, UploadService.class);
        startService(startIntent);
    }

    private List<BannerDataNew> loadLoginTime() {

        List<LoginTime> loginTimes = LitePal.findAll(LoginTime.class);
        // handleLoginResult has already saved a row for the current login, so the second-to-last
        // row LitePal returns is the previous login; with fewer than two rows the current time is
        // shown instead.
        if (loginTimes.size() >= 2) {
            LoginTime loginTime = loginTimes.get(loginTimes.size() - 2);
            lastLoginTime = loginTime.getLoginTime();
        } else {
            lastLoginTime = DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate();
        }
        ScanLog.log("登录时间", lastLoginTime);

        // When loginInfo is null, the greeting in welcomeBanner is left unchanged. welcomeBanner
        // must already exist, which setupViews ensures before initAfterLoad.
        if(AppConfig.loginInfo != null)
            welcomeBanner.setTop_first("欢迎您: " + AppConfig.loginInfo.getData().getName() + "  ");

        welcomeBanner.setTop_second("上次登录: " + lastLoginTime);
        return banners;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only once requestLocationPermission has run.
        if (locationClient2 != null) {
            locationClient2.stopLocation();
        }
        // Releases the scanner only when ScannerManager holds one.
        if (ScannerManager.getInstance().getScanner() != null) {
            ScannerManager.getInstance().release();
        }
    }

    private void openCommonInfo() {
        Intent intent = new Intent(getApplicationContext(), ActivityCommonInfo.class);
        // Both maps are HashMaps, so the Serializable casts succeed; the receiver gets the stored
        // coordinates, the roles and type 1.
        intent.putExtra("message", (Serializable) locations);
        intent.putExtra("roles", (Serializable) roles);
        intent.putExtra("type", 1);

        startActivity(intent);
    }

    private void queryWeather(String weatherTitle, String cityPy) {

        // The callback fills the weatherBanner data object, then binds the banner's pages again so
        // that a page already shown takes it.
        BarcodeApi.fetchWeatherXml(cityPy, xml -> {
            updateWeather(cityPy, weatherTitle, xml);
            bannerView.setPages(banners, this::createBannerHolder);
        });
    }

    private void refreshLoginInfo() {
        loadLoginTime();
    }


    /**
     * 后台返回解析
     */
    private void updateWeather(String cityPy, String weatherTitle, String xml) {
        windInfos = WindXmlParser.getInstance().parseWindInfo(cityPy, xml);
        weatherBanner.setTop_first(weatherTitle);
        // Only the first WindInfo, read as today's data, is used; a null or empty parse result
        // sets only the fallback subtitle and leaves the bottom fields as they were.
        if (windInfos != null && windInfos.size() > 0) {
            WindInfo todayInfo = windInfos.get(0);
            weatherBanner.setTop_second(todayInfo.getStateDetailed() + "  " + todayInfo.getWindState());
            // E.g. tem1 20 and tem2 12 give the text "20°/12°".
            weatherBanner.setBottom_first_top(todayInfo.getTem1() + "°/" + todayInfo.getTem2() + "°");
            weatherBanner.setBottom_first_bottom("今日温度");
            weatherBanner.setBottom_second_top(todayInfo.getWindPower() + "");
            weatherBanner.setBottom_second_bottom("风力");
            weatherBanner.setBottom_third_top(todayInfo.getHumidity() + "");
            weatherBanner.setBottom_third_bottom("湿度");
            weatherBanner.setBottom_fourth_top(todayInfo.getTemNow() + "°");
            weatherBanner.setBottom_fourth_bottom("");
        } else {
            weatherBanner.setTop_second("暂未获取到天气信息");
        }
    }

    /**
     * A new holder is made for each createBannerHolder call; it stores views in the activity's
     * fields, not in its own.
     */
    public class BannerHolder implements MZViewHolder<BannerDataNew> {
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_art, null);
            bannerIcon = view.findViewById(R.id.bannerIcon);
            temperatureText = view.findViewById(R.id.temperatureText);
            bannerLayout = view.findViewById(R.id.bannerLayout);

            titleText = view.findViewById(R.id.titleText);
            subtitleText = view.findViewById(R.id.subtitleText);

            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerDataNew bannerData) {
            // Position 0, the welcome page, hides the weather layout; position 1, the weather
            // page, hides the icon and shows the current temperature from bottom_fourth_top. Of
            // the weather fields, only the title, subtitle and current temperature are displayed.
            if (position == 0) {
                bannerLayout.setVisibility(View.GONE);
            } else if (position == 1) {
                bannerIcon.setVisibility(View.GONE);
            }

            titleText.setText(bannerData.getTop_first());
            subtitleText.setText(bannerData.getTop_second());

            if (position == 0) {

            } else if (position == 1) {
                temperatureText.setText(bannerData.getBottom_fourth_top());
            }
        }
    }

    /**
     * Serves as the holder factory for both setPages calls.
     */
    private MZViewHolder createBannerHolder() {
        return new BannerHolder();
    }

    private void setRoleList(int type, List<String> roles) {
    }

    private void openSettings(View v) {
        Intent intent = new Intent(this, ActivitySetting.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void handleLoginResult(JSONObject jsonObject) {

        // The current time goes both to preferences under LOGIN_TIME and into a new LoginTime row.
        // That row is why loadLoginTime reads the second-to-last row.
        PreferenceUtil.putString(this, "LOGIN_TIME", DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate());
        setRoleList(farmType, roleNames);

        LoginTime loginTime = new LoginTime();
        loginTime.setLoginTime(DateFormatUtil.withFormat(EnumChioce.DETAIL_FORMAT).getCurrentDate());
        loginTime.save();
    }

    /**
     * 加载模块
     */
    private void bindModules(List<ModuleEntry> modules) {
        // Does nothing when the list is null or empty.
        if (recyclerView != null
                && modules != null
                && modules.size() > 0) {
            // Each call builds a fresh adapter and layout manager, so rebinding on tab selection
            // recreates the list; item clicks are routed to onModuleSelected by position.
            SecondModuleFarmAdapter adapter = new SecondModuleFarmAdapter(FarmMainActivity.this, modules, farmType, roleNames);
            recyclerView.setLayoutManager(new LinearLayoutManager(FarmMainActivity.this));
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener((position -> onModuleSelected(position)));
        }
    }

    private void onModuleSelected(int position) {

        // Positions follow the order the modules are added in setupViews: 0 opens
        // ActivityCommonInfo with the coordinates and roles, 1 opens ActivityFarmStatistic and 2
        // opens ActivityFarmerImAndWe; any other position does nothing.
        switch (position) {
            case 0:
                openCommonInfo();
                break;
            case 1:
                ViewUtil.startActivity(ActivityFarmStatistic.class);
                break;
            case 2:
                ViewUtil.startActivity(ActivityFarmerImAndWe.class);
                break;
            default:
                break;
        }
    }

    private void requestLocationPermission() {

        // Clearing the map first lets the listener store the fix from this new request.
        if (locations != null) {
            locations.clear();
        }
        locationClient2 = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption2 = new AMapLocationClientOption();
        locationOption2.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single high-accuracy fix is requested, and setOnceLocationLatest asks for the best
        // recent result rather than waiting.
        locationOption2.setOnceLocation(true);
        //获取最近一次精度最高的定位结果
        locationOption2.setOnceLocationLatest(true);

        if (null != locationClient2) {
            locationClient2.setLocationOption(locationOption2);
            //开始定位
            locationClient2.stopLocation();
            locationClient2.startLocation();
        }
        //设置定位监听
        locationClient2.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation && 0 == aMapLocation.getErrorCode()) {
                    // Only the first successful fix is stored in locations.
                    if (locations.size() == 0) {
                        locations.put(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    }
                    String city = aMapLocation.getCity();
                    String town = aMapLocation.getDistrict();
                    // Every "市" in the city name is removed before the pinyin conversion, e.g. a
                    // city "杭州市" becomes "杭州".
                    if (!TextUtils.isEmpty(city) && city.contains("市")) {
                        city = city.replace("市", "");
                    }

                    String cityPy = ViewUtil.toPinyin(city);
                    // The banner title joins the city and the district with no separator.
                    String weatherTitle = city + town;
                    queryWeather(weatherTitle, cityPy);
                }
            }
        });
    }

    private void initLoginInfo() {

        loadLoginTime();
    }

    /**
     * Must run after welcomeBanner and weatherBanner exist, since loadLoginTime and the weather
     * callback write into them.
     */
    private void initAfterLoad() {
        getSettings().runAsync(this::initLoginInfo);
        requestLocationPermission();
        startUploadService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the login text on each resume once bannerView has been found.
        if (bannerView != null) {
            getSettings().runAsync(this::refreshLoginInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pause();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setIconResource(R.mipmap.ic_setting);
        // The settings icon opens ActivitySetting with type 1.
        iconView.setOnClickListener(this::openSettings);
    }

    @Override
    protected void setupViews() {

        // Empties the shared account cache each time the screen is set up.
        AccountCache.accounts.clear();
        setTitle("农业农村部牲畜耳标管理");
        hideClearButton();

        iconResIds.add(R.mipmap.context);
        iconResIds.add(R.mipmap.basectx);

        // The login response arrives as a JSON string in the intent extra named jsonObject.
        jsonObject = JSON.parseObject(getIntent().getStringExtra("jsonObject"));
        handleLoginResult(jsonObject);

        bannerView = findViewById(R.id.mz_banner_view);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mHomeViewPager);

        viewPager.removeAllViews();
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));

        farmView = LayoutInflater.from(this).inflate(R.layout.layout_module_list, null, false);
        pageViews.add(farmView);
        recyclerView = farmView.findViewById(R.id.recyclerView);

        // One page view with one title; bindModules fills the page's RecyclerView.
        PagerAdapter pagerAdapter = new PagerAdapter(pageViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The farm's modules, in the positions onModuleSelected opens.
        modules.add(new ModuleEntry(R.mipmap.ic_info_query_64, "溯源查询", "可查询免疫,戴标及耳标溯源信息", "去查询", null));
        modules.add(new ModuleEntry(R.mipmap.ic_statistics_64, "数据统计", "查看本场猪牛羊存栏", "去查看", null));
        modules.add(new ModuleEntry(R.mipmap.ic_immun_header_64, "戴标免疫", "可进行耳标佩戴和免疫登记", "去戴标", null));
        //默认
        bindModules(modules);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Only one tab exists; selecting it rebinds the module list.
                if (position == 0) {
                    bindModules(modules);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        welcomeBanner = new BannerDataNew();
        weatherBanner = new BannerDataNew();
        // Keep these positions: BannerHolder.onBind treats 0 as welcome and 1 as weather.
        banners.add(0, welcomeBanner);
        banners.add(1, weatherBanner);

        // Pages are bound here with empty data; the weather callback sets them again once
        // weatherBanner is filled.
        bannerView.setPages(banners, this::createBannerHolder);
        // Runs last because it needs the banner data objects created just above.
        initAfterLoad();
    }
}
