/*
 * Tests the wear-and-immunise screen from entry to server: filling the owner fields, adding a
 * range of tags built from the region prefix, choosing vaccines, submitting, and checking the
 * server's records, the local UpHistory rows and MainActivity's banner counts. One test covers the
 * offline path, where the record is kept as a CacheBean row until UploadService sends it. Each
 * test first logs in through the base class; openWear then waits for the prefix, and the form
 * helpers depend on it because every tag number begins with it. Range limits, partial selection
 * and an early vaccine confirm are covered as edge cases.
 */
package bar.barcode.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.db.CacheBean;
import bar.barcode.db.UpHistory;
import bar.barcode.db.UploadService;
import bar.barcode.ui.ActivityImmunRegistAndWear;
import bar.barcode.ui.MainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Registering wearing and immunisation and the background upload of offline records. */
public class WearImmuneTest extends ServerTest {

    /** Opens MainActivity again, as coming back to it does, and waits for its module list. */
    private MainActivity openMain(Intent intent) {
        // A freshly built MainActivity loads its data again, which is how the banner counts are
        // read after a submit.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The module list fills in after setup returns, so the helper waits until the pager shows
        // any text at all.
        waitUntil("the module list", () -> texts(main.findViewById(R.id.view_pager)).size() > 0);
        return main;
    }

