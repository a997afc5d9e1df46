/*
 * Each test acts as farm FU130123001: signInFarm parses the server's user JSON for that code into
 * both AppConfig.loginInfo and AppConfig.farmerLoginBean, and signOutFarm sets these static fields
 * back to null so no later test inherits them. openMain passes the same JSON to FarmMainActivity
 * as the jsonObject extra and waits for its module list. The tests click and type through the farm
 * screens, then check what the screens show, the toasts, the calls the server saw and the
 * ServerState it ends with, such as the herd counts, which start at 20 pigs.
 */
package bar.barcode.farm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.config.AppConfig;
import bar.barcode.entry.farmer.FarmUserInfo;
import bar.barcode.entry.farmer.FarmerLoginBean;
import bar.barcode.server.ServerState;
import bar.barcode.ui.ActivityEditUser;
import bar.barcode.ui.ActivityFarmStatistic;
import bar.barcode.ui.ActivityFarmerImAndWe;
import bar.barcode.ui.ActivitySetting;
import bar.barcode.ui.FarmMainActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The farm registration, statistics and herd counts, and the farm main screen, with a farm account's values in place as its log-in left them. */
public class FarmTest extends ServerTest {
    private static final String FARM = "FU130123001";
    /**
     * Path of the registration upload; a refused registration must never call it.
     */
    private static final String ADD = "/Livestock/api/LivesTock/AddDaiBiao";

    /**
     * The farm's user JSON, kept so openMain sends the same values the log-in fields were parsed
     * from.
     */
    private String reply;

    @Before
    public void signInFarm() {
        reply = server.farmUserJson(FARM);
        AppConfig.loginInfo = new Gson().fromJson(reply, FarmUserInfo.class);
        AppConfig.farmerLoginBean = new Gson().fromJson(reply, FarmerLoginBean.class);
    }

    @After
    public void signOutFarm() {
        AppConfig.loginInfo = null;
        AppConfig.farmerLoginBean = null;
    }

