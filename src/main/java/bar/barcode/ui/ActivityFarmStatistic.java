/*
 * Shows the logged-in user's livestock statistics as three swipeable tabs for pigs, cattle and
 * sheep. There is a total per species and a list of animals on each page. initTitle builds the
 * tabs, inflates the three pages from one layout and attaches adapters over the pigItems, cowItems
 * and sheepItems lists. initViews starts the GetLivesTockInfoList request. Its success callback
 * clears and refills those same list objects and notifies the adapters, so the lists are refilled
 * in place rather than reassigned.
 */
package bar.barcode.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.HttpCallback;
import bar.barcode.config.AppConfig;
import bar.barcode.entry.HttpBean;
import bar.barcode.entry.Params;
import bar.barcode.entry.farmer.StatisticBean;
import bar.barcode.http.HttpManager2;
import bar.barcode.recyle.PagerAdapter;
import bar.barcode.recyle.TypedListAdapter;
import bar.barcode.recyle.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 农场统计信息
 */

public class ActivityFarmStatistic extends BaseActivity {
    /**
     * Pages inflated in initTitle, kept in the same order as animalTitles and the tabs.
     */
    View pigPage, cowPage;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles passed to the pager adapter; their order must match pageViews.
     */
    private String[] animalTitles = {"猪", "牛", "羊"};
    View sheepPage = null;
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Last parsed reply; a parse failure leaves the earlier value in place.
     */
    private StatisticBean statistic;
    private TextView pigCountText;
    private TextView cowCountText;
    private TextView sheepCountText;

    private ListView pigList, cowList, sheepList;

    private TypedListAdapter<StatisticBean.DataBean.PigListBean> pigAdapter = null;
    private TypedListAdapter<StatisticBean.DataBean.CowListBean> cowAdapter = null;
    private TypedListAdapter<StatisticBean.DataBean.SheepListBean> sheepAdapter = null;

    /**
     * Backing lists handed to the adapters; loadStatistics clears and refills these same objects
     * before calling notifyDataSetChanged.
     */
    private List<StatisticBean.DataBean.PigListBean> pigItems = new ArrayList<>();
    private List<StatisticBean.DataBean.CowListBean> cowItems = new ArrayList<>();
    private List<StatisticBean.DataBean.SheepListBean> sheepItems = new ArrayList<>();

    @Override
    protected void initViews() {
        hideIcon();
        loadStatistics();
    }

