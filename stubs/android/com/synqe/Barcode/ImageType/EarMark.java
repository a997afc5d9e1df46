// Stand-in for the vendor ear-tag decoder's EarMark result (com.synqe.Barcode, not served by any
// registry here): the fields of a decoded ear mark, filled by bar.barcode.util.DecodeUtilS.
package com.synqe.Barcode.ImageType;

public class EarMark {
    public int AnimalType;
    public int EarMarkNumber;
    public int RegionSerial;
}
