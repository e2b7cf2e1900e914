/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), a library no registry
 * serves: the result of one permission request.
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
