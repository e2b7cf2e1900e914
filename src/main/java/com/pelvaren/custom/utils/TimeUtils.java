/*
 * Converts between epoch milliseconds and text through the formats getDateFormat obtains from
 * DateFormatUtils. Calendar-day differences come from comparing local midnights from startOfDay.
 * getFriendlyTimeSpanByNow combines both: it checks the span to now first, then the day
 * difference, then the year.
 */
package com.pelvaren.custom.utils;

import com.pelvaren.custom.other.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time helpers on epoch milliseconds and the device's time zone.
 */
public class TimeUtils {

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static SimpleDateFormat getDateFormat(String pattern) {
        return DateFormatUtils.getFormat(pattern);
    }

    public static String millis2String(long millis, String pattern) {
        return getDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Epoch milliseconds of time read with pattern, or -1 when it does not parse.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // A null time ends in NullPointerException, which is caught like a parse failure, so
            // both give -1.
            return getDateFormat(pattern).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Calendar days from millis to other: 0 the same day, 1 when millis is the day before.
     */
    public static int daysBetween(long millis, long other) {
        // Both ends are cut to local midnight first, so 23:50 one evening and 00:10 the next
        // morning are 20 minutes apart but give 1.
        return (int) ((startOfDay(other) - startOfDay(millis)) / DAY_MILLIS);
    }

    public static long startOfDay(long millis) {
        // Calendar.getInstance uses the default time zone, so the same millis can fall on
        // different days on devices set to different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today moved by offsetDays, as yyyy-MM-dd.
     */
    public static String getDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the year, so -1 on the first day of a year gives the
        // last day of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        return millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    public static String getDateAfterDays(int days) {
        return getDate(days);
    }

    /**
     * The current value of a Calendar field, e.g. Calendar.YEAR (1) gives this year.
     */
    public static int getValueByCalendarField(int field) {
        return Calendar.getInstance().get(field);
    }

    /**
     * 刚刚 within a minute, N分钟前 within an hour, 今天/昨天 HH:mm, MM-dd HH:mm this year,
     * yyyy-MM-dd HH:mm before.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        // A future time has a negative span and skips both short forms; later today it still shows
        // as 今天, and on a later day it falls through to the dated forms.
        if (span >= 0 && span < 60 * 1000L) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000L) {
            // Minutes are truncated, not rounded: a span of 90 000 ms gives 1分钟前.
            return span / 60000L + "分钟前";
        }
        int days = daysBetween(millis, now);
        if (days == 0) {
            return "今天 " + millis2String(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        // The calendar still holds now here, so year is the current year before the calendar is
        // moved to millis for the comparison.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        return millis2String(millis, calendar.get(Calendar.YEAR) == year ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }
}