    /** Opens the screen as MainActivity's 戴标免疫 module does, once the region prefix has arrived. */
    private ActivityImmunRegistAndWear openWear(String prefix) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityImmunRegistAndWear wear = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(context, ActivityImmunRegistAndWear.class)).setup().get();
        // The prefix arrives from the server after the screen opens; tags typed before then would
        // be built without it.
        waitUntil("the region prefix", () -> prefix.equals(text(wear, R.id.region_choice)));
        return wear;
    }

    private static String text(ActivityImmunRegistAndWear wear, int id) {
        return ((TextView) wear.findViewById(id)).getText().toString();
    }

    private static void type(ActivityImmunRegistAndWear wear, int id, String value) {
        ((EditText) wear.findViewById(id)).setText(value);
    }

    /** Fills the owner, month age and a range of tags, and selects them all. */
    private void fillForm(ActivityImmunRegistAndWear wear, String start, String end) {
        type(wear, R.id.et_animal_owner, "张三");
        type(wear, R.id.et_animal_owner_phone, "13800000001");
        // The month age is typed as text; "3" fills the required field.
        type(wear, R.id.et_month, "3");
        // The many-tags button comes first, so that the start and end fields are the ones filled
        // and the add button takes both.
        wear.findViewById(R.id.btn_add_ear_many).performClick();
        type(wear, R.id.et_ear_num, start);
        type(wear, R.id.et_ear_num_end, end);
        // With prefix "1130123", a start of "00000081" and an end of "00000082", this adds the two
        // tags "113012300000081" and "113012300000082".
        wear.findViewById(R.id.btn_add_ear_num).performClick();
        // Select-all marks every added tag, so a submit covers them all unless a row is tapped
        // afterwards.
        wear.findViewById(R.id.iv_select_all).performClick();
    }

    /** The tags the screen's list shows, as its rows draw them. */
    public static List<String> tagList(ActivityImmunRegistAndWear wear) {
        RecyclerView list = wear.findViewById(R.id.rl_ear_num);
        // The same measure and layout as in the scan test make the RecyclerView create its rows so
        // their tv_ear texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            tags.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_ear)).getText().toString());
        }
        return tags;
    }

    private static List<UpHistory> todaysRows(String account) {
        // Limits the rows to the account and to the date getToday gives, so rows from other days
        // or users do not change the counts.
        return LitePal.where("userName =? and up_time=?", account,
                bar.barcode.util.DateFormatUtil.getToday()).find(UpHistory.class);
    }

    @Test
    public void wearingAndImmunisingTwoTagsRecordsBothAndRaisesTheBannerCounts() {
        MainActivity main = logIn("zhen01");
        ActivityImmunRegistAndWear wear = openWear("1130123");
        fillForm(wear, "00000081", "00000082");
        assertEquals(Arrays.asList("113012300000081", "113012300000082"), tagList(wear));

        ((CheckBox) wear.findViewById(R.id.cb_wear_immune)).setChecked(true);
        // The vaccine dialog fills its list only when the server's reply arrives, so the adapter
        // is awaited before a row is built.
        wear.findViewById(R.id.ll_medical_choice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView vaccines = dialog.findViewById(R.id.bacterins);
        waitUntil("the vaccines", () -> vaccines.getAdapter() != null);
        // getView(0) builds the first row outside any layout; tapping its rl_root chooses that
        // vaccine, and confirm closes the dialog with it.
        View first = vaccines.getAdapter().getView(0, null, vaccines);
        assertEquals("疫苗名称:猪口蹄疫O型灭活疫苗", ((TextView) first.findViewById(R.id.tv_bathcer)).getText().toString());
        first.findViewById(R.id.rl_root).performClick();
        dialog.findViewById(R.id.confirm).performClick();

        wear.findViewById(R.id.btn_submit).performClick();
        // Both conditions are awaited together: one history row per tag, giving two, and one
        // AddZfDaiBiao upload carrying both tags.
        waitUntil("the history rows and the upload", () -> todaysRows("zhen01").size() == 2
                && server.state().uploads("AddZfDaiBiao").size() == 1);

        assertEquals("张三", server.state().wearOf("113012300000081").owner);
        assertNotNull(server.state().wearOf("113012300000082"));
        // The chosen vaccine's id, 101, is recorded against the second tag as well as the first.
        assertEquals(101, server.state().immunisationsOf("113012300000082").get(0).bacterinid);
        // Both tags go up in a single upload, not one per tag.
        assertEquals(1, server.state().uploads("AddZfDaiBiao").size());
        assertEquals("戴标且免疫", todaysRows("zhen01").get(0).getOperType());

        // The banner fields may be absent or empty until the main screen's data loads, so both are
        // checked before the counts are read.
        MainActivity again = openMain(main.getIntent());
        waitUntil("the banner's counts", () -> again.findViewById(R.id.tv_bottom_second_top) != null
                && ((TextView) again.findViewById(R.id.tv_bottom_second_top)).length() > 0);
        // Both banner counts read 2, one per tag submitted.
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_bottom_second_top)).getText().toString());
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_bottom_third_top)).getText().toString());
    }

    /** A tag taken out of the selection is neither registered nor uploaded. */
    @Test
    public void onlyTheSelectedTagsAreRegistered() {
        logIn("zhen01");
        ActivityImmunRegistAndWear wear = openWear("1130123");
        fillForm(wear, "00000083", "00000084");
        // Tapping the second row after select-all takes it out of the selection, leaving only
        // "113012300000083".
        assertEquals(2, tagList(wear).size());
        ((RecyclerView) wear.findViewById(R.id.rl_ear_num)).getChildAt(1).performClick();
        ((CheckBox) wear.findViewById(R.id.cb_wear)).setChecked(true);
        wear.findViewById(R.id.btn_submit).performClick();
        waitUntil("the upload", () -> server.state().uploads("AddZfDaiBiao").size() == 1);

        // EarIDs carries only the tag still selected.
        assertEquals("113012300000083", server.state().uploads("AddZfDaiBiao").get(0).getString("EarIDs"));
        assertNotNull(server.state().wearOf("113012300000083"));
        assertNull(server.state().wearOf("113012300000084"));
    }

    /** Confirming the vaccine picker before its list has come closes it without a vaccine. */
    @Test
    public void confirmingTheVaccinesBeforeTheyLoadChoosesNone() {
        logIn("zhen01");
        ActivityImmunRegistAndWear wear = openWear("1130123");
        // A start equal to the end adds exactly one tag.
        fillForm(wear, "00000085", "00000085");
        ((CheckBox) wear.findViewById(R.id.cb_wear_immune)).setChecked(true);
        wear.findViewById(R.id.ll_medical_choice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirm is pressed before any adapter exists, so no vaccine can have been chosen.
        dialog.findViewById(R.id.confirm).performClick();
        // Idling runs the posted dismissal before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutANetworkTheRecordIsCachedAndUploadedLater() {
        logIn("cun01");
        ActivityImmunRegistAndWear wear = openWear("1130123");
        fillForm(wear, "00000103", "00000104");
        ((CheckBox) wear.findViewById(R.id.cb_wear)).setChecked(true);

        // No network and the server out of reach: the screen keeps the record.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored for the upload below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Points every request at a closed local port, so any request that is attempted fails
        // instead of reaching the test server.
        System.setProperty("barcode.server", "http://127.0.0.1:1");
        // The server's call count before the submit; it must not grow while offline.
        int callsBefore = server.calls().size();
        wear.findViewById(R.id.btn_submit).performClick();
        // The two history rows are written even though nothing is sent.
        waitUntil("the history rows", () -> todaysRows("cun01").size() == 2);
        assertEquals("已存入缓存", ShadowToast.getTextOfLatestToast());
        List<CacheBean> cached = LitePal.findAll(CacheBean.class);
        assertEquals(1, cached.size());
        // One cached record holds both tags, in the order they were added.
        assertEquals(Arrays.asList("113012300000103", "113012300000104"), cached.get(0).getList_ear());
        assertEquals(callsBefore, server.calls().size());

        // The network and the server are back: the upload service sends it.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the real server URL back, the upload service can reach it.
        System.setProperty("barcode.server", server.baseUrl());
        // Creating the service and delivering one start command (flags 0, start id 1) runs a
        // single upload pass.
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // The cache table empties once the record has been sent.
        waitUntil("the upload", () -> LitePal.findAll(CacheBean.class).isEmpty());
        assertEquals("张三", server.state().wearOf("113012300000103").owner);
        assertNotNull(server.state().wearOf("113012300000104"));
        // Both history rows now carry the uploaded state.
        assertEquals(2, LitePal.where("userName =? and state=?", "cun01", "上传成功").find(UpHistory.class).size());
    }

    @Test
    public void aRangeOfMoreThanOneHundredTagsIsRefused() {
        logIn("zhen01");
        ActivityImmunRegistAndWear wear = openWear("1130123");
        wear.findViewById(R.id.btn_add_ear_many).performClick();
        type(wear, R.id.et_ear_num, "00000001");
        // From "00000001" to "00000102" is 102 tags, two more than the limit of 100.
        type(wear, R.id.et_ear_num_end, "00000102");
        wear.findViewById(R.id.btn_add_ear_num).performClick();
        // No request is involved, so idling the main looper once is enough to raise the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("每次最大提交数量为100个", ShadowToast.getTextOfLatestToast());
        assertTrue(tagList(wear).isEmpty());
        // The refusal happens before the screen asks the server for the tags' details.
        assertFalse(server.calls().contains("T:DailyPreventionEarmarkDetail"));
    }
}
