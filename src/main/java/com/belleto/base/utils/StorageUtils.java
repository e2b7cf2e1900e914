/*
 * Reads and writes login state, user info, API and push tokens, app config and consent flags
 * through the MmkvUtil singleton, each under a fixed string key, and resolves the app's external
 * files path. A getter and its setter share one key literal, so changing a key on one side only
 * makes stored data unreachable. Login status comes from the stored API token alone.
 */
package com.belleto.base.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.architecture.utils.MmkvUtil;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.login.UserInfoEntity;

import java.io.File;

/**
 * 本地缓存相关工具类
 */
public class StorageUtils {
    /**
     * 获取当前登录类型
     */
    public static Enums.LoginType getLoginType() {
        // A missing key reads as 0, which Enums.LoginType.typeOf then converts.
        int loginType = MmkvUtil.getInstance().getInt("MMKV_LOGIN_TYPE", 0);
        return Enums.LoginType.typeOf(loginType);
    }

    /**
     * 获取 UserInfo
     */
    @Nullable
    public static UserInfoEntity getUserInfo() {
        // Marked @Nullable, so callers must handle a null result.
        return MmkvUtil.getInstance().getObject("MMKV_USER_INFO", UserInfoEntity.class);
    }

    /**
     * 设置 UserInfo
     */
    public static void setUserInfo(UserInfoEntity userInfoEntity) {
        MmkvUtil.getInstance().putObject("MMKV_USER_INFO", userInfoEntity);
    }

    /**
     * 获取 Token
     */
    public static String getUserToken() {
        return MmkvUtil.getInstance().getString("MMKV_USER_TOKEN_API");
    }

    /**
     * 设置 Token
     */
    public static void setUserToken(String token) {
        MmkvUtil.getInstance().putString("MMKV_USER_TOKEN_API", token);
    }

    /**
     * 获取 UmengPushToken
     */
    public static String getPushToken() {
        return MmkvUtil.getInstance().getString("MMKV_UMENG_PUSH_TOKEN");
    }

    /**
     * 设置 PushToken
     */
    public static void setPushToken(String token) {
        MmkvUtil.getInstance().putString("MMKV_UMENG_PUSH_TOKEN", token);
    }

    /**
     * 获取用户Alias
     */
    public static String buildPushAlias(String username) {
        String pushToken = StorageUtils.getPushToken();
        String data = "";
        if (!TextUtils.isEmpty(pushToken)) {
            // With username "amy" and push token "t1" the alias is "android_amy_t1"; without a
            // push token it stays "".
            data = String.format("android_%s_%s", username, pushToken);
        }
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        return data;
    }

    /**
     * 获取配置信息
     */
    @Nullable
    public static ConfigEntity getAppConfig() {
        return MmkvUtil.getInstance().getObject("MMKV_APP_CONFIG", ConfigEntity.class);
    }

    /**
     * 设置 配置信息
     */
    public static void setAppConfig(ConfigEntity configEntity) {
        MmkvUtil.getInstance().putObject("MMKV_APP_CONFIG", configEntity);
    }

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn() {
        // Only the token decides; clearUserInfo does not remove it, so clearing user info leaves
        // this result unchanged.
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * 设置登录类型
     */
    public static void setLoginType(@NonNull Enums.LoginType loginType) {
        // Stores the enum's int value, which getLoginType reads back.
        MmkvUtil.getInstance().putInt("MMKV_LOGIN_TYPE", loginType.getValue());
    }

    /**
     * 设置 isUserAcceptProtocol
     */
    public static void setUserAcceptProtocol(boolean isUserAcceptProtocol) {
        MmkvUtil.getInstance().putBoolean("MMKV_USER_ACCECT_PROTOCOL", isUserAcceptProtocol);
    }

    /**
     * 获取 isUserAcceptProtocol
     */
    public static boolean isUserAcceptProtocol() {
        return MmkvUtil.getInstance().getBoolean("MMKV_USER_ACCECT_PROTOCOL");
    }

    /**
     * 设置 IsAgreeOnLogin
     */
    public static void setLoginAgreeTerms(boolean isChecked) {
        MmkvUtil.getInstance().putBoolean("MMKV_LOGIN_AGREE_TERMS", isChecked);
    }

    /**
     * 获取 IsAgreeOnLogin
     */
    public static boolean isLoginAgreeTerms() {
        return MmkvUtil.getInstance().getBoolean("MMKV_LOGIN_AGREE_TERMS");
    }

    /**
     * 清除 UserInfo
     */
    public static void clearUserInfo() {
        MmkvUtil.getInstance().remove("MMKV_USER_INFO");
    }

    /**
     * 应用的外部文件目录，存储不可用（未挂载）时为 null
     */
    @Nullable
    public static String getStoragePath() {
        // getExternalFilesDir(null) returns null when external storage is unavailable; that null
        // is passed on rather than thrown.
        File dir = BaseApplication.getInstance().getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
