/*
 * Hosts the mine fragment in a bare AppCompatActivity and checks it against the test server. It
 * covers the profile header and leaf count, the order of the function rows, and a refresh on
 * resume and on event 17 but not on other events. It also checks which screen the header and each
 * row open, and how the share row reports cancel, success and failure. Each test logs in a new
 * account before opening the tab, and tearDown closes every host and screen opened.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.click;
import static com.belleto.mine.MineHost.loggedIn;
import static com.belleto.testsupport.Screens.openNext;
import static com.belleto.testsupport.Screens.row;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.belleto.testsupport.Screens;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.router.service.MineService;
import com.belleto.mine.databinding.ItemMineFunctionListBinding;
import com.belleto.mine.ui.MineFragment;
import com.belleto.mine.ui.feedback.CustomerSupportActivity;
import com.belleto.mine.ui.mine.ProfileInfoActivity;
import com.belleto.mine.ui.recharge.RechargeMainActivity;
import com.belleto.mine.ui.send.SendRecordActivity;
import com.belleto.mine.ui.setting.AppSettingActivity;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.umeng.ui.ShareDialog;
import com.umeng.socialize.ShareStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J17 and J23: the mine tab (MineService's fragment) against the server stand-in; its rows open the mine screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private ApiServer server;
    private ActivityController<AppCompatActivity> host;
    private MineFragment tab;
    /**
     * Every host built by openTab is kept here so tearDown can close all of them, even if a test
     * opens the tab more than once.
     */
    private final java.util.List<ActivityController<AppCompatActivity>> hosts = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Routes are registered for each test so the header and row clicks can resolve their
        // target screens.
        RouterTestSupport.registerRoutes(Screens.app());
        server = MineHost.server();
        // ShareStandIn is reset in both setUp and tearDown, so a recorded share or a queued answer
        // from another test cannot carry over.
        ShareStandIn.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        for (ActivityController<AppCompatActivity> h : hosts) Screens.close(h);
        hosts.clear();
        ShareStandIn.reset();
    }

    private void openTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        tab = (MineFragment) MineService.createFragment();
        // commitNow attaches the fragment synchronously into the content view, so its binding and
        // rows exist when the next line reads them.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        row(tab.binding.recyclerView, 0);
    }

    private String leaves() {
        // Returns an empty string while the fragment holds no reference to the leaf view or the
        // reference has been cleared, so until() can poll before the view exists without a
        // NullPointerException.
        return tab.leafNumRef == null || tab.leafNumRef.get() == null ? "" : tab.leafNumRef.get().getText().toString();
    }

    @Test
    public void j17TabShowsTheServersProfileAndRefreshesOnResumeAndEvent17() {
        LoginEntity login = loggedIn(server, "13917000017", 7);
        openTab();
        // The profile request answers on the main looper, so the label is polled; the 7 leaves
        // given to loggedIn show in the full leaf-count label.
        until(() -> leaves().equals("剩余树叶：7片"));
        String[] titles = {"购买树叶", "联系客服", "已发短信", "分享", "设置"};
        for (int i = 0; i < titles.length; i++) {
            ItemMineFunctionListBinding item = DataBindingUtil.getBinding(row(tab.binding.recyclerView, i));
            assertEquals(titles[i], item.tvTitle.getText().toString());
        }
        assertEquals("用户0017", tab.binding.tvNickName.getText().toString());
        assertEquals("编号：" + login.getUserInfo().getUserNo(), tab.binding.tvUserNo.getText().toString());

        server.setLeafNum("13917000017", 9);
        // Pausing and resuming the host makes the fragment fetch the profile again, so the label
        // moves from 7 to 9.
        host.pause().resume();
        until(() -> leaves().equals("剩余树叶：9片"));

        server.setLeafNum("13917000017", 12);
        // Event code 17 triggers a refresh, moving the label to 12.
        RxBus.getDefault().post(new AppEvent(17));
        until(() -> leaves().equals("剩余树叶：12片"));
        // other events leave it alone
        server.setLeafNum("13917000017", 1);
        // The server now holds 1 leaf, so if event 18 wrongly refreshed, the label would change;
        // it must still read 12.
        RxBus.getDefault().post(new AppEvent(18));
        until(() -> true);
        assertEquals("剩余树叶：12片", leaves());
    }

    @Test
    public void rowsAndHeadOpenTheirScreens() throws Exception {
        loggedIn(server, "13917000018", 0);
        openTab();
        click(tab.binding.clHead);
        assertTrue(openNext() instanceof ProfileInfoActivity);
        // Row indexes follow the title order checked in j17: 0 buy leaves, 1 customer support, 2
        // sent messages, 4 settings. Row 3, share, opens a dialog instead of a screen and is
        // covered by j23.
        click(row(tab.binding.recyclerView, 0));
        assertTrue(openNext() instanceof RechargeMainActivity);
        click(row(tab.binding.recyclerView, 1));
        assertTrue(openNext() instanceof CustomerSupportActivity);
        click(row(tab.binding.recyclerView, 2));
        assertTrue(openNext() instanceof SendRecordActivity);
        click(row(tab.binding.recyclerView, 4));
        assertTrue(openNext() instanceof AppSettingActivity);
    }

    @Test
    public void j23ShareUsesTheStoredShareConfigAndReportsTheAnswer() {
        loggedIn(server, "13917000023", 0);
        openTab();

        click(row(tab.binding.recyclerView, 3));
        ShareDialog sheet = Screens.shown(ShareDialog.class);
        // The first platform button is tapped with no answer queued on ShareStandIn, so the share
        // is reported as cancelled and the toast shows the cancel message.
        click(sheet.platformButtons.get(0));
        until(() -> "分享取消".equals(toast()));
        // The shared url, title, description and thumbnail must match the share config stored by
        // loggedIn and the launcher icon.
        assertEquals("https://app.example/download", ShareStandIn.lastShared().url);
        assertEquals("树信", ShareStandIn.lastShared().title);
        assertEquals("给重要的人寄一封短信", ShareStandIn.lastShared().description);
        assertEquals(R.mipmap.ic_launcher, ShareStandIn.lastShared().thumb);

        // Each answer is queued before the row is tapped, so the next share gets it: success here,
        // then an error, each with its own toast.
        ShareStandIn.answerWithSuccess();
        click(row(tab.binding.recyclerView, 3));
        click(Screens.shown(ShareDialog.class).platformButtons.get(0));
        until(() -> "分享成功".equals(toast()));

        ShareStandIn.answerWithError(new IllegalStateException("network"));
        click(row(tab.binding.recyclerView, 3));
        click(Screens.shown(ShareDialog.class).platformButtons.get(0));
        until(() -> "分享失败".equals(toast()));
    }
}
