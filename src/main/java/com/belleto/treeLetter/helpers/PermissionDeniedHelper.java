/*
 * Takes a permissions callback with the denied list, message and do-not-ask flag, and does nothing
 * with them.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;

import com.pelvaren.common.permission.PermissionUtils;

import java.util.List;

public final class PermissionDeniedHelper {
    public static void notifyPermissionDenied(PermissionUtils.OnPermissionsCallBack callback, @NonNull List<String> permissions, String denyMsg, boolean doNotAskAgain) {
    }
}
