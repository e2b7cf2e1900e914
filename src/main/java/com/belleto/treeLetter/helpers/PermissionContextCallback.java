/*
 * Permission callback tied to a permission string and a context: denial forwards the list, message
 * and do-not-ask flag to PermissionDeniedToaster.showDenyMessage along with this callback, and a
 * full grant opens a page through AppHelper.openPage using the stored permission and context.
 */
package com.belleto.treeLetter.helpers;

import android.content.Context;

import com.belleto.base.common.AppHelper;
import com.belleto.base.common.XOnPermissionsCallBack;

import java.util.List;

public final class PermissionContextCallback implements XOnPermissionsCallBack {
    public final String permission;
    public final Context context;

    public PermissionContextCallback(String permission, Context context) {
        this.permission = permission;
        this.context = context;
    }

    @Override
    public void onDenied(List permissions, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedToaster.showDenyMessage(this, permissions, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        AppHelper.openPage(permission, context);
    }
}
