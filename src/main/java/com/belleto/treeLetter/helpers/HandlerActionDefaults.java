/*
 * Implements posting helpers for a HandlerAction on its shared static handler. postRunnableDelayed
 * clamps the delay and turns it into an absolute uptime. postRunnableAtTime tags the runnable with
 * the action itself as the message token, and removeAllCallbacks clears everything posted under
 * that token. getHandler returns the shared handler.
 */
package com.belleto.treeLetter.helpers;

import android.os.Handler;
import android.os.SystemClock;

import com.pelvaren.popup.action.HandlerAction;

public final class HandlerActionDefaults {
    public static Handler getHandler(HandlerAction handlerAction) {
        return HandlerAction.HANDLER;
    }

    public static boolean postRunnable(HandlerAction handlerAction, Runnable runnable) {
        // A delay of 0 runs the runnable once the handler's queue reaches it.
        return handlerAction.postDelayed(runnable, 0L);
    }

    public static boolean postRunnableAtTime(HandlerAction handlerAction, Runnable runnable, long uptimeMillis) {
        // The three-argument postAtTime stores handlerAction as the token, so removeAllCallbacks
        // can find it.
        return HandlerAction.HANDLER.postAtTime(runnable, handlerAction, uptimeMillis);
    }

    public static boolean postRunnableDelayed(HandlerAction handlerAction, Runnable runnable, long delayMillis) {
        // Negative delays become 0 so the target time is not earlier than now. Example: a delay of
        // -50 at uptime 1000 posts at 1000.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return handlerAction.postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeAllCallbacks(HandlerAction handlerAction) {
        // Removes only the callbacks and messages posted with this action as token.
        HandlerAction.HANDLER.removeCallbacksAndMessages(handlerAction);
    }

    public static void removeCallback(HandlerAction handlerAction, Runnable runnable) {
        // Removes this runnable from the shared handler whatever token it was posted with.
        HandlerAction.HANDLER.removeCallbacks(runnable);
    }
}
