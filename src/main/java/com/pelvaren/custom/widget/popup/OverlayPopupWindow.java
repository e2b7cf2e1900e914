/*
 * A HookPopupWindow whose height fills the available space instead of wrapping its content.
 */
package com.pelvaren.custom.widget.popup;

import android.content.Context;
import android.view.ViewGroup;

/**
 * HookPopupWindow that covers the rest of the screen below its anchor.
 */
public class OverlayPopupWindow extends HookPopupWindow {

    public OverlayPopupWindow(Context context) {
        super(context);
        // Overrides the WRAP_CONTENT height that the superclass constructor has already set, which
        // is why it must come after super.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
