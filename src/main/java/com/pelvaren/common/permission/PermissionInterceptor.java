/*
 * Hooks into the request flow of the com.hjq.permissions library. Before the default launch it
 * shows a non-touchable popup with the description across the top of the activity, and when the
 * request finishes it dismisses the popup and forgets it. The popup is held in a field between the
 * two calls, so one instance serves one request at a time.
 */
package com.pelvaren.common.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;

import java.util.List;

/**
 * 权限申请拦截器：申请期间在页面顶部显示权限用途说明，申请结束后关闭
 */
public final class PermissionInterceptor implements OnPermissionInterceptor {

    /**
     * 权限用途说明，为空时不显示
     */
    public final String description;

    /**
     * Null while no description is shown; set by showDescription and cleared by
     * finishPermissionRequest.
     */
    public PopupWindow descriptionWindow;

    public PermissionInterceptor(@Nullable String description) {
        this.description = description;
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        // The popup appears before the request is launched, so it stays visible while the user
        // answers.
        showDescription(activity);
        OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, boolean skipRequest, @Nullable OnPermissionCallback callback) {
        if (descriptionWindow != null) {
            if (descriptionWindow.isShowing()) {
                descriptionWindow.dismiss();
            }
            // Cleared even if the popup was already dismissed, so a later request starts without a
            // stale window.
            descriptionWindow = null;
        }
    }

    public void showDescription(@NonNull Activity activity) {
        // A finishing or destroyed activity gets no popup, and finishPermissionRequest then has
        // nothing to dismiss.
        if (TextUtils.isEmpty(description) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 16dp converted to pixels for the screen density, for example 48 pixels at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        TextView textView = new TextView(activity);
        textView.setText(description);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding, padding, padding, padding);
        descriptionWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A semi-transparent dark backdrop, so the white text stays readable over any page.
        descriptionWindow.setBackgroundDrawable(new ColorDrawable(0xCC333333));
        // The popup takes no touches, so they pass through to the window beneath.
        descriptionWindow.setTouchable(false);
        // Anchored at the top of the decor view with no offset.
        descriptionWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
