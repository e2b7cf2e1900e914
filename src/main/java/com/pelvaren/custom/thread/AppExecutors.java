/*
 * Shared executor holder: background work runs on a pool of three threads. Delayed background work
 * is timed by a separate single scheduler thread and then handed to that pool. Main-thread work
 * goes through a Handler on the main looper.
 */
package com.pelvaren.custom.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：execute 在后台线程运行，executeDelayed 延迟后在后台线程运行，postDelayed 延迟后在主线程运行
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * At most three tasks run at once, and further ones queue.
     */
    public final ExecutorService diskIO = Executors.newFixedThreadPool(3);
    public final ScheduledExecutorService scheduledIO = Executors.newSingleThreadScheduledExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        // The scheduler thread only waits and hands off, so a long task never delays other timers;
        // negative delays are clamped to 0.
        scheduledIO.schedule(() -> diskIO.execute(runnable), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, Math.max(0, delayMillis));
    }
}
