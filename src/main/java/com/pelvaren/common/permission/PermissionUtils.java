/*
 * Wraps XXPermissions runtime requests behind one callback interface, OnPermissionsCallBack. The
 * usual path is requestPermissions to requestPermissionsJump to requestWithInterceptor. That
 * method stops early below Android 6.0, picks an explanation text for a PermissionInterceptor
 * (either the text passed in or one built from PermissionDescription's map), and calls
 * requestWithCallback. requestWithCallback turns the library's result into onAllGranted for a full
 * grant. For a denial it calls onDenied with a readable list of denied permission names, or shows
 * a dialog that can open the system permission page instead.
 */
package com.pelvaren.common.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.XXPermissions;
import com.pelvaren.common.widget.LifecycleAlertDialog;
import com.pelvaren.custom.helper.CommonHelper;
import com.pelvaren.library.R;
import com.belleto.treeLetter.helpers.PermissionPageCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限申请工具
 */
public final class PermissionUtils {

    /**
     * 权限说明获取句柄
     */
    public static final PermissionsDescriptionHandle descriptionHandle = new PermissionsDescriptionHandle() {
        @NonNull
        @Override
        public String describePermission(Context context, String permission) {
            if ("".equals(permission)) {
                return "用于扫描快递面单，手动拍摄底单等";
            } else if ("".equals(permission)) {
                return "";
            } else if ("".equals(permission)) {
                return "用于根据录入的号码或应用内点击客户手机号进行通话";
            } else if ("".equals(permission)) {
                return "";
            } else if ("".equals(permission)) {
                return "用于快速填写客户信息";
            } else if ("".equals(permission)) {
                return "用于语音录入手机号码、虚拟号等面单数据";
            }
            return "";
        }
    };

