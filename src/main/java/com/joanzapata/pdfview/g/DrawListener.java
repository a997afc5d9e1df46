/*
 * A single callback that receives a Canvas, the page width and height, and a page number.
 */
package com.joanzapata.pdfview.g;

import android.graphics.Canvas;

public interface DrawListener {

    void drawLayer(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
