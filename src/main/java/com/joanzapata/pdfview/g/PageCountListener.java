/*
 * A single callback that reports a page count together with a graph count.
 */
package com.joanzapata.pdfview.g;

public interface PageCountListener {

    void onPageCountChanged(int pageCount, int graphCount);

}
