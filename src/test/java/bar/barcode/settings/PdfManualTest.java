/*
 * Two Robolectric tests cover the manual list and the first page of a chosen manual. The first
 * opens ManualDialog with the PDF asset names from pdfAssets and checks its title and rows. It
 * then clicks the only row and expects the callback to receive exactly that name and the dialog to
 * close. The second repeats the choice, copies the chosen asset into the cache directory and loads
 * it into a PDFView. It then reads the viewer's page cache by reflection to inspect the rendered
 * page.
 */
package bar.barcode.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.ui.vaccine.ManualDialog;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.model.PagePart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The manual list hands the chosen PDF of the assets to its caller, and PDFView opens it on its
 * first page. Android's PdfRenderer, which the PDFView stand-in renders with, is Robolectric's to
 * lack: bar.barcode.ShadowPdfRenderer stands in for it (pages plain white).
 */
public class PdfManualTest extends ServerTest {

    @Test
    public void manualListHandsTheChosenPdfToItsCaller() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host a dialog
        // with a valid window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> manuals = pdfAssets(host);
        // The list must hold exactly one name, which makes row 0 below that name and nothing else.
        assertEquals(Arrays.asList("user_manual_placeholder.pdf"), manuals);
        List<String> chosen = new ArrayList<>();
        // chosen::add records every name the dialog hands back, so one click must leave exactly
        // one entry.
        ManualDialog dialog = new ManualDialog(host, manuals, chosen::add);
        dialog.show();
        // Idling the main looper runs the posted work of show(), so the dialog's views are built
        // before findViewById.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户手册", ((TextView) dialog.findViewById(R.id.tv_choice_title)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_choice);
        assertEquals(Arrays.asList("user_manual_placeholder.pdf"), texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertEquals(manuals, chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chosenManualOpensOnItsFirstPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        ManualDialog dialog = new ManualDialog(host, pdfAssets(host), chosen::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.lv_choice);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("user_manual_placeholder.pdf"), chosen);

        // A viewer host copies the asset to a file, as PdfRenderer needs a seekable descriptor.
        File file = new File(host.getCacheDir(), chosen.get(0));
        // read returns -1 at the end of the stream, which ends the loop. Each chunk of n bytes is
        // written as read. Try-with-resources closes both streams before load reads the file.
        try (InputStream in = host.getAssets().open(chosen.get(0)); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        PDFView pdfView = new PDFView(host, null);
        // Attaching the view gives it a measured size, which the bitmap is later checked against.
        host.setContentView(pdfView);
        pdfView.load(Uri.fromFile(file));
        // The cache's getAllParts list stays empty until a page has been rendered, so it is polled
        // rather than read once.
        Object pageCache = ReflectionHelpers.getField(pdfView, "cacheManager");
        waitUntil("the first page rendered",
                () -> !ReflectionHelpers.<List<?>>callInstanceMethod(pageCache, "getAllParts").isEmpty());

        assertEquals(0, pdfView.getCurrentPage());
        List<PagePart> parts = ReflectionHelpers.callInstanceMethod(pageCache, "getAllParts");
        assertEquals(1, parts.size());
        assertEquals(0, parts.get(0).getPage());
        Bitmap page = parts.get(0).getRenderedBitmap();
        // the page's 612x792 points, fitted into the view
        assertEquals(612f / 792, (float) page.getWidth() / page.getHeight(), 0.01f);
        // 612/792 is about 0.773, and a 0.01 tolerance absorbs rounding of whole pixels, e.g.
        // 300x388 gives 0.773. The page must also fit inside the view.
        assertTrue(page.getWidth() <= pdfView.getWidth() && page.getHeight() <= pdfView.getHeight());
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
    }

    /**
     * The manuals: the PDFs among the assets.
     */
    private static List<String> pdfAssets(Activity host) throws Exception {
        // Only the asset root is listed, and the suffix test is case-sensitive. Names keep the
        // order AssetManager returns them in, and the result is empty when no asset ends in
        // ".pdf".
        List<String> manuals = new ArrayList<>();
        for (String name : host.getAssets().list("")) {
            if (name.endsWith(".pdf")) {
                manuals.add(name);
            }
        }
        return manuals;
    }
}
