/*
 * Stand-in for FlycoDialog's BottomTopBaseDialog (com.flyco.dialog.widget.base), a library no
 * registry serves: a BaseDialog whose content slides in over innerAnimDuration milliseconds.
 */
package com.flyco.dialog.widget.base;

import android.content.Context;

public abstract class BottomTopBaseDialog<T extends BottomTopBaseDialog<T>> extends BaseDialog<T> {
    protected long mInnerAnimDuration = 350;

    public BottomTopBaseDialog(Context context) {
        super(context);
    }

    /** set duration for inner animation of mLlControlHeight */
    @SuppressWarnings("unchecked")
    public T innerAnimDuration(long innerAnimDuration) {
        mInnerAnimDuration = innerAnimDuration;
        return (T) this;
    }
}
