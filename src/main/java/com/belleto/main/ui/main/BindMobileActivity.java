/*
 * Lets a user bind a phone number: the view model sends a verification code and performs the bind,
 * and this screen turns its LiveData results into UI. A true codeSent value starts a countdown on
 * the code button. A bindEntity result is handed to the shared login handler. Clicks on back,
 * send-code and submit are debounced through RxUtils.
 */
package com.belleto.main.ui.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvaren.custom.utils.CountDownViewUtil;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.RxUtils;
import com.belleto.main.BR;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityBindMobileBinding;
import com.belleto.main.viewmodel.main.BindMobileViewModel;

// 绑定手机号界面
@Route(path = "/main/mobile/bind")
public class BindMobileActivity extends BaseActivity<ActivityBindMobileBinding, BindMobileViewModel> {
    @Override
    public void initData() {
        super.initData();
        // 获取验证码后开始倒计时
        getViewModel().getCodeSent().observe(this, this::startCountDown);
        // 监听登录成功事件
        getViewModel().getBindEntity().observe(this, this::onLoginSuccess);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 返回按钮点击事件
        RxUtils.bindViewClickDebounced(this, binding.toolbar.ivBack, this::onBackClicked);
        // 获取验证码按钮点击事件
        RxUtils.bindViewClickDebounced(this, binding.verifyCodeButton, this::onSendCodeClicked);
        // 提交按钮点击事件
        RxUtils.bindViewClickDebounced(this, binding.submitButton, this::onSubmitClicked);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("绑定手机号");
    }

    // 开始获取验证码倒计时
    private void startCountDown(Boolean isCodeSent) {
        if (isCodeSent) {
            // Only a true value starts the countdown; false leaves the button as it is. 60 is the
            // starting count passed to the helper, and each tick calls updateCountDownText.
            CountDownViewUtil.start(this, 60, binding.verifyCodeButton, this::updateCountDownText);
        }
    }

    // 更新倒计时显示
    private void updateCountDownText(int countDown) {
        // Zero puts back the original label. Any other value shows the seconds left, e.g. 42 gives
        // 剩余 42 秒.
        if (countDown == 0) {
            binding.verifyCodeButton.setText("获取验证码");
        } else {
            binding.verifyCodeButton.setText("剩余 " + countDown + " 秒");
        }
    }

    // 提交绑定信息
    private void onSubmitClicked(Object obj) throws Exception {
        //传递授权码进行绑定
        getViewModel().bindMobile(getIntent().getStringExtra("INTENT_KEY_OAUTH_CODE"));
    }

    //返回按钮点击事件
    private void onBackClicked(Object obj) throws Exception {
        finish();
    }

    // 登录成功后处理登录结果
    private void onLoginSuccess(LoginEntity loginEntity) {
        // The bind result is treated as a login: the returned LoginEntity goes through the same
        // handler, with the same true flag, that the verification-code screen uses.
        AppCommonLogic.handleLogin(this, loginEntity, true);
    }

    // 获取layout_id
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    // 绑定xml中业务变量
    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    // 发送验证码按钮点击事件
    private void onSendCodeClicked(Object obj) throws Exception {
        getViewModel().sendVerifyCode();
    }
}
