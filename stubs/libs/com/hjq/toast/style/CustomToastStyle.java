/*
 * Stand-in for hjq Toaster's CustomToastStyle (com.hjq.toast.style), a library no registry serves:
 * the toast's view is inflated from a layout (holding a TextView @android:id/message) and placed
 * at the given gravity and offsets.
 */
package com.hjq.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public class CustomToastStyle implements IToastStyle<View> {

    private final int mLayoutId;
    private final int mGravity;
    private final int mXOffset;
    private final int mYOffset;

    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        mLayoutId = layoutId;
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutId, null);
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    @Override
    public int getXOffset() {
        return mXOffset;
    }

    @Override
    public int getYOffset() {
        return mYOffset;
    }
}
