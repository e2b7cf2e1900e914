/*
 * Stand-in for hjq Toaster's BlackToastStyle (com.hjq.toast.style), a library no registry serves:
 * white text on a translucent black rounded background, centred.
 */
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * Builds the toast view in code and gives it the message id so the toast's text can be set on it;
 * subclasses recolour it through the two protected getters.
 */
public class BlackToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = dp(context, 24);
        int vertical = dp(context, 16);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getBackgroundColor());
        background.setCornerRadius(dp(context, 10));
        textView.setBackground(background);
        return textView;
    }

    protected int getTextColor() {
        return 0xEEFFFFFF;
    }

    protected int getBackgroundColor() {
        return 0xB3000000;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
