/*
 * Gives static entry points into the main module: an Intent for the capture preview screen, and
 * routed launches of the login and password pages that ask for a result. Both launches first check
 * MAIN_SERVICE_PATH with isProviderAvailable and return silently when it reports false, so in that
 * case the caller never gets a result callback.
 */
package com.belleto.base.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pelvaren.architecture.router.BaseProviderService;
import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.camera.ui.CapturePreviewActivity;
import com.belleto.base.Constant.Enums;
import com.belleto.base.router.provider.IMainProvider;

public class MainService extends BaseProviderService {

    public static final int PREVIEW_MODE_FLAG = 1;
    public static final String PREVIEW_MODE_KEY = "INTENT_KEY_PREVIEW_MODE";
    public static final String PHOTO_ARRAY_KEY = "INTENT_KEY_PHOTO_ARRAY";
    public static final String PHOTO_COUNT_KEY = "INTENT_KEY_PHOTO_COUNT";
    public static final String DB_DATA_KEY = "INTENT_KEY_DB_DATA";
    public static final String DB_ID_KEY = "INTENT_KEY_DB_ID";
    public static final String PHOTO_INDEX_KEY = "INTENT_KEY_PHOTO_INDEX";
    public static final String IS_CONTINUE_KEY = "INTENT_KEY_IS_CONTINUE";

    /**
     * Builds an explicit Intent aimed directly at CapturePreviewActivity, bypassing both the
     * router and the provider check.
     */
    @NonNull
    public static Intent getCapturePreviewIntent(Context context) {
        return new Intent(context, CapturePreviewActivity.class);
    }

    public static void openLogin(Activity activity, int requestCode) {
        if (!isProviderAvailable(IMainProvider.MAIN_SERVICE_PATH)) {
            return;
        }
        XbdBundle bundle = new XbdBundle();
        XbdRouter.build(IMainProvider.LOGIN_PATH).with(bundle).navigation(activity, requestCode);
    }

    public static void openUpdatePwd(Activity activity, int requestCode, Enums.UpdatePwdType type) {
        if (!isProviderAvailable(IMainProvider.MAIN_SERVICE_PATH)) {
            return;
        }
        XbdBundle bundle = new XbdBundle();
        // The update type travels as a Serializable extra under INTENT_KEY_UPDATE_PWD_TYPE, so the
        // target page has to read that same key.
        bundle.putSerializable("INTENT_KEY_UPDATE_PWD_TYPE", type);
        XbdRouter.build(IMainProvider.UPDATE_PWD_PATH).with(bundle).navigation(activity, requestCode);
    }
}
