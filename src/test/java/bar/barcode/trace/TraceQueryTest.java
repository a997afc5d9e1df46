/*
 * Tests the trace query screen reached from MainActivity's module tile after logging in as a
 * village user. open finds the tile by its text, climbs to the clickable ancestor, clicks it and
 * builds the started ActivityCommonInfo. query types a code and taps search, and rows flattens
 * each list row into one string. The first test builds the expected rows in display order from the
 * server's own records for one tag and compares them with the screen. The others check an unknown
 * tag and a blank code.
 */
package bar.barcode.trace;

import static bar.barcode.util.DateFormatUtil.formatDisplayTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.server.ServerState;
import bar.barcode.ui.ActivityCommonInfo;
import bar.barcode.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraceQueryTest extends ServerTest {

    /** Logs cun01 in and taps MainActivity's 溯源查询 module, then starts the screen it asks for. */
    private ActivityCommonInfo open() {
        MainActivity main = logIn("cun01");
        View module = find(main.findViewById(R.id.view_pager), "溯源查询");
        // The label itself may carry no click listener, so the search climbs to the ancestor that
        // handles the tap.
        while (!module.hasOnClickListeners()) {
            module = (View) module.getParent();
        }
        module.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCommonInfo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityCommonInfo.class, intent).setup().get();
    }

    /** The TextView under view that shows text. */
    private static View find(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void query(ActivityCommonInfo screen, String code) {
        ((EditText) screen.findViewById(R.id.edit_query)).setText(code);
        screen.findViewById(R.id.bt_query).performClick();
    }

    /** Each row the list draws, as "label value". */
    private static List<String> rows(ActivityCommonInfo screen) {
        // The list is read through its adapter, so every row counts even when not on screen.
        ListView list = screen.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row's texts are joined with one space, so a label view and a value view read as
            // "label value".
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    @Test
    public void aGrantedWornImmunisedTagShowsItsStepsAsTheServerHoldsThem() {
        // The expected values are read from the server state, so the test follows the tag's
        // records rather than fixed dates.
        String tag = "113012300000101";
        ServerState s = server.state();
        ServerState.Pack p = s.packageOfTag(tag);
        ServerState.Apply a = s.apply(p.applyid);
        ServerState.TagRecord wear = s.wearOf(tag);
        ServerState.TagRecord immune = s.immunisationsOf(tag).get(0);
        // The list order is the display order; a reordered screen fails the equality below.
        List<String> expected = Arrays.asList(
                "所属申请单号: " + a.requestnoteid, "所属任务号: " + a.applyid,
                "所属箱号: " + s.boxById(p.boxid).boxcode, "所属包号: " + p.packagenumber,
                "申请时间: " + formatDisplayTime(a.requestdate), "审批时间: " + formatDisplayTime(a.approvedate),
                "生产时间: " + formatDisplayTime(a.consignmentdate),
                "签收时间: " + formatDisplayTime(s.boxById(p.boxid).recievedate),
                "申请机构: 正定县畜牧兽医站", "区划: 河北省石家庄市正定县", "生产厂商: " + a.producer,
                "当前状态: 已佩戴、已免疫",
                "一次发放时间: " + formatDisplayTime(p.fprovidedate), "一次发放领用机构: 正定镇畜牧兽医站",
                "二次发放时间: " + formatDisplayTime(p.sprovidedate), "二次发放领用人: 陈静",
                "佩戴时间: " + formatDisplayTime(wear.time), "佩戴人: 陈静", "佩戴机构: 北关村防疫室",
                "畜主: 张三", "饲养地: 正定镇北关村",
                "免疫时间: " + formatDisplayTime(immune.time), "免疫疫苗: 猪口蹄疫O型灭活疫苗",
                "免疫人: 陈静", "免疫机构: 北关村防疫室");

        ActivityCommonInfo screen = open();
        query(screen, tag);
        // Waiting on the size first avoids comparing a list that is still being filled by later
        // replies.
        waitUntil("the tag's trace", () -> rows(screen).size() >= expected.size());

        assertEquals(expected, rows(screen));
        // All three lookups must reach the server: tag info, wearing and immunisation.
        assertTrue(server.calls().containsAll(Arrays.asList("T:EarMarkInfo", "T:Wear", "T:Prevention")));
    }

    @Test
    public void anUnknownTagShowsTheServersAnswer() {
        ActivityCommonInfo screen = open();
        TextView result = screen.findViewById(R.id.tv_result);
        query(screen, "113012399999999");
        waitUntil("the server's answer", () -> result.getText().length() > 0);

        assertEquals("未查询到113012399999999的信息", result.getText().toString());
        assertTrue(rows(screen).isEmpty());
        // The failed tag lookup ends the query, so no wearing request follows.
        assertFalse(server.calls().contains("T:Wear"));
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() {
        ActivityCommonInfo screen = open();
        // Two spaces count as no code: the toast refuses it and no tag request is sent.
        query(screen, "  ");

        assertEquals("请输入耳标号", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("T:EarMarkInfo"));
    }
}
