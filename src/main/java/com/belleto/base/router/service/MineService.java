/*
 * Opens the mine module's pages through the router and creates its fragment, with each entry first
 * checking MINE_SERVICE_PATH through isProviderAvailable. The openWebView overloads fill in
 * defaults one step at a time (zoom off, full screen off, flag 0) and end in startWebView.
 * startWebView packs the url, the title, both switches and the flag into a bundle and navigates
 * with a Context. The seven-argument openWebView builds the same bundle but navigates from an
 * Activity, so it can ask for a result.
 */
package com.belleto.base.router.service;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelvaren.architecture.router.BaseProviderService;
import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.belleto.base.router.manager.ServiceManager;
import com.belleto.base.router.provider.IMineProvider;

public class MineService extends BaseProviderService {

    /**
     * Returns null when the provider check fails, so callers must handle a missing fragment.
     */
    public static Fragment createFragment(Object... objects) {
        if (isProviderAvailable(IMineProvider.MINE_SERVICE_PATH)) {
            return ServiceManager.getInstance().getMineProvider().createFragment(objects);
        } else {
            return null;
        }
    }

    public static void openWebView(Context context, String url, String title) {
        openWebView(context, url, title, false);
    }

    public static void openWebView(Context context, String url, String title, boolean isSupportZoom) {
        openWebView(context, url, title, isSupportZoom, false);
    }

    public static void openWebView(Context context, String url, String title, boolean isSupportZoom, boolean isFullScreen) {
        startWebView(context, url, title, isSupportZoom, isFullScreen, 0);
    }

    /**
     * The bundle keys must match what the web page reads; this method never asks for a result,
     * even when the context is an Activity.
     */
    public static void startWebView(Context context, String url, String title, boolean isSupportZoom, boolean isFullScreen, int flag) {
        if (!isProviderAvailable(IMineProvider.MINE_SERVICE_PATH)) {
            return;
        }
        XbdBundle bundle = new XbdBundle();
        bundle.putString("INTENT_KEY_URL", url);
        bundle.putString("INTENT_KEY_TITLE", title);
        bundle.putBoolean("INTENT_KEY_WEB_SUPPORT_ZOOM", isSupportZoom);
        bundle.putBoolean("INTENT_KEY_WEB_FULL_SCREEN", isFullScreen);
        bundle.putInt("INTENT_KEY_WEB_FLAG", flag);
        XbdRouter.build(IMineProvider.WEB_VIEW_URL_PATH).with(bundle).navigation(context);
    }

    public static void openWebView(Activity activity, String url, String title, boolean isSupportZoom, boolean isFullScreen, int flag, int requestCode) {
        if (!isProviderAvailable(IMineProvider.MINE_SERVICE_PATH)) {
            return;
        }
        XbdBundle bundle = new XbdBundle();
        bundle.putString("INTENT_KEY_URL", url);
        bundle.putString("INTENT_KEY_TITLE", title);
        bundle.putBoolean("INTENT_KEY_WEB_SUPPORT_ZOOM", isSupportZoom);
        bundle.putBoolean("INTENT_KEY_WEB_FULL_SCREEN", isFullScreen);
        bundle.putInt("INTENT_KEY_WEB_FLAG", flag);
        // a positive request code starts the page for a result
        if (requestCode > 0) {
            XbdRouter.build(IMineProvider.WEB_VIEW_URL_PATH).with(bundle).navigation(activity, requestCode);
        } else {
            // With a request code of 0 or a negative one such as -1, the page opens and no result
            // comes back.
            XbdRouter.build(IMineProvider.WEB_VIEW_URL_PATH).with(bundle).navigation(activity);
        }
    }

    /**
     * Always passes flag 0; with a requestCode of 0 or less, this acts as a plain open that
     * returns no result.
     */
    public static void openWebViewForResult(Activity activity, String url, String title, boolean isSupportZoom, boolean isFullScreen, int requestCode) {
        openWebView(activity, url, title, isSupportZoom, isFullScreen, 0, requestCode);
    }
}
