package bar.barcode.util;

/**
 * A choice of output form. DateFormatUtil and TimeUtil map the date choices to patterns
 * (DETAIL_FORMAT yyyy-MM-dd HH:mm:ss, SMIPLE yyyy-MM-dd, DETAI yyyyMMddHHmmss, EIGHT yyyyMMdd);
 * RegionLoader and TxtUtil read NUM as the region code and CHINESE as the region name.
 */
public enum EnumChioce {
    DETAIL_FORMAT, SMIPLE, DETAI, EIGHT, NUM, CHINESE
}
