/*
 * A no-op static fallback for the permission-page back event; it ignores the callback.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.permissions.OnPermissionPageCallback;

public final class PermissionPageDefaults {
    public static void onPermissionPageBack(OnPermissionPageCallback onPermissionPageCallback) {
    }
}
