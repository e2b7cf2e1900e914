/*
 * Gives the default interceptor behavior for a permission request. requestPermission launches the
 * permission fragment with the interceptor and the callback. The granted and denied hooks forward
 * their results to the callback, which is optional. Each forwarding hook returns early when the
 * callback is null. The rationale hook does nothing.
 */
package com.belleto.treeLetter.helpers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.PermissionFragment;

import java.util.List;

public final class PermissionInterceptorDefaults {
    public static void onPermissionDenied(OnPermissionInterceptor iPermissionInterceptor, @NonNull Activity activity, @NonNull List permissions, @NonNull List deniedPermissions, boolean doNotAskAgain, @Nullable OnPermissionCallback onPermissionCallback) {
        if (onPermissionCallback == null) {
            return;
        }
        // Only the denied subset is forwarded, not the full requested list.
        onPermissionCallback.onDenied(deniedPermissions, doNotAskAgain);
    }

    public static void onPermissionRationale(OnPermissionInterceptor iPermissionInterceptor, @NonNull Activity activity, @NonNull List permissions, boolean flag, @Nullable OnPermissionCallback onPermissionCallback) {
    }

    public static void onPermissionGranted(OnPermissionInterceptor iPermissionInterceptor, @NonNull Activity activity, @NonNull List permissions, @NonNull List grantedPermissions, boolean allGranted, @Nullable OnPermissionCallback onPermissionCallback) {
        if (onPermissionCallback == null) {
            return;
        }
        // The granted subset and the all-granted flag are passed on unchanged.
        onPermissionCallback.onGranted(grantedPermissions, allGranted);
    }

    public static void requestPermission(OnPermissionInterceptor iPermissionInterceptor, @NonNull Activity activity, @NonNull List permissions, @Nullable OnPermissionCallback onPermissionCallback) {
        // Hands both the interceptor and the callback to the fragment along with the activity and
        // permissions.
        PermissionFragment.launch(activity, permissions, iPermissionInterceptor, onPermissionCallback);
    }
}
