/*
 * Static date helpers in the default time zone and locale: formatting and parsing with "yyyy-MM-dd
 * HH:mm:ss", relative labels for past times, and day, week, month and year starts. Week helpers
 * build on getDayOfWeek, which maps the calendar's Sunday-first numbering to Monday 1 through
 * Sunday 7.
 */
package com.melbetix.weima.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the app's "yyyy-MM-dd HH:mm:ss" form and day, week (Monday first), month and year
 * boundaries in the default time zone.
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateTime(long millis) {
        // A new SimpleDateFormat is made per call because that class is not safe to share across
        // threads.
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", or the date itself for older times. Text that does
     * not parse is returned unchanged.
     */
    public static String formatRelativeTime(String time, String pattern) {
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // A time in the future gives a negative difference and so also reads as "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes by integer division: 150 s ago shows "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Date today = getStartOfDay(System.currentTimeMillis());
        // Between an hour ago and midnight today, hours are truncated: 90 minutes ago shows
        // "1小时前".
        if (!date.before(today)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Yesterday spans the 24 hours before today's midnight; anything earlier shows only the
        // date.
        if (!date.before(new Date(today.getTime() - 24 * 60 * 60 * 1000L))) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static Calendar parseCalendar(String time) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time));
            return cal;
        } catch (Exception e) {
            // Any failure, including null or text in another format, yields null, so callers must
            // check.
            return null;
        }
    }

    public static Date getStartOfDay(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        clearTime(cal);
        return cal.getTime();
    }

    /**
     * Today's weekday, Monday 1 to Sunday 7.
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 and Monday 2, so Wednesday (4) becomes 3 and Sunday becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Monday of the current week, at the current time of day.
     */
    public static Date getWeekStart() {
        Calendar cal = Calendar.getInstance();
        // On Wednesday this moves back two days; on Monday it adds zero.
        cal.add(Calendar.DAY_OF_MONTH, 1 - getDayOfWeek());
        return cal.getTime();
    }

    /**
     * The start of the given weekday (Monday 1 to Sunday 7) of the current week.
     */
    public static Date getDateOfWeekday(int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getWeekStart());
        cal.add(Calendar.DAY_OF_MONTH, day - 1);
        // The time is cleared here, unlike in getWeekStart, so the result is that weekday's
        // midnight.
        return getStartOfDay(cal.getTimeInMillis());
    }

    public static Date getFirstDayOfMonth(Calendar calendar) {
        // The clone leaves the caller's calendar unchanged.
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(cal);
        return cal.getTime();
    }

    public static Date getYearDate(int year) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first, so the result is midnight of 1 January with no
        // leftover time.
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1);
        return cal.getTime();
    }

    /**
     * Only time fields are reset; the date stays as set.
     */
    private static void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }
}
