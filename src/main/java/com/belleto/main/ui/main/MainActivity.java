/*
 * Hosts the home screen's four bottom tabs and reacts to app-wide session events. initView builds
 * the tab labels and the fragment list, binds them to the tab layout and asks for an update check,
 * while initData loads config through the view model. initListener subscribes to AppEvent on the
 * RxBus. onAppEvent reloads config after login, sends the user to the login page on logout or lost
 * login, and restarts this screen in a fresh task when the account is deleted. A dialog can also
 * send the user to the system notification settings when notifications are off.
 */
package com.belleto.main.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.widget.tablayout.TabBindHelper;
import com.pelvaren.custom.widget.tablayout.entity.CustomTabEntity;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.entity.TabEntity;
import com.belleto.base.event.AppEvent;
import com.belleto.base.router.service.HomeService;
import com.belleto.base.router.service.MineService;
import com.belleto.base.router.service.PlanService;
import com.belleto.base.router.service.ReplyService;
import com.belleto.base.update.XUpdateInit;
import com.belleto.main.R;
import com.belleto.main.databinding.ActivityMainBinding;
import com.belleto.main.ui.login.LoginActivity;
import com.belleto.main.viewmodel.main.MainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页Activity
 */
@Route(path = "/main/main")
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Filled in initView in the same order as fragmentList, so the label at each position goes
     * with the fragment at that position. The list is only appended to, never cleared, so another
     * initView call would add four more entries.
     */
    public final List<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        fetchData();
    }

    // 通过viewModel获取相关数据
    public final void fetchData() {
        // Also called from onAppEvent on LOGIN_SUCCESS, so config is loaded again for the new
        // session.
        getViewModel().loadConfig();
    }

    /**
     * Events are subscribed on the io scheduler but delivered on the main thread, because
     * onAppEvent changes UI state and starts activities. The subscription is tied to this activity
     * with bindLifecycle, and errors are passed to onRxError.
     */
    @Override
    public void initListener() {
        super.initListener();
        //使用事件总线订阅相关事件
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(this::onAppEvent, e -> MainActivity.onRxError(e));
    }

    @Override
    public void initView() {
        super.initView();
        //状态栏设置
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        //初始化底部tab
        tabEntities.add(new TabEntity("首页", R.drawable.icon_tab_home_selected, R.drawable.icon_tab_home_unselected));
        tabEntities.add(new TabEntity("计划", R.drawable.icon_tab_plan_selected, R.drawable.icon_tab_plan_unselected));
        tabEntities.add(new TabEntity("用户回复", R.drawable.icon_tab_reply_selected, R.drawable.icon_tab_reply_unselected));
        tabEntities.add(new TabEntity("个人中心", R.drawable.icon_tab_mine_selected, R.drawable.icon_tab_mine_unselected));
        //tab中的相关fragment
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Each module supplies its fragment through a router service, in the order Home, Plan,
        // Reply, Mine, which matches the tab labels above.
        fragmentList.add(HomeService.createFragment());
        fragmentList.add(PlanService.createFragment());
        fragmentList.add(ReplyService.createFragment());
        fragmentList.add(MineService.createFragment());
        //将tab与fragment绑定
        binding.tabLayout.setTabList(tabEntities);
        TabBindHelper.bind(binding.tabLayout, this, R.id.fl_content, fragmentList, 0);
        //启动app后检查更新
        XUpdateInit.checkUpdate(getViewModel(),false);

    }

    //处理事件总线相关事件
    private void onAppEvent(AppEvent event) throws Exception {
        switch (event.getFlag()) {
            case AppEvent.LOGIN_SUCCESS:
                fetchData();
                break;
            case AppEvent.LOGOUT:
                // If a login page already exists the event is dropped, so a repeated LOGOUT or
                // NOT_LOGGED_IN while it is open neither clears data again nor opens a second
                // login page.
                if (ActivityManager.getInstance().isActivityExist(LoginActivity.class)) {
                    return;
                }
                AppCommonLogic.clearUserData(true);
                AppHelper.navigateToPage(this, "/main/login", false);
                break;
            case AppEvent.NOT_LOGGED_IN:
                // Same handling as LOGOUT.
                if (ActivityManager.getInstance().isActivityExist(LoginActivity.class)) {
                    return;
                }
                AppCommonLogic.clearUserData(true);
                AppHelper.navigateToPage(this, "/main/login", false);
                break;
            case AppEvent.ACCOUNT_DELETED:
                // Unlike the logout cases there is no login-page check. Data is cleared, and the
                // main route is relaunched with NEW_TASK and CLEAR_TASK, which clear the current
                // task so this route starts as its new root.
                AppCommonLogic.clearUserData(true);
                XbdRouter.build("/main/main")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    public static void onRxError(Throwable throwable) throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查是否开启通知权限，未开启时提示去开启
     */
    public final void showNotificationPermissionDialog() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            AlertDialog.Builder builder;
            // From Lollipop the dialog uses the platform's light material alert theme; older
            // versions get the default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("推送通知");//标题
            builder.setMessage("还没有开启通知权限，无法收到提醒、活动等推送消息，是否要去开启");//内容
            // With both cancel paths off, back presses and outside touches leave the dialog open,
            // so it closes only through one of its two buttons.
            builder.setCancelable(false);
            //设置正面按钮
            builder.setPositiveButton("去开启", this::onGoSettingsClicked);
            //设置反面按钮
            builder.setNegativeButton("取消", MainActivity::onCancelClicked);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void onGoSettingsClicked(DialogInterface dialog, int which) {
        openNotificationSettings();
        dialog.dismiss();
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //跳到该手机系统的通知界面，按系统版本使用不同的跳转方式
    public final void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // Android O and later open this package's notification settings page. Lollipop up to N
            // open the app details page, with package and uid as extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            // Below Lollipop the intent has no action, so starting it fails and control moves to
            // the catch block.
            startActivity(intent);
        } catch (Exception e) {
            // On any failure it falls back to the app details page, addressed by a package: URI
            // built from this package name.
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
