/*
 * Login screen that offers password login, verification-code login and Wx authorization, all
 * blocked until a persisted agreement checkbox is selected. initView restores the last login type
 * from StorageUtils and lays out the screen through updateLoginView, which also tells
 * LoginViewModel the current type. Submitting either asks the view model for a password login or
 * routes to the mobile verification page, and a successful Wx authorization hands the openId to
 * the view model. Results come back through the view model's LoginEntity LiveData to
 * handleLoginEntity, which sends an unbound Wx account to the mobile-binding page and passes every
 * other entity to AppCommonLogic.handleLogin.
 */
package com.belleto.main.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.router.XbdBundle;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.umeng.UmengClient;
import com.pelvaren.umeng.auth.AuthLoginResultFailType;
import com.pelvaren.umeng.auth.OnAuthLoginListener;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.router.service.MainService;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.RegexUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.main.BR;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityLoginBinding;
import com.belleto.main.viewmodel.login.LoginViewModel;

import java.util.concurrent.TimeUnit;

/**
 * Des: 登录页
 */
@Route(path = "/main/login")
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    /**
     * Current mode, toggled between PASSWORD and VERIFY_CODE and kept in step with the view model
     * by updateLoginView.
     */
    public Enums.LoginType loginType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent status bar with dark icons over a white navigation bar;
        // keyboardEnable(false) turns off ImmersionBar's own soft-keyboard handling.
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(false).init();
    }

    @Override
    public void initData() {
        super.initData();
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        getViewModel().getLoginEntity().observe(this, this::handleLoginEntity);
    }

    private void handleLoginEntity(LoginEntity loginEntity) {
        // Only a Wx login whose account is not yet bound takes the binding detour; every other
        // entity, including a bound Wx login, goes to handleLogin.
        if (Enums.LoginType.WX == loginEntity.getLoginType()
                && !loginEntity.isBind()){
            String oauthCode = loginEntity.getOauthCode();
            XbdBundle bundle = new XbdBundle()
                    .putString("INTENT_KEY_OAUTH_CODE", oauthCode);

            // This activity is not finished here, and the binding page receives the OAuth code
            // under INTENT_KEY_OAUTH_CODE.
            XbdRouter.build("/main/mobile/bind").with(bundle).navigation();

            return;
        }

        AppCommonLogic.handleLogin(this, loginEntity, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each of these buttons ignores further clicks for 800 ms after the first, so a double tap
        // does not open a page or submit twice.
        RxView.clicks(binding.closeIcon).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onBackClick);
        RxView.clicks(binding.registerText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(LoginActivity::onRegisterClick);
        RxView.clicks(binding.passwordToggleIcon).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onPasswordVisibilityClick);
        RxView.clicks(binding.switchLoginText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onLoginTypeSwitch);
        RxView.clicks(binding.forgotPasswordText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onForgetPasswordClick);
        // The checkbox has no throttle, so every tap toggles it and persists the new state.
        RxView.clicks(binding.agreementCheck).as(bindLifecycle()).subscribe(this::onAgreementCheck);
        RxView.clicks(binding.userAgreementText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onUserAgreementClick);
        RxView.clicks(binding.privacyPolicyText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onPrivacyPolicyClick);
        RxView.clicks(binding.submitButton).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onLoginClick);
        // The Wx button uses the shared debounced binding from RxUtils instead of the 800 ms
        // throttle used above.
        RxUtils.bindViewClickDebounced(this, binding.wxLoginButton, this::onWxLoginClick);
    }

    @Override
    public void initView() {
        super.initView();

        // Restores the mode from storage and pushes it into the view model before the user can
        // submit, so the view model knows which flow is active.
        loginType = StorageUtils.getLoginType();
        updateLoginView(loginType);

        boolean agreeTerms = StorageUtils.isLoginAgreeTerms();
        binding.agreementCheck.setSelected(agreeTerms);
    }

    /**
     * Sends the type to the view model, then shows the matching fields: PASSWORD shows the
     * password row, the forgot-password row and the register link, while VERIFY_CODE shows the
     * code tips and the divider and relabels the submit button as send-code. Any other type leaves
     * the views as they were.
     */
    public final void updateLoginView(Enums.LoginType type) {
        getViewModel().setLoginType(type);

        if (type == Enums.LoginType.PASSWORD) {
            binding.codeTipsContainer.setVisibility(View.GONE);
            binding.forgotPasswordContainer.setVisibility(View.VISIBLE);
            binding.passwordContainer.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.submitButton.setText("登录");
            binding.switchLoginText.setText("验证码登录");
            binding.registerText.setVisibility(View.VISIBLE);
        } else if (type == Enums.LoginType.VERIFY_CODE) {
            binding.codeTipsContainer.setVisibility(View.VISIBLE);
            binding.forgotPasswordContainer.setVisibility(View.GONE);
            binding.passwordContainer.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.submitButton.setText("发送验证码");
            binding.switchLoginText.setText("密码登录");
            binding.registerText.setVisibility(View.GONE);

        }
    }

    private void onBackClick(Object object) throws Exception {
        finishCustom();
    }

    public static void onRegisterClick(Object object) throws Exception {
        XbdRouter.build("/main/register").navigation();
    }

    private void onPasswordVisibilityClick(Object object) throws Exception {
        // Selected means the password is visible: the first tap selects the icon and swaps in
        // HideReturnsTransformationMethod to show plain text, and the next tap brings back the
        // masking.
        binding.passwordToggleIcon.setSelected(!binding.passwordToggleIcon.isSelected());

        binding.passwordInput.setTransformationMethod(binding.passwordToggleIcon.isSelected() ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    private void onLoginTypeSwitch(Object object) throws Exception {
        // Any type other than PASSWORD or VERIFY_CODE is left as it is, and the view is still
        // redrawn for it.
        switch (loginType) {
            case PASSWORD:
                loginType = Enums.LoginType.VERIFY_CODE;
                break;
            case VERIFY_CODE:
                loginType = Enums.LoginType.PASSWORD;
                break;
        }

        updateLoginView(loginType);
    }

    private void onForgetPasswordClick(Object object) throws Exception {

        MainService.openUpdatePwd(this, 0x11, Enums.UpdatePwdType.FORGET_PWD);
    }

    private void onAgreementCheck(Object object) throws Exception {
        // The agreement checkbox state is the agreementCheck's selected flag. It is persisted on
        // every tap, so it survives restarts and is shared with registration.
        boolean selected = !binding.agreementCheck.isSelected();
        binding.agreementCheck.setSelected(selected);

        StorageUtils.setLoginAgreeTerms(selected);
    }

    private void onUserAgreementClick(Object object) throws Exception {
        MineService.openWebView(this, "https://h5.example/user_agreement.html", "用户协议");
    }

    private void onPrivacyPolicyClick(Object object) throws Exception {
        MineService.openWebView(this, "https://h5.example/agreement.html", "隐私政策");
    }

    private void onLoginClick(Object object) throws Exception {
        // Both submit paths, this one and Wx, need the agreement; the check reads the view's
        // selected flag, which initView seeded from storage.
        if (!binding.agreementCheck.isSelected()){
            ToasterHelper.show("请先阅读并接受协议");
            return;
        }

        if (loginType == null){
            return;
        }
        switch (loginType) {
            case PASSWORD:
                getViewModel().loginWithPassword();
                break;

            case VERIFY_CODE:

                // In code mode no request is made here; the number is checked with RegexUtils and
                // passed to the verification page, and an invalid number returns without any
                // message.
                String mobile = AppHelper.getEditTextValue(binding.phoneInput);
                if (!RegexUtils.isPlainMobile(mobile)){
                    return;
                }

                XbdBundle bundle = new XbdBundle()
                        .putString("INTENT_KEY_MOBILE", mobile);

                XbdRouter.build("/main/verify/mobile").with(bundle).navigation();
                break;
        }
    }

    private void onWxLoginClick(Object object) throws Exception {

        if (!binding.agreementCheck.isSelected()){
            ToasterHelper.show("请先阅读并接受协议");
            return;
        }

        UmengClient.authWx(this, new OnAuthLoginListener() {
            @Override
            public void onAuthLoginSuccess(String openId, String unionId) {
                // An empty openId ends the flow with no login call and no message.
                if (!TextUtils.isEmpty(openId)) {
                    getViewModel().loginWithWx(openId);
                }
            }

            @Override
            public void onAuthLoginFailure(AuthLoginResultFailType failType) {
                // A null fail type shows nothing, and any failure type other than the two named
                // cases gets the generic error.
                if (failType != null) {
                    switch (failType) {
                        case NOT_INSTALLED:
                            ToasterHelper.showError("用户未安装微信");
                            break;
                        case AUTH_CANCEL:
                            ToasterHelper.showError("用户取消授权");
                            break;
                        default:
                            ToasterHelper.showError("授权失败");
                            break;
                    }
                }
            }
        });
    }


    @Keep
    public void finishCustom() {
        // The guard stops a second finish and a repeated exit animation if the close icon and the
        // back key both fire.
        if (!isFinishing()) {
            finish();
            AppHelper.playExitAnimation(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishCustom instead of the default behavior, so the exit animation
        // plays here too.
        finishCustom();
    }
}
