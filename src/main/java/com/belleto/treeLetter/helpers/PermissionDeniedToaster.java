/*
 * Shows a denied-permission message as an error toast, except when the do-not-ask-again flag is
 * set, in which case it returns silently.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;

import com.belleto.base.common.ToasterHelper;
import com.belleto.base.common.XOnPermissionsCallBack;

import java.util.List;

public final class PermissionDeniedToaster {

    public static void showDenyMessage(XOnPermissionsCallBack callBack, @NonNull List list, String denyMsg, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            return;
        }
        ToasterHelper.showError(denyMsg);
    }
}
