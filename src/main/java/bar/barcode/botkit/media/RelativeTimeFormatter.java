package bar.barcode.botkit.media;

import android.content.Context;

import bar.barcode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shares SimpleDateFormat instances, which are not safe to use from several threads at once.
 */
public class RelativeTimeFormatter {
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat weekdayTimeFormat = new SimpleDateFormat("E HH:mm", Locale.getDefault());
    private String dayPrefix;

    private long todayStart;
    private long yesterdayStart, weekAgoStart;

    public RelativeTimeFormatter(Context context) {
        dayPrefix = " " + context.getString(R.string.str_day_prefix);
    }

    public void updateBoundaries() {
        // Raw offset ignores daylight saving. At +8 h, adding the offset moves now onto the local
        // date, integer division by 86400000 cuts it to local midnight, and subtracting converts
        // back. Call this before format; until then every boundary is 0.
        long timezoneOffset = TimeZone.getDefault().getRawOffset();
        long now = System.currentTimeMillis();

        // 本地时区的当天零点
        todayStart = ((now + timezoneOffset) / 86400000) * 86400000 - timezoneOffset;
        yesterdayStart = todayStart - 86400000;
        weekAgoStart = todayStart - 7 * 86400000;
    }

    /**
     * Newest boundary is checked first; reordering would label today's times as yesterday.
     */
    public String format(Date date) {
        String time = null;
        long timestamp = date.getTime();
        if (timestamp >= todayStart) {
            time = timeFormat.format(date);
        } else if (timestamp >= yesterdayStart) {
            time = dayPrefix + timeFormat.format(date);
        } else if (timestamp >= weekAgoStart) {
            time = weekdayTimeFormat.format(date);
        } else {
            time = dateTimeFormat.format(date);
        }

        return time;
    }
}
