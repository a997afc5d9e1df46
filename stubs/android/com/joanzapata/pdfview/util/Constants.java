// Stand-in for AndroidPdfViewer 1.x's com.joanzapata.pdfview.util.Constants (not served by any
// registry here): only the cache size PageCache reads.
package com.joanzapata.pdfview.util;

public class Constants {
    public static class Cache {
        /**
         * Most page parts held at once. Each part here is a whole rendered page.
         */
        public static final int CACHE_SIZE = 6;
    }
}
