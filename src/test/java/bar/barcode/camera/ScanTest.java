/*
 * The scan screen is built with a farmer's code as device input; after the main looper idles it
 * must have finished with result code 2222 and the code in the NAME extra. That result is then
 * delivered to a wear screen, which must look the farmer up on the server and fill in the owner's
 * name and phone.
 */
package bar.barcode.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityImmunRegistAndWear;
import bar.barcode.ui.ActivityScan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScanTest extends ServerTest {

    @Test
    public void theFarmersCodeComesBackAndFillsTheOwnerFromTheServer() throws Exception {
        deviceInput("FU130123001");

        ActivityScan scan = Robolectric.buildActivity(ActivityScan.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scan.isFinishing());
        assertEquals(2222, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("FU130123001", result.getStringExtra("NAME"));

        // Nothing in the code starts the scan screen: the wear screen, which reads any 2222 result
        // as a farmer's code, is given it as the result of a request of its own.
        Application app = RuntimeEnvironment.getApplication();
        ActivityImmunRegistAndWear wear = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(app, ActivityImmunRegistAndWear.class)).setup().get();
        Intent request = new Intent(app, ActivityScan.class);
        // receiveResult only delivers to a request the activity recorded, so one is started first
        // with request code 1.
        wear.startActivityForResult(request, 1);
        shadowOf(wear).receiveResult(request, 2222, result);
        TextView owner = wear.findViewById(R.id.et_animal_owner);
        // The lookup reply arrives off the main thread, so the test waits instead of asserting at
        // once.
        waitUntil("the farmer", () -> owner.getText().length() > 0);
        assertEquals("张三", owner.getText().toString());
        assertEquals("138 0000 0001", ((TextView) wear.findViewById(R.id.et_animal_owner_phone)).getText().toString());
        assertTrue(server.calls().toString(), server.calls().toString().contains("GetUserInfoByCode"));
    }
}
