/*
 * Wraps a permissions callback for the permission settings page: a grant calls
 * PermissionUtils.notifyGranted with the wrapped callback, and a denial passes this object to
 * PermissionPageDefaults.onPermissionPageBack.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.permissions.OnPermissionPageCallback;
import com.pelvaren.common.permission.PermissionUtils;

public final class PermissionPageCallback implements OnPermissionPageCallback {
    public final PermissionUtils.OnPermissionsCallBack callback;

    public PermissionPageCallback(PermissionUtils.OnPermissionsCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied() {
        PermissionPageDefaults.onPermissionPageBack(this);
    }

    @Override
    public final void onGranted() {
        PermissionUtils.notifyGranted(callback);
    }
}
