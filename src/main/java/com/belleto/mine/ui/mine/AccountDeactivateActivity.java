/*
 * Runs the account-deactivation page. It colors the reminder and agreement texts taken from the
 * layout and opens the cancellation agreement in a web view. A warning dialog must be confirmed
 * before the deactivation is handed to AccountDeactivateViewModel. The view model reports back
 * through its opType LiveData, and a DELETE value becomes an ACCOUNT_DELETED event on RxBus; the
 * page itself takes no further step.
 */
package com.belleto.mine.ui.mine;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.utils.CompatUtils;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.event.AppEvent;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.DialogUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityAccountDeactivateBinding;
import com.belleto.mine.viewmodel.mine.AccountDeactivateViewModel;

import java.util.concurrent.TimeUnit;

@Route(path = "/mine/deactivate/main")
public class AccountDeactivateActivity extends BaseActivity<ActivityAccountDeactivateBinding, AccountDeactivateViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_deactivate;
    }

    @Override
    public void initData() {
        super.initData();
        // A static method reference works here because onOpTypeChanged touches no activity state
        // and only posts to RxBus.
        getViewModel().getOpType().observe(this, AccountDeactivateActivity::onOpTypeChanged);
    }

    @Override
    public void initListener() {
        super.initListener();
        RxView.clicks(binding.toolbarShadow.ivBack)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::closePage);
        RxView.clicks(binding.protocolText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::openCancellationAgreement);
        RxView.clicks(binding.submitText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::showDeactivateDialog);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbarShadow.tvTitle.setText("账号注销");

        // 置红
        String reminderText = binding.reminderText.getText().toString();
        SpannableString span = new SpannableString(reminderText);
        int red = CompatUtils.getColor(this, R.color.red_DF0C0C);
        String cautionText = "请谨慎删除";
        int cautionIndex = reminderText.indexOf(cautionText);
        // Either way the whole reminder turns red; finding the phrase only adds bold from the
        // phrase to the end. For three characters followed by the five-character caution phrase,
        // cautionIndex is 3: 0..3 is red, and 3..8 is red and bold.
        if (cautionIndex >= 0) {
            span.setSpan(new ForegroundColorSpan(red), 0, cautionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(red), cautionIndex, reminderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), cautionIndex, reminderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            span.setSpan(new ForegroundColorSpan(red), 0, reminderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.reminderText.setText(span);

        // 注销协议绿色加粗
        String str = binding.protocolText.getText().toString();
        SpannableString spanString = new SpannableString(str);
        int green = CompatUtils.getColor(this, R.color.green_6AC372);
        String agreement = "注销协议";
        int index = str.indexOf(agreement);
        // Everything from the agreement phrase to the end becomes green and bold. If the phrase is
        // missing, the text is set back unstyled.
        if (index >= 0) {
            spanString.setSpan(new ForegroundColorSpan(green), index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.protocolText.setText(spanString);
    }

    private void closePage(Object ignore) throws Exception {
        finish();
    }

    private void openCancellationAgreement(Object ignore) throws Exception {
        // 打开账号注销协议
        MineService.openWebView(this, "https://app.example/cancellation_agreement.html", "注销协议");
    }

    private void deactivateAccount() {
        // 注销账号
        getViewModel().deactivateAccount();
    }

    private void showDeactivateDialog(Object obj) throws Exception {
        // deactivateAccount is passed as the dialog's last callback, so the view model call
        // happens only through the dialog, never straight from the submit click.
        DialogUtils.showWarning(this,"账号注销后，则不可再次注册一棵树的来信。是否要注销账号？", "确认注销", "继续使用",
                DialogUtils.DialogStyle.WHITE_GREEN_CENTER, null, this::deactivateAccount);
    }

    /**
     * Only DELETE is acted on; any other operation type, including null, is ignored.
     */
    public static void onOpTypeChanged(Enums.OpType opType) {
        if(Enums.OpType.DELETE == opType) {
            RxBus.getDefault().post(new AppEvent(AppEvent.ACCOUNT_DELETED));
        }
    }
}
