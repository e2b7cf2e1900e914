package com.pelvaren.common.upload.utils;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OssUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss; the rows' times are compared as this text.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The adHoc flag given to IOssAuthConfig (OssAuthConfigHelper names it isInMainThread): a
     * request made on the main thread is one the user waits for.
     */
    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
