// Stand-in for the vendor ear-tag decoder's EarTag result (com.synqe.Barcode, not served by any
// registry here): the fields of a decoded ear tag, filled by bar.barcode.util.DecodeUtilS.
package com.synqe.Barcode.ImageType;

public class EarTag {
    public int prefix;
    public int serial;
    public int regionCode;
}
