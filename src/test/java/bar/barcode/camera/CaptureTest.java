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
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityCapture;
import bar.barcode.ui.ActivityImmunRegistAndWear;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaptureTest extends ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearInput() {
        System.clearProperty("barcode.device.input");
    }

    /** Puts the lines in the device input: what the camera will see, one value a line. */
    protected void deviceInput(String... lines) throws Exception {
        File input = folder.newFile();
        Files.write(input.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        System.setProperty("barcode.device.input", input.getPath());
    }

    /**
     * Runs the capture screen from the intent its caller built: the surface comes up, the camera
     * delivers one frame per tag, and a tap on the count returns what was read.
     */
    protected static ActivityCapture capture(Intent intent, int frames) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityCapture capture = Robolectric.buildActivity(ActivityCapture.class, intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "cameraManager"), "camera");
        for (int i = 0; i < frames; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        capture.findViewById(R.id.countText).performClick();
        return capture;
    }

    @Test
    public void registModeReturnsBothTagsAndTheHomePlace() throws Exception {
        deviceInput("113012300000005", "113012300000006");
        Intent intent = new Intent().putExtra("where_from", "Regist");

        ActivityCapture capture = capture(intent, 2);

        assertEquals(102, shadowOf(capture).getResultCode());
        Bundle bundle = shadowOf(capture).getResultIntent().getBundleExtra("bundle");
        assertEquals(Arrays.asList("113012300000005", "113012300000006"), bundle.getStringArrayList("list"));
        assertEquals("河北省石家庄市正定县", bundle.getString("home_place"));
    }

    @Test
    public void theWearScreenListsTheTagsTheCameraRead() throws Exception {
        deviceInput("113012300000005", "113012300000006");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityImmunRegistAndWear wear = Robolectric.buildActivity(ActivityImmunRegistAndWear.class,
                new Intent(app, ActivityImmunRegistAndWear.class)).setup().get();

        wear.findViewById(R.id.rl_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(wear).getNextStartedActivityForResult();
        assertEquals(ActivityCapture.class.getName(), started.intent.getComponent().getClassName());
        ActivityCapture capture = capture(started.intent, 2);
        shadowOf(wear).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        RecyclerView list = wear.findViewById(R.id.rl_ear_num);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            tags.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_ear)).getText().toString());
        }
        assertEquals(Arrays.asList("113012300000005", "113012300000006"), tags);
    }
}
