/*
 * Formats and parses dates with the device's default time zone. Server timestamps are treated as
 * seconds, and millisecond values are also accepted when reading.
 */
package cn.melnotec.app.cunfeng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；时间戳与服务器一致，按秒计
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * 当前时间，yyyy-MM-dd HH:mm
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getTimeYmd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 显示服务器给的时间：时间戳转为 yyyy-MM-dd HH:mm，日期字符串去掉秒，其他原样返回
     */
    public static String showTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        // Strings of one to thirteen digits count as timestamps, so "1500000000" is read as
        // seconds.
        if (t.matches("\\d{1,13}")) {
            return timeStampToDateTime(Long.valueOf(t));
        }
        try {
            // parse reads from the start and ignores trailing text, so "yyyy-MM-dd HH:mm:ss" input
            // loses its seconds when reformatted.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(t);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            // If parsing fails, the original untrimmed input is returned.
            return time;
        }
    }

    /**
     * 时间戳（秒，也接受毫秒）转为 yyyy-MM-dd HH:mm
     */
    public static String timeStampToDateTime(Long timeStamp) {
        if (timeStamp == null) {
            return "";
        }
        // Ten digits are seconds; a millisecond stamp has thirteen.
        long millis = timeStamp < 100000000000L ? timeStamp * 1000 : timeStamp;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * yyyy-MM-dd 转为当天 0 点的时间戳（秒）
     */
    public static String dateToStamp(String date) {
        // Gives local midnight in seconds. Unparseable input yields "0".
        return String.valueOf(parseYmd(date) / 1000);
    }

    /**
     * yyyy-MM-dd 转为次日 0 点的时间戳（秒），用作包含当天的结束时间
     */
    public static String dateToStampAddOne(String date) {
        // Adds 86400 seconds, one day, so the range includes the whole given day. Bad input yields
        // "86400".
        return String.valueOf(parseYmd(date) / 1000 + 24 * 60 * 60);
    }

    /**
     * Returns epoch milliseconds at local midnight, or 0 on any failure, including a null date.
     */
    private static long parseYmd(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            LogUtils.e(TAG, "not a yyyy-MM-dd date: " + date);
            return 0;
        }
    }
}
