/*
 * Launch screen that decides how the app starts. It exits at once when it is not the root of its
 * task. Otherwise it goes straight to MainActivity if the privacy agreement was accepted earlier,
 * or shows PrivacyDialog and waits for the answer. Acceptance is stored and leads to the main
 * page; refusal closes the app.
 */
package com.belleto.main.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.belleto.base.utils.StorageUtils;
import com.belleto.main.R;
import com.belleto.main.dialog.PrivacyDialog;

/**
 * 欢迎页
 */
@Route(path = "/main/splash")
public class SplashActivity extends Activity {
    public static final long splashDuration = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //判断该Activity是否为任务栈的根Activity?若不是则不启动欢迎页
        if (!isTaskRoot()) {
            // A non-root start means the task already holds activities, so this page closes before
            // the status bar setup and the privacy check.
            finish();
            return;
        }

        //设置状态栏
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();

        //判断是否已经同意隐私协议？直接初始化相关组件
        if (StorageUtils.isUserAcceptProtocol()) {
            goToMain();
        } else {//未同意则跳到隐私协议
            showPrivacyDialog();
        }
    }

    //启动主页
    public final void goToMain() {
        // startAppOnce runs before MainActivity starts, both when acceptance was already stored
        // and right after the user accepts. finish removes the splash, so back does not return to
        // it.
        BaseApplication.getInstance().startAppOnce();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    //显示隐私协议弹窗
    //同意后记录用户已同意隐私政策和服务协议，否则关闭app
    public final void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setCloseListener(this::onPrivacyResult);
        dialog.show();
    }

    // 隐私政策回调
    private void onPrivacyResult(Dialog dialog, boolean accept) {
        // Acceptance is stored before moving on, so the dialog is skipped next launch. Refusal
        // closes every activity the manager tracks, and this page, which it does not track.
        if (accept) {
            // 记录已同意隐私政策和服务协议
            StorageUtils.setUserAcceptProtocol(true);
            // 启动主页
            goToMain();
        } else {
            // 未同意，退出应用
            ActivityManager.getInstance().finishAllActivities();
            finish();
        }
    }

    public final void doNothing() {
    }
}
