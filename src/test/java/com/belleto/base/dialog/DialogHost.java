/*
 * Static helpers for the dialog tests: a fully set-up AppCompatActivity to host dialogs, a
 * simulated vertical drag on a WheelView, and a click by view id. Both gestures idle the main
 * looper before returning, so any work they post has run.
 */
package com.belleto.base.dialog;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvaren.custom.wheelview.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A plain AppCompat activity (the app theme) to host the base dialogs, and a finger on a wheel. */
final class DialogHost {

    static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Drags a wheel by rows (positive: up, to later rows) as a finger would. */
    static void drag(WheelView wheel, int rows) {
        float start = 500f;
        // A positive rows moves the finger up by rows times rowHeight, e.g. rows 2 with rowHeight
        // 40 ends at y 420.
        float end = start - rows * wheel.rowHeight;
        // DOWN, MOVE and UP share x 10 and are 10 ms apart; MOVE and UP end at the same y.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, start, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, end, 0));
        ShadowLooper.idleMainLooper();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private DialogHost() {
    }
}
