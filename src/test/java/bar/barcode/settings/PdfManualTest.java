package bar.barcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.vaccine.ManualDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J21: the manual list hands the chosen PDF of the assets to its caller. Opening it in PDFView is
 * not tested: Android's PdfRenderer, which the PDFView stand-in renders with, cannot open a
 * document under Robolectric (ParcelFileDescriptor.detachFd needs libcore's FileDescriptor, and
 * pdfium's natives are not there).
 */
public class PdfManualTest extends ServerTest {

    @Test
    public void manualListHandsTheChosenPdfToItsCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> manuals = new ArrayList<>();
        for (String name : host.getAssets().list("")) {
            if (name.endsWith(".pdf")) {
                manuals.add(name);
            }
        }
        assertEquals(Arrays.asList("user_manual_placeholder.pdf"), manuals);
        List<String> chosen = new ArrayList<>();
        ManualDialog dialog = new ManualDialog(host, manuals, chosen::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户手册", ((TextView) dialog.findViewById(R.id.tv_choice_title)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_choice);
        assertEquals(Arrays.asList("user_manual_placeholder.pdf"), texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(manuals, chosen);
        assertFalse(dialog.isShowing());
    }
}
