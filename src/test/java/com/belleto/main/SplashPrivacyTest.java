/*
 * Launches the splash screen with a fresh application state, taps the cancel control on the
 * first-launch dialog, and checks three things: acceptance was not stored, the splash activity is
 * finishing, and no other screen was started.
 */
package com.belleto.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belleto.base.utils.StorageUtils;
import com.belleto.main.ui.main.SplashActivity;
import com.pelvaren.architecture.base.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J01: declining the terms on the first launch closes the app and stores nothing. */
@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {

    @Before
    public void freshProcess() {
        // statics outlive the Application that each test gets
        BaseApplication.initialized = false;
    }

    private ActivityController<SplashActivity> launch() {
        // setup() drives the activity through create, start, resume and visible, so a dialog shown
        // during startup already exists when the test looks for it.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void declineClosesTheAppAndStoresNothing() {
        SplashActivity splash = launch().get();
        // getLatestDialog returns the most recently shown dialog, which must be the terms dialog
        // and contain tv_cancel; otherwise findViewById gives null and the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertFalse(StorageUtils.isUserAcceptProtocol());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so this proves no next
        // screen opened.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