    private FarmMainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FarmMainActivity.class);
        intent.putExtra("jsonObject", reply);
        FarmMainActivity main = Robolectric.buildActivity(FarmMainActivity.class, intent).setup().get();
        // Waits for the module list's texts rather than assuming they are there right after setup.
        waitUntil("the module list", () -> texts(main.findViewById(R.id.mHomeViewPager)).size() > 0);
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static ServerState.FarmUser farm(ServerState state) {
        return state.farmUserByCode(FARM);
    }

    @Test
    public void farmMainListsTheThreeModules() {
        FarmMainActivity main = openMain();

        // Nine texts, three per module in the order title, description, button.
        assertEquals(Arrays.asList("溯源查询", "可查询免疫,戴标及耳标溯源信息", "去查询",
                "数据统计", "查看本场猪牛羊存栏", "去查看",
                "戴标免疫", "可进行耳标佩戴和免疫登记", "去戴标"),
                texts(main.findViewById(R.id.mHomeViewPager)));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Child 2 is the third row, 戴标免疫; getChildAt counts laid-out rows, so all three must be
        // attached.
        list.getChildAt(2).findViewById(R.id.ll_root).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityFarmerImAndWe.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoRegisteredAnimalsShowOnTheStatistics() {
        ActivityFarmerImAndWe register = Robolectric.buildActivity(ActivityFarmerImAndWe.class).setup().get();
        assertEquals("张三", ((TextView) register.findViewById(R.id.id_ed_animals_owner)).getText().toString());
        assertEquals("1130123", ((TextView) register.findViewById(R.id.et_begin2)).getText().toString());

        // Picks the operation type; without it the upload is refused, as
        // registrationWithoutAnOperationTypeIsRefused checks.
        register.findViewById(R.id.daibi_im).performClick();
        register.findViewById(R.id.tv_range).performClick();
        // Start 00000001 and count 2 give the tags 1130123 + 00000001 = 113012300000001 and
        // 113012300000002, the numbers the statistics page must list.
        type(register, R.id.id_begin_ed, "00000001");
        type(register, R.id.id_num_ed, "2");
        register.findViewById(R.id.commit_imuninty).performClick();
        // commit_imuninty applies the range, and the head count shows the 2 animals.
        assertEquals("2 头", ((TextView) register.findViewById(R.id.head_B)).getText().toString());
        type(register, R.id.id_age_AandB, "3");

        register.findViewById(R.id.commit_operate).performClick();
        Dialog vaccines = ShadowDialog.getLatestDialog();
        ListView choices = vaccines.findViewById(R.id.list_view);
        // The vaccine list loads from the server, so the dialog's rows come later; 3 is the number
        // of pig vaccines the seed holds.
        waitUntil("the pig vaccines", () -> choices.getChildCount() == 3);
        // Row 0 is 猪口蹄疫O型灭活疫苗, the vaccine checked on screen and in the upload.
        choices.getChildAt(0).findViewById(R.id.rl_root).performClick();
        vaccines.findViewById(R.id.vaccine_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(register.findViewById(R.id.tv_vaccine)).contains("猪口蹄疫O型灭活疫苗"));
        register.findViewById(R.id.more).performClick();
        // The submit is done once the success toast shows; the server state is read only after
        // that.
        waitUntil("the AddDaiBiao reply", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        ServerState.FarmUser farm = farm(server.state());
        // 20 pigs before, as the edit screen shows, plus the 2 registered make 22.
        assertEquals(22, farm.pigNum);
        // The first AddDaiBiao upload the server recorded carries the chosen vaccine.
        assertEquals("猪口蹄疫O型灭活疫苗", server.state().uploads.get("AddDaiBiao").get(0).getString("Vaccine"));

        ActivityFarmStatistic statistic = Robolectric.buildActivity(ActivityFarmStatistic.class).setup().get();
        TextView pigs = statistic.findViewById(R.id.pig_count);
        waitUntil("the livestock list", () -> "22 头".equals(pigs.getText().toString()));
        // Idling once more lets the pager lay out its first page before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(((ViewPager) statistic.findViewById(R.id.viewpager)).getChildAt(0));
        // The list's text goes into the message, so a failure shows what the page held.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("113012300000001", "113012300000002", "戴标且免疫")));
    }

    @Test
    public void registrationWithoutAnOperationTypeIsRefused() {
        ActivityFarmerImAndWe register = Robolectric.buildActivity(ActivityFarmerImAndWe.class).setup().get();
        type(register, R.id.id_begin_ed, "00000001");
        register.findViewById(R.id.commit_imuninty).performClick();
        register.findViewById(R.id.more).performClick();
        // Idle so any toast or request posted on the click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择操作类型", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains(ADD));
    }

    /** Confirming the vaccine picker before its list has come closes it without a vaccine. */
    @Test
    public void confirmingTheVaccinesBeforeTheyLoadChoosesNone() {
        ActivityFarmerImAndWe register = Robolectric.buildActivity(ActivityFarmerImAndWe.class).setup().get();
        register.findViewById(R.id.daibi_im).performClick();
        type(register, R.id.id_begin_ed, "00000001");
        register.findViewById(R.id.commit_imuninty).performClick();
        register.findViewById(R.id.commit_operate).performClick();
        Dialog vaccines = ShadowDialog.getLatestDialog();
        // Confirm is tapped at once, with no wait for the vaccine list.
        vaccines.findViewById(R.id.vaccine_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(vaccines.isShowing());
        assertTrue(texts(register.findViewById(R.id.tv_vaccine)).isEmpty());
    }

    @Test
    public void farmMainShowsTheWeatherOfTheCityItIsIn() {
        // Location given as longitude, latitude, city, district; the property is cleared in
        // finally so later tests start without it.
        System.setProperty("barcode.device.location", "114.57,38.15,石家庄市,正定县");
        try {
            FarmMainActivity main = openMain();
            waitUntil("the weather request", () -> server.calls().contains("/wmaps/xml/shijiazhuang.xml"));
            // The reply reaches the weather page beside the one shown, with no swipe.
            ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mz_banner_view)).getChildAt(0);
            waitUntil("the weather on the banner",
                    () -> texts(banner).containsAll(Arrays.asList("石家庄正定县", "多云  南风2级", "20°")));

            // The trace query takes the fix along, longitude to latitude.
            RecyclerView list = main.findViewById(R.id.recyclerView);
            list.getChildAt(0).findViewById(R.id.ll_root).performClick();
            Intent trace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The extra is a map with the longitude as its key and the latitude as its value.
            assertEquals(Collections.singletonMap(114.57, 38.15), trace.getSerializableExtra("message"));
        } finally {
            System.clearProperty("barcode.device.location");
        }
    }

    @Test
    public void editedHerdCountsAreSavedOnTheServer() {
        FarmMainActivity main = openMain();
        // The icon opens the settings screen, whose llayout_right row opens the user editor; each
        // next screen is built from the intent recorded for it.
        main.iconView.performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, settingsIntent).setup().get();
        setting.findViewById(R.id.llayout_right).performClick();
        Intent editIntent = shadowOf(setting).getNextStartedActivity();
        ActivityEditUser edit = Robolectric.buildActivity(ActivityEditUser.class, editIntent).setup().get();
        // The editor shows the seeded 20 pigs.
        assertEquals("20", ((TextView) edit.findViewById(R.id.pignum)).getText().toString());

        // A count too large for a whole number is refused with a word, not a crash.
        type(edit, R.id.pignum, "99999999999");
        edit.findViewById(R.id.submitButton).performClick();
        assertEquals("存栏数须为整数", ShadowToast.getTextOfLatestToast());
        // The refused value leaves the editor open.
        assertFalse(edit.isFinishing());

        type(edit, R.id.pignum, "25");
        type(edit, R.id.niunum, "3");
        type(edit, R.id.yangnum, "4");
        edit.findViewById(R.id.submitButton).performClick();
        // Finishing is taken as the sign the EditUserInfo reply has come, so the server state is
        // read only after it.
        waitUntil("the EditUserInfo reply", edit::isFinishing);

        ServerState.FarmUser farm = farm(server.state());
        // The server now holds the three typed counts, in the order pigs, cows, sheep.
        assertEquals(Arrays.asList(25, 3, 4), Arrays.asList(farm.pigNum, farm.cowNum, farm.sheepNum));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
