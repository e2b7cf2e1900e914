/*
 * Watches the activity's decor view through a global-layout listener that is registered in the
 * constructor. On each layout pass it compares the window's visible frame with the root view's
 * height and stores the result in keyboardShown. It calls the listener only when that state flips,
 * so repeated layouts in the same state stay silent. destroy() removes the registration; until
 * then every layout of the window reaches this watcher.
 */
package com.pelvaren.custom.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Watches the visible height of an activity's content: when more than a quarter of the screen is
 * covered the keyboard counts as shown (with the covered height), otherwise as closed.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    public final View rootView;
    public OnKeyboardToggleListener listener;
    /**
     * Starts false, so layouts that find no keyboard report nothing until the keyboard has first
     * been seen.
     */
    public boolean keyboardShown;

    public KeyboardWatcher(AppCompatActivity activity) {
        rootView = activity.getWindow().getDecorView();
        // Callbacks can arrive as soon as the next layout, even before a listener is set; such a
        // change is recorded in keyboardShown but not reported.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardToggleListener(OnKeyboardToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 give 800 covered, which is
        // over 2000 / 4 = 500, so the keyboard counts as shown with height 800.
        int covered = screenHeight - visible.bottom;
        // Before the first layout the height is 0, and this guard keeps that case from counting as
        // shown.
        boolean shown = screenHeight > 0 && covered > screenHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener != null) {
            if (shown) {
                listener.onKeyboardShown(covered);
            } else {
                listener.onKeyboardClosed();
            }
        }
    }

    public void destroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
