/*
 * Shows a loading dialog that is set up through chained setters. The setters store values either
 * on this object or on the inner ProgressDialog, and show() opens the dialog. On first show, the
 * dialog's onCreate reads the HUD's dimAmount, windowColor, cornerRadius and animateSpeed to build
 * the view tree, so those four take effect only when set before the first show. A label or content
 * view set before the dialog exists is kept in fields and applied by initViews.
 */
package com.belleto.base.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belleto.base.R;

/**
 * Progress HUD: a rounded dark box in the middle of the screen holding a spinner and an optional
 * label, shown in its own dialog.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    /**
     * The HUD's dialog, under the name BaseActivity.applyHudWindowStyle looks up.
     */
    private ProgressDialog \u0061;
    /**
     * setDimAmount keeps this between 0 and 1. The default 0 leaves the screen undimmed even
     * though onCreate sets FLAG_DIM_BEHIND.
     */
    public float dimAmount;
    public int windowColor;
    public float cornerRadius;
    /**
     * This is passed to the spinner's setAnimationSpeed: 1 keeps its base frame time and 2 halves
     * it.
     */
    public int animateSpeed;

    public KProgressHUD(Context context) {
        \u0061 = new ProgressDialog(context);
        dimAmount = 0;
        windowColor = context.getResources().getColor(R.color.kprogresshud_default_color);
        animateSpeed = 1;
        cornerRadius = 10;
        // Installs a SpinView as the content view, which also becomes indeterminateView.
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public ProgressDialog dialog() {
        return \u0061;
    }

    public KProgressHUD setStyle(Style style) {
        dialog().setView(new SpinView(dialog().getContext()));
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // Out-of-range values such as 1.5 or -0.2 are dropped, and the previous amount stays.
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        animateSpeed = scale;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        dialog().setLabel(label);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog().setCancelable(isCancellable);
        // Every call clears any cancel listener, so a back-press cancel only closes the dialog.
        dialog().setOnCancelListener(null);
        return this;
    }

    public boolean isShowing() {
        return dialog() != null && dialog().isShowing();
    }

    public KProgressHUD show() {
        // A second show() while the dialog is visible is skipped rather than shown again.
        if (!isShowing()) {
            dialog().show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog() != null && dialog().isShowing()) {
            dialog().dismiss();
        }
    }

    /**
     * This is an inner class, not a static one, so onCreate and initViews read the enclosing HUD's
     * current fields.
     */
    public class ProgressDialog extends Dialog {

        public Indeterminate indeterminateView;
        public View view;
        public TextView labelText;
        public String label;
        public FrameLayout customViewContainer;
        public BackgroundLayout backgroundLayout;

        public ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.kprogresshud_hud);
            Window window = getWindow();
            // The window itself is transparent, so only the rounded BackgroundLayout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Taps outside never close the HUD, even after setCancellable(true).
            setCanceledOnTouchOutside(false);
            initViews();
        }

        private void initViews() {
            backgroundLayout = new BackgroundLayout(getContext());
            backgroundLayout.setOrientation(BackgroundLayout.VERTICAL);
            backgroundLayout.setGravity(Gravity.CENTER);
            // The box gets 16 dp of padding on every side and a 100 dp minimum width; the label is
            // added below the content container.
            int padding = Helper.dpToPx(16, getContext());
            backgroundLayout.setPadding(padding, padding, padding, padding);
            backgroundLayout.setMinimumWidth(Helper.dpToPx(100, getContext()));
            backgroundLayout.setColor(windowColor);
            backgroundLayout.setCornerRadius(cornerRadius);
            FrameLayout root = findViewById(R.id.kprogresshud_container);
            root.addView(backgroundLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            customViewContainer = new FrameLayout(getContext());
            backgroundLayout.addView(customViewContainer);
            // Adds a view stored by setView before the dialog was created.
            if (view != null) {
                addViewToFrame(view);
            }
            if (indeterminateView != null) {
                indeterminateView.setAnimationSpeed(animateSpeed);
            }
            labelText = new TextView(getContext());
            labelText.setTextColor(Color.WHITE);
            labelText.setPadding(0, Helper.dpToPx(8, getContext()), 0, 0);
            backgroundLayout.addView(labelText);
            // Applies a label set before the dialog existed; setLabel could only store it while
            // labelText was null.
            setLabel(label);
        }

        private void addViewToFrame(View view) {
            if (view == null) {
                return;
            }
            int wrapParam = ViewGroup.LayoutParams.WRAP_CONTENT;
            customViewContainer.addView(view, new ViewGroup.LayoutParams(wrapParam, wrapParam));
        }

        public void setView(View view) {
            if (view != null) {
                // A view that is not Indeterminate still replaces the content, but the previous
                // indeterminateView stays in place.
                if (view instanceof Indeterminate) {
                    indeterminateView = (Indeterminate) view;
                }
                this.view = view;
                // Before the first show, customViewContainer is still null, so the view is only
                // stored for initViews.
                if (isShowing()) {
                    customViewContainer.removeAllViews();
                    addViewToFrame(view);
                }
            }
        }

        public void setLabel(String label) {
            this.label = label;
            if (labelText != null) {
                labelText.setText(label);
                // A null or empty label hides the TextView with GONE, so no blank gap is left
                // under the spinner.
                labelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
