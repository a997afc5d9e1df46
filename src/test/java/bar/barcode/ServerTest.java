package bar.barcode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.server.StubServer;
import bar.barcode.ui.ActivityLogin;
import bar.barcode.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: each test gets a fresh server stand-in on 127.0.0.1 with the seed's state,
 * and the app is pointed at it through the barcode.server setting; deviceInput(...) gives the
 * devices what they sense.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;
    private File deviceInput;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("barcode.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("barcode.server");
        System.clearProperty("barcode.device.input");
        if (deviceInput != null) {
            deviceInput.delete();
        }
    }

    /**
     * What the devices (cameras, scan heads, RFID readers) sense, one value a line: the lines are
     * written to this test's device input file, which the setting barcode.device.input names. A
     * later call writes the file anew.
     */
    protected void deviceInput(String... lines) throws IOException {
        if (deviceInput == null) {
            deviceInput = File.createTempFile("device-input", ".txt");
            System.setProperty("barcode.device.input", deviceInput.getPath());
        }
        Files.write(deviceInput.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on OkHttp's and the app's
     * own threads and are handed to the main thread.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in as a user does: the account and password 123456 typed into ActivityLogin, 登录
     * tapped, then MainActivity opened with the intent the log-in starts. Its parseLoginInfo
     * stores the session values and preferences; its requestRegionInfo fills AccountCache.accounts
     * in the background (wait for it where a test needs the organisations).
     */
    protected static MainActivity logIn(String account) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the log-in reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil("the module list", () -> texts(main.findViewById(R.id.view_pager)).size() > 0);
        return main;
    }

    /** The visible texts of each row a list shows, row by row, as its adapter draws them. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            List<String> texts = new ArrayList<>();
            for (String text : texts(row)) {
                texts.add(text.replace('\u00a0', ' ').replaceAll("\\s+", " ").trim());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
