// Stand-in for vudroid's org.vudroid.core.codec.CodecContext, as bundled in AndroidPdfViewer 1.x
// (com.joanzapata.pdfview:android-pdfview, not served by any registry here): opens a document of
// one format. Here the document is Android's own PdfRenderer.
package org.vudroid.core.codec;

import android.content.ContentResolver;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;

import java.io.IOException;

public interface CodecContext {
    void setContentResolver(ContentResolver contentResolver);

    PdfRenderer openDocument(Uri uri) throws IOException;
}
