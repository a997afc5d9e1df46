package bar.barcode.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.server.ServerState.Box;
import bar.barcode.ui.ActivityBoxSign;
import bar.barcode.ui.ActivitySign;
import bar.barcode.ui.scan.ActivitySignScan;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

/** A county user (xian01, type 5) signs for the boxes of task 1003 sent to 正定县. */
public class SignTest extends ServerTest {

    /** xian01 logs in: organisation 201, region 130123. */
    @Before
    public void logInAsCountyUser() throws IOException {
        logIn("xian01");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera sees nothing until a test gives it box QRs: task;box;startPackage;packageCount;earTags;earTagCount.
        deviceInput();
    }

    @Test
    public void signsOneBoxFromTheListAndOneByItsQr() throws IOException {
        ActivitySign sign = Robolectric.buildActivity(ActivitySign.class).setup().get();
        ListView tasks = sign.findViewById(R.id.listview);
        waitUntil("the unexecuted tasks", () -> GrantSecondTest.rowCount(tasks) == 1);
        View task = tasks.getAdapter().getView(0, null, tasks);
        assertTrue(GrantSecondTest.plainTexts(task).contains("任务号:  1003"));

        // 按箱签收 opens the task's boxes; sign the first one.
        task.findViewById(R.id.btn_option).performClick();
        Intent boxIntent = shadowOf(sign).getNextStartedActivity();
        ActivityBoxSign boxSign = Robolectric.buildActivity(ActivityBoxSign.class, boxIntent).setup().get();
        ListView boxes = boxSign.findViewById(R.id.listview);
        waitUntil("the task's boxes", () -> GrantSecondTest.rowCount(boxes) == 2);
        View box = boxes.getAdapter().getView(0, null, boxes);
        assertTrue(GrantSecondTest.plainTexts(box).contains("箱号:  B100301"));
        box.findViewById(R.id.layout_item_sign_box).performClick();
        boxSign.findViewById(R.id.bt_sign).performClick();
        waitUntil("the remaining boxes", () -> server.calls().contains("T:Recieverecord") && GrantSecondTest.rowCount(boxes) == 1);
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertTrue(GrantSecondTest.plainTexts(boxes.getAdapter().getView(0, null, boxes)).contains("箱号:  B100302"));
        assertEquals(2, server.state().box("B100301").status);

        // The toolbar icon opens the scanner; the other box is signed by its QR.
        deviceInput("1003;B100302;1003-1130123-003;2;20;20");
        ActivitySignScan scan = openScanner(sign).get();
        TextView scanned = scan.findViewById(R.id.tv_count_number);
        nextQr(scan);
        waitUntil("the scanned box", () -> "已扫数量1个".equals(scanned.getText().toString()));
        scan.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the scan screen's result", () -> shadowOf(scan).getResultCode() == Activity.RESULT_OK);

        for (String code : new String[]{"B100301", "B100302"}) {
            Box signed = server.state().box(code);
            assertEquals(2, signed.status);
            assertEquals(201, signed.recieverid);
        }
        // Back on the task list, the refresh no longer lists task 1003.
        shadowOf(sign).receiveResult(new Intent(sign, ActivitySignScan.class), Activity.RESULT_OK, null);
        waitUntil("the emptied task list", () -> server.calls().lastIndexOf("T:UnexecutedTaskList") > server.calls().lastIndexOf("T:Recieverecord")
                && GrantSecondTest.rowCount(tasks) == 0);
    }

    @Test
    public void refusesBoxesNoTaskLists() throws IOException {
        // A box task 1003 does not list, then a box of task 1001, whose boxes were all received.
        deviceInput("1003;B100399;1003-1130123-009;2;20;20");
        ActivitySign sign = Robolectric.buildActivity(ActivitySign.class).setup().get();
        ActivityController<ActivitySignScan> controller = openScanner(sign);
        ActivitySignScan scan = controller.get();

        nextQr(scan);
        waitUntil("the first refusal", () -> "非本区域耳标不允许操作".equals(ShadowToast.getTextOfLatestToast()));
        // The second code comes to the camera once the first is answered, the screen away for a
        // moment: the camera gives each code once, and the screen drops a code while it is busy.
        deviceInput("1003;B100399;1003-1130123-009;2;20;20", "1001;B100101;1001-1130123-001;2;20;20");
        waitUntil("the scanner to be ready", () -> !(boolean) ReflectionHelpers.getField(scan, "scanBusy"));
        controller.pause().resume();
        nextQr(scan);
        waitUntil("the second refusal", () -> "任务号不属于本区域或已签收".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was queued, so submitting sends nothing.
        scan.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.calls().contains("T:Recieverecord"));
        assertEquals(1, server.state().box("B100301").status);
        assertEquals(1, server.state().box("B100302").status);
    }

    private ActivityController<ActivitySignScan> openScanner(ActivitySign sign) {
        assertEquals(R.mipmap.ic_scan, shadowOf(sign.iconView.getDrawable()).getCreatedFromResId());
        sign.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanIntent = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySignScan.class.getName(), scanIntent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySignScan.class, scanIntent).setup();
    }

    /** Lets the camera deliver its next QR once the screen takes scans again (2 s after the last). */
    private static void nextQr(ActivitySignScan scan) {
        waitUntil("the scanner to be ready", () -> !(boolean) ReflectionHelpers.getField(scan, "scanBusy"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
