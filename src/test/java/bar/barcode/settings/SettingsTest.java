/*
 * Robolectric tests of ActivitySetting against the test server held by ServerTest. Three tests set
 * the server's latest version and tap the update row. They then expect either the new-version
 * dialog, plus a downloaded APK file for 1.8, or the up-to-date toast with no dialog and no
 * download. The last test stores login values with PreferenceUtil and taps sign-out. It then
 * checks that ActivityLogin is started, the values are emptied and both open activities finish.
 * downloadedApk names the file the download test deletes first and then waits for.
 */
package bar.barcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityAbout;
import bar.barcode.ui.ActivityLogin;
import bar.barcode.ui.ActivitySetting;
import bar.barcode.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings screen's update check and sign-out. */
public class SettingsTest extends ServerTest {

    private ActivitySetting openSettings() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    /** Where the CheckVersionLib stand-in's DownloadBuilder puts the APK (its getDownloadedFile()). */
    private static File downloadedApk() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(null);
        // Falls back to the cache directory when getExternalFilesDir returns null. The file name
        // is the package name plus ".apk".
        return new File(dir != null ? dir : app.getCacheDir(), app.getPackageName() + ".apk");
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        server.setLatestVersion("1.8");
        File apk = downloadedApk();
        // Deleting first means apk::exists can only turn true through this test's download.
        apk.delete();
        ActivitySetting setting = openSettings();
        // 1.7.1 is the app's own version, the value every server version below is compared with.
        assertEquals("当前版本:1.7.1", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());

        setting.findViewById(R.id.llayout_update).performClick();
        // The dialog appears only after the server's reply arrives, so it is polled.
        waitUntil("the new-version dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化耳标发放流程",
                ((TextView) dialog.findViewById(R.id.tv_detail)).getText().toString());

        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        waitUntil("the downloaded APK", apk::exists);
        // Exactly one APK request, so the commit click does not trigger a second download.
        assertEquals(1, server.apkDownloads());
        assertTrue(server.calls().contains("/MISService/UpdateAppInfo/Decode/Decode.apk"));
        assertEquals("stand-in APK Decode.apk 1.8\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * With the server's version older than the app's (1.7 against 1.7.1, compared part by part),
     * the code answers with its own "up to date" text; nothing is downloaded.
     */
    @Test
    public void sameVersionSaysUpToDate() {
        // Part by part: 1 equals 1 and 7 equals 7, and the app's extra third part makes 1.7.1 the
        // newer one.
        server.setLatestVersion("1.7");
        ActivitySetting setting = openSettings();
        setting.findViewById(R.id.llayout_update).performClick();
        waitUntil("the reply", () -> ShadowToast.getLatestToast() != null);

        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().contains("/Livestock/api/App/GetAppUpdateInfo"));
        // No dialog of any kind was shown, so the only visible reply is the toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.apkDownloads());
    }

    /** A three-part version is compared part by part: 1.7.10 is newer than the app's 1.7.1. */
    @Test
    public void aThreePartVersionOnTheServerIsOffered() {
        // The third parts compare as numbers, 10 against 1, so 1.7.10 counts as newer.
        server.setLatestVersion("1.7.10");
        ActivitySetting setting = openSettings();
        setting.findViewById(R.id.llayout_update).performClick();
        // The test passes once the dialog appears; nothing is committed, so no download starts.
        waitUntil("the new-version dialog", () -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void signOutReturnsToTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "MOBILE", "13800138000");
        PreferenceUtil.putString(app, "OWNER", "王五");
        PreferenceUtil.putString(app, "NAME", "张建国");
        // A second activity opened before settings shows that sign-out finishes more than the
        // settings screen itself.
        ActivityAbout earlier = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        ActivitySetting setting = openSettings();
        assertEquals("张建国", ((TextView) setting.findViewById(R.id.tv_name)).getText().toString());

        setting.findViewById(R.id.btn_signout).performClick();
        // Idling runs whatever the click posted before the started intent and the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // Sign-out leaves the keys reading as empty strings, which is what getString returns here.
        assertEquals("", PreferenceUtil.getString(app, "MOBILE"));
        assertEquals("", PreferenceUtil.getString(app, "OWNER"));
        assertTrue(setting.isFinishing());
        assertTrue(earlier.isFinishing());
    }
}