    /**
     * 申请权限，判断权限，并回调前端
     *
     * @param context              context
     * @param openSettingIfDenied  如果勾选了【不再提示】，在用户触发申请权限时，是否提示打开权限管理界面
     * @param permissions          permissions
     * @param interceptor          权限申请拦截器
     * @param onPermissionsListener permissions 用户通过/拒绝回调
     */
    public static void requestWithCallback(@NonNull Context context, boolean openSettingIfDenied, @NonNull String[] permissions, @Nullable OnPermissionInterceptor interceptor, OnPermissionsCallBack onPermissionsListener) {
        // The interceptor may be null and is handed to the library as given.
        XXPermissions.with(context)
                // 申请权限
                .permission(permissions)
                // 拦截器
                .interceptor(interceptor)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant produces no callback from this method; only a full grant
                        // reaches onAllGranted.
                        if (!all) {
                            return;
                        }
                        if (onPermissionsListener != null) {
                            onPermissionsListener.onAllGranted();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // When openSettingIfDenied is set and the denial is permanent, the
                        // settings dialog replaces onDenied. The listener can then be reached only
                        // through PermissionPageCallback, if the user opens the settings page from
                        // a live activity. In all other cases onDenied gets the denied list, the
                        // joined names and the never flag.
                        if (openSettingIfDenied) {
                            if (never) {
                                openSettingDialog(context, permissions, onPermissionsListener);
                                return;
                            }
                        }
                        if (onPermissionsListener != null) {
                            onPermissionsListener.onDenied(permissions, describeDeniedPermissions(context, permissions), never);
                        }
                    }
                });
    }

    public interface OnPermissionsCallBack {
        void onAllGranted();

        /**
         * describeDeniedPermissions is the text built by buildDeniedMessage and may be an empty
         * string.
         */
        void onDenied(@NonNull List<String> permissions, String describeDeniedPermissions, boolean never);

    }

    /**
     * Compares lengths first, then characters from the last index down to 0. For example, "abc"
     * and "abd" differ at index 2 on the first pass. For non-null input the result matches
     * String.equals.
     */
    public static boolean isSameString(@NonNull String a, @NonNull String b) {
        int len = a.length();
        if (len != b.length()) {
            return false;
        }
        for (int i = len - 1; i >= 0; --i) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据被拒绝的权限，组装出提示信息
     *
     * @param context       context
     * @param deniedDangers 被拒绝的权限
     * @return 显示提示信息
     */
    public static String buildDeniedMessage(Context context, List<String> deniedDangers) {
        // A null context yields an empty string instead of an exception.
        if (context == null) {
            return "";
        }
        // If no names are produced, the method falls through and returns an empty string.
        List<String> permissionNames = PermissionNameConvert.getPermissionNames(context, deniedDangers);
        if (!permissionNames.isEmpty()) {
            return PermissionNameConvert.joinPermissionNames(context, permissionNames);
        }
        return "";
    }

    /**
     * 显示跳转设置弹框
     *
     * @param context           context
     * @param deniedPermissions 被拒绝的权限
     * @param onPermissionsListener 权限申请回调
     */
    public static void showGotoSettingDialog(Context context, List<String> deniedPermissions, OnPermissionsCallBack onPermissionsListener) {
        // When the dialog is skipped here, the listener receives no callback at all.
        if (context == null || !CommonHelper.isActivityAlive(context)) {
            return;
        }
        new LifecycleAlertDialog.SafeBuilder(context)
                .setTitle("需要开启权限")
                .setMessage("请在“应用设置>权限”中手动开启" + buildDeniedMessage(context, deniedPermissions))
                .setPositiveButton(R.string.common_permission_goto_setting_page, (dialog, which) -> {
                    dialog.dismiss();
                    // 获取上下文activity
                    Activity activity = CommonHelper.getActivity(context);
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        XXPermissions.startPermissionActivity(activity, deniedPermissions, new PermissionPageCallback(onPermissionsListener));
                    } else {
                        XXPermissions.startPermissionActivity(context, deniedPermissions);
                    }
                })
                .setNegativeButton(R.string.common_permission_denied, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Collects map texts into a HashSet, so permissions that share a text appear once. For
     * example, READ_EXTERNAL_STORAGE and READ_MEDIA_IMAGES share one text below Android 13. Set
     * order does not follow request order. The method returns null for a null or empty array, or
     * when no permission has a non-empty text. For {CAMERA, RECORD_AUDIO} it returns two texts
     * joined by a newline.
     */
    public static String getPermissionsDescription(final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return null;
        }
        Set<String> descriptions = new HashSet<>();
        for (String permission : permissions) {
            String description = PermissionDescription.permissionDescriptions.get(permission);
            if (!TextUtils.isEmpty(description)) {
                descriptions.add(description);
            }
        }
        if (descriptions.isEmpty()) {
            return null;
        }
        return String.join("\n", descriptions);
    }

    /**
     * 直接调用申请权限
     * 未传入描述说明时使用默认的描述说明
     *
     * @param context       上下文
     * @param permissions   需要或缺的权限
     * @param permissionDescription 权限描述说明，用于说明申请的这些权限用于什么功能
     * @param openSettingIfDenied  如果勾选了【不再提示】，在用户触发申请权限时，是否提示打开权限管理界面
     */
    public static void requestWithInterceptor(@NonNull final Context context, @NonNull final String[] permissions, @Nullable String permissionDescription, boolean openSettingIfDenied, final OnPermissionsCallBack onPermissionsListener) {
        // An empty array returns without calling the listener.
        if (permissions.length == 0) return;
        // android 6.0以下的手机无需运行时申请权限，直接视为已授予
        if (!isMarshmallowOrLater()) {
            if (onPermissionsListener != null) {
                onPermissionsListener.onAllGranted();
            }
            return;
        }
        // A null or empty description falls back to the map-built text, which can itself be null;
        // PermissionInterceptor receives it either way.
        if (TextUtils.isEmpty(permissionDescription)) {
            requestWithCallback(context, openSettingIfDenied, permissions, new PermissionInterceptor(getPermissionsDescription(permissions)), onPermissionsListener);
        } else {
            requestWithCallback(context, openSettingIfDenied, permissions, new PermissionInterceptor(permissionDescription), onPermissionsListener);
        }
    }

    /**
     * The raw List is passed straight through to buildDeniedMessage.
     */
    public static String describeDeniedPermissions(Context context, List permissions) {
        return buildDeniedMessage(context, permissions);
    }

    public static void openSettingDialog(Context context, List permissions, OnPermissionsCallBack onPermissionsListener) {
        showGotoSettingDialog(context, permissions, onPermissionsListener);
    }

    /**
     * Does nothing when the listener is null.
     */
    public static void notifyGranted(PermissionUtils.OnPermissionsCallBack onPermissionsListener) {
        if (onPermissionsListener == null) return;
        onPermissionsListener.onAllGranted();
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Uses the default map texts and offers the settings dialog after a permanent denial.
     */
    public static void requestPermissions(@NonNull final Context context, @NonNull final String[] permissions, final OnPermissionsCallBack onPermissionsListener) {
        requestPermissionsJump(context, permissions, true, onPermissionsListener);
    }

    /**
     * jumpSetting becomes openSettingIfDenied; no custom description is passed, so the map texts
     * are used.
     */
    public static void requestPermissionsJump(@NonNull final Context context, @NonNull final String[] permissions, boolean jumpSetting, final OnPermissionsCallBack onPermissionsListener) {
        requestWithInterceptor(context, permissions, null, jumpSetting, onPermissionsListener);

    }

}
