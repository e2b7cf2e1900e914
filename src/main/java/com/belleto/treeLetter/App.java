/*
 * Starts the update checker when the app starts. BaseApplication initialises at once only if the
 * privacy protocol was already accepted. Logging is on only in debug builds, as read from the
 * helpers package's BuildConfig.
 */
package com.belleto.treeLetter;

import com.pelvaren.architecture.base.common.BaseApplication;
import com.belleto.base.update.XUpdateInit;
import com.belleto.base.utils.StorageUtils;
import com.belleto.treeLetter.helpers.BuildConfig;

/**
 * 应用入口：同意隐私协议后才初始化各组件
 */
public class App extends BaseApplication {

    @Override
    public void onAppStart() {
        // 版本更新检测（MainActivity 启动时检查）
        XUpdateInit.init(this);
    }

    /**
     * 已同意隐私协议的用户在 onCreate 中直接初始化，首次启动则等 SplashActivity 同意后调用 startAppOnce
     */
    @Override
    public boolean shouldStartImmediately() {
        return StorageUtils.isUserAcceptProtocol();
    }

    @Override
    public boolean isLogEnabled() {
        return BuildConfig.DEBUG;
    }
}
