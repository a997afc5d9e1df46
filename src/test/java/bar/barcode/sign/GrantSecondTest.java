/*
 * A town user grants drawn packages on ActivityGrantSecond. The setup logs in, waits for the lower
 * organisation to be cached, grants camera and storage permissions and feeds the camera one
 * package QR. The test grants the first listed package through the ProvideSecondDialog, handled by
 * grantTo. It then grants the other package through ActivitySecondSendScan, opened from the header
 * icon. Afterwards it checks both packages' fields in the server state, and finally feeds the scan
 * result back to see the list reload empty. plain, plainTexts and rowCount are package-visible and
 * are reused by the sign tests.
 */
package bar.barcode.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.cache.AccountCache;
import bar.barcode.server.ServerState.Pack;
import bar.barcode.ui.ActivityGrantSecond;
import bar.barcode.ui.scan.ActivitySecondSendScan;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A town user (zhen01, type 6, no 村级防疫员 role) grants drawn packages to a person. */
public class GrantSecondTest extends ServerTest {

    /** zhen01 logs in; MainActivity adds the organisations of its lower regions: 北关村 for 正定镇. */
    @Before
    public void logInAsTownUser() throws IOException {
        logIn("zhen01");
        // One cached account marks that the lower organisations have been added after login.
        waitUntil("the lower organisations", () -> AccountCache.accounts.size() == 1);
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted up front, the scan screen can use the camera without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera sees one package QR: task;package;earTags;earTagCount.
        deviceInput("1004;1004-1130123-002;10;10");
    }

    @Test
    public void grantsOneListedAndOneScannedPackageToAPerson() {
        ActivityGrantSecond grant = Robolectric.buildActivity(ActivityGrantSecond.class).setup().get();
        ListView list = grant.findViewById(R.id.package_list);
        // The list is filled by a server reply, so its two rows are polled for.
        waitUntil("the drawn packages", () -> rowCount(list) == 2);
        assertEquals("共计任务:  2", plain(grant.findViewById(R.id.count)));

        // Tick the first listed package and grant it to 赵磊 (zhen02).
        View row = list.getAdapter().getView(0, null, list);
        // The row is built by calling the adapter directly, so no layout pass of the ListView is
        // needed to reach it.
        assertTrue(plainTexts(row).contains("包号:  1004-1130123-001"));
        row.findViewById(R.id.lay_item).performClick();
        grant.findViewById(R.id.confirm_button).performClick();
        grantTo("赵磊");
        // The granted package leaves the list, so one row remains and it must be the other
        // package.
        waitUntil("the list without the granted package", () -> rowCount(list) == 1);
        assertTrue(plainTexts(list.getAdapter().getView(0, null, list)).contains("包号:  1004-1130123-002"));

        // The header's scan icon opens the scanner, which sees the other package's QR.
        assertEquals(R.mipmap.ic_scan, shadowOf(grant.iconView.getDrawable()).getCreatedFromResId());
        // The click only records an intent for a result; the scan activity is then built from that
        // intent by hand.
        grant.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanIntent = shadowOf(grant).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySecondSendScan.class.getName(), scanIntent.getComponent().getClassName());
        ActivitySecondSendScan scan = Robolectric.buildActivity(ActivitySecondSendScan.class, scanIntent).setup().get();
        TextView scanned = scan.findViewById(R.id.tv_count_number);
        // Advancing the clock 300 ms lets the delayed camera delivery of the QR run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil("the scanned package", () -> "已扫数量1个".equals(scanned.getText().toString()));
        scan.findViewById(R.id.btnSubmit).performClick();
        grantTo("赵磊");
        waitUntil("the scan screen's result", () -> shadowOf(scan).getResultCode() == Activity.RESULT_OK);

        Pack listed = server.state().packageByNumber("1004-1130123-001");
        Pack byScan = server.state().packageByNumber("1004-1130123-002");
        // Both packages, granted by list and by scan, must end with the same fields: status 5,
        // drawer 22, organisation 301, provider 21.
        for (Pack p : new Pack[]{listed, byScan}) {
            assertEquals(5, p.status);
            assertEquals(22, p.sdrawerid);
            assertEquals(301, p.sdraworg);
            assertEquals(21, p.sproviderid);
        }

        // Back on the list, the reload shows no package left to grant.
        shadowOf(grant).receiveResult(scanIntent, Activity.RESULT_OK, null);
        // The last package-list call must come after the last grant call, so the reload reflects
        // both grants. A null adapter is how the empty list shows.
        waitUntil("the emptied list", () -> server.calls().lastIndexOf("T:EarMarkPackageInfo") > server.calls().lastIndexOf("T:SECProvideRecord")
                && list.getAdapter() == null);
        assertEquals("共计任务:  0", plain(grant.findViewById(R.id.count)));
    }

    /** A label span's text with its non-breaking spaces as plain ones. */
    static String plain(TextView view) {
        // Replacing U+00A0 lets labels be compared with plain-space strings such as "共计任务:  2".
        return view.getText().toString().replace('\u00a0', ' ');
    }

    static List<String> plainTexts(View view) {
        List<String> texts = new ArrayList<>();
        for (String text : texts(view)) {
            texts.add(text.replace('\u00a0', ' '));
        }
        return texts;
    }

    static int rowCount(ListView list) {
        // A null adapter counts as zero rows, which is also how an emptied list reads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** In ProvideSecondDialog: waits for the organisation's people, picks one and submits. */
    private void grantTo(String person) {
        // The dialog opened by the confirm or submit click is the latest one at this point.
        Dialog provide = ShadowDialog.getLatestDialog();
        TextView user = provide.findViewById(R.id.select_user);
        // select_user gets text only after the organisation's people have loaded.
        waitUntil("the organisation's people", () -> user.getText().length() > 0);
        user.performClick();
        // The person list now sits in a newer dialog, so the latest dialog is read again.
        ListView choices = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Index stays -1 when no item matches, and with duplicates the last match wins.
        int index = -1;
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (person.equals(choices.getAdapter().getItem(i))) {
                index = i;
            }
        }
        choices.performItemClick(null, index, index);
        assertEquals(person, user.getText().toString());
        // Taking the count before submitting makes the wait below pass only for this grant's
        // request, not an earlier one.
        long sent = count("T:SECProvideRecord");
        provide.findViewById(R.id.cz).performClick();
        waitUntil("the grant request", () -> count("T:SECProvideRecord") > sent);
    }

    private long count(String call) {
        // Counts exact matches in the server's call log, so repeated calls are each counted.
        return server.calls().stream().filter(call::equals).count();
    }

    /**
     * Depth-first in child order: the first ListView found is returned, or null when the tree
     * holds none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
