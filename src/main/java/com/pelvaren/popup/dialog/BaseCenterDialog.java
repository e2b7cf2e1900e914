/*
 * Same lifecycle as BaseBottomDialog; only the two window hooks change, and both are read once, in
 * onCreate.
 */
package com.pelvaren.popup.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * BaseBottomDialog placed in the middle of the screen at 80% of its width.
 */
public abstract class BaseCenterDialog extends BaseBottomDialog {

    public BaseCenterDialog(Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWindowWidth() {
        // The cast truncates: a 1080 px wide display gives 864, and a 1079 px one gives 863 (from
        // 863.2).
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
