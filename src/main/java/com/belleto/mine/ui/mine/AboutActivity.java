/*
 * Shows the about page. It sets a fixed filing number and a line whose URL part is tappable and
 * opens through an ACTION_VIEW intent. Two rows open the privacy policy and the user agreement
 * through MineService.openWebView. The back, privacy and agreement clicks are debounced through
 * RxUtils.bindViewClickDebounced.
 */
package com.belleto.mine.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvaren.custom.utils.CompatUtils;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.router.service.MineService;
import com.belleto.base.utils.RxUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityAboutBinding;
import com.belleto.mine.viewmodel.MineViewModel;

@Route(path = "/mine/setting/about")
public class AboutActivity extends BaseActivity<ActivityAboutBinding, MineViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initListener() {
        super.initListener();
        RxUtils.bindViewClickDebounced(this, binding.toolbarShadow.ivBack, this::closePage);
        RxUtils.bindViewClickDebounced(this, binding.privacyLayout, this::openPrivacyPolicy);
        RxUtils.bindViewClickDebounced(this, binding.userAgreementLayout, this::openUserAgreement);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbarShadow.tvTitle.setText("关于");

        // 备案号
        binding.beiAnNoText.setText("APP备案编号：皖ICP备2024035778号-2A");

        // 查询链接
        String str = "查询链接：https://beian.miit.gov.cn/";
        SpannableString spanString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first and applies the default link style; the underline and green
                // color set here then override it.
                ds.setUnderlineText(true);
                ds.setColor(CompatUtils.getColor(AboutActivity.this, R.color.green_6AC372));
            }
        };
        // Indices 5 to 31 cover exactly the URL. The prefix before it is 5 characters and the URL
        // is 26, so the string is 31 long and the span ends at its last character. Editing either
        // part of str means recomputing both numbers, and an end past the length makes setSpan
        // throw.
        spanString.setSpan(clickableSpan, 5, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.linkText.setText(spanString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never run.
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void closePage(Object ignore) throws Exception {
        finish();
    }

    private void openPrivacyPolicy(Object ignore) throws Exception {
        MineService.openWebView(this, "https://app.example/agreement.html", "隐私政策", true);
    }

    private void openUserAgreement(Object ignore) throws Exception {
        MineService.openWebView(this, "https://app.example/user_agreement.html", "用户协议", true);
    }
}
