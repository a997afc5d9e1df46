// Stand-in for AndroidPdfViewer 1.x's com.joanzapata.pdfview.PDFView (com.joanzapata.pdfview:
// android-pdfview, not served by any registry here): a view, inflatable from XML, that shows a PDF
// one page at a time, side by side for swiping, with pinch zoom. Pages are rendered whole by
// DecodeService (Android's PdfRenderer) into PageCache.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.joanzapata.pdfview.model.PagePart;

import org.vudroid.core.DecodeService;

public class PDFView extends View {
    /* whole-page bitmaps are kept below this many pixels, however far the view zooms */
    private static final int MAX_BITMAP_PIXELS = 3000000;
    private static final RectF WHOLE_PAGE = new RectF(0, 0, 1, 1);

    private final PageCache cacheManager = new PageCache();
    private final TouchHandler touchHandler;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private PdfLoadTask loadTask;
    private DecodeService decodeService;
    private int pageCount;
    private int currentPage;
    private float optimalPageWidth, optimalPageHeight;
    private float currentXOffset, currentYOffset;
    private float zoom = 1;
    private int cacheOrder;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new TouchHandler(this);
        // Swiping between pages is on, as it is by default in the library.
        touchHandler.setScrollEnabled(true);
    }

    /**
     * Opens a PDF from a file: or content: Uri in the background and shows its first page.
     */
    public void load(Uri uri) {
        recycle();
        currentPage = 0;
        zoom = 1;
        loadTask = new PdfLoadTask(uri, this);
        loadTask.execute();
    }

    /**
     * The document is open.
     */
    void loadComplete(DecodeService decodeService) {
        this.decodeService = decodeService;
        this.pageCount = decodeService.getPageCount();
        this.loadTask = null;
        calculateOptimalSize();
        showPage(currentPage);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getOptimalPageWidth() {
        return optimalPageWidth;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Pages always lie side by side here.
     */
    boolean isSwipeVertical() {
        return false;
    }

    boolean isZooming() {
        return zoom != 1;
    }

    float toCurrentScale(float size) {
        return size * zoom;
    }

    /**
     * Centres the page at the current zoom and renders it and its neighbours.
     */
    void showPage(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        currentXOffset = -currentPage * toCurrentScale(optimalPageWidth) + (getWidth() - toCurrentScale(optimalPageWidth)) / 2;
        currentYOffset = (getHeight() - toCurrentScale(optimalPageHeight)) / 2;
        loadPages();
    }

    /**
     * While zoomed, the page under the middle of the view becomes the current one.
     */
    void moveRelativeTo(float dx, float dy) {
        currentXOffset += dx;
        currentYOffset += dy;
        if (isZooming() && pageCount > 0) {
            int page = (int) Math.floor((getWidth() / 2f - currentXOffset) / toCurrentScale(optimalPageWidth));
            currentPage = Math.max(0, Math.min(page, pageCount - 1));
        }
        invalidate();
    }

    /**
     * Zooms by scale keeping the pivot where it is. The pages are rendered
     * again at the new zoom when the fingers lift (loadPages).
     */
    void zoomCenteredRelativeTo(float scale, PointF pivot) {
        zoom *= scale;
        if (Math.abs(zoom - 1) < 0.001f) {
            // Float steps back to the unzoomed size count as unzoomed.
            zoom = 1;
        }
        currentXOffset = pivot.x - (pivot.x - currentXOffset) * scale;
        currentYOffset = pivot.y - (pivot.y - currentYOffset) * scale;
        invalidate();
    }

    /**
     * Here without the animation.
     */
    void resetZoomWithAnimation() {
        zoom = 1;
        showPage(currentPage);
    }

    /**
     * Makes sure the current page and its neighbours are rendered at the current zoom.
     */
    void loadPages() {
        if (decodeService == null || optimalPageWidth == 0) {
            return;
        }
        cacheManager.releaseUsedParts();
        int width = Math.round(toCurrentScale(optimalPageWidth));
        int height = Math.round(toCurrentScale(optimalPageHeight));
        if ((long) width * height > MAX_BITMAP_PIXELS) {
            float shrink = (float) Math.sqrt((double) MAX_BITMAP_PIXELS / ((long) width * height));
            width = Math.max(1, (int) (width * shrink));
            height = Math.max(1, (int) (height * shrink));
        }
        for (int page = currentPage - 1; page <= currentPage + 1; page++) {
            if (page < 0 || page >= pageCount) {
                continue;
            }
            cacheOrder++;
            if (!cacheManager.reusePart(page, 0, width, height, WHOLE_PAGE, cacheOrder)) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                decodeService.decodePage(page, bitmap);
                cacheManager.addPart(new PagePart(page, 0, bitmap, width, height, WHOLE_PAGE, false, cacheOrder));
            }
        }
        invalidate();
    }

    private void calculateOptimalSize() {
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float ratio = (float) decodeService.getPageWidth(0) / decodeService.getPageHeight(0);
        float width = getWidth();
        float height = width / ratio;
        if (height > getHeight()) {
            height = getHeight();
            width = height * ratio;
        }
        optimalPageWidth = width;
        optimalPageHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (decodeService != null) {
            calculateOptimalSize();
            showPage(currentPage);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Of the parts of one page, the most recently loaded is drawn.
        SparseArray<PagePart> newest = new SparseArray<>();
        for (PagePart part : cacheManager.getAllParts()) {
            PagePart other = newest.get(part.getPage());
            if (other == null || other.getCacheOrder() < part.getCacheOrder()) {
                newest.put(part.getPage(), part);
            }
        }
        float pageWidth = toCurrentScale(optimalPageWidth);
        float pageHeight = toCurrentScale(optimalPageHeight);
        for (int i = 0; i < newest.size(); i++) {
            PagePart part = newest.valueAt(i);
            Bitmap bitmap = part.getRenderedBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            float left = currentXOffset + part.getPage() * pageWidth;
            RectF dst = new RectF(left, currentYOffset, left + pageWidth, currentYOffset + pageHeight);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        cacheManager.recycleAll();
        if (decodeService != null) {
            decodeService.recycle();
            decodeService = null;
        }
        pageCount = 0;
    }
}
