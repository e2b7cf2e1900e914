/*
 * Runs a once-a-second countdown on the main thread. start registers the object as a lifecycle
 * observer and calls run at once. run reports the current count, toggles the view, then reposts
 * itself through the handler until the count reaches 0. The shared field remaining is both the
 * number reported and the loop's stop test. Destruction of the owner reaches onDestroy, which
 * calls cancel to drop the pending post and the observer.
 */
package com.pelvaren.custom.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Counts a view down second by second: the view is disabled while it runs, the listener hears the
 * seconds left (seconds, seconds-1, ..., 0) and at 0 the view is enabled again. The count stops
 * when the owner is destroyed.
 */
public class CountDownViewUtil implements DefaultLifecycleObserver, Runnable {

    public interface OnCountDownListener {
        void onCountDown(int time);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleOwner owner;
    public final TextView view;
    public final OnCountDownListener listener;
    /**
     * Decremented after each report, so seconds = 3 gives reports 3, 2, 1, 0 spread over three
     * seconds; seconds = 0 reports 0 and enables the view at once.
     */
    public int remaining;

    public CountDownViewUtil(LifecycleOwner owner, int seconds, TextView view, OnCountDownListener listener) {
        this.owner = owner;
        this.remaining = seconds;
        this.view = view;
        this.listener = listener;
    }

    public static CountDownViewUtil start(LifecycleOwner owner, int seconds, TextView view, OnCountDownListener listener) {
        CountDownViewUtil util = new CountDownViewUtil(owner, seconds, view, listener);
        // An already destroyed owner would never call onDestroy, so nothing is posted and the view
        // and listener are left untouched.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return util;
        }
        owner.getLifecycle().addObserver(util);
        util.run();
        return util;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setEnabled(remaining <= 0);
        }
        if (listener != null) {
            listener.onCountDown(Math.max(remaining, 0));
        }
        if (remaining > 0) {
            remaining--;
            handler.postDelayed(this, 1000L);
        } else {
            // At 0 nothing is reposted, and the observer is removed here so a finished countdown
            // no longer waits for destruction.
            owner.getLifecycle().removeObserver(this);
        }
    }

    public void cancel() {
        // Both removals are no-ops when nothing is pending or registered, so cancel may also be
        // called after the count has ended.
        handler.removeCallbacks(this);
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        cancel();
    }
}
