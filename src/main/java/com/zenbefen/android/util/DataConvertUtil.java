/*
 * Turns times held as epoch numbers, pattern text or zone-less ISO text into display strings,
 * mostly in Locale.CHINA and the device's time zone. Each call builds its own SimpleDateFormat, so
 * no formatter state is shared between threads. Failures don't throw: depending on the method they
 * return "", 0 or the input unchanged, which a caller may end up showing.
 */
package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display forms of times: now in a pattern, a time in a pattern, the day of the week, and list times
 * ("刚刚", "5分钟前", "3小时前", else the date).
 */
public class DataConvertUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 and Saturday 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The time (epoch milliseconds) in the pattern. */
    public static String getRefrshTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The day of the week of a date in the pattern, e.g. "星期一"; "" where it is no date. */
    public static String dayForWeek(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
            // A null date or pattern surfaces as NullPointerException and, like a parse error,
            // yields "".
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A list item's time: under a minute ago "刚刚", under an hour "n分钟前", under a day "n小时前", this year
     * "MM-dd", else "yyyy-MM-dd". The time is in the pattern given, or epoch seconds.
     */
    public static String standard_MixList(String time, String pattern) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        Date date;
        try {
            // Nine to eleven digits are read as epoch seconds, and anything else goes through the
            // pattern; text that fits neither comes back unchanged.
            date = time.matches("\\d{9,11}") ? new Date(Long.parseLong(time) * 1000) : new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NumberFormatException e) {
            return time;
        }
        // Age in whole seconds: 150 gives "2分钟前", and 7,300 gives "2小时前". A future time has a
        // negative diff and falls through to the date forms.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff >= 0 && diff < 60) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff >= 0 && diff < 86400) {
            return diff / 3600 + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The calendar year is compared, so a time thirty hours back that falls in the previous
        // year is shown with its year.
        String out = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(out, Locale.CHINA).format(date);
    }

    /* the mixed list's */
    public static String timestampToString(long time, String pattern) {
        // Expects epoch milliseconds; formatTime multiplies seconds by 1000 before calling it.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Today's day of the week, e.g. "星期一". */
    public static String getNowWeek() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        return WEEK[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    /** A time (epoch seconds or milliseconds, or "yyyy-MM-dd HH:mm:ss") in the pattern; else as it is. */
    public static String formatTime(String time, String pattern) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        try {
            long value = Long.parseLong(time.trim());
            // Values below 100000000000 count as seconds and are multiplied by 1000, so a 10-digit
            // value is seconds and a 13-digit one is already milliseconds. Non-numeric text is
            // tried as "yyyy-MM-dd HH:mm:ss", and otherwise returned unchanged.
            return timestampToString(value < 100000000000L ? value * 1000 : value, pattern);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
            } catch (java.text.ParseException ex) {
                return time;
            }
        }
    }

    /** The time of a date string in the pattern, in milliseconds; 0 when it does not parse. */
    public static long stringToTimestamp(String time, String pattern) {
        try {
            // Unlike the other methods this one parses in the default locale; any failure,
            // including a null argument, gives 0.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A time in epoch seconds in the pattern. */
    public static String setFormatData(String time, String pattern) {
        // Gives the same result as formatTime, so milliseconds and "yyyy-MM-dd HH:mm:ss" text are
        // accepted too.
        return formatTime(time, pattern);
    }

    /** the day (MM-dd) of a zone-less ISO time (yyyy-MM-dd'T'HH:mm:ss); unparsable text comes back as it is */
    public static String fromISOTimeDay(String isoTime) {
        return isoTimeAs(isoTime, "MM-dd");
    }

    /** the time of day (HH:mm) of a zone-less ISO time */
    public static String fromISOTimeTimes(String isoTime) {
        return isoTimeAs(isoTime, "HH:mm");
    }

    /** a zone-less ISO time as the lists show it (yyyy-MM-dd HH:mm) */
    public static String fromISOTime(String isoTime) {
        return isoTimeAs(isoTime, "yyyy-MM-dd HH:mm");
    }

    private static String isoTimeAs(String isoTime, String pattern) {
        try {
            // parse(String) reads from the start and ignores trailing text, so fractional seconds
            // or a trailing zone letter still parse, with the time read in the device zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(isoTime);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return isoTime;
        }
    }

    /** a zone-less ISO time as the notice form shows it (yyyy.MM.dd HH:mm) */
    public static String fromISOTimeOne(String isoTime) {
        return isoTimeAs(isoTime, "yyyy.MM.dd HH:mm");
    }
}
