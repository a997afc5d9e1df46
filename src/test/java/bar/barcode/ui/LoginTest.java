/*
 * Drives the log-in screen and the main screen under Robolectric against the test server that
 * ServerTest provides. It checks that each account reaches MainActivity with its own tabs and
 * module cards, that a rejected password leaves the user on the log-in screen with the server's
 * message, and that a blank field is refused before any request is sent.
 */
package bar.barcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import bar.barcode.R;
import bar.barcode.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginTest extends ServerTest {

    /** Types the account and password into ActivityLogin and taps 登录; the intent it starts, if any. */
    private Intent submit(String account, String password) {
        // setup() runs the activity through create, start and resume, so the fields and the button
        // exist before text is typed into them.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Polls until the server has logged a "T:Login" call and either a started activity is
        // queued or a toast is up; success starts an activity and failure shows a toast, so
        // waiting for only one would hang the other case.
        waitUntil("the log-in reply", () -> server.calls().contains("T:Login")
                && (shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null));
        // peekNextStartedActivity above leaves the intent in the queue, so this call still returns
        // it; it is null when the log-in was refused.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void countyUserSeesBothTabsAndTheirModules() {
        MainActivity main = logIn("xian01");
        // logIn, from the base class, gives the activity reached for the account, and its intent
        // must name MainActivity.
        assertEquals(MainActivity.class.getName(), main.getIntent().getComponent().getClassName());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("溯源业务", tabs.getTabAt(0).getText());
        assertEquals("标识管理", tabs.getTabAt(1).getText());
        // Only the first tab's modules are checked here; the second tab's cards are not expected
        // until it is selected.
        assertTrue(texts(main.findViewById(R.id.view_pager)).containsAll(Arrays.asList("溯源查询", "耳标注销")));
        tabs.getTabAt(1).select();
        // Selecting the tab changes the pager's content after the click returns, so the test waits
        // for the cards rather than asserting at once.
        waitUntil("the second tab's modules", () -> texts(main.findViewById(R.id.view_pager)).containsAll(Arrays.asList("耳标签收", "耳标发放")));
    }

    @Test
    public void officialVetKeepsOnlyQueryAndWriteOff() {
        MainActivity main = logIn("shouyi01");

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        // Each module card adds three texts, a title, a description and a button label, so the two
        // modules kept for this account give exactly these six strings, in this order.
        assertEquals(Arrays.asList("溯源查询", "可查询免疫,戴标及耳标溯源信息", "去查询", "耳标注销", "注销耳标", "去注销"),
                texts(main.findViewById(R.id.view_pager)));
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        // A null intent means no activity was started.
        assertNull(submit("xian01", "wrong"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("xian01");
        login.findViewById(R.id.btn_login).performClick();
        // No request is involved here, so idling the main looper once runs the posted work that
        // raises the toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // The server has logged no call at all, so the check happened on the device.
        assertTrue(server.calls().isEmpty());
    }
}
