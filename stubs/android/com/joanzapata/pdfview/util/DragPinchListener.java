// Stand-in for AndroidPdfViewer 1.x's com.joanzapata.pdfview.util.DragPinchListener (not served by
// any registry here): turns a view's touches into drag, pinch and double-tap calls.
package com.joanzapata.pdfview.util;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tracks one gesture at a time: a first finger down starts a drag, a second finger switches to a
 * pinch whose scale is the ratio of finger distances between moves, and any finger lifting ends
 * it. On the last finger up, a press shorter than MAX_CLICK_TIME that stayed within the touch slop
 * counts as a tap. Two taps within MAX_DOUBLE_CLICK_TIME give one double tap, and lastClickTime is
 * cleared so a third tap starts anew. endDrag is reported on every last finger up, even after a
 * pinch, and every event is consumed.
 */
public class DragPinchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH = 2;

    /* a tap is shorter than this, and a second tap this soon after makes a double tap */
    private static final long MAX_CLICK_TIME = 300;
    private static final long MAX_DOUBLE_CLICK_TIME = 300;

    private OnDragListener onDragListener;
    private OnPinchListener onPinchListener;
    private OnDoubleTapListener onDoubleTapListener;

    private int state = NONE;
    private float lastX, lastY, downX, downY;
    private float lastDistance;
    private long lastClickTime;

    public interface OnDragListener {
        /**
         * By the distance moved since the last call.
         */
        void onDrag(float dx, float dy);

        /**
         * Where the finger went down.
         */
        void startDrag(float x, float y);

        /**
         * Where the finger went up.
         */
        void endDrag(float x, float y);
    }

    public interface OnPinchListener {
        /**
         * The scale since the last call, around the middle of the two fingers.
         */
        void onPinch(float scale, PointF pivot);
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(float x, float y);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setOnPinchListener(OnPinchListener onPinchListener) {
        this.onPinchListener = onPinchListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state = DRAG;
                lastX = downX = x;
                lastY = downY = y;
                if (onDragListener != null) {
                    onDragListener.startDrag(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    state = PINCH;
                    lastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == PINCH && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    if (lastDistance > 0 && distance > 0 && onPinchListener != null) {
                        PointF pivot = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        onPinchListener.onPinch(distance / lastDistance, pivot);
                    }
                    lastDistance = distance;
                } else if (state == DRAG) {
                    if (onDragListener != null) {
                        onDragListener.onDrag(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left after a pinch does not drag.
                state = NONE;
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                boolean tap = event.getEventTime() - event.getDownTime() < MAX_CLICK_TIME
                        && Math.abs(x - downX) < slop && Math.abs(y - downY) < slop;
                if (tap) {
                    if (event.getEventTime() - lastClickTime < MAX_DOUBLE_CLICK_TIME) {
                        lastClickTime = 0;
                        if (onDoubleTapListener != null) {
                            onDoubleTapListener.onDoubleTap(x, y);
                        }
                    } else {
                        lastClickTime = event.getEventTime();
                    }
                }
                if (onDragListener != null) {
                    onDragListener.endDrag(x, y);
                }
                state = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                state = NONE;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
