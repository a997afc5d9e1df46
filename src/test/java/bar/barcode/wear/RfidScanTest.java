/*
 * Checks that on an XC2908 the hardware scan key drives the RFID reader on both the wear screen
 * and the write-off screen, and that the write-off then reaches the server. The helper scan
 * presses the key until the reader reports it is looping, waits for two tags in the list, and
 * releases the key. The helper shown lays the list out and sorts its texts, since the reader
 * delivers tags in no fixed order. One controller field holds whichever screen is open so the
 * @After method can close it.
 */
package bar.barcode.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.nav.RfidScanner;
import bar.barcode.ui.ActivityImmunRegistAndWear;
import bar.barcode.ui.ActivityWriteOff;
import bar.barcode.ui.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Reading tags with the XC2908's RFID reader on the wear and the write-off screens. */
public class RfidScanTest extends ServerTest {
    /**
     * Reassigned when the second screen opens, so it always refers to the screen still open.
     */
    private ActivityController<? extends BaseActivity> controller;

    @After
    public void releaseReader() {
        // Null when the test failed before any screen was built; otherwise the open screen goes
        // through pause, stop and destroy even after a failed assertion.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The texts a list shows, in order: the reader gives the tags in no set order. */
    private static List<String> shown(RecyclerView list) {
        // Without a measure and a layout the RecyclerView creates no child rows, and texts would
        // find nothing in it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> tags = new ArrayList<>(texts(list));
        // A null comparator sorts by the strings' natural order, matching the sorted expected
        // list.
        tags.sort(null);
        return tags;
    }

    /** Holds the scan key until the screen lists two tags, then lets it go. */
    private static void scan(BaseActivity screen, Supplier<List<String>> tags) {
        // The reader connects a second after the screen opens; until then the key does nothing.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 300);
        // The key is pressed again on each poll only while the reader is not yet looping; pressing
        // it once it loops would stop the reader, as the second press below shows.
        waitUntil("the reader to start", () -> {
            if (!RfidScanner.getInstance().looping) {
                screen.onKeyDown(300, down);
            }
            return RfidScanner.getInstance().looping;
        });
        // The key is held until both tags are listed; releasing it earlier could cut the read
        // short.
        waitUntil("the tags", () -> tags.get().size() == 2);
        screen.onKeyUp(300, new KeyEvent(KeyEvent.ACTION_UP, 300));
    }

    @Test
    public void theScanKeyOnAnXC2908ListsTheTagsOnTheWearAndTheWriteOffScreens() throws IOException {
        // Makes Build.MODEL report XC2908, so the screens take the RFID reader path for key code
        // 300.
        ShadowBuild.setModel("XC2908");
        deviceInput("E20000000113012300000101", "E20000000113012300000102");
        // Each expected tag is its reading without the first nine characters:
        // "E20000000113012300000101" is listed as "113012300000101".
        List<String> tags = Arrays.asList("113012300000101", "113012300000102");

        logIn("cun01");
        controller = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityImmunRegistAndWear.class)).setup();
        ActivityImmunRegistAndWear wear = (ActivityImmunRegistAndWear) controller.get();
        RecyclerView wearList = wear.findViewById(R.id.rl_ear_num);
        scan(wear, () -> shown(wearList));
        assertEquals(tags, shown(wearList));
        // The wear screen is torn down here because the field is about to be overwritten, after
        // which @After would no longer reach it.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(ActivityWriteOff.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityWriteOff.class)).setup();
        ActivityWriteOff writeOff = (ActivityWriteOff) controller.get();
        RecyclerView writeOffList = writeOff.findViewById(R.id.rv_list);
        // The same two readings are given again, so the write-off list must hold the same sorted
        // tags.
        scan(writeOff, () -> shown(writeOffList));
        assertEquals(tags, shown(writeOffList));

        // A second press stops the reader; the write-off is refused while it reads.
        writeOff.onKeyDown(300, new KeyEvent(KeyEvent.ACTION_DOWN, 300));
        // With the reader stopped, all listed tags are selected, the owner's phone and name are
        // filled in, and the write-off is submitted.
        writeOff.findViewById(R.id.icon_selectall).performClick();
        ((EditText) writeOff.findViewById(R.id.edt_mobilenum)).setText("13800000001");
        ((EditText) writeOff.findViewById(R.id.edt_owner)).setText("张三");
        writeOff.findViewById(R.id.layout_submit).performClick();
        // The request runs off the main thread, so the test waits for the success toast instead of
        // asserting at once.
        waitUntil("the write-off reply", () -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        for (String tag : tags) {
            // The server holds a write-off record for every tag that was scanned.
            assertNotNull(server.state().writeOffOf(tag));
        }
    }
}
