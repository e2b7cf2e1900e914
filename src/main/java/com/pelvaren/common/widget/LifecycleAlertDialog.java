package com.pelvaren.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Alert dialogs tied to their activity: shown only while it is alive, dismissed when it is
 * destroyed.
 */
public class LifecycleAlertDialog {

    public static class SafeBuilder extends AlertDialog.Builder {

        public SafeBuilder(Context context) {
            super(context);
        }

        /**
         * The dialog, or null when the activity is finishing or gone.
         */
        @Override
        public AlertDialog show() {
            Activity activity = findActivity(getContext());
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return null;
            }
            AlertDialog dialog = super.show();
            if (activity instanceof LifecycleOwner) {
                Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            lifecycle.removeObserver(this);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
            return dialog;
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
