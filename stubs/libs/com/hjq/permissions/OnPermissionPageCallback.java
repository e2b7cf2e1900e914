/*
 * Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions), a library no
 * registry serves: told, on return from the app's permission settings page, whether the
 * permissions are now granted.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
