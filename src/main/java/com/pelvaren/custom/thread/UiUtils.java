/*
 * Posts work to the main thread through a view's queue, or through a shared main-looper Handler
 * when no view is given.
 */
package com.pelvaren.custom.thread;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 主线程工具
 */
public class UiUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在 view 的消息队列里执行（view 未附加到窗口时也会在主线程执行）
     */
    public static void post(View view, Runnable runnable) {
        if (view == null) {
            // A null view falls back to the shared handler, which always runs the task on the main
            // thread.
            MAIN_HANDLER.post(runnable);
        } else {
            view.post(runnable);
        }
    }
}
