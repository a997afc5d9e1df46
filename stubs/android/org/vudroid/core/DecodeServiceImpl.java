// Stand-in for vudroid's DecodeServiceBase (named DecodeServiceImpl in the code), as bundled in
// AndroidPdfViewer 1.x (not served by any registry here): renders pages of the document its
// CodecContext opens, with Android's PdfRenderer (one page open at a time, hence synchronized).
package org.vudroid.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.util.Log;

import org.vudroid.core.codec.CodecContext;

import java.io.IOException;

public class DecodeServiceImpl implements DecodeService {
    private static final String TAG = "DecodeService";

    private final CodecContext codecContext;
    private PdfRenderer document;

    public DecodeServiceImpl(CodecContext codecContext) {
        this.codecContext = codecContext;
    }

    @Override
    public void setContentResolver(ContentResolver contentResolver) {
        codecContext.setContentResolver(contentResolver);
    }

    @Override
    public synchronized void open(Uri uri) {
        try {
            document = codecContext.openDocument(uri);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot open " + uri, e);
        }
    }

    @Override
    public synchronized int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    @Override
    public synchronized int getPageWidth(int page) {
        PdfRenderer.Page p = document.openPage(page);
        int width = p.getWidth();
        p.close();
        return width;
    }

    @Override
    public synchronized int getPageHeight(int page) {
        PdfRenderer.Page p = document.openPage(page);
        int height = p.getHeight();
        p.close();
        return height;
    }

    /**
     * Rendering runs at once on the calling thread through Android's PdfRenderer, with one page
     * open at a time. This differs from vudroid, which queues decoding to its own background
     * thread through its native codec.
     */
    @Override
    public synchronized void decodePage(int page, Bitmap bitmap) {
        bitmap.eraseColor(Color.WHITE);
        PdfRenderer.Page p = document.openPage(page);
        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
    }

    @Override
    public synchronized void recycle() {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
