/*
 * Drives FestivalActivity end to end. Each test logs a fresh account in through MainApiRepository,
 * opens the send screen by its router path, fills the phone and content fields, and pays through
 * PayDialog. It then reads the outcome from toasts, dialogs, the activity result, and the
 * ApiServer's record of sent messages and leaf balances. setUp stores the server's config first,
 * because the screen's prefix and fee text come from it. setUp also gives each test its own phone
 * number, so accounts do not collide. Dialogs and toasts are found through Robolectric's shadows,
 * and until is used where a result comes after the click.
 */
package com.belleto.home;

import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.dialog.MsgPreviewDialog;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.dialog.SelectDateHourMinuteDialog;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.home.ui.send.FestivalActivity;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.belleto.treeLetter.support.StartedActivities;
import com.example.api.ApiServer;
import com.example.billing.BillingStandIn;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J11: sending a greeting from FestivalActivity, paid with leaves, WeChat or Alipay, against the server stand-in. */
@RunWith(AppTestRunner.class)
public class SendGreetingTest {

    /**
     * The recipient number for every valid send. lastSmsTo looks messages up by this number.
     */
    private static final String TO = "13912345678";
    /**
     * Static, so it keeps counting across the tests run in this JVM.
     */
    private static int accounts;

    private Application app;
    private ApiServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.registerRoutes(app);
        server = TestServer.get();
        TestServer.deliverOnCallingThread();
        HttpResult<ConfigEntity> config = MainApiRepository.getConfig().timeout(20, TimeUnit.SECONDS).blockingFirst();
        StorageUtils.setAppConfig(config.getData());
        // Builds a new phone number per test, such as 13700000001 and then 13700000002.
        phone = "1370000" + String.format("%04d", ++accounts);
        server.addAccount(phone, "secret1");
    }

    /** Logs in through the app's repository and stores the answer as the login screens do. */
    private void logIn(int leaves) {
        // Sets the balance on the server before logging in, so the user info stored from the login
        // answer carries it.
        server.setLeafNum(phone, leaves);
        HttpResult<LoginEntity> login = MainApiRepository.loginByPassword(phone, "secret1").timeout(20, TimeUnit.SECONDS).blockingFirst();
        // saveLoginInfo takes an Activity, and any started one serves.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        AppCommonLogic.saveLoginInfo(any, login.getData().getToken(), login.getData().getUserInfo());
    }

    private FestivalActivity open() throws Exception {
        // Navigates by path, then StartedActivities.openNext returns the FestivalActivity the
        // router started.
        XbdRouter.build("/home/send/main").navigation();
        return StartedActivities.openNext(app);
    }

    private static void fill(FestivalActivity screen, String to, String content) {
        screen.binding.editPhoneNo.setText(to);
        screen.binding.editContent.setText(content);
        // Lets the screen react to the text changes, which enable the buttons and update the
        // counters.
        ShadowLooper.idleMainLooper();
    }

    /** Taps pay, picks a row in the pay dialog and submits; the request and the payment run to their end. */
    private static void pay(FestivalActivity screen, int row) throws InterruptedException {
        Thread.sleep(900); // the pay button takes one tap per 800 ms
        // Cleared so a toast from an earlier payment is not taken for this one.
        ShadowToast.reset();
        screen.binding.llAnswer.performClick();
        ShadowLooper.idleMainLooper();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        // Row 0 keeps the dialog's preselected payment. Otherwise the view with the given id is
        // tapped.
        if (row != 0) dialog.contentView.findViewById(row).performClick();
        dialog.contentView.findViewById(com.belleto.base.R.id.tv_submit).performClick();
        // Runs the main-thread work queued by submit.
        ShadowLooper.idleMainLooper();
    }

    /** The title of the newest dialog still showing that has one (a page left by an earlier test may show others). */
    private static String latestDialogTitle() {
        // Waits until some showing dialog has a title, then reads it again for the value.
        until(() -> shownTitle() != null);
        return shownTitle();
    }

    /**
     * Scans from the newest shown dialog back, skipping dialogs that are closed or have no
     * tv_title. Returns null when none match.
     */
    private static String shownTitle() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView title = shown.get(i).findViewById(com.belleto.base.R.id.tv_title);
            if (shown.get(i).isShowing() && title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void formChecksItsFieldsAndShowsFeeTimeAndPreview() throws Exception {
        logIn(10);
        FestivalActivity screen = open();
        assertEquals("短信通知", screen.binding.toolbar.tvTitle.getText().toString());
        // nothing typed: pay and preview are off, so an empty phone cannot be submitted
        assertFalse(screen.binding.llAnswer.isEnabled());
        assertFalse(screen.binding.tvSubmit.isEnabled());

        fill(screen, TO, "新年快乐");
        assertTrue(screen.binding.llAnswer.isEnabled());
        // Four characters typed, out of a 500 maximum.
        assertEquals("4/500", screen.binding.tvNum.getText().toString());
        // The fee line for 4 characters: one billing unit of 67 characters.
        assertEquals("按照67个字一条计费，共1条0.1元", screen.binding.tvTotal.getText().toString());

        // publishing as an open letter asks for Ta的称呼
        screen.binding.llSyncLetter.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.binding.llLetterTa.getVisibility());
        // Pay stays off until the nickname field is filled.
        assertFalse(screen.binding.llAnswer.isEnabled());
        screen.binding.editNickname.setText("老王");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.binding.llAnswer.isEnabled());

        // the preview shows the message with the configured prefix
        screen.binding.tvSubmit.performClick();
        ShadowLooper.idleMainLooper();
        MsgPreviewDialog preview = (MsgPreviewDialog) ShadowDialog.getLatestDialog();
        // The first message in the preview carries the stored config's prefix.
        assertEquals("【树信】新年快乐", preview.chatView.getMessageList().get(0).getContent());
        // Dismissed so the next getLatestDialog finds the time picker.
        preview.dismiss();

        // send time: the picker opens five minutes ahead and its value is shown
        screen.binding.llSchedule.performClick();
        ShadowLooper.idleMainLooper();
        SelectDateHourMinuteDialog picker = (SelectDateHourMinuteDialog) ShadowDialog.getLatestDialog();
        picker.contentView.findViewById(com.belleto.base.R.id.tv_submit).performClick();
        // scheduledTime is in epoch seconds. The bound of 240 seconds leaves one minute of slack
        // on the 300 seconds the picker opens ahead.
        long at = screen.getViewModel().scheduledTime;
        assertTrue(at >= System.currentTimeMillis() / 1000 + 240);
        // The label shows the same value, converted to milliseconds and formatted as yyyy-MM-dd
        // HH:mm:ss.
        assertEquals(TimeUtils.millis2String(at * 1000L, "yyyy-MM-dd HH:mm:ss"), screen.binding.tvSchedule.getText().toString());

        // a phone that is not a mobile number is refused before anything is sent
        fill(screen, "12345", "新年快乐");
        pay(screen, 0);
        until(() -> "对方手机号不正确".equals(toast()));
        // No message was recorded for the refused number.
        assertNull(server.lastSmsTo("12345"));
    }

    @Test
    public void leavesPayWhenThereAreEnoughAndLeadToRechargeWhenNone() throws Exception {
        // 65 characters are billed as one message, as the screen shows, whatever the signature adds
        logIn(1);
        FestivalActivity screen = open();
        // "leaf greeting " is 14 characters, the phone 11, and the repeated character 40 more: 65
        // in all, under the 67 per message.
        String greeting = "leaf greeting " + phone + "祝".repeat(40);
        fill(screen, TO, greeting);
        assertEquals("按照67个字一条计费，共1条0.1元", screen.binding.tvTotal.getText().toString());
        pay(screen, 0);
        assertEquals("提交成功，请等待审核", latestDialogTitle());
        // The server records the message with the prefix prepended.
        assertEquals("【树信】" + greeting, server.lastSmsTo(TO));
        // The balance goes from 1 to 0.
        assertEquals(0, server.getLeafNum(phone));
        // RESULT_OK is already set before the success dialog is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Confirming the success dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(com.belleto.base.R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());

        // Logging in again sets this account's balance to 0 and stores the new login.
        logIn(0);
        FestivalActivity broke = open();
        fill(broke, TO, "no leaves " + phone);
        pay(broke, 0);
        assertEquals("余额不足", latestDialogTitle());
        // The latest message to TO is still the earlier leaf greeting, so this one was not sent.
        assertFalse(server.lastSmsTo(TO).contains("no leaves"));
    }

    @Test
    public void wechatAndAlipayAreUnpaidUntilTheTestPays() throws Exception {
        logIn(0);
        FestivalActivity screen = open();
        fill(screen, TO, "wx greeting " + phone);
        pay(screen, com.belleto.base.R.id.ll_wx);
        // No payment outcome was arranged, so the WX payment ends in the cancel toast and the
        // screen stays open.
        until(() -> "支付取消".equals(toast()));
        assertFalse(screen.isFinishing());
        // String.valueOf turns a null from lastSmsTo into text, in case nothing has been sent to
        // TO yet.
        assertFalse(String.valueOf(server.lastSmsTo(TO)).contains("wx greeting " + phone));

        // Arranges for the next payment to complete, with server.markOrderPaid marking the order
        // paid on the server.
        BillingStandIn.payNext(server::markOrderPaid);
        Thread.sleep(900); // the pay button takes one tap in 800 ms
        fill(screen, TO, "ali greeting " + phone);
        pay(screen, com.belleto.base.R.id.ll_alipay);
        until(() -> "支付成功".equals(toast()));
        // After the paid order, the screen sets RESULT_OK as with leaves.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("提交成功，请等待审核", latestDialogTitle());
        // The paid send is recorded with the prefix, as in the leaf case.
        assertEquals("【树信】ali greeting " + phone, server.lastSmsTo(TO));
    }
}
