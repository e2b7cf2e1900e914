/*
 * Connects a permission request to the profile info screen. A denial is delegated to the shared
 * deny-message toaster, and once all permissions are granted it opens the activity's photo picker.
 */
package com.belleto.treeLetter.helpers;

import com.belleto.base.common.XOnPermissionsCallBack;
import com.belleto.mine.ui.mine.ProfileInfoActivity;

import java.util.List;

public final class ProfileInfoPermissionCallback implements XOnPermissionsCallBack {

    /**
     * Set once in the constructor so the grant callback can open the picker on this activity.
     */
    public final ProfileInfoActivity profileActivity;

    public ProfileInfoPermissionCallback(ProfileInfoActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onDenied(List list, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedToaster.showDenyMessage(this, list, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        ProfileInfoActivity.launchPhotoPickerOf(profileActivity);
    }

}
