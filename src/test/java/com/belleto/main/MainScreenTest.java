/*
 * Tests the main screen and the launcher path to it: SplashActivity with its privacy dialog, the
 * four tabs and their fragments, AppEvent codes posted on RxBus, double-back exit, and the update
 * prompt. openMain does what the splash does after the terms are accepted. It calls startAppOnce,
 * opens MainActivity and waits for the app config the screen fetches. It then drains the
 * activities the tabs start on their own, so later checks of the next started intent see only what
 * the test caused. tearDown resets the server's version and closes screens so neither carries into
 * the next test.
 */
package com.belleto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belleto.testsupport.Screens.open;
import static com.belleto.testsupport.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belleto.base.event.AppEvent;
import com.belleto.base.utils.StorageUtils;
import com.belleto.home.ui.HomeFragment;
import com.belleto.main.dialog.PrivacyDialog;
import com.belleto.main.ui.login.LoginActivity;
import com.belleto.main.ui.main.MainActivity;
import com.belleto.main.ui.main.SplashActivity;
import com.belleto.mine.ui.MineFragment;
import com.belleto.plan.ui.PlanFragment;
import com.belleto.reply.ui.ReplyFragment;
import com.belleto.testsupport.AppTestRunner;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;
import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.widget.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J01 whole, J02 and J03: the main screen reached from the launcher, its tabs, config, events and update check. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        RetrofitClient.setScheduler(new DefaultAppScheduler());
        RouterTestSupport.registerRoutes(app);
        // Cleared so each test begins with BaseApplication not marked initialized, as on a fresh
        // launch.
        BaseApplication.initialized = false;
    }

    @After
    public void tearDown() {
        // Puts the server back to version 1, unforced, so the forced version from j03 prompts in
        // no later test.
        server.setLatestVersion(1, "1.0.0", "", "https://api.example/app.apk", false);
        // a screen left alive would go on answering the bus in the next test
        Screens.closeAll();
    }

    private MainActivity openMain() {
        // what SplashActivity does once the terms are accepted
        BaseApplication.getInstance().startAppOnce();
        MainActivity main = open(MainActivity.class, null);
        // Config appearing in StorageUtils shows the startup requests have answered.
        until(() -> StorageUtils.getAppConfig() != null);
        drainStarted();
        return main;
    }

    /** A second for the tabs' own requests to answer on the main looper. */
    private static void tabsAnswer() throws InterruptedException {
        // Fifty rounds of a 20 ms sleep make about one second. Each round idles the looper so
        // answers that arrived meanwhile get run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pages the tabs open on their own at start are not what these tests look at. */
    private void drainStarted() {
        // Each call removes one started intent. Idling after it lets any start it caused be queued
        // too, and the loop stops only when none is left.
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AlertDialog updatePrompt() {
        // Returns the first AlertDialog that is still showing, or null when there is none.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    private static Fragment shown(MainActivity main) {
        // The main activity keeps the tab fragments added and hides the inactive ones, so the
        // first one not hidden is on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void j01FirstStartAcceptsTermsAndReachesTheTabsNextStartGoesStraightThere() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        // Tapping tv_submit in the splash's dialog accepts the terms, and the splash then starts
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals(4, main.binding.tabLayout.getChildCount());
        assertEquals("首页", ((TextView) main.binding.tabLayout.getChildAt(0)).getText().toString());
        assertTrue(shown(main) instanceof HomeFragment);

        drainStarted();
        // Reset so the check below sees only dialogs from the second splash. Since the terms were
        // accepted, no PrivacyDialog should appear.
        ShadowDialog.reset();
        SplashActivity again = open(SplashActivity.class, null);
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof PrivacyDialog);
        boolean mainStarted = false;
        // The splash may start several activities; the loop drains them all and requires only that
        // one of them is MainActivity.
        for (Intent i = shadowOf(again).getNextStartedActivity(); i != null; i = shadowOf(again).getNextStartedActivity()) {
            mainStarted |= MainActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(mainStarted);
    }

    @Test
    public void j02TabsSwitchFragmentsAndConfigReloadsOnEvent17() {
        MainActivity main = openMain();
        CommonTabLayout tabs = main.binding.tabLayout;
        Class<?>[] expected = {HomeFragment.class, PlanFragment.class, ReplyFragment.class, MineFragment.class};
        // Clicking from the last tab down to the first makes every click a change, since Home is
        // selected at start.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertTrue(expected[i].isInstance(shown(main)));
            assertTrue(tabs.getChildAt(i).isSelected());
        }
        // Clearing the config first means the wait passes only after event 17 makes the screen
        // fetch it again.
        StorageUtils.setAppConfig(null);
        RxBus.getDefault().post(new AppEvent(17));
        until(() -> StorageUtils.getAppConfig() != null);
    }

    @Test
    public void j02Events16And401OpenLoginOnceAnd18RelaunchesMain() throws Exception {
        MainActivity main = openMain();
        StorageUtils.setUserToken("some-token");
        // Event 401 clears the token and starts the login page, which is then built from that
        // intent so a login page is really open.
        RxBus.getDefault().post(new AppEvent(401));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StorageUtils.getUserToken());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tabsAnswer();
        drainStarted();
        // While a login page is open, event 16 starts no second one.
        RxBus.getDefault().post(new AppEvent(16));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a login page is open already", shadowOf(app).getNextStartedActivity());
        Screens.close(login);

        StorageUtils.setUserToken("other-token");
        // Event 18 also clears the token and relaunches MainActivity. The mask checks that both
        // NEW_TASK and CLEAR_TASK are set, whatever other flags there are.
        RxBus.getDefault().post(new AppEvent(18));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StorageUtils.getUserToken());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void j02SignedOutStartOpensOneLoginPage() throws Exception {
        // Starting signed out, both the main screen and its tabs may ask for login; the count
        // below checks the user ends up with one page.
        StorageUtils.setUserToken(null);
        BaseApplication.getInstance().startAppOnce();
        open(MainActivity.class, null);
        until(() -> StorageUtils.getAppConfig() != null);
        tabsAnswer();
        // as the device starts them: a singleTop page on top of the task takes the next start itself
        boolean singleTop = app.getPackageManager().getActivityInfo(new ComponentName(app, LoginActivity.class), 0)
                .launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        int pages = 0;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // With singleTop only the first login start counts, because the page on top takes
            // later starts itself. Example: two starts give 1 with singleTop and 2 without, which
            // fails.
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName()) && (pages == 0 || !singleTop)) pages++;
        }
        assertEquals(1, pages);
    }

    @Test
    public void j02BackOnceWarnsTwiceLeaves() {
        MainActivity main = openMain();
        // The first back only shows the toast; a second back right after finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertEquals("再按一次返回键退出应用", Screens.toast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j03NewerVersionPromptsForcedWhenTheServerSaysSo() {
        // Version 2 marked forced: the prompt must appear and must not be cancelable.
        server.setLatestVersion(2, "1.1.0", "修复问题", "https://api.example/app.apk", true);
        openMain();
        until(() -> updatePrompt() != null);
        AlertDialog prompt = updatePrompt();
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void j03SameVersionShowsNothing() {
        // With the server at version 1, no update prompt is showing.
        openMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updatePrompt());
    }
}
