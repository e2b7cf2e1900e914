/*
 * Supplies a static permission-result fallback that ignores both the permission list and the
 * do-not-ask-again flag.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionResultDefaults {
    public static void onPermissionResult(OnPermissionCallback onPermissionCallback, @NonNull List list, boolean doNotAskAgain) {
    }
}
