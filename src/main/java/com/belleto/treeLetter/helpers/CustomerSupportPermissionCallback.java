/*
 * Connects a permission request to the customer support screen. A denial is delegated to the
 * shared deny-message toaster, and once all permissions are granted it runs the activity's share
 * action.
 */
package com.belleto.treeLetter.helpers;

import com.belleto.base.common.XOnPermissionsCallBack;
import com.belleto.mine.ui.feedback.CustomerSupportActivity;

import java.util.List;

public final class CustomerSupportPermissionCallback implements XOnPermissionsCallBack {

    /**
     * Set once in the constructor so the grant callback can act on this activity later.
     */
    public final CustomerSupportActivity activity;

    public CustomerSupportPermissionCallback(CustomerSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List list, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedToaster.showDenyMessage(this, list, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        CustomerSupportActivity.triggerShare(activity);
    }

}
