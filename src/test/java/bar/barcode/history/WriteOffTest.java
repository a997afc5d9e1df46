/*
 * Drives ActivityWriteOff as the village user cun01. open logs in, keeps MainActivity's intent and
 * waits for the region's tag prefix; after that, tag suffixes are typed and added one at a time.
 * The first test adds three tags, deselects one and submits with an owner and a mobile number. It
 * then checks the server's write-off records, MainActivity's count and the 注销 history rows. The
 * second test submits an empty list.
 */
package bar.barcode.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.db.HistoryNew;
import bar.barcode.server.ServerState;
import bar.barcode.ui.ActivityWriteOff;
import bar.barcode.ui.MainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WriteOffTest extends ServerTest {

    /**
     * Kept from logIn so MainActivity can be rebuilt later to read its 耳标注销 count.
     */
    private Intent mainIntent;

    /** MainActivity's 耳标注销 opens the screen; it looks up the user's region for the tag prefix. */
    private ActivityWriteOff open() {
        mainIntent = logIn("cun01").getIntent();
        Context app = RuntimeEnvironment.getApplication();
        ActivityWriteOff screen = Robolectric.buildActivity(ActivityWriteOff.class,
                new Intent(app, ActivityWriteOff.class)).setup().get();
        EditText prefix = screen.findViewById(R.id.edt_earnum_prefix);
        // The prefix is joined to each typed suffix: 1130123 with 00000101 gives 113012300000101,
        // as checked later.
        waitUntil("the region's tag prefix", () -> "1130123".equals(prefix.getText().toString()));
        return screen;
    }

    private static void type(ActivityWriteOff screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void writingOffTwoWornTagsRecordsThemAndRaisesTheCount() {
        ActivityWriteOff screen = open();
        type(screen, R.id.edt_earnum_top, "00000101");
        screen.findViewById(R.id.btn_add).performClick();
        type(screen, R.id.edt_earnum_top, "00000102");
        screen.findViewById(R.id.btn_add).performClick();
        type(screen, R.id.edt_earnum_top, "00000103");
        screen.findViewById(R.id.btn_add).performClick();
        // Everything is selected first, so tapping a row below clears just that one.
        screen.findViewById(R.id.icon_selectall).performClick();
        // The third tag is taken out of the selection: it is neither written off nor counted.
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Measuring and laying out gives the RecyclerView children to click; without this
        // getChildAt has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 2 is the third added tag, 113012300000103.
        list.getChildAt(2).performClick();
        type(screen, R.id.edt_mobilenum, "13800000001");
        type(screen, R.id.edt_owner, "张三");

        screen.findViewById(R.id.layout_submit).performClick();
        waitUntil("the write-off reply", () -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));

        for (String tag : new String[]{"113012300000101", "113012300000102"}) {
            ServerState.WriteOff w = server.state().writeOffOf(tag);
            // No reason is typed, yet 屠宰 is expected for each tag.
            assertEquals("屠宰", w.reason);
            assertEquals("张三", w.owner);
            assertEquals("13800000001", w.mobile);
            assertEquals(41, w.operator);
        }
        assertNull(server.state().writeOffOf("113012300000103"));
        // A new MainActivity built from the log-in intent reads the count afresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        waitUntil("the banner's 耳标注销 count", () -> "2".equals(
                ((TextView) main.findViewById(R.id.tv_bottom_fourth_top)).getText().toString()));
        // Only the two tags written off leave 注销 rows for cun01.
        assertEquals(2, LitePal.where("operType = ? and account = ?", "注销", "cun01").find(HistoryNew.class).size());
    }

    @Test
    public void anEmptyTagListIsRefusedBeforeAnyRequest() {
        ActivityWriteOff screen = open();
        // Submitted with no tag added and no owner or mobile number typed.
        screen.findViewById(R.id.layout_submit).performClick();

        assertEquals("请添加耳标号", ShadowToast.getTextOfLatestToast());
        // Refused on the device: there is no DisposeEarMark call and no write-off is stored.
        assertFalse(server.calls().contains("T:DisposeEarMark"));
        assertTrue(server.state().writeOffs.isEmpty());
    }
}
