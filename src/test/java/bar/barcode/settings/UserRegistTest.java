/*
 * Two tests of ActivityUserRegist's first step. The first enters a well-formed number and taps
 * get-code. Once the reply arrives, it checks by reflection that the activity holds the server's
 * code. A wrong code is then refused with a toast, while the server's code hides the account
 * layout and shows the register layout. Finally the address picker dialog is opened and searched
 * with findPicker for a province name. The second test checks that the get-code button follows the
 * number's form and that typing alone sends no request.
 */
package bar.barcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.ActivityUserRegist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The SMS code of the farmer registration, its address picker, and the check of the phone number. */
public class UserRegistTest extends ServerTest {

    /**
     * Eleven digits starting with 1; the refused numbers below differ from it only in the first
     * digit or the length.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void smsCodeRequestFillsTheSessionFromTheServer() {
        ActivityUserRegist regist = Robolectric.buildActivity(ActivityUserRegist.class).setup().get();
        ((EditText) regist.findViewById(R.id.exam_border_user_account_phone)).setText(PHONE);
        View getCode = regist.findViewById(R.id.exam_get_code);
        assertTrue(getCode.isEnabled());

        getCode.performClick();
        // sessionId stays null until the SMS reply is handled, so its being set marks the reply's
        // arrival.
        waitUntil("the SMS reply", () -> ReflectionHelpers.getField(regist, "sessionId") != null);
        String code = server.smsCode(PHONE);
        assertEquals(code, ReflectionHelpers.getField(regist, "expectedVerifyCode"));

        // A wrong code is refused; the server's code opens the second step of the form.
        ((EditText) regist.findViewById(R.id.exam_border_user_account_code)).setText("000000".equals(code) ? "111111" : "000000");
        // The wrong code is chosen to differ from the server's: 000000, or 111111 when the
        // server's code is 000000 itself.
        regist.findViewById(R.id.exam_borde_user_locaiton_button).performClick();
        assertEquals("验证码错误，请填写正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.exam_border_user_account_code)).setText(code);
        regist.findViewById(R.id.exam_borde_user_locaiton_button).performClick();
        assertEquals(View.GONE, regist.findViewById(R.id.exam_border_user_account_layout).getVisibility());
        assertEquals(View.VISIBLE, regist.findViewById(R.id.exam_border_user_register_layout).getVisibility());

        // The address picker shows the provinces by name.
        regist.findViewById(R.id.exam_border_user_ic_idcard).performClick();
        // The latest dialog's decor view is the root searched for the picker.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Arrays.asList(findPicker(picker).getDisplayedValues()).contains("河北省"));
    }

    /**
     * Depth-first in child order, returning the first NumberPicker found. A leaf that is not a
     * ViewGroup fails the loop test at once, and the result is null when the tree holds none.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker picker = findPicker(((ViewGroup) view).getChildAt(i));
            if (picker != null) {
                return picker;
            }
        }
        return null;
    }

    @Test
    public void phoneNumberOfTheWrongFormIsRefused() {
        ActivityUserRegist regist = Robolectric.buildActivity(ActivityUserRegist.class).setup().get();
        EditText phone = regist.findViewById(R.id.exam_border_user_account_phone);
        View getCode = regist.findViewById(R.id.exam_get_code);
        // A leading 2 disables the button, the right number enables it, and ten digits disable it
        // again.
        phone.setText("23800138000");
        assertFalse(getCode.isEnabled());
        phone.setText(PHONE);
        assertTrue(getCode.isEnabled());
        phone.setText("1380013800");
        assertFalse(getCode.isEnabled());
        // Idling first lets any request posted by the text changes run before the empty call log
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.calls().isEmpty());
    }
}
