package bar.barcode.wear;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import bar.barcode.ServerTest;
import bar.barcode.nav.RfidScanner;
import bar.barcode.ui.ActivityImmunRegistAndWear;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Reading tags with the XC2908's RFID reader (J12) on the wear and immunisation screen. */
public class RfidScanTest extends ServerTest {
    private ActivityController<ActivityImmunRegistAndWear> controller;

    @After
    public void releaseReader() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The screen's tags in order: the reader gives them in no set order. */
    private static List<String> tagList(ActivityImmunRegistAndWear wear) {
        List<String> tags = WearImmuneTest.tagList(wear);
        tags.sort(null);
        return tags;
    }

    @Test
    public void theScanKeyOnAnXC2908ReadsTheEpcsIntoTheTagList() throws IOException {
        ShadowBuild.setModel("XC2908");
        deviceInput("E20000000113012300000081", "E20000000113012300000082");

        controller = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityImmunRegistAndWear.class)).setup();
        ActivityImmunRegistAndWear wear = controller.get();

        // The reader connects a second after the screen opens; until then the key does nothing.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 300);
        waitUntil("the reader to start", () -> {
            if (!RfidScanner.getInstance().looping) {
                wear.onKeyDown(300, down);
            }
            return RfidScanner.getInstance().looping;
        });
        waitUntil("the tags", () -> tagList(wear).size() == 2);
        wear.onKeyUp(300, new KeyEvent(KeyEvent.ACTION_UP, 300));

        assertEquals(Arrays.asList("113012300000081", "113012300000082"), tagList(wear));
    }
}
