/*
 * Takes the phone number from the previous screen, sends a code to it and logs the user in once
 * the code is typed. initView reads the number into the mobile field and shows the hint; initData
 * observes the view model and sends the first code. The resend button sends again to the same
 * number. A complete code triggers loginWithVerifyCode, and the returned LoginEntity goes to the
 * shared login handler.
 */
package com.belleto.main.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.custom.helper.CommonHelper;
import com.pelvaren.custom.utils.CountDownViewUtil;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityVerifyMobileBinding;
import com.belleto.main.viewmodel.main.VerifyMobileViewModel;

import java.util.concurrent.TimeUnit;

/**
 * 手机号验证码输入界面
 */
@Route(path = "/main/verify/mobile")
public class VerifyMobileActivity extends BaseActivity<ActivityVerifyMobileBinding, VerifyMobileViewModel> {
    /**
     * Set in initView from INTENT_KEY_MOBILE and read by initData, the resend click and the
     * code-complete callback, so all of them work on this one value.
     */
    public String mobile;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // 获取验证码后开始倒计时
        getViewModel().getCodeSent().observe(this, this::startCountDown);
        // 登录成功后跳转主界面
        getViewModel().getLoginEntity().observe(this, this::onLoginSuccess);
        // 使用上个界面传递的手机号发送验证码
        if (!TextUtils.isEmpty(mobile)) {
            // A null or empty number skips this first send. The resend button still calls
            // sendVerifyCode with whatever mobile holds at that time.
            getViewModel().sendVerifyCode(mobile);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // 关闭按钮点击事件
        RxView.clicks(binding.closeIcon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(this.bindLifecycle())
                .subscribe(this::onBackClicked);
        // 重新获取（重发验证码）按钮点击事件
        RxView.clicks(binding.getVerifyCodeText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(this.bindLifecycle())
                .subscribe(this::onResendClicked);
        // 验证码输入框监听输入长度，达到4位则调用验证码登录
        binding.verifyCodeView.setOnCompleteListener(this::onCodeCompleted);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra leaves mobile null, and String.format then prints null in the tip text
        // below.
        mobile = getIntent().getStringExtra("INTENT_KEY_MOBILE");
        //显示验证码发送提示
        binding.mobileTipsText.setText(String.format("请输入发送至+86%s的4位验证码，有效期5分钟", mobile));
        //显示软键盘
        CommonHelper.toggleSoftInput(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    // 验证码输入完成回调
    private void onCodeCompleted(String code) {
        // e.g. 1234 calls loginWithVerifyCode(mobile, "1234"), while a shorter string does
        // nothing.
        if (code.length() >= 4) {
            getViewModel().loginWithVerifyCode(mobile, code);
        }
    }

    // 开始倒计时
    private void startCountDown(Boolean isCodeSent) {
        if (isCodeSent) {
            CountDownViewUtil.start(this, 60, binding.getVerifyCodeText, this::updateResendText);
        }
    }

    // 更新重发文本
    private void updateResendText(int countDown) {
        // At 0 the label returns to 重新获取; otherwise, e.g., 30 shows 30秒后可重新获取验证码.
        if (countDown == 0) {
            binding.getVerifyCodeText.setText("重新获取");
        } else {
            binding.getVerifyCodeText.setText(countDown + "秒后可重新获取验证码");
        }
    }

    // 登录成功处理
    private void onLoginSuccess(LoginEntity loginEntity) {
        AppCommonLogic.handleLogin(this, loginEntity, true);
    }

    // 关闭按钮点击事件
    private void onBackClicked(Object obj) throws Exception {
        finish();
    }

    // 重新获取验证码按钮点击事件
    private void onResendClicked(Object obj) throws Exception {
        getViewModel().sendVerifyCode(mobile);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }
}
