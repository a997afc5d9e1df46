/*
 * Checks ActivityHistory against HistoryNew rows saved straight into LitePal for the account
 * zhen01: two second-stage grants and four tag registrations, one of them dated 60 days back. The
 * list tab shows the rows and a total for the chosen operation type, and its type picker switches
 * the rows. The counts tab sums the rows by kind over a date range. The helpers save rows in the
 * shape the app saves them, so the screen must be opened after they run.
 */
package bar.barcode.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.db.HistoryNew;
import bar.barcode.ui.ActivityHistory;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends ServerTest {

    /**
     * Today's date in the SMIPLE format, which the saved rows and the expected row texts share.
     */
    private static final String TODAY = DateFormatUtil.withFormat(EnumChioce.SMIPLE).getCurrentDate();

    /** A second-stage grant saves one row per package, as ActivityGrantSecond does. */
    private static void granted(String packageCode) {
        // Of the codes, only the package code is set, so the expected row text begins with 包号.
        HistoryNew history = new HistoryNew();
        history.setPackageCode(packageCode);
        history.setAnimalType("猪");
        history.setOperType("二次发放");
        history.setUp_time(TODAY);
        history.setAccount("zhen01");
        history.save();
    }

    /** A registration saves one row per tag, as ActivityImmunRegistAndWear does. */
    private static void registered(String tag, String operType, String date) {
        // Tag rows set animalCode instead of a package code, so their row text begins with 耳标号.
        HistoryNew historyNew = new HistoryNew();
        historyNew.setAnimalCode(tag);
        historyNew.setOperType(operType);
        historyNew.setAnimalType("猪");
        historyNew.setUp_time(date);
        historyNew.setAccount("zhen01");
        historyNew.save();
    }

    @Test
    public void showsTheGrantAndRegistrationRowsAndCountsByTypeAndDate() {
        // Logs in as zhen01, the account that every saved row carries.
        logIn("zhen01");
        granted("1004-1130123-001");
        granted("1004-1130123-002");
        registered("113012300000081", "戴标", TODAY);
        registered("113012300000082", "戴标", TODAY);
        registered("113012300000083", "戴标且免疫", TODAY);
        // Dated 60 days back, this row is still a 戴标 row but falls outside the range of both the
        // list and the counts.
        registered("113012300000084", "戴标", DateFormatUtil.withFormat(EnumChioce.SMIPLE).getDateDaysAgo(60));

        ActivityHistory screen = Robolectric.buildActivity(ActivityHistory.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHistory.class)).setup().get();
        ListView records = screen.findViewById(R.id.lv_record_list);
        TextView total = screen.findViewById(R.id.tv_count);
        TextView type = screen.findViewById(R.id.tv_select);
        // The adapter is set once rows are read, so a non-null adapter marks the first load.
        waitUntil("the grant rows", () -> records.getAdapter() != null);

        // 二次发放 is the type shown first, which is why the two grant rows are listed first.
        assertEquals("二次发放", type.getText().toString());
        // Spaces and non-breaking spaces are stripped, so only 共2条 is compared.
        assertEquals("共2条", total.getText().toString().replaceAll("[\\s\u00a0]", ""));
        List<List<String>> rows = rows(records);
        assertEquals(2, rows.size());
        // Row order is not fixed, so the row holding package 001 is picked before comparing.
        assertEquals(Arrays.asList("包号: 1004-1130123-001", "畜种: 猪", "操作类型: 二次发放", "上传时间: " + TODAY, "上传状态: 成功"),
                rows.get(0).contains("包号: 1004-1130123-001") ? rows.get(0) : rows.get(1));

        // 戴标 shows this month's rows only: the one of 60 days ago is outside the range.
        type.performClick();
        // Position 1 of the type picker is 戴标, as the text check below confirms.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        options.performItemClick(null, 1, 1);
        // Waits for the row contents to change, because the adapter is already set from the first
        // load.
        waitUntil("the wear rows", () -> rows(records).get(0).contains("操作类型: 戴标"));
        assertEquals("戴标", type.getText().toString());
        // The two 戴标 rows are 081 and 082; 083 is 戴标且免疫 and 084 is out of range.
        assertEquals(2, rows(records).size());
        assertEquals("共2条", total.getText().toString().replaceAll("[\\s\u00a0]", ""));
        assertEquals(Arrays.asList("耳标号: 113012300000081", "畜种: 猪", "操作类型: 戴标", "上传时间: " + TODAY, "上传状态: 成功"),
                rows(records).get(0));

        // The counts tab: second grants by package, tags worn (戴标 and 戴标且免疫), immunised, written off.
        TabLayout tabs = screen.findViewById(R.id.tl_page_title);
        // Tab 1 is the counts page.
        tabs.getTabAt(1).select();
        // A start date picked before the counts have come shows the counts once, not twice.
        screen.findViewById(R.id.tv_startDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView counts = screen.findViewById(R.id.lv_count_list);
        long end = System.currentTimeMillis() + 10000;
        // Advances the looper 100 ms at a time for at most about ten seconds of wall time; the
        // adapter stays null until the counts arrive.
        while (counts.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A single row is expected, since two would mean the counts were added twice; 戴标数 3 counts
        // 081, 082 and 083, and 免疫数 1 is 083 alone.
        assertEquals(Arrays.asList(Arrays.asList("二次发放数：", "2", "戴标数：", "3", "免疫数：", "1", "注销数：", "0")),
                rows(counts));
    }
}
