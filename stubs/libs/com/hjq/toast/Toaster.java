/*
 * Stand-in for hjq Toaster (com.hjq.toast.Toaster), a library no registry serves. Shows an
 * android.widget.Toast whose view comes from the style (the params' own, else the global one that
 * setGravity repositions), on the main thread. Only the members the app calls.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

public final class Toaster {

    private static Application sApplication;
    private static IToastStyle<?> sToastStyle = new BlackToastStyle();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** Moves the global style's toasts to the given place (styles given per toast keep theirs). */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        final IToastStyle<?> style = sToastStyle;
        sToastStyle = new IToastStyle<View>() {
            @Override
            public View createView(Context context) {
                return style.createView(context);
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getXOffset() {
                return xOffset;
            }

            @Override
            public int getYOffset() {
                return yOffset;
            }
        };
    }

    public static void show(ToastParams params) {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        if (params == null || params.text == null || params.text.length() == 0) {
            return;
        }
        final IToastStyle<?> style = params.style != null ? params.style : sToastStyle;
        final CharSequence text = params.text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(style, text);
        } else {
            HANDLER.post(() -> showNow(style, text));
        }
    }

    @SuppressWarnings("deprecation")
    private static void showNow(IToastStyle<?> style, CharSequence text) {
        View view = style.createView(sApplication);
        TextView messageView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (messageView == null) {
            throw new IllegalArgumentException("You must include a TextView with an ID value of android.R.id.message");
        }
        messageView.setText(text);
        // A new Toast is made on each call and the one already showing is never cancelled, so
        // toasts wait in the system queue; Toaster by default cancels the current toast and shows
        // the new one at once.
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
