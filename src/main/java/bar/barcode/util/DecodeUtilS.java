package bar.barcode.util;

import com.synqe.Barcode.EarTagDecoder;
import com.synqe.Barcode.ImageType.EarMark;
import com.synqe.Barcode.ImageType.EarTag;

/**
 * Entry to the ear tag decoder: hands the BMP bytes of a cropped frame to it. getEarMark gives the
 * same tag in the older EarMark form.
 */
public enum DecodeUtilS {
    DECODE;

    /**
     * @return the tag seen in the picture, or null when there is none
     */
    public EarTag getEar(byte[] bmp) {
        return EarTagDecoder.decode(bmp);
    }

    public EarMark getEarMark(byte[] bmp) {
        EarTag tag = getEar(bmp);
        if (tag == null) {
            return null;
        }
        EarMark mark = new EarMark();
        mark.AnimalType = tag.prefix;
        mark.RegionSerial = tag.regionCode;
        mark.EarMarkNumber = tag.serial;
        return mark;
    }

    /**
     * @return the text of the package or box code seen in the picture, or null
     */
    public String getPackageOrBox(byte[] bmp) {
        return EarTagDecoder.decodeText(bmp);
    }
}
