/*
 * Drives the first-stage grant through the scan screen. ActivityGrant's header icon asks for
 * ActivityFirstSendScan for a result. Codes fed through deviceInput are read as camera lines,
 * looked up on the server and counted, and the submit button opens ProvideFirstDialog to send the
 * grant. The helpers run in order: scanFrom yields the request that the scan screen is built from,
 * frames lets the screen act on queued input, and submit waits for the grant's reply. The first
 * test grants a box, then a package, and hands the result back to the task list; the second checks
 * that codes of another region never reach the server.
 */
package bar.barcode.grant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.server.ServerState.Pack;
import bar.barcode.ui.ActivityGrant;
import bar.barcode.ui.scan.ActivityFirstSendScan;
import bar.barcode.ui.vaccine.ProvideFirstDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** First-stage grant by scanning box and package QR codes (camera lines from the device input). */
public class FirstGrantScanTest extends ServerTest {
    /**
     * The box and package codes share the 1001 prefix; later checks expect B100101 in the success
     * dialog and package 1001-1130123-003 in the server state.
     */
    private static final String BOX_QR = "1001;B100101;1001-1130123-001;2;113012300000001-113012300000020;20";
    private static final String PACKAGE_QR = "1001;1001-1130123-003;113012300000021-113012300000030;10";

    /** ActivityGrant's header scan icon, as the user taps it; returns the scan screen it asks for. */
    private ShadowActivity.IntentForResult scanFrom(ActivityGrant grant) {
        // Camera and storage are granted before the tap, and the lines after it expect the tap to
        // start ActivityFirstSendScan at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(R.mipmap.ic_scan, shadowOf(grant.iconView.getDrawable()).getCreatedFromResId());
        grant.iconView.performClick();
        // Reading the started activity consumes the recorded start; its intent builds the scan
        // screen, and the same intent later carries the result back.
        ShadowActivity.IntentForResult scan = shadowOf(grant).getNextStartedActivityForResult();
        assertEquals(ActivityFirstSendScan.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1024, scan.requestCode);
        return scan;
    }

    /**
     * Runs main-looper tasks due within the next 450 ms, so the scan screen can act on queued
     * input before the tests wait on its count text.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    /**
     * calls is the running total of FirstProvideRecord requests expected after this submit, so a
     * test's second submit passes "2".
     */
    private void submit(ActivityFirstSendScan scan, String calls) {
        scan.findViewById(R.id.btnSubmit).performClick();
        ProvideFirstDialog dialog = (ProvideFirstDialog) ShadowDialog.getLatestDialog();
        // Both submits grant to the same organisation and user, which the server records as
        // draworg 301 and drawerid 21.
        FirstGrantTest.chooseReceiver(dialog, "正定镇畜牧兽医站", "王芳");
        dialog.findViewById(R.id.cz).performClick();
        // The call count shows the request reached the server, and the AlertDialog shows the
        // screen has handled the reply; both are needed.
        waitUntil("the grant's reply", () -> server.calls().stream().filter("T:FirstProvideRecord"::equals).count() == Long.parseLong(calls)
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void scanningABoxAndAPackageGrantsBoth() throws IOException {
        FirstGrantTest.logInCounty();
        ActivityGrant grant = Robolectric.buildActivity(ActivityGrant.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGrant.class)).setup().get();
        ListView tasks = grant.findViewById(R.id.listView);
        waitUntil("the apply tasks", () -> tasks.getAdapter().getCount() > 0);
        ShadowActivity.IntentForResult request = scanFrom(grant);

        // Queued before the screen is built, so the code is already waiting when the screen starts
        // reading input.
        deviceInput(BOX_QR);
        ActivityController<ActivityFirstSendScan> controller = Robolectric.buildActivity(ActivityFirstSendScan.class, request.intent).setup();
        ActivityFirstSendScan scan = controller.get();
        TextView count = scan.findViewById(R.id.tv_count_number);
        frames();
        // The count text names what was scanned, 个箱 for a box and 个包 for a package; contentEquals
        // is used because getText returns a CharSequence.
        waitUntil("the box looked up", () -> "已扫数量1个箱".contentEquals(count.getText()));
        submit(scan, "1");
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("一次发放成功的箱号", "B100101")));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, server.state().box("B100101").status);
        assertEquals(301, server.state().box("B100101").draworg);
        // Confirming the success dialog resets the count, so the second scan starts from an empty
        // list.
        assertEquals("已扫数量0个", count.getText().toString());

        // The next code comes to the camera (after the one it gave) once the screen was away for a moment.
        deviceInput(BOX_QR, PACKAGE_QR);
        // The pause and resume make the screen take the next queued line; the later wait for 1个包
        // passes only if the package was counted, not a repeat of the box.
        controller.pause().resume();
        frames();
        waitUntil("the package looked up", () -> "已扫数量1个包".contentEquals(count.getText()));
        submit(scan, "2");
        Pack p = server.state().packageByNumber("1001-1130123-003");
        assertEquals(4, p.status);
        assertEquals(301, p.draworg);
        assertEquals(21, p.drawerid);
        // Granting one of B100102's two packages leaves that box at status 2, while
        // FirstGrantTest, which grants both, expects 3.
        assertEquals(2, server.state().box("B100102").status);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Back on the task list, the result refreshes it.
        long before = server.calls().stream().filter("T:ApplyRecord"::equals).count();
        // before is read first, so the wait needs a new ApplyRecord call and not the one made when
        // the list opened; receiveResult replays the result under the original request intent.
        shadowOf(grant).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitUntil("the refreshed task list", () -> server.calls().stream().filter("T:ApplyRecord"::equals).count() > before);
    }

    /**
     * Each code of another region raises a toast and is dropped: no lookup, no count and no grant.
     */
    @Test
    public void codesOfAnotherRegionAreRefused() throws IOException {
        FirstGrantTest.logInCounty();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFirstSendScan.class);
        // The scan screen is built directly, so its extras are set by hand: a bundle under
        // "bundle" holding "animal_type".
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("animal_type", "猪");
        intent.putExtra("bundle", bundle);
        // These codes have the same shape as BOX_QR and PACKAGE_QR, but with 1130109 where those
        // have 1130123.
        deviceInput("1001;B100101;1001-1130109-001;2;113010900000001-113010900000020;20",
                "1001;1001-1130109-003;113010900000021-113010900000030;10");
        ActivityFirstSendScan scan = Robolectric.buildActivity(ActivityFirstSendScan.class, intent).setup().get();
        frames();
        // A plain idle after frames runs anything still due, so both refusals have shown their
        // toasts before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("非本区域耳标不允许操作", ShadowToast.getTextOfLatestToast());
        // One toast per refused code.
        assertEquals(2, ShadowToast.shownToastCount());
        scan.findViewById(R.id.btnSubmit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(server.calls().contains("T:EarMarkBoxInfo"));
        assertFalse(server.calls().contains("T:EarMarkPackageInfo"));
        assertFalse(server.calls().contains("T:FirstProvideRecord"));
        // The count text stays empty rather than reading 已扫数量0个, because no code was ever
        // accepted.
        assertTrue(((TextView) scan.findViewById(R.id.tv_count_number)).getText().length() == 0);
    }
}
