/*
 * Formats print times in the device's default time zone. Creating a new SimpleDateFormat on each
 * call keeps the non-thread-safe formatter out of shared state.
 */
package com.pelvaren.common.printer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 标签上的打印时间
 */
public class TimeUtils {

    /**
     * 短时间，例如 07-06 12:01，用于 40x30 小标签
     */
    public static String formatShortTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 完整日期时间，例如 2024-07-06 12:01
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
