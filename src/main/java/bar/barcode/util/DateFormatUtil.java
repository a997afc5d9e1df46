/*
 * Formats and computes calendar dates as strings, either through a shared pattern chosen by
 * withFormat or through fixed yyyy-MM-dd and yyyyMMddHHmmss patterns built inside each static
 * helper. getCurrentDate, getDateDaysAgo and getYesterday read the static formatter, so withFormat
 * must run first; until then formatter is null and those calls throw NullPointerException. Helpers
 * that parse input fall back quietly on bad text: formatDisplayTime returns "/", getMonthStart
 * returns "", getLastYearDate uses the current time, and isNotAfter compares against the current
 * time.
 */
package bar.barcode.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式工具类
 *
 */
public class DateFormatUtil {
    /**
     * Shared by every caller; each withFormat call replaces it, so an instance obtained earlier
     * formats with whichever pattern was chosen most recently.
     */
    static SimpleDateFormat formatter;

    private static DateFormatUtil instance;

    public String getCurrentDate() {

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Subtracts from the day-of-year field and relies on the default lenient Calendar to roll
     * across year boundaries, e.g. day 3 minus 5 gives day -2, which normalises to the
     * third-from-last day of the previous year; a negative daysCount moves forward instead.
     */
    public String getDateDaysAgo(int daysCount) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.DAY_OF_YEAR, day - daysCount);
        Date date = calendar.getTime();
        return formatter.format(date);
    }

    /**
     * Choices other than the four handled leave the previous formatter in place, or null if none
     * was ever set; the single instance is created on the first call and returned for every call
     * after.
     */
    public static DateFormatUtil withFormat(EnumChioce format) {
        switch (format) {
            case DETAIL_FORMAT:
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case SMIPLE:
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case DETAI:
                formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                break;
            case EIGHT:
                formatter = new SimpleDateFormat("yyyyMMdd");
                break;
        }
        if (instance == null) {
            instance = new DateFormatUtil();
        }
        return instance;
    }

    /**
     * Reads the input as yyyyMMddHHmmss and rewrites it with slashes between date parts and colons
     * between time parts; empty input or text that fails to parse yields "/".
     */
    public static String formatDisplayTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "/";
        }
        SimpleDateFormat wf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = wf.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "/";
    }

    public static String getToday() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return df.format(curDate);
    }

    /**
     * Missing or unparseable input falls back to today; Calendar.add keeps the day inside the
     * target month, so a 29 February input becomes 28 February of the previous year.
     */
    public static String getLastYearDate(String currentDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        if (!TextUtils.isEmpty(currentDate)) {
            try {
                date = df.parse(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar calendar = Calendar.getInstance();

        // 设置成当前时间，也可以设置其他时间
        calendar.setTime(date);

        calendar.add(Calendar.YEAR, -1);// 设置为一年前

        Date yearAgo = calendar.getTime();// 得到一年前的时间
        return df.format(yearAgo);
    }

    /**
     * Static, yet formats through the shared formatter, so the pattern of the last withFormat call
     * decides the output.
     */
    public static String getYesterday() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();

        // 设置成当前时间，也可以设置其他时间
        calendar.setTime(date);

        calendar.add(Calendar.DAY_OF_MONTH, -1);// 设置为前一天

        Date yesterday = calendar.getTime();// 得到前一天的时间
        return formatter.format(yesterday);
    }

    /**
     * Returns true when oldDate falls on or before newDate, comparing year, then month, then day,
     * so equal dates return true. A Calendar whose string fails to parse keeps the current time,
     * and a failure on oldDate also skips parsing newDate, so both sides then hold the current
     * time.
     */
    public static boolean isNotAfter(String oldDate, String newDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar old = Calendar.getInstance();
        Calendar newC = Calendar.getInstance();
        try {
            old.setTime(df.parse(oldDate));
            newC.setTime(df.parse(newDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar months start at 0, hence the +1; both sides get the same offset, so the
        // comparison order is unaffected.
        int oldYear = old.get(Calendar.YEAR);
        int oldMonth = old.get(Calendar.MONTH) + 1;
        int oldDay = old.get(Calendar.DAY_OF_MONTH);

        int newYear = newC.get(Calendar.YEAR);
        int newMonth = newC.get(Calendar.MONTH) + 1;
        int newDay = newC.get(Calendar.DAY_OF_MONTH);

        if (oldYear > newYear) {
            return false;
        } else if (oldYear == newYear) {
            if (oldMonth > newMonth) {
                return false;
            } else if (oldMonth == newMonth) {
                if (oldDay > newDay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empty and unparseable input both return ""; otherwise the same yyyy-MM-dd pattern is used
     * for output with the day set to 1.
     */
    public static String getMonthStart(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat wf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = wf.parse(time);

            // 使用默认时区和语言环境获得一个日历。
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // 将Calendar的月设置为当前月的第一天
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // 输出完整日期:
            return wf.format(cal.getTime());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

}
