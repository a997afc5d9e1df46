/*
 * Callback that RfidReader invokes with the antenna number carried by EAS alarm messages.
 */
package com.ixrivan.uhf;

public interface AntennaListener {
    public void onAntenna(RfidReader reader, int antenna);
}
