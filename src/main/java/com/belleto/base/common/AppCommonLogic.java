/*
 * Sends the user to the main screen and records a finished login. goToMain reuses a MainActivity
 * already on the stack, or else routes to the main page in a new task. The two login methods check
 * their input and navigate, then call saveLoginInfo, which stores the token and user info and
 * posts a login-success event.
 */
package com.belleto.base.common;

import android.app.Activity;
import android.content.Intent;

import com.pelvaren.architecture.base.manager.ActivityManager;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.architecture.utils.MmkvUtil;
import com.pelvaren.custom.rxbus.RxBus;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.StorageUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppCommonLogic {

    /** 跳转到主页 */
    public static void goToMain(Activity activity) {
        // Activities are matched by simple class name, so the first stack entry named MainActivity
        // wins and the stack is unwound back to it.
        boolean isBaseMain = false;
        for (Activity act : ActivityManager.getInstance().getActivityStack()) {
            String name = act.getClass().getSimpleName();
            if ("MainActivity".equals(name)) {
                isBaseMain = true;
                ActivityManager.getInstance().returnToActivity(act.getClass());
                break;
            }
        }
        // This runs only when no such entry exists, and the clear-task flag drops the existing
        // activities so that the main page becomes the new root.
        if (!isBaseMain) {
            //跳转主页
            XbdRouter.build("/main/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(activity);
        }
    }

    public static void clearUserData(boolean clearAll) {
        MmkvUtil.getInstance().remove("MMKV_USER_TOKEN_API");
        StorageUtils.clearUserInfo();
    }

    public static void handleLogin(Activity activity, LoginEntity loginEntity, boolean isJumpPure) {
        if (activity == null || loginEntity == null || loginEntity.getUserInfo() == null) return;
        UserInfoEntity userInfoBean = loginEntity.getUserInfo();
        // With isJumpPure the user goes to the main screen, and otherwise only a current
        // LoginActivity is closed.
        if (isJumpPure) {
            //跳转主页
            goToMain(activity);
        } else {
            //如果当前是 LoginActivity 则关闭它
            Activity currentAct = ActivityManager.getInstance().currentActivity();
            if ("LoginActivity".equals(currentAct.getClass().getSimpleName())) {
                try {
                    // getDeclaredMethod finds finishCustom only if that class declares it itself,
                    // and any failure is printed while the login is still saved below.
                    Method method = currentAct.getClass().getDeclaredMethod("finishCustom");
                    method.setAccessible(true);
                    method.invoke(currentAct);
                } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        saveLoginInfo(activity, loginEntity.getToken(), userInfoBean);
    }

    public static void completeLogin(Activity activity, LoginEntity loginEntity) {

        if (activity == null || loginEntity == null || loginEntity.getUserInfo() == null) return;
        goToMain(activity);
        saveLoginInfo(activity, loginEntity.getToken(), loginEntity.getUserInfo());
    }

    /**
     * The token and user info are stored before the event is posted, so LOGIN_SUCCESS handlers run
     * after both setters have been called.
     */
    public static void saveLoginInfo(Activity activity, String token, UserInfoEntity userInfoBean) {
        if (activity == null) return;
        StorageUtils.setUserToken(token);
        // 保存userInfo
        StorageUtils.setUserInfo(userInfoBean);
        // 登录成功
        RxBus.getDefault().post(new AppEvent(AppEvent.LOGIN_SUCCESS));
    }

}
