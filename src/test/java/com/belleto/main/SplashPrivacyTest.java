package com.belleto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belleto.base.utils.StorageUtils;
import com.belleto.main.dialog.PrivacyDialog;
import com.belleto.main.ui.main.MainActivity;
import com.belleto.main.ui.main.SplashActivity;
import com.pelvaren.architecture.base.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J01, first part: the privacy dialog on the first launch, accept, decline, and a later launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {

    @Before
    public void freshProcess() {
        // statics outlive the Application that each test gets
        BaseApplication.initialized = false;
    }

    private ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void firstLaunchShowsPrivacyPageAndAcceptStartsMain() {
        SplashActivity splash = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        WebView web = ((PrivacyDialog) dialog).webView;
        assertEquals("file:///android_asset/ysxy_index.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(BaseApplication.initialized);

        dialog.findViewById(R.id.tv_submit).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(StorageUtils.isUserAcceptProtocol());
        assertTrue(BaseApplication.initialized);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesTheAppAndStoresNothing() {
        SplashActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertFalse(StorageUtils.isUserAcceptProtocol());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        StorageUtils.setUserAcceptProtocol(true);
        SplashActivity splash = launch().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
