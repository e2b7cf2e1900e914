/*
 * Screen for setting a new password, either after a forgotten password or as a normal change,
 * chosen by an intent extra that here only sets the title. The view model sends the verification
 * code and submits. This class observes codeSent to run a 60-count resend countdown and
 * updateSuccess to close the page. Back and resend clicks are throttled, and a checkbox toggles
 * masking of the new password field.
 */
package com.belleto.main.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.custom.utils.CountDownViewUtil;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.main.BR;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityUpdatePwdBinding;
import com.belleto.main.viewmodel.main.UpdatePwdViewModel;

import java.util.concurrent.TimeUnit;

/**
 * 修改密码界面
 */
@Route(path = "/main/updatePwd")
public class UpdatePwdActivity extends BaseActivity<ActivityUpdatePwdBinding, UpdatePwdViewModel> {

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // 获取验证码后开始倒计时
        getViewModel().getCodeSent().observe(this, this::startResendCountDown);
        // 更新密码成功后关闭本页面
        getViewModel().getUpdateSuccess().observe(this, this::onSubmitResult);
    }

    /**
     * throttleFirst passes the first click and drops any others in the next 800 ms, so rapid taps
     * on back or resend act once. checkedChanges emits the box's current state as soon as it is
     * subscribed, so the field's masking matches the box from the start.
     */
    @Override
    public void initListener() {
        super.initListener();
        // 返回按钮点击事件
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(this.bindLifecycle())
                .subscribe(this::onConfirmClicked);
        // 显示/隐藏密码按钮点击事件
        RxCompoundButton.checkedChanges(binding.showPassword)
                .as(this.bindLifecycle())
                .subscribe(this::togglePasswordVisibility);
        // 获取验证码按钮点击事件
        RxView.clicks(binding.verifyCodeText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(this.bindLifecycle())
                .subscribe(this::onSendCodeClicked);
    }

    @Override
    public void initView() {
        super.initView();
        // 设置状态栏
        AppHelper.setLightStatusBarForActivity(this);
        //设置标题（两种修改密码方式）
        Enums.UpdatePwdType updatePwdType = CompatUtils.getSerializableExtra(
                getIntent(),
                "INTENT_KEY_UPDATE_PWD_TYPE",
                Enums.UpdatePwdType.class,
                Enums.UpdatePwdType.FORGET_PWD);
        // A missing extra defaults to FORGET_PWD, so the title reads 修改新密码 unless the caller
        // passes NORMAL.
        switch (updatePwdType) {
            //忘记密码修改
            case FORGET_PWD:
                binding.toolbar.tvTitle.setText("修改新密码");
                break;
            //正常修改
            case NORMAL:
                binding.toolbar.tvTitle.setText("修改密码");
                break;
        }
    }

    //提交新密码回调
    private void onSubmitResult(Boolean success) {
        // Only a true result closes the page; false keeps it open.
        if (success) {
            finishWithResult();
        }
    }

    //返回按钮点击事件
    private void onConfirmClicked(Object obj) throws Exception {
        // The back button also returns RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 验证码倒计时
    private void startResendCountDown(Boolean isCodeSent) {
        if (isCodeSent) {
            // Each tick calls updateResendText. At 0 the label becomes 重新获取; otherwise, e.g., 15
            // shows 再次获取(15s).
            CountDownViewUtil.start(this, 60, binding.verifyCodeText, this::updateResendText);
        }
    }

    // 更新重发文本
    private void updateResendText(int countDown) {
        if (countDown == 0) {
            binding.verifyCodeText.setText("重新获取");
        } else {
            binding.verifyCodeText.setText("再次获取(" + countDown + "s)");
        }
    }

    // 切换密码显示/隐藏
    private void togglePasswordVisibility(Boolean visible) throws Exception {
        // Only newPasswordInput switches. Checked shows its text plainly, and unchecked masks it again.
        binding.newPasswordInput.setTransformationMethod(
                visible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public int onBindVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 发送验证码按钮点击事件
    private void onSendCodeClicked(Object obj) throws Exception {
        getViewModel().sendVerifyCode();
    }
}
