/*
 * Decides which runtime permissions Bluetooth printer connection needs on the running Android
 * version and checks them. It requests them through PermissionUtils only after confirming that the
 * device has a Bluetooth adapter.
 */
package com.pelvaren.common.bluetooth.utils;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvaren.common.permission.PermissionUtils;

/**
 * 蓝牙权限工具
 */
public class BluetoothUtils {

    /**
     * 设备不支持蓝牙
     */
    public static final int CODE_NOT_SUPPORTED = 1;

    /**
     * 申请前的提示，例如设备不支持蓝牙
     */
    public interface OnPermissionTipListener {
        void onTip(int code, String message);
    }

    /**
     * 连接打印机需要的权限：Android 12 起为附近设备权限，之前为定位权限（扫描设备所需）
     */
    public static String[] getBluetoothPermissions(Context context) {
        // The context is not consulted; the choice depends only on SDK_INT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static boolean hasBluetoothPermissions(Context context) {
        for (String permission : getBluetoothPermissions(context)) {
            // Stops at the first permission not granted, so true means every listed permission is
            // granted.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请蓝牙权限；设备不支持蓝牙时只通过 tipListener 提示，不再申请
     */
    public static void requestBluetoothPermissions(Context context, String[] permissions, PermissionUtils.OnPermissionsCallBack callBack, OnPermissionTipListener tipListener) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing service and a missing adapter both count as unsupported, and callBack is then
        // never invoked.
        if (manager == null || manager.getAdapter() == null) {
            if (tipListener != null) {
                tipListener.onTip(CODE_NOT_SUPPORTED, "设备不支持蓝牙");
            }
            return;
        }
        // Requests exactly the caller's array, which need not match getBluetoothPermissions.
        PermissionUtils.requestWithInterceptor(context, permissions, null, true, callBack);
    }
}
