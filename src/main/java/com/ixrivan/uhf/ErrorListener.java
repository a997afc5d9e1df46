/*
 * Callback that RfidReader invokes for API exceptions and for nonzero message status codes.
 */
package com.ixrivan.uhf;

public interface ErrorListener {
    public void onError(RfidReader reader, ErrInfo errMsg);
}
