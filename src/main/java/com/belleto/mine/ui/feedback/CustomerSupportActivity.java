/*
 * Shows the customer-support contact page. initView reads the contact settings from the stored app
 * config once and draws the QR code from their URL, and initListener wires three throttled
 * gestures. Tapping the container opens a WeChat mini program, but only when both the original id
 * and the path are set. A long press on the QR image shares it; on devices without scoped storage
 * it first asks for the write-storage permission. Every action depends on contactConfig, which
 * stays null when no app config is stored, and then the handlers do nothing.
 */
package com.belleto.mine.ui.feedback;

import android.Manifest;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.base.mvvm.viewmodel.NoneViewModel;
import com.pelvaren.custom.utils.AndroidFileUtils;
import com.pelvaren.custom.utils.AndroidImageUtils;
import com.pelvaren.custom.utils.AppUtils;
import com.pelvaren.pay.util.WxUtils;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.config.ContactConfigEntity;
import com.belleto.base.utils.GlideUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityCustomerSupportBinding;
import com.belleto.treeLetter.helpers.CustomerSupportPermissionCallback;

import java.util.concurrent.TimeUnit;

@Route(path = "/mine/feedback/customerSupport")
public class CustomerSupportActivity extends BaseActivity<ActivityCustomerSupportBinding, NoneViewModel> {
    /**
     * Assigned only in initView. While it is null, loadQrCode, openWeChat and saveQrCode skip
     * their work.
     */
    public ContactConfigEntity contactConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_support;
    }

    @Override
    public void initListener() {
        super.initListener();
        // throttleFirst passes the first click and drops any others for 800 ms after it. Taps at
        // 0, 300 and 900 ms reach the handler at 0 and 900 only; all three gestures use the same
        // window.
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::closePage);
        RxView.clicks(binding.container)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::openWeChat);
        RxView.longClicks(binding.icon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::saveQrCode);
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("联系客服");

        ConfigEntity entity = StorageUtils.getAppConfig();
        if (entity != null) {
            contactConfig = entity.getContactConfig();
        }
        // Must come after contactConfig is read, since loadQrCode draws nothing while it is null.
        loadQrCode();
    }


    private void closePage(Object ignore) throws Exception {
        finish();
    }

    private void openWeChat(Object ignore) throws Exception {
        if (contactConfig != null) {
            if (!TextUtils.isEmpty(contactConfig.getWxOriginalId()) && !TextUtils.isEmpty(contactConfig.getWxPath())) {
                WxUtils.openMiniProgram(this, "YOUR_WECHAT_APP_ID", contactConfig.getWxOriginalId(),
                        contactConfig.getWxPath());
            }
        }
    }

    private void saveQrCode(Object ignore) throws Exception {
        if(contactConfig == null) {
            return;
        }
        if(AndroidImageUtils.isScopedStorage()) {
            shareQrCode();
        }
        else {
            // 需要检查存储权限
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if(AppUtils.hasPermissions(this, permissions)) {
                // 已经有权限了
                shareQrCode();
            }
            else {
                // 申请权限
                AppHelper.requestPermissions(this, permissions, new CustomerSupportPermissionCallback(this));
            }
        }
    }

    /**
     * Reads contactConfig without a null check, so callers must make sure it is set, as saveQrCode
     * does. It hands AppHelper.loadImage the icon view and only the file name taken from the QR
     * code URL.
     */
    public final void shareQrCode() {
        AppHelper.loadImage(this, binding.icon, AndroidFileUtils.getFileName(contactConfig.getQrCodeUrl()));
    }

    public final void loadQrCode() {
        if(contactConfig != null) {
            GlideUtils.loadRoundedImageForActivity(this, binding.icon, contactConfig.getQrCodeUrl(), 0, 0);
        }
    }

    // 定义一个触发保存二维码分享的静态方法
    public static void triggerShare(CustomerSupportActivity activity) {
        // Forwards to shareQrCode and carries the same requirement that contactConfig is non-null.
        activity.shareQrCode();
    }
}