    /**
     * Sends the user ID as userID and fills the totals and lists on a 200 reply.
     */
    private void loadStatistics() {
        Params params = Params.createParams();
        params.add("userID", AppConfig.loginInfo.getData().getID());
        HttpManager2.getInstance().getAsync(AppConfig.url("https://livestock.example:466/Livestock/api/LivesTock/GetLivesTockInfoList"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean, int flag) {
                if (httpBean == null) return;
                String json = httpBean.response;
                if (!TextUtils.isEmpty(json)) {
                    // A malformed reply is caught here and leaves statistic unchanged.
                    try {
                        statistic = gson.fromJson(json, StatisticBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Old rows are cleared before new ones are added, so a repeated load does not
                    // append duplicates.
                    pigItems.clear();
                    cowItems.clear();
                    sheepItems.clear();
                    if (statistic != null && statistic.getResultCode() == 200) {
                        int pigNum = statistic.getData().getPigNum();
                        int sheepNum = statistic.getData().getSheepNum();
                        int cowNum = statistic.getData().getCowNum();
                        // Totals carry the 头 suffix, so 12 becomes 12 头.
                        pigCountText.setText(pigNum + " 头");
                        cowCountText.setText(cowNum + " 头");
                        sheepCountText.setText(sheepNum + " 头");
                        pigItems.addAll(statistic.getData().getPigList());
                        cowItems.addAll(statistic.getData().getCowList());
                        sheepItems.addAll(statistic.getData().getSheepList());
                        // Adapters stay null until setupListAdapters has run, so a reply arriving
                        // earlier only fills the lists.
                        if (pigAdapter != null) {
                            pigAdapter.notifyDataSetChanged();
                        }
                        if (cowAdapter != null) {
                            cowAdapter.notifyDataSetChanged();
                        }
                        if (sheepAdapter != null) {
                            sheepAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * Position of the most recently selected tab, in animalTitles order: 0 pig, 1 cattle, 2 sheep.
     */
    private int selectedTab;

    /**
     * Builds one adapter per species over its backing list, all using list_animal_item; the bind
     * code is the same apart from the item type.
     */
    private void setupListAdapters() {
        pigAdapter = new TypedListAdapter<StatisticBean.DataBean.PigListBean>(this, pigItems, R.layout.list_animal_item) {
            @Override
            public void bindView(ViewHolder viewHolder, StatisticBean.DataBean.PigListBean item, int position) {
                TextView earNum = viewHolder.findView(R.id.earNum);
                TextView ageNum = viewHolder.findView(R.id.ageNum);
                TextView flagText = viewHolder.findView(R.id.flagText);
                TextView dateText = viewHolder.findView(R.id.dateText);
                earNum.setText(item.getEarID());
                // Month age is converted to text by concatenation.
                ageNum.setText(item.getMonthAge() + "");
                // Flag 1 shows 戴标, 2 shows 免疫 and 3 shows 戴标且免疫; any other value leaves flagText
                // as it was.
                if (item.getFlag() == 1) {
                    flagText.setText("戴标");
                } else if (item.getFlag() == 2) {
                    flagText.setText("免疫");
                } else if (item.getFlag() == 3) {
                    flagText.setText("戴标且免疫");
                }
                dateText.setText(item.getEventDate());
            }
        };

        cowAdapter = new TypedListAdapter<StatisticBean.DataBean.CowListBean>(this, cowItems, R.layout.list_animal_item) {
            @Override
            public void bindView(ViewHolder viewHolder, StatisticBean.DataBean.CowListBean item, int position) {
                TextView earNum = viewHolder.findView(R.id.earNum);
                TextView ageNum = viewHolder.findView(R.id.ageNum);
                TextView flagText = viewHolder.findView(R.id.flagText);
                TextView dateText = viewHolder.findView(R.id.dateText);
                earNum.setText(item.getEarID());
                ageNum.setText(item.getMonthAge() + "");
                if (item.getFlag() == 1) {
                    flagText.setText("戴标");
                } else if (item.getFlag() == 2) {
                    flagText.setText("免疫");
                } else if (item.getFlag() == 3) {
                    flagText.setText("戴标且免疫");
                }
                dateText.setText(item.getEventDate());
            }
        };

        sheepAdapter = new TypedListAdapter<StatisticBean.DataBean.SheepListBean>(this, sheepItems, R.layout.list_animal_item) {
            @Override
            public void bindView(ViewHolder viewHolder, StatisticBean.DataBean.SheepListBean item, int position) {
                TextView earNum = viewHolder.findView(R.id.earNum);
                TextView ageNum = viewHolder.findView(R.id.ageNum);
                TextView flagText = viewHolder.findView(R.id.flagText);
                TextView dateText = viewHolder.findView(R.id.dateText);
                earNum.setText(item.getEarID());
                ageNum.setText(item.getMonthAge() + "");
                if (item.getFlag() == 1) {
                    flagText.setText("戴标");
                } else if (item.getFlag() == 2) {
                    flagText.setText("免疫");
                } else if (item.getFlag() == 3) {
                    flagText.setText("戴标且免疫");
                }
                dateText.setText(item.getEventDate());
            }
        };
        pigList.setAdapter(pigAdapter);
        cowList.setAdapter(cowAdapter);
        sheepList.setAdapter(sheepAdapter);
    }

    @Override
    protected void initTitle() {
        setTitle("数据统计");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        pigCountText = findViewById(R.id.pig_count);
        cowCountText = findViewById(R.id.cow_count);
        sheepCountText = findViewById(R.id.sheep_count);

        // Clears any child views before the pager adapter supplies the three pages.
        viewPager.removeAllViews();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("猪"));
        tabLayout.addTab(tabLayout.newTab().setText("牛"));
        tabLayout.addTab(tabLayout.newTab().setText("羊"));
        LayoutInflater inflater = LayoutInflater.from(ActivityFarmStatistic.this);
        // All three pages inflate the same layout, so each list is found by the same R.id.list
        // inside its own page.
        pigPage = inflater.inflate(R.layout.animal_layout, null, false);
        cowPage = inflater.inflate(R.layout.animal_layout, null, false);
        sheepPage = inflater.inflate(R.layout.animal_layout, null, false);
        pageViews.add(pigPage);
        pageViews.add(cowPage);
        pageViews.add(sheepPage);

        pigList = pigPage.findViewById(R.id.list);
        cowList = cowPage.findViewById(R.id.list);
        sheepList = sheepPage.findViewById(R.id.list);

        // pageViews and animalTitles share index order: page 0 is pigs, 1 cattle, 2 sheep.
        viewPager.setAdapter(new PagerAdapter(pageViews, animalTitles));
        // Keeps the tab indicator in step with swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the chosen position; the per-tab branches take no action.
                selectedTab = tab.getPosition();
                switch (selectedTab) {
                    default:
                    case 0:

                        break;
                    case 1:

                        break;
                    case 2:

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
        // Runs last because it needs the list views found above.
        setupListAdapters();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_animal_statistics;
    }


}
