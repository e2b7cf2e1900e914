/*
 * Application base that sets up shared libraries at process start and then runs the app's own
 * start logic at most once. onCreate stores the singleton, registers the lifecycle callbacks and
 * calls initFramework. It then calls startAppOnce right away only when shouldStartImmediately
 * returns true; otherwise the subclass must call startAppOnce itself later. isLogEnabled gates
 * Stetho, initExtra, the Logger setup and ARouter debug output; ARouter, MMKV and Toaster are
 * always set up.
 */
package com.pelvaren.architecture.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.stetho.Stetho;
import com.hjq.toast.Toaster;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mmkv.MMKV;

public abstract class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;
    /**
     * Static and volatile, so the once-only start holds across the whole process and its value is
     * seen from any thread.
     */
    public static volatile boolean initialized;
    public static boolean testMode;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        BaseApplication.testMode = testMode;
    }

    /**
     * Every callback is empty.
     */
    public final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    };

    public boolean isLogEnabled() {
        return false;
    }

    public abstract void onAppStart();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initExtra() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialization, so getInstance is available to code run from
        // initFramework and onAppStart.
        instance = this;

        registerActivityLifecycleCallbacks(activityCallbacks);
        initFramework();
        if (shouldStartImmediately()) {
            startAppOnce();
        }
    }

    /**
     * 是否立即启动，否则需要显式调用startAppOnce
     *
     * @return true:立即启动，否则异步启动
     */
    public abstract boolean shouldStartImmediately();

    /**
     * 初始化框架
     */
    public final void initFramework() {
        // initExtra runs only when logging is enabled.
        if (isLogEnabled()) {
            initStetho();
            initExtra();
            initLogger(logTag);
        }
        initRouter();
        initMmkv();
        Toaster.init(this);
    }

    public final static String logTag = "xbd";

    /**
     * 日志初始化
     */
    public final void initLogger(String tag) {
        // Logger prints one stack frame per message and no thread line.
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .logStrategy(new LogStrategy() {
                    public int lastPrefix;//使得相邻的不是同一数字

                    public final String nextPrefix() {
                        // Produces a digit from 0 to 9 that never matches the previous call's
                        // digit. If the last digit was 4 and 4 is drawn, the result is 5; if 9
                        // repeats, (9 + 1) % 10 gives 0. lastPrefix starts at 0, so the first call
                        // cannot return 0.
                        int prefix = (int) (Math.random() * 10);
                        if (prefix == lastPrefix) {
                            prefix = (prefix + 1) % 10;
                        }
                        lastPrefix = prefix;

                        return String.valueOf(prefix);
                    }

                    @Override
                    public void log(int priority, @Nullable String tag, @io.reactivex.annotations.NonNull String message) {
                        // adb命令行方式查看，可按一个方框范围的数字进行过滤，就可以保留该方框内的log
                        Log.println(priority, nextPrefix() + " " + tag, message);
                    }
                })
                .showThreadInfo(false)
                .methodCount(1)
                .tag(tag)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Accepts every priority, so output is controlled only by whether this adapter was
                // added in initFramework.
                return true;
            }
        });
    }

    public final void initRouter() {
        // ARouter's log and debug switches must be set before ARouter.init to take effect.
        if (isLogEnabled()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
            ARouter.printStackTrace(); // 打印日志的时候打印线程堆栈
        }
        ARouter.init(this);
    }

    public final void initMmkv() {
        String mmkvRootDir = MMKV.initialize(this);
        if (isLogEnabled()) {
            // Logged through Logger, which has an adapter only when logging is enabled, matching
            // this check.
            Logger.t("Application初始化").e("mmkv root: " + mmkvRootDir);
        }
    }

    public synchronized void startAppOnce() {
        // The method is synchronized, so concurrent callers see at most one run.
        if (initialized) {
            return;
        }

        // The flag is set before onAppStart runs. A re-entrant call from inside onAppStart, or any
        // call after onAppStart throws, therefore returns without starting again.
        initialized = true;
        // 初始化APP
        onAppStart();
    }

    public final void initStetho() {
        // 抓数据库
        Stetho.initializeWithDefaults(this);
    }
}
