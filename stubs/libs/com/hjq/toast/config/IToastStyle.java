/*
 * Stand-in for hjq Toaster's IToastStyle (com.hjq.toast.config), a library no registry serves:
 * a toast style makes the toast's view and says where the toast sits.
 */
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** The toast's view; it must be a TextView or hold one with the id android.R.id.message. */
    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0;
    }

    default float getVerticalMargin() {
        return 0;
    }
}
