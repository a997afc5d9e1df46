// Stand-in for vudroid's org.vudroid.core.DecodeService, as bundled in AndroidPdfViewer 1.x
// (not served by any registry here): an opened document that renders its pages.
package org.vudroid.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

public interface DecodeService {
    void setContentResolver(ContentResolver contentResolver);

    /**
     * A document that can't be opened has no pages.
     */
    void open(Uri uri);

    int getPageCount();

    /**
     * In points.
     */
    int getPageWidth(int page);

    int getPageHeight(int page);

    /**
     * Renders the whole page scaled to the bitmap's size.
     */
    void decodePage(int page, Bitmap bitmap);

    void recycle();
}
