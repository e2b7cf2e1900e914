/*
 * Drives the app settings screen: it shows the title and the installed version name, and turns
 * taps on the rows into navigation, an update check or a logout request. Clicks on the toolbar
 * back button and on five rows are each throttled and routed to a private handler. Version and
 * logout taps go through handleSettingItem, which picks the action by the row's title string. The
 * logout request runs in AppSettingViewModel, and its submit result, observed in initData, is what
 * posts the app-wide LOGOUT event on RxBus.
 */
package com.belleto.mine.ui.setting;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.utils.AppUtils;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.event.AppEvent;
import com.belleto.base.update.XUpdateInit;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivitySettingAppBinding;
import com.belleto.mine.viewmodel.setting.AppSettingViewModel;

import java.util.concurrent.TimeUnit;

@Route(path = "/mine/setting/app")
public class AppSettingActivity extends BaseActivity<ActivitySettingAppBinding, AppSettingViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_app;
    }

    @Override
    public void initView() {
        super.initView();

        binding.toolbar.tvTitle.setText("设置");
        // The version name is read from the running package, so a version name of 1.2.0 is shown
        // as V1.2.0.
        binding.tvVersion.setText(String.format("V%s", AppUtils.getVersionName(this)));
    }

    @Override
    public void initData() {
        super.initData();

        // Observing with this activity as the lifecycle owner ties delivery to the screen, and
        // each emitted value posts the LOGOUT event.
        getViewModel().getSubmitResult().observe(this, b -> postAppEvent(b));
    }

    @Override
    public void initListener() {
        super.initListener();

        // throttleFirst keeps the first tap and drops any further taps in the next 800 ms, so a
        // double tap cannot finish twice, open two screens or submit logout twice. Every row below
        // uses the same window.
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::finishActivity);

        RxView.clicks(binding.rlProfileInfo)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::openProfileInfo);

        RxView.clicks(binding.rlAbout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::openAbout);

        RxView.clicks(binding.rlAccountDeletion)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::openDeactivate);

        RxView.clicks(binding.rlVersion)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::onVersionClicked);

        RxView.clicks(binding.tvLogout)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::onLogoutClicked);
    }

    private void openProfileInfo(Object o) throws Exception {
        // Request code 21 sends the profile screen's result back to onActivityResult, which only
        // forwards it to the superclass.
        XbdRouter.build("/mine/setting/profileInfo").navigation(this, 21);
    }

    private void openDeactivate(Object o) throws Exception {
        XbdRouter.build("/mine/deactivate/main").navigation(this);
    }

    private void openAbout(Object o) throws Exception {
        XbdRouter.build("/mine/setting/about").navigation(this);
    }

    private void onVersionClicked(Object o) throws Exception {
        handleSettingItem("版本号");
    }

    private void onLogoutClicked(Object o) throws Exception {
        handleSettingItem("退出登录");
    }

    // Dispatches a setting item by its title
    public final void handleSettingItem(String title) {
        // A null or empty title returns here, before the switch, which would throw on a null
        // String. Titles other than the two handled cases fall to default and do nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        switch (title) {
            case "版本号":
                XUpdateInit.checkUpdate(this.getViewModel(), true);
                break;
            case "退出登录":
                // Logout is not completed here: submit() starts the request, and its result
                // arrives through getSubmitResult(), which initData observes.
                getViewModel().submit();
                break;
            default:
                break;
        }
    }

    private void finishActivity(Object o) throws Exception {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, and it does not read its Boolean argument, so every submit result posts the same
     * AppEvent.LOGOUT on the default RxBus.
     */
    public static void postAppEvent(Boolean b) {
        RxBus.getDefault().post(new AppEvent(AppEvent.LOGOUT));
    }

}
