/*
 * A single callback that reports a page number when the page changes.
 */
package com.joanzapata.pdfview.g;

public interface PageListener {

	void onPageChanged(int page);
}
