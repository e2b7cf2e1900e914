/*
 * Gives each thread its own SimpleDateFormat for each pattern, because one instance must not be
 * used by several threads at once. The shared map from pattern to ThreadLocal is locked. The
 * format itself is made lazily on each thread without a lock.
 */
package com.pelvaren.custom.other;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One SimpleDateFormat per pattern and thread.
 */
public class DateFormatUtils {

    public static final Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static SimpleDateFormat getFormat(String pattern) {
        ThreadLocal<SimpleDateFormat> local;
        // HashMap is not safe for concurrent puts, so the lookup and the insert happen under one
        // lock.
        synchronized (formatCache) {
            local = formatCache.get(pattern);
            if (local == null) {
                local = new ThreadLocal<>();
                formatCache.put(pattern, local);
            }
        }
        SimpleDateFormat format = local.get();
        if (format == null) {
            // The default locale is read once per thread and pattern, so a later locale change
            // does not reach an instance that is already cached.
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            local.set(format);
        }
        return format;
    }
}
