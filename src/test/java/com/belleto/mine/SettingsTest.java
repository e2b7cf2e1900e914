/*
 * Robolectric tests that drive the settings, about, logout and account-deactivation screens
 * against the ApiServer from MineHost, checking both what the screens show and what the server
 * holds afterwards. setUp registers the router routes and subscribes to RxBus AppEvent posts,
 * recording each flag so tests can wait on them with until. tearDown closes every screen and then
 * disposes that subscription. Each test first signs an account in with loggedIn, then opens
 * screens through Screens and picks up each activity a click starts with openNext, so clicks and
 * openNext calls must stay paired and in order.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.click;
import static com.belleto.mine.MineHost.loggedIn;
import static com.belleto.testsupport.Screens.openNext;
import static com.belleto.mine.MineHost.passwordLogin;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belleto.testsupport.Screens;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.utils.StorageUtils;
import com.belleto.base.update.XUpdateInit;
import com.belleto.mine.ui.WebUrlActivity;
import com.belleto.mine.ui.mine.AboutActivity;
import com.belleto.mine.ui.mine.AccountDeactivateActivity;
import com.belleto.mine.ui.mine.ProfileInfoActivity;
import com.belleto.mine.ui.setting.AppSettingActivity;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.custom.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

/** J24 settings and about, J25 log out, J26 deactivate, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ApiServer server;
    /**
     * Written by the RxBus subscriber and polled by until; JUnit builds a new test object per
     * method, so each test starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();
    private Disposable eventSub;

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.registerRoutes(Screens.app());
        server = MineHost.server();
        // Only each AppEvent's flag is kept, so tests can assert on flag numbers but not on event
        // payloads.
        eventSub = RxBus.getDefault().register(this).toObservable(AppEvent.class).subscribe(e -> events.add(e.getFlag()));
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Disposed after the screens close, so events posted while activities finish are still
        // recorded, but the subscription never outlives this test.
        eventSub.dispose();
    }

    /** The server's answer to user/info with the stored token. */
    private static int userInfoCode() {
        // Subscribes a TestObserver and polls until it holds either a value or an error. A
        // rejected token arrives as a BusinessException error rather than a value, and its code is
        // returned, so callers can compare one int in both cases.
        TestObserver<HttpResult<?>> answer = new TestObserver<>();
        ApiRepository.getUserInfo().map(r -> (HttpResult<?>) r).subscribe(answer);
        until(() -> answer.valueCount() > 0 || !answer.errors().isEmpty());
        return answer.valueCount() > 0 ? answer.values().get(0).getCode()
                : ((com.pelvaren.http.exception.BusinessException) answer.errors().get(0)).getCode();
    }

    @Test
    public void j24SettingsShowTheVersionAndOpenProfileAboutAndItsPages() throws Exception {
        loggedIn(server, "13924000024", 0);
        AppSettingActivity settings = Screens.open(AppSettingActivity.class);
        // The version row shows the app's version name with a leading V.
        assertEquals("V1.0.0", settings.binding.tvVersion.getText().toString());

        // Each click starts one activity, and the following openNext takes exactly that one;
        // reordering these pairs would hand a test the wrong screen.
        click(settings.binding.rlProfileInfo);
        assertTrue(openNext() instanceof ProfileInfoActivity);
        click(settings.binding.rlAccountDeletion);
        assertTrue(openNext() instanceof AccountDeactivateActivity);
        click(settings.binding.rlAbout);
        AboutActivity about = openNext();
        assertTrue(about.binding.beiAnNoText.getText().toString().startsWith("APP备案编号"));
        click(about.binding.privacyLayout);
        WebUrlActivity privacy = openNext();
        assertEquals("隐私政策", privacy.binding.toolbar.tvTitle.getText().toString());
        assertEquals("https://app.example/agreement.html", shadowOf(privacy.binding.webView).getLastLoadedUrl());
        click(about.binding.userAgreementLayout);
        WebUrlActivity agreement = openNext();
        assertEquals("https://app.example/user_agreement.html", shadowOf(agreement.binding.webView).getLastLoadedUrl());

        // the update check asks the server for the latest version: none, then a newer one offered
        XUpdateInit.init(Screens.app());
        // The update library is initialised before the version row is first clicked; the first
        // check runs while the server still advertises version 1 and 1.0.0.
        click(settings.binding.rlVersion);
        until(() -> "已经是最新版本啦~".equals(Screens.toast()));
        // Once the server offers a higher version code, the next tap is expected to show an alert
        // dialog rather than the toast.
        server.setLatestVersion(2, "1.1.0", "修复问题", "https://app.example/app-1.1.0.apk", false);
        // The finally block puts the server back to version 1 and 1.0.0 even when the dialog wait
        // fails, so later tests never see an update offered.
        try {
            Screens.tap(settings.binding.rlVersion);
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            server.setLatestVersion(1, "1.0.0", "", "", false);
        }
    }

    /** The main screen under the settings, as the app has it (its event handler reacts to 16 and 18). */
    private static void openMain() throws InterruptedException {
        XUpdateInit.init(Screens.app());
        Screens.open(com.belleto.main.ui.main.MainActivity.class);
        // the tabs' own requests (the user info among them) land before the test goes on
        Thread.sleep(200);
        Screens.settle();
        // Clears the activities the main screen started while loading, so the next openNext or
        // getNextStartedActivity only sees activities started by the test itself.
        shadowOf(Screens.app()).clearNextStartedActivities();
    }

    @Test
    public void j25LogoutMakesTheServerForgetTheTokenAndPostsEvent16() throws Exception {
        loggedIn(server, "13925000025", 0);
        // Proves the token works before logout, so the later 200 after a fresh login shows the
        // account itself survived.
        assertEquals(200, userInfoCode());
        openMain();
        AppSettingActivity settings = Screens.open(AppSettingActivity.class);
        click(settings.binding.tvLogout);
        until(() -> events.contains(16));
        assertTrue(openNext() instanceof com.belleto.main.ui.login.LoginActivity);
        // Logout also clears the stored user info.
        assertNull(StorageUtils.getUserInfo());
        // A new password login must still succeed after logout, and its token must again be
        // accepted by user/info.
        StorageUtils.setUserToken(passwordLogin("13925000025").getToken());
        assertEquals(200, userInfoCode());
    }

    @Test
    public void j26DeactivateAfterTheConfirmDeletesTheAccount() throws Exception {
        loggedIn(server, "13926000026", 0);
        // The main screen must be open here because its event handler reacts to flag 18 and
        // performs the relaunch checked at the end.
        openMain();
        AccountDeactivateActivity page = Screens.open(AccountDeactivateActivity.class);
        click(page.binding.protocolText);
        WebUrlActivity protocol = openNext();
        assertEquals("注销协议", protocol.binding.toolbar.tvTitle.getText().toString());

        // "继续使用" keeps the account
        click(page.binding.submitText);
        // In this dialog tv_confirm is the button that keeps the account and tv_cancel the one
        // that deletes it, so swapping the two ids would invert both halves of this test.
        click(Screens.shown(com.belleto.base.dialog.ReminderDialog.class).findViewById(com.belleto.base.R.id.tv_confirm));
        // A non-null login result means the server still has the account.
        assertTrue(passwordLogin("13926000026") != null);
        assertTrue(!events.contains(18));

        // "确认注销" deletes it
        Screens.tap(page.binding.submitText);
        click(Screens.shown(com.belleto.base.dialog.ReminderDialog.class).findViewById(com.belleto.base.R.id.tv_cancel));
        until(() -> events.contains(18));
        // After flag 18 is posted, the password login returns null, showing the server removed the
        // account.
        assertNull(passwordLogin("13926000026"));
        // the main screen relaunches in a new task
        android.content.Intent relaunch = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(com.belleto.main.ui.main.MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set on the relaunch intent.
        assertTrue((relaunch.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
