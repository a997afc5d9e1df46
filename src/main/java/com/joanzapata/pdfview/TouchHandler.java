package com.joanzapata.pdfview;

import android.graphics.PointF;

import com.joanzapata.pdfview.util.DragPinchListener;

/**
 * This one object serves as the drag, pinch and double-tap listener of a single DragPinchListener.
 */
class TouchHandler implements DragPinchListener.OnDragListener, DragPinchListener.OnPinchListener, DragPinchListener.OnDoubleTapListener {
    private PDFView pdfView;

    private DragPinchListener dragPinchListener;

    /* allows dragging and swiping between pages while not zoomed */
    private boolean scrollEnabled;

    private boolean swipeVertical;

    // position where the current press started
    private float downX, downY;

    // time when the current press started
    private long lastTapTime;

    public TouchHandler(PDFView pdfView) {
        this.pdfView = pdfView;
        this.scrollEnabled = false;
        this.swipeVertical = pdfView.isSwipeVertical();

        dragPinchListener = new DragPinchListener();
        dragPinchListener.setOnDragListener(this);
        dragPinchListener.setOnPinchListener(this);
        dragPinchListener.setOnDoubleTapListener(this);

        // From here on every touch on pdfView goes through dragPinchListener.
        pdfView.setOnTouchListener(dragPinchListener);
    }

    private boolean isBeyondHalfPage(float dist) {
        // follows drag to determine if a page change should be processed
        return Math.abs(dist) > Math.abs(pdfView.toCurrentScale(pdfView.getOptimalPageWidth()) / 2);
    }

    private boolean isFling(float dist, long dTime) {
        // follows drag with known elapsed time to determine if a page change should be processed
        return Math.abs(dist) >= 50 && dTime <= 250;
    }

    // drag
    @Override
    public void onDrag(float dx, float dy) {
        // When neither condition holds, drags are ignored.
        if (isZoomed() || scrollEnabled) {
            pdfView.moveRelativeTo(dx, dy);
        }
    }

    // double tap
    @Override
    public void onDoubleTap(float dx, float dy) {
        if (isZoomed() ) {
            pdfView.resetZoomWithAnimation();
        }
    }

    // pinch
    @Override
    public void onPinch(float scale, PointF pivot) {
        // keep the zoom between 1 and 10
        float step = pdfView.getZoom() * scale;
        // For example, at zoom 8 a pinch scale of 1.5 would give 12. The scale becomes 10 / 8 =
        // 1.25, so the zoom ends at exactly 10.
        if (step < 1) {
            scale = 1 / pdfView.getZoom();
        } else if (step > 10) {
            scale = 10 / pdfView.getZoom();
        }
        pdfView.zoomCenteredRelativeTo(scale, pivot);
    }

    // press down
    @Override
    public void startDrag(float dx, float dy) {
        // Release uses this time and position to measure the gesture.
        lastTapTime = System.currentTimeMillis();
        downX = dx;
        downY = dy;
    }

    // release
    @Override
    public void endDrag(float dx, float dy) {
        if (!isZoomed()) {
            if (scrollEnabled) {
                // Only the axis chosen by swipeVertical counts. A positive distance means the
                // previous page, a negative one the next page.
                float dist = swipeVertical ? dy - downY : dx - downX;
                long time = System.currentTimeMillis() - lastTapTime;
                int direction = dist > 0 ? -1 : 1;
                // A zero distance passes neither test, so the view returns to the current page.
                if (isFling(dist, time) || isBeyondHalfPage(dist)) {
                    pdfView.showPage(pdfView.getCurrentPage() + direction);
                } else {
                    // A short, slow drag snaps back to the page it started on.
                    pdfView.showPage(pdfView.getCurrentPage());
                }
            }
        } else {
            pdfView.loadPages();
        }
    }

    public boolean isZoomed() {
        return pdfView.isZooming();
    }

    /**
     * Enables dragging and swiping between pages while not zoomed.
     */
    public void setScrollEnabled(boolean scroll) {
        this.scrollEnabled = scroll;
    }

    public void setSwipeVertical(boolean swipeVertical) {
        // This takes effect at the next release.
        this.swipeVertical = swipeVertical;
    }
}
