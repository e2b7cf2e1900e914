/*
 * Builds its content lazily: nothing is created until onCreate, which runs on the first show, so
 * contentView is null before that. onCreate then sizes the window from getGravity and
 * getWindowWidth, which subclasses such as BaseCenterDialog override, and calls setupViews last.
 */
package com.pelvaren.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pelvaren.popup.action.HandlerAction;
import com.pelvaren.popup.action.KeyboardAction;

/**
 * Dialog that sits at the bottom of the screen across its full width. Subclasses give the content
 * view in createContentView and find their views in setupViews; both run on the first show.
 */
public abstract class BaseBottomDialog extends Dialog implements HandlerAction, KeyboardAction {

    public View contentView;

    public BaseBottomDialog(Context context) {
        super(context);
        // This must come before any content is set, because Android rejects requestWindowFeature
        // once a content view exists; that is why it sits in the constructor and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @NonNull
    public abstract View createContentView();

    /**
     * Called once with the view from createContentView, after it became the dialog's content.
     */
    public void setupViews(View view) {
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createContentView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding let the content's own
            // background reach the window edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWindowWidth();
            // Height always wraps the content; only width and gravity can be overridden.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = getGravity();
            window.setAttributes(params);
        }
        // Runs after the window is configured, so setupViews sees views that are already the
        // dialog's content.
        setupViews(contentView);
    }

    @Override
    public void dismiss() {
        // Work posted through HandlerAction is removed before the dialog closes.
        removeCallbacks();
        super.dismiss();
    }
}
