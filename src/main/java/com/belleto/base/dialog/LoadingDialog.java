/*
 * Modal loading indicator. The constructor applies the loading style, clears the window background
 * and stops outside touches from dismissing it. onCreate inflates the layout, shows any stored
 * message and, on API 23 and up, swaps in the progress drawable.
 */
package com.belleto.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleto.base.R;

/**
 * Loading indicator with a transparent window. A message passed to the constructor or to setMessage
 * is held until onCreate has set the layout.
 */
public class LoadingDialog extends Dialog {

    public String message = null;

    public LoadingDialog(Context context) {
        super(context, R.style.Loading_Dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, String msg) {
        this(context);
        message = msg;
    }

    /**
     * Null or empty input is ignored and keeps the previous message. Before onCreate the lookup
     * finds no view, so only the field changes and onCreate shows it later.
     */
    public void setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        message = msg;
        TextView messageView = findViewById(R.id.tv_message);
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = findViewById(R.id.tv_message);
            // The text is set only when a non-empty message is held, and tv_message must exist in
            // dialog_loading.
            messageView.setText(message);
        }
        // getDrawable(int, Theme) needs API 23 or later. On older devices the progress bar keeps
        // the indeterminate drawable its layout defines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable drawable = getContext().getApplicationContext().getResources().getDrawable(R.drawable.dialog_loading, null);
            ProgressBar progressBar = findViewById(R.id.progress_loading);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }
}
