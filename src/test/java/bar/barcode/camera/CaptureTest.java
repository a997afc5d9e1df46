/*
 * capture drives ActivityCapture by hand: it makes background tasks run inline, announces the
 * preview surface to its callbacks, feeds the camera one blank preview frame per tag and taps the
 * count. The test seeds two tag numbers as device input, opens ActivityCapture from the wear
 * screen's scan button, checks the result code 102 and the bundle returned, and hands that result
 * back to the wear screen, whose tag list must then show both numbers.
 */
package bar.barcode.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityCapture;
import bar.barcode.ui.ActivityImmunRegistAndWear;
import bar.barcode.wear.WearImmuneTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CaptureTest extends ServerTest {

    /**
     * Runs the capture screen from the intent its caller built: the surface comes up, the camera
     * delivers one frame per tag, and a tap on the count returns what was read.
     */
    protected static ActivityCapture capture(Intent intent, int frames) {
        // Runs any AsyncTask inline on the calling thread, so work started for a frame ends before
        // the next frame.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityCapture capture = Robolectric.buildActivity(ActivityCapture.class, intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder notifies no callbacks by itself, so surfaceCreated is called on each;
        // the camera field is read only after that.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "cameraManager"), "camera");
        for (int i = 0; i < frames; i++) {
            // 640 * 480 * 3 / 2 = 460800 bytes, one 640x480 frame at 12 bits a pixel; the bytes
            // stay zero, since the frame check in ShadowCodeBar does not look at them.
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            // Idling runs whatever the callback posted to the main thread before the next frame
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        capture.findViewById(R.id.countText).performClick();
        return capture;
    }

    @Test
    public void registModeReturnsBothTagsAndTheWearScreenListsThem() throws Exception {
        deviceInput("113012300000005", "113012300000006");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityImmunRegistAndWear wear = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(app, ActivityImmunRegistAndWear.class)).setup().get();

        wear.findViewById(R.id.rl_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(wear).getNextStartedActivityForResult();
        assertEquals(ActivityCapture.class.getName(), started.intent.getComponent().getClassName());
        ActivityCapture capture = capture(started.intent, 2);
        assertEquals(102, shadowOf(capture).getResultCode());
        Bundle bundle = shadowOf(capture).getResultIntent().getBundleExtra("bundle");
        assertEquals(Arrays.asList("113012300000005", "113012300000006"), bundle.getStringArrayList("list"));
        assertEquals("河北省石家庄市正定县", bundle.getString("home_place"));
        // The capture screen's result goes back to the wear screen as its onActivityResult for the
        // started intent.
        shadowOf(wear).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        assertEquals(Arrays.asList("113012300000005", "113012300000006"), WearImmuneTest.tagList(wear));
    }
}
