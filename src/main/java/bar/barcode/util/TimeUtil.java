package bar.barcode.util;

/**
 * The older time helper: formats server times for display and gives the current time in one of
 * DateFormatUtil's patterns.
 */
public class TimeUtil {

    private final EnumChioce format;

    private TimeUtil(EnumChioce format) {
        this.format = format;
    }

    public static TimeUtil getInstance(EnumChioce format) {
        return new TimeUtil(format);
    }

    public String getNowTime() {
        return DateFormatUtil.withFormat(format).getCurrentDate();
    }

    /**
     * yyyyMMddHHmmss to yyyy/MM/dd HH:mm:ss, "/" when empty or unparseable.
     */
    public static String formatTime(String time) {
        return DateFormatUtil.formatDisplayTime(time);
    }
}
