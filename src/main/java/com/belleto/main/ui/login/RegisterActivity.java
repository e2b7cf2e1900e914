/*
 * Registration screen where the user requests a verification code and then submits the form, both
 * through RegisterViewModel. The view model's codeSent LiveData starts a 60-second countdown on
 * the send-code label, and its register result goes to AppCommonLogic.completeLogin. The agreement
 * checkbox reads and writes the same stored flag as the login screen, and registration is refused
 * until the box is selected.
 */
package com.belleto.main.ui.login;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.custom.utils.CountDownViewUtil;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.main.BR;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityRegisterBinding;
import com.belleto.main.viewmodel.login.RegisterViewModel;

import java.util.concurrent.TimeUnit;

@Route(path = "/main/register")
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // Both observers are tied to the lifecycle; codeSent drives only the countdown and
        // registerEntity drives only login completion.
        getViewModel().getCodeSent().observe(this, this::onCountdownStart);
        getViewModel().getRegisterEntity().observe(this, this::handleRegisterEntity);
    }

    private void handleRegisterEntity(LoginEntity loginEntity) {
        // Goes straight to completeLogin with no check on login type, unlike the login screen,
        // which branches before calling handleLogin.
        AppCommonLogic.completeLogin(this, loginEntity);
    }

    @Override
    public void initListener() {
        super.initListener();
        RxView.clicks(binding.titleBar.ivBack).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onFinishClick);
        RxView.clicks(binding.sendCodeText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onSendCodeClick);
        RxView.clicks(binding.agreementCheck).as(bindLifecycle()).subscribe(this::onAgreementCheck);
        RxView.clicks(binding.userAgreementText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onUserAgreementClick);
        RxView.clicks(binding.privacyPolicyText).throttleFirst(800L, TimeUnit.MILLISECONDS).as(bindLifecycle()).subscribe(this::onPrivacyPolicyClick);

        // The register button uses the debounced helper from RxUtils rather than the 800 ms
        // throttle used for the other buttons.
        RxUtils.bindViewClickDebounced(this, binding.registerButton, this::onRegisterSubmitClick);
    }

    @Override
    public void initView() {
        super.initView();

        AppHelper.setLightStatusBarForActivity(this);

        binding.titleBar.tvTitle.setText("注册");

        boolean agree = StorageUtils.isLoginAgreeTerms();
        binding.agreementCheck.setSelected(agree);
    }

    private void onFinishClick(Object object) throws Exception {
        // Reports RESULT_OK to any caller that opened this screen for a result, whether or not
        // registration took place.
        setResult(RESULT_OK);
        finish();
    }

    private void onSendCodeClick(Object object) throws Exception {
        // The countdown does not start on the tap itself, only once the view model posts true to
        // codeSent.
        getViewModel().sendVerifyCode();
    }

    private void onAgreementCheck(Object object) throws Exception {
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

    private void onRegisterSubmitClick(Object object) throws Exception {
        if (!binding.agreementCheck.isSelected()){
            ToasterHelper.show("请先阅读并接受协议");
            return;
        }

        getViewModel().register();
    }

    private void onCountdownStart(Boolean codeSent) {
        // A false value leaves the label unchanged, so the user can tap send again right away.
        if (codeSent) {
            // The callback gets the remaining seconds: at 45 the label reads 再次获取(45s), and at 0
            // it switches to 重新获取.
            CountDownViewUtil.start(this, 60, binding.sendCodeText, time -> {

                if (time == 0){
                    binding.sendCodeText.setText("重新获取");
                }else {
                    binding.sendCodeText.setText("再次获取(" + time + "s)");
                }
            });
        }
    }
}
