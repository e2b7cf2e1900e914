/*
 * Keeps the number and the Context from the moment the call was requested, and acts on them only
 * when the permission result arrives. Denials are handed to PermissionDeniedToaster.
 */
package com.belleto.treeLetter.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belleto.base.common.XOnPermissionsCallBack;

import java.util.List;

/**
 * Once CALL_PHONE is granted, this calls the number AppHelper.callNumber asked for (a comma in it
 * is a pause before an extension). A denial shows a toast unless doNotAskAgain is set.
 */
public final class CallPhonePermissionCallback implements XOnPermissionsCallBack {
    public final String phone;
    public final Context context;

    public CallPhonePermissionCallback(String phone, Context context) {
        this.phone = phone;
        this.context = context;
    }

    @Override
    public void onDenied(List list, String denyMsg, boolean doNotAskAgain) {
        PermissionDeniedToaster.showDenyMessage(this, list, denyMsg, doNotAskAgain);
    }

    @Override
    public final void onAllGranted() {
        // ACTION_CALL dials straight away, unlike ACTION_DIAL, which is why it waits for
        // CALL_PHONE; the number goes into the tel: URI as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // This flag is needed when context is not an Activity, such as the Application, because
        // startActivity from a non-Activity context throws without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
