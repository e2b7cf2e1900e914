/*
 * Stand-in for hjq TitleBar (com.hjq.bar.TitleBar), a library no registry serves. The app only
 * names the type (in its listener's defaults), so this is a plain FrameLayout.
 */
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Has no child views, unlike hjq's TitleBar.
 */
public class TitleBar extends FrameLayout {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
