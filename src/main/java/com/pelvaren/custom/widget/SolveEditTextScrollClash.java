/*
 * Works as the EditText's OnTouchListener. Each event is checked with canVerticalScroll, and the
 * parent's interception is held off from the first event until the finger lifts or the gesture is
 * cancelled.
 */
package com.pelvaren.custom.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line EditText inside a scrolling parent scroll its own text: while the text can
 * scroll, the parent is asked not to intercept the touch.
 */
public class SolveEditTextScrollClash implements View.OnTouchListener {

    public final EditText editText;

    public SolveEditTextScrollClash(EditText editText) {
        this.editText = editText;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == editText && canVerticalScroll(editText)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Releasing on UP or CANCEL lets the parent intercept again from the next gesture
                // on.
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText handle the event itself, so cursor placement and its
        // own scrolling keep working.
        return false;
    }

    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollRange = editText.getLayout().getHeight();
        int extent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // A text layout taller than the inner height means the text can scroll: a 600 px layout in
        // a 400 px view with 20 px padding top and bottom leaves 240 px to scroll.
        return scrollRange - extent > 0;
    }
}
