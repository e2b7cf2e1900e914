package com.belleto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.main.viewmodel.login.LoginViewModel;
import com.belleto.main.viewmodel.login.RegisterViewModel;
import com.belleto.main.viewmodel.main.BindMobileViewModel;
import com.belleto.main.viewmodel.main.UpdatePwdViewModel;
import com.belleto.main.viewmodel.main.VerifyMobileViewModel;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;
import com.pelvaren.umeng.UmengClient;
import com.pelvaren.umeng.auth.AuthLoginResultFailType;
import com.pelvaren.umeng.auth.OnAuthLoginListener;
import com.tencent.mm.opensdk.openapi.WXAuthStandIn;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

/**
 * J04–J08 through the main module's view models, the login bookkeeping and the WeChat sign-in,
 * against the server stand-in; answers arrive on the main thread as in the app. (The screens
 * themselves wait in the exclude list for BaseActivity, AppHelper, MainService and CommonHelper.)
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LoginFlowsTest {

    private ApiServer server;
    private Activity activity;
    private final List<Integer> events = new ArrayList<>();
    private Disposable eventSub;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppCommonLogic.clearUserData(true);
        server = TestServer.get();
        RetrofitClient.setScheduler(new DefaultAppScheduler());
        WXAuthStandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        eventSub = RxBus.getDefault().register(this).toObservable(AppEvent.class).subscribe(e -> events.add(e.getFlag()));
    }

    @After
    public void tearDown() {
        eventSub.dispose();
        WXAuthStandIn.reset();
    }

    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the server stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static <T> T next(LiveData<T> data) {
        until(() -> data.getValue() != null);
        return data.getValue();
    }

    private static String codeSentTo(ApiServer server, String phone) {
        Matcher m = Pattern.compile("验证码是(\\d{4})").matcher(String.valueOf(server.lastSmsTo(phone)));
        assertTrue(m.find());
        return m.group(1);
    }

    private LoginViewModel passwordLogin(String phone, String password) {
        LoginViewModel vm = new LoginViewModel(null);
        vm.setLoginType(Enums.LoginType.PASSWORD);
        vm.phone.set(phone);
        vm.password.set(password);
        vm.loginWithPassword();
        return vm;
    }

    @Test
    public void j04PasswordLoginRefusesWrongPasswordAndStoresTheRightOne() {
        LoginViewModel wrong = passwordLogin("13800000000", "654321");
        assertEquals("账号或密码错误", next(wrong.getToastMessage()));
        assertNull(wrong.getLoginEntity().getValue());

        LoginViewModel vm = passwordLogin("13800000000", "123456");
        assertTrue(vm.loginEnabled.get());
        LoginEntity entity = next(vm.getLoginEntity());
        assertEquals(Enums.LoginType.PASSWORD, StorageUtils.getLoginType());

        AppCommonLogic.saveLoginInfo(activity, entity.getToken(), entity.getUserInfo());
        assertEquals(entity.getToken(), StorageUtils.getUserToken());
        assertNotNull(StorageUtils.getUserInfo());
        assertTrue(events.contains(17));
    }

    @Test
    public void j05VerifyCodeLoginSendsTheCodeAndRefusesAWrongOne() {
        String phone = "13822220005";
        VerifyMobileViewModel vm = new VerifyMobileViewModel(null);
        vm.sendVerifyCode(phone);
        assertTrue(next(vm.getCodeSent()));
        String code = codeSentTo(server, phone);

        vm.loginWithVerifyCode(phone, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误或已过期", next(vm.getToastMessage()));

        vm.loginWithVerifyCode(phone, code);
        LoginEntity entity = next(vm.getLoginEntity());
        assertNotNull(entity.getToken());
        assertEquals(Enums.LoginType.VERIFY_CODE, StorageUtils.getLoginType());
    }

    private static final class AuthResult implements OnAuthLoginListener {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onAuthLoginSuccess(String openId, String unionId) {
            result.set(openId);
        }

        @Override
        public void onAuthLoginFailure(AuthLoginResultFailType failType) {
            result.set(failType);
        }
    }

    @Test
    public void j06WechatLoginNotInstalledThenBindsAPhoneAndLogsIn() {
        AuthResult notInstalled = new AuthResult();
        UmengClient.authWx(activity, notInstalled);
        assertEquals(AuthLoginResultFailType.NOT_INSTALLED, notInstalled.result.get());

        WXAuthStandIn.answerWithError(WXAuthStandIn.ERR_USER_CANCEL);
        AuthResult cancelled = new AuthResult();
        UmengClient.authWx(activity, cancelled);
        until(() -> cancelled.result.get() != null);
        assertEquals(AuthLoginResultFailType.AUTH_CANCEL, cancelled.result.get());

        WXAuthStandIn.answerWithCode("wx-code-j06");
        AuthResult granted = new AuthResult();
        UmengClient.authWx(activity, granted);
        until(() -> granted.result.get() != null);
        assertEquals("wx-code-j06", granted.result.get());

        LoginViewModel login = new LoginViewModel(null);
        login.loginWithWx("wx-code-j06");
        LoginEntity unbound = next(login.getLoginEntity());
        assertEquals(Enums.LoginType.WX, unbound.getLoginType());
        assertFalse(unbound.isBind());

        String phone = "13822220006";
        BindMobileViewModel bind = new BindMobileViewModel(null);
        bind.phone.set(phone);
        bind.sendVerifyCode();
        assertTrue(next(bind.getCodeSent()));
        bind.verifyCode.set(codeSentTo(server, phone));
        assertTrue(bind.bindEnabled.get());
        bind.bindMobile(unbound.getOauthCode());
        assertNotNull(next(bind.getBindEntity()).getToken());

        LoginViewModel again = new LoginViewModel(null);
        again.loginWithWx("wx-code-j06");
        assertTrue(next(again.getLoginEntity()).isBind());
    }

    @Test
    public void j07RegisterRefusesAShortPasswordThenTheAccountLogsIn() {
        String phone = "13822220007";
        RegisterViewModel vm = new RegisterViewModel(null);
        vm.phone.set(phone);
        assertTrue(vm.sendCodeEnabled.get());
        vm.sendVerifyCode();
        assertTrue(next(vm.getCodeSent()));
        vm.verifyCode.set(codeSentTo(server, phone));
        vm.password.set("12345");
        vm.register();
        assertEquals("请输入6位或以上登录密码", next(vm.getToastMessage()));

        vm.password.set("pass77");
        vm.register();
        assertNotNull(next(vm.getRegisterEntity()).getToken());

        assertNotNull(next(passwordLogin(phone, "pass77").getLoginEntity()).getToken());
    }

    @Test
    public void j08ResetPasswordThenLogInWithTheNewOne() {
        String phone = "13822220008";
        server.addAccount(phone, "oldpass");
        UpdatePwdViewModel vm = new UpdatePwdViewModel(null);
        vm.phone.set(phone);
        vm.sendVerifyCode();
        assertTrue(next(vm.getCodeSent()));
        vm.verifyCode.set(codeSentTo(server, phone));
        vm.newPassword.set("newpass8");
        assertTrue(vm.submitEnabled.get());
        vm.submitCommand.execute();
        assertTrue(next(vm.getUpdateSuccess()));

        LoginViewModel old = passwordLogin(phone, "oldpass");
        assertEquals("账号或密码错误", next(old.getToastMessage()));
        assertNotNull(next(passwordLogin(phone, "newpass8").getLoginEntity()).getToken());
    }
}
