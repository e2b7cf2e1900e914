/*
 * Keeps the ProfileInfoActivity that asked for gallery access and, once every requested permission
 * is granted, hands it to the static picker. Denials go to the same toaster the other permission
 * callbacks use.
 */
package com.belleto.treeLetter.helpers;

import com.belleto.base.common.XOnPermissionsCallBack;
import com.belleto.mine.ui.mine.ProfileInfoActivity;

import java.util.List;

/**
 * Once READ_MEDIA_IMAGES is granted, this picks a photo from the gallery through
 * ProfileInfoActivity.takePhotoOf. A denial shows a toast unless doNotAskAgain is set.
 */
public final class ProfileInfoGalleryPermissionCallback implements XOnPermissionsCallBack {

    public final ProfileInfoActivity profileActivity;

    public ProfileInfoGalleryPermissionCallback(ProfileInfoActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onDenied(List list, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedToaster.showDenyMessage(this, list, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        // The photo is picked for the activity held since construction.
        ProfileInfoActivity.takePhotoOf(profileActivity);
    }
}
