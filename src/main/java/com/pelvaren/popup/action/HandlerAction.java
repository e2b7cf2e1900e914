/*
 * Gives an implementing class posting and cancelling of main-thread work by forwarding every
 * default method, with this as the owner, to HandlerActionDefaults; BaseBottomDialog depends on it
 * in dismiss.
 */
package com.pelvaren.popup.action;

import android.os.Handler;
import android.os.Looper;

import com.belleto.treeLetter.helpers.HandlerActionDefaults;

/**
 * Posts work on the main thread with the implementer as token, so removeCallbacks() cancels all of
 * it at once.
 */
public interface HandlerAction {

    /**
     * One shared main-looper Handler, created when the interface is initialised; as an interface
     * field it is implicitly public static final.
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default Handler getHandler() {
        return HandlerActionDefaults.getHandler(this);
    }

    default boolean post(Runnable runnable) {
        return HandlerActionDefaults.postRunnable(this, runnable);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerActionDefaults.postRunnableDelayed(this, runnable, delayMillis);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerActionDefaults.postRunnableAtTime(this, runnable, uptimeMillis);
    }

    default void removeCallbacks(Runnable runnable) {
        HandlerActionDefaults.removeCallback(this, runnable);
    }

    /**
     * Unlike the overload above, this one names no runnable and hands only the implementer to
     * removeAllCallbacks.
     */
    default void removeCallbacks() {
        HandlerActionDefaults.removeAllCallbacks(this);
    }
}
