/*
 * Debug logging under one shared tag; callers pass their own DEBUG flag, so nothing is written
 * while it is false.
 */
package com.pelvaren.camera;

import android.util.Log;

/**
 * The camera package's log: one tag, and a switch per call so each class can pass its DEBUG flag.
 */
public final class SimpleLog {

    public static final String TAG = "PelvarenCamera";

    private SimpleLog() {
    }

    public static void log(String msg, boolean enabled) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
