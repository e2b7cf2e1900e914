/*
 * The stock AppScheduler: work runs on RxJava's io scheduler and results arrive on the Android
 * main thread.
 */
package com.pelvaren.http.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests on the io pool, results on the main thread.
 */
public class DefaultAppScheduler implements AppScheduler {

    @Override
    public Scheduler io() {
        // RxJava's io scheduler reuses cached threads and creates new ones as needed.
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
