/*
 * Checks that ActivityStatistics shows the server's Statistical counts for a picked date range.
 * After the county login the screen loads once. The test then sets the start date 40 days back
 * through the date dialog, waits for a further Statistical call, and compares the texts of both
 * lists' rows. datePicker finds the dialog's DatePicker, row builds one organisation's expected
 * texts, and concat puts a label ahead of a row.
 */
package bar.barcode.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class StatisticsTest extends ServerTest {

    private static DatePicker datePicker(View view) {
        // Searches depth-first: the view itself, then each child in order; returns null when no
        // DatePicker lies under the view.
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> row(String ouname, int granted, int worn, int immunised) {
        // Counts are compared as text, e.g. row("北关村防疫室", 0, 2, 1) gives 机构:北关村防疫室, 耳标发放数, 0, 佩戴数,
        // 2, 免疫数, 1.
        return Arrays.asList("机构:" + ouname, "耳标发放数", "" + granted, "佩戴数", "" + worn, "免疫数", "" + immunised);
    }

    @Test
    public void showsTheServersCountsForTheRange() {
        // Declared in the manifest; MainActivity builds its module but removes it, so it is
        // started as the host starts any declared activity.
        logIn("xian01");
        ActivityStatistics screen = Robolectric.buildActivity(ActivityStatistics.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityStatistics.class)).setup().get();
        // The two pages of the pager: 统计 lists the county's own organisations, 合计 the lower ones.
        ListView affiliates = ReflectionHelpers.getField(screen, "listAffiliates");
        ListView ous = ReflectionHelpers.getField(screen, "listOus");
        // Both the call and a filled list are needed, so the first load has come back before the
        // date is changed.
        waitUntil("the first counts", () -> server.calls().contains("T:Statistical") && affiliates.getAdapter().getCount() > 0);

        // The range from 40 days ago to yesterday takes in the county's received boxes (10 and 9
        // days ago), the town's grants (30 and 20 days ago) and the village's wear (10 days ago).
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -40);
        screen.findViewById(R.id.start_date).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Calendar.MONTH is zero-based, as DatePicker.updateDate also expects.
        datePicker(dialog.getWindow().getDecorView()).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // Counted before confirming, so the wait below needs a request made for the new range.
        long calls = server.calls().stream().filter("T:Statistical"::equals).count();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start_date text is expected to show the picked date as yyyy-MM-dd.
        String from = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
        assertEquals(from, ((TextView) screen.findViewById(R.id.start_date)).getText().toString());

        // Two own and three lower organisations mark that the range's reply has been shown.
        waitUntil("the counts of the range", () -> server.calls().stream().filter("T:Statistical"::equals).count() > calls
                && rows(affiliates).size() == 2 && rows(ous).size() == 3);

        List<String> own = Arrays.asList("本级机构");
        // Each own-organisation row has 本级机构 ahead of its texts; the lower organisations' rows
        // have no such label.
        assertEquals(Arrays.asList(concat(own, row("正定县畜牧兽医站", 60, 0, 0)), concat(own, row("正定县动物卫生监督所", 0, 0, 0))),
                rows(affiliates));
        assertEquals(Arrays.asList(row("正定镇畜牧兽医站", 30, 0, 0), row("诸福屯镇畜牧兽医站", 0, 0, 0), row("北关村防疫室", 0, 2, 1)),
                rows(ous));
    }

    private static List<String> concat(List<String> a, List<String> b) {
        // Copies a, so neither input list is changed; lists from Arrays.asList cannot grow.
        List<String> all = new java.util.ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
