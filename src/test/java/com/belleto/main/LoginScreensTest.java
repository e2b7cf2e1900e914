/*
 * Exercises the login flows through real screens against the test server. Each test opens the
 * login page through its /main/login route, fills fields through the binding and taps with
 * Screens.tap. It then follows the intents the screen starts into the verify-code, bind, register
 * or password screens, opening each with Screens.open. Server answers are awaited with until and
 * checked through toasts, the token and user info in StorageUtils, and the next started activity.
 * setUp clears user data and sets password mode with the agreement unticked, so every test starts
 * signed out, and codes are read back from the server's last SMS.
 */
package com.belleto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belleto.testsupport.Screens.open;
import static com.belleto.testsupport.Screens.tap;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.router.service.MainService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.main.ui.login.LoginActivity;
import com.belleto.main.ui.login.RegisterActivity;
import com.belleto.main.ui.main.BindMobileActivity;
import com.belleto.main.ui.main.MainActivity;
import com.belleto.main.ui.main.UpdatePwdActivity;
import com.belleto.main.ui.main.VerifyMobileActivity;
import com.belleto.testsupport.AppTestRunner;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;
import com.tencent.mm.opensdk.openapi.WXAuthStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J04–J08 through the screens as the app joins them (route /main/login, the verify-code, bind and
 * register screens it routes to, MainService's password screen).
 */
@RunWith(AppTestRunner.class)
public class LoginScreensTest {

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        // Installs the default scheduler on RetrofitClient before any screen makes a request.
        RetrofitClient.setScheduler(new DefaultAppScheduler());
        RouterTestSupport.registerRoutes(app);
        // Clearing user data comes before setting the login type and agreement, so the login
        // screen reads exactly these stored values and not leftovers.
        AppCommonLogic.clearUserData(true);
        StorageUtils.setLoginType(Enums.LoginType.PASSWORD);
        StorageUtils.setLoginAgreeTerms(false);
    }

    @After
    public void tearDown() {
        // a screen left alive would go on answering the bus in the next test
        Screens.closeAll();
    }

    private String codeSentTo(String phone) {
        // Takes the four digits after 验证码是 in the last SMS the server sent to the phone.
        // String.valueOf turns a missing SMS into "null", so the assertion fails instead of a
        // NullPointerException.
        Matcher m = Pattern.compile("验证码是(\\d{4})").matcher(String.valueOf(server.lastSmsTo(phone)));
        assertTrue(m.find());
        return m.group(1);
    }

    /** The login screen the way the app reaches it: through its route. */
    private LoginActivity openLogin() {
        // Navigation only records the started intent. Idling the main looper lets the router
        // finish, and the recorded intent is then opened as the real activity.
        ARouter.getInstance().build("/main/login").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        return open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j04PasswordLoginNeedsTheAgreementShowsTheServersRefusalAndLogsIn() throws Exception {
        String phone = "13833330404";
        server.addAccount(phone, "right404");
        LoginActivity login = openLogin();
        assertEquals("登录", login.binding.submitButton.getText().toString());
        assertFalse(login.binding.agreementCheck.isSelected());

        login.binding.phoneInput.setText(phone);
        login.binding.passwordInput.setText("wrong404");
        shadowOf(Looper.getMainLooper()).idle();
        // The button is enabled once phone and password are filled, yet the tap below only toasts,
        // so the agreement is checked at submit time.
        assertTrue(login.binding.submitButton.isEnabled());
        tap(login.binding.submitButton);
        assertEquals("请先阅读并接受协议", toast());

        tap(login.binding.agreementCheck);
        assertTrue(login.binding.agreementCheck.isSelected());
        // The tick is stored at once; j05 relies on this stored flag when it presets it.
        assertTrue(StorageUtils.isLoginAgreeTerms());
        tap(login.binding.submitButton);
        until(() -> "账号或密码错误".equals(toast()));
        // A wrong password leaves no token and keeps the screen open, so the next attempt runs on
        // the same activity.
        assertNull(StorageUtils.getUserToken());
        assertFalse(login.isFinishing());

        login.binding.passwordInput.setText("right404");
        tap(login.binding.submitButton);
        until(() -> StorageUtils.getUserToken() != null);
        assertEquals(phone, StorageUtils.getUserInfo().getPhoneNo());
        // A good password stores the token and user info and finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void j05VerifyCodeModeOpensTheCodeScreenWhichSendsCountsDownAndLogsIn() throws Exception {
        String phone = "13833330505";
        StorageUtils.setLoginAgreeTerms(true);
        LoginActivity login = openLogin();
        assertTrue("the tick is remembered", login.binding.agreementCheck.isSelected());
        // Code mode hides the password field and relabels submit, which now starts the verify
        // screen instead of logging in.
        tap(login.binding.switchLoginText);
        assertEquals("发送验证码", login.binding.submitButton.getText().toString());
        assertEquals("密码登录", login.binding.switchLoginText.getText().toString());
        assertEquals(View.GONE, login.binding.passwordContainer.getVisibility());

        login.binding.phoneInput.setText(phone);
        tap(login.binding.submitButton);
        Intent toVerify = shadowOf(app).getNextStartedActivity();
        assertEquals(phone, toVerify.getStringExtra("INTENT_KEY_MOBILE"));
        VerifyMobileActivity verify = open(VerifyMobileActivity.class, toVerify);
        assertTrue(verify.binding.mobileTipsText.getText().toString().contains("+86" + phone));

        TextView resend = verify.binding.getVerifyCodeText;
        until(() -> "60秒后可重新获取验证码".equals(resend.getText().toString()));
        assertFalse(resend.isEnabled());
        // Advancing the looper clock by one second moves the countdown from 60 to 59, so the
        // countdown runs on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后可重新获取验证码", resend.getText().toString());

        String code = codeSentTo(phone);
        // The code view holds one EditText per digit. Filling the fourth completes the code and
        // logs in without a submit tap.
        for (int i = 0; i < 4; i++) {
            verify.binding.verifyCodeView.editTexts.get(i).setText(code.substring(i, i + 1));
        }
        until(() -> StorageUtils.getUserToken() != null);
        // A code login stores VERIFY_CODE as the login type and starts MainActivity.
        assertEquals(Enums.LoginType.VERIFY_CODE, StorageUtils.getLoginType());
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    @Test
    public void j08ForgotPasswordLinkOpensTheResetScreenAndTheNewPasswordLogsIn() throws Exception {
        String phone = "13833330808";
        server.addAccount(phone, "oldpass8");
        StorageUtils.setLoginAgreeTerms(true);
        LoginActivity login = openLogin();
        tap(login.binding.forgotPasswordText);
        ShadowActivity.IntentForResult toReset = shadowOf(login).getNextStartedActivityForResult();
        // The reset screen is started for a result with request code 0x11, and it is built from
        // that same intent.
        assertEquals(0x11, toReset.requestCode);
        ActivityController<UpdatePwdActivity> resetPage = Robolectric.buildActivity(UpdatePwdActivity.class, toReset.intent).setup();
        UpdatePwdActivity reset = resetPage.get();
        assertEquals("修改新密码", reset.binding.toolbar.tvTitle.getText().toString());
        // The form stays hidden until a phone number has been entered.
        assertEquals(View.GONE, reset.binding.contentLayout.getVisibility());

        reset.binding.phoneInput.setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, reset.binding.contentLayout.getVisibility());
        tap(reset.binding.verifyCodeText);
        until(() -> "再次获取(60s)".equals(reset.binding.verifyCodeText.getText().toString()));
        reset.binding.verifyCodeInput.setText(codeSentTo(phone));
        reset.binding.newPasswordInput.setText("newpass8");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reset.binding.submitView.isEnabled());
        tap(reset.binding.submitView);
        until(reset::isFinishing);
        // Closing the reset screen's controller keeps it from outliving this step before the test
        // returns to the login page.
        Screens.close(resetPage);

        login.binding.phoneInput.setText(phone);
        login.binding.passwordInput.setText("newpass8");
        tap(login.binding.submitButton);
        until(() -> StorageUtils.getUserToken() != null);
        // The login screen now accepts the password that was changed on the server.
        assertTrue(login.isFinishing());
    }

    @Test
    public void j08ChangePasswordModeRefusesAWrongCodeAndBackReportsOk() throws Exception {
        String phone = "13833330818";
        server.addAccount(phone, "oldpass8");
        Activity host = open(Activity.class);
        // MainService starts the password screen for a result with request code 0x12; the intent
        // is read back from the host's shadow.
        MainService.openUpdatePwd(host, 0x12, Enums.UpdatePwdType.NORMAL);
        UpdatePwdActivity change = open(UpdatePwdActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("修改密码", change.binding.toolbar.tvTitle.getText().toString());

        change.binding.phoneInput.setText(phone);
        tap(change.binding.verifyCodeText);
        until(() -> server.lastSmsTo(phone) != null);
        String code = codeSentTo(phone);
        // Picks a code that surely differs from the one sent: 1111 when the real code is 0000, and
        // 0000 otherwise.
        change.binding.verifyCodeInput.setText(code.equals("0000") ? "1111" : "0000");
        change.binding.newPasswordInput.setText("newpass9");
        tap(change.binding.submitView);
        until(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(change.isFinishing());

        change.binding.verifyCodeInput.setText(code);
        tap(change.binding.submitView);
        until(change::isFinishing);

        // A fresh instance is opened only to check that back finishes with RESULT_OK.
        change = open(UpdatePwdActivity.class, newUpdatePwdIntent(host));
        tap(change.binding.toolbar.ivBack);
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    /**
     * Starts the screen again on the host and returns the intent just recorded, so a new screen
     * can be built after the previous one has finished.
     */
    private static Intent newUpdatePwdIntent(Activity host) {
        MainService.openUpdatePwd(host, 0x12, Enums.UpdatePwdType.NORMAL);
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void j06WechatButtonOpensTheBindScreenWhoseCodeLogsInAndBindsThePhone() throws Exception {
        String phone = "13833330606";
        // Clears any answer WXAuthStandIn holds. With none set, the button toasts that the app is
        // not installed.
        WXAuthStandIn.reset();
        LoginActivity login = openLogin();
        tap(login.binding.agreementCheck);
        tap(login.binding.wxLoginButton);
        assertEquals("用户未安装微信", toast());

        // Once a code is answered, an account with no bound phone goes to the bind screen, so no
        // token exists yet.
        WXAuthStandIn.answerWithCode("wx-code-0606");
        tap(login.binding.wxLoginButton);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        BindMobileActivity bind = open(BindMobileActivity.class, shadowOf(app).getNextStartedActivity());
        assertNull(StorageUtils.getUserToken());
        bind.binding.mobileInput.setText(phone);
        tap(bind.binding.verifyCodeButton);
        until(() -> "剩余 60 秒".equals(bind.binding.verifyCodeButton.getText().toString()));
        bind.binding.verifyCodeInput.setText(codeSentTo(phone));
        tap(bind.binding.submitButton);
        until(() -> StorageUtils.getUserToken() != null);
        assertEquals(phone, StorageUtils.getUserInfo().getPhoneNo());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After binding, the same WeChat login goes straight in: the login screen finishes and
        // starts nothing.
        LoginActivity again = openLogin();
        tap(again.binding.wxLoginButton);
        until(again::isFinishing);
        assertNull("the bound WeChat id logs straight in", shadowOf(app).getNextStartedActivity());
        // Reset again so the configured code cannot affect later tests.
        WXAuthStandIn.reset();
    }

    @Test
    public void j07RegisterLinkOpensTheSignUpScreenWhichRefusesAShortPasswordAndLogsTheNewAccountIn() throws Exception {
        String phone = "13833330707";
        LoginActivity login = openLogin();
        tap(login.binding.registerText);
        RegisterActivity register = open(RegisterActivity.class, shadowOf(app).getNextStartedActivity());
        register.binding.phoneInput.setText(phone);
        tap(register.binding.sendCodeText);
        until(() -> "再次获取(60s)".equals(register.binding.sendCodeText.getText().toString()));
        register.binding.verifyCodeInput.setText(codeSentTo(phone));
        // Five characters is below the six-character minimum named in the toast. The refusal toast
        // is read at once, without until.
        register.binding.passwordInput.setText("12345");
        tap(register.binding.agreementCheck);
        tap(register.binding.registerButton);
        assertEquals("请输入6位或以上登录密码", toast());

        register.binding.passwordInput.setText("pass77");
        tap(register.binding.registerButton);
        until(() -> StorageUtils.getUserToken() != null);
        assertEquals(phone, StorageUtils.getUserInfo().getPhoneNo());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
