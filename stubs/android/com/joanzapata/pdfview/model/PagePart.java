// Stand-in for AndroidPdfViewer 1.x's PagePart (com.joanzapata.pdfview:android-pdfview, not served
// by any registry here): a rendered piece of a page with the order PageCache evicts it by.
package com.joanzapata.pdfview.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Thumbnails and page parts are kept apart by PageCache, so thumbnail is not kept here.
 */
public class PagePart {
    private int page;
    private int column;
    private Bitmap renderedBitmap;
    private float width, height;
    private RectF pageRelativeBounds;
    private int cacheOrder;

    public PagePart(int page, int column, Bitmap renderedBitmap, float width, float height, RectF pageRelativeBounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.column = column;
        this.renderedBitmap = renderedBitmap;
        this.width = width;
        this.height = height;
        this.pageRelativeBounds = pageRelativeBounds;
        this.cacheOrder = cacheOrder;
    }

    public int getCacheOrder() {
        return cacheOrder;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public void setCacheOrder(int cacheOrder) {
        this.cacheOrder = cacheOrder;
    }

    public int getPage() {
        return page;
    }

    /**
     * Parts are the same when they show the same piece of the same page at the same size.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PagePart)) {
            return false;
        }
        PagePart part = (PagePart) obj;
        return part.page == page
                && part.column == column
                && part.width == width
                && part.height == height
                && part.pageRelativeBounds.equals(pageRelativeBounds);
    }

    @Override
    public int hashCode() {
        return page * 31 + column;
    }
}
