// Stand-in for vudroid's org.vudroid.pdfdroid.codec.PdfContext, as bundled in AndroidPdfViewer 1.x
// (not served by any registry here): opens a file: or content: Uri read-only and hands it to
// Android's PdfRenderer.
package org.vudroid.pdfdroid.codec;

import android.content.ContentResolver;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.vudroid.core.codec.CodecContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PdfContext implements CodecContext {
    private ContentResolver contentResolver;

    @Override
    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public PdfRenderer openDocument(Uri uri) throws IOException {
        ParcelFileDescriptor descriptor;
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            descriptor = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            descriptor = contentResolver.openFileDescriptor(uri, "r");
            if (descriptor == null) {
                throw new FileNotFoundException(uri.toString());
            }
        }
        return new PdfRenderer(descriptor);
    }
}
