/*
 * A PopupWindow preset at construction to full width and content height, focusable and dismissible
 * by a touch outside. It keeps the Context it was built with and exposes it through getContext.
 */
package com.pelvaren.custom.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down popup hooked under an anchor: full width, focusable, dismissed by an outside touch.
 */
public class HookPopupWindow extends PopupWindow {

    private final Context context;

    public HookPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set because older platform versions need one before an outside
        // touch dismisses the popup; it is transparent so that only the content view is seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return context;
    }
}
