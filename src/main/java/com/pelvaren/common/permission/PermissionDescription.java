/*
 * Holds short user-facing explanations of what each runtime permission is used for, plus a static
 * map from Android permission name to that explanation. The map is filled once, in the static
 * initializer, when the class is first loaded. Some entries depend on the device's API level.
 * PermissionUtils.getPermissionsDescription reads the map to build the text shown before a
 * request.
 */
package com.pelvaren.common.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * permission的描述内容，用于提示用户权限的用途
 */
@SuppressLint("InlinedApi")
public class PermissionDescription {
    public static final String cameraDescription = "相机权限：用于扫描快递面单，手动拍摄底单等";// Manifest.permission.CAMERA
    public static final String storageTempDescription = "存储权限：用于临时保存单号数据、分享二维码等";// Manifest.permission.WRITE_EXTERNAL_STORAGE
    public static final String storageAlbumDescription = "存储权限：用于访问相册，上传头像、上传认证材料照片以进行身份认证";// Manifest.permission.READ_EXTERNAL_STORAGE
    public static final String phoneDescription = "电话权限：用于根据录入的号码或应用内点击客户手机号进行通话";// Manifest.permission.CALL_PHONE
    public static final String locationDescription = "";// Manifest.permission.ACCESS_FINE_LOCATION / ACCESS_COARSE_LOCATION
    public static final String contactsDescription = "通讯录权限：用于快速填写客户信息";// Manifest.permission.READ_CONTACTS
    public static final String microphoneDescription = "麦克风权限：用于语音录入手机号码、虚拟号等面单数据";// Manifest.permission.RECORD_AUDIO
    public static final String imagesDescription = "图片访问权限：用于访问相册，上传头像、上传认证材料照片以进行身份认证";// Manifest.permission.READ_MEDIA_IMAGES
    public static final String bluetoothConnectDescription = "";// Manifest.permission.BLUETOOTH_CONNECT
    public static final String nearbyDevicesDescription = "附近设备权限：用于扫描和发现附近的打印设备";// Manifest.permission.BLUETOOTH_SCAN

    /**
     * Keyed by Manifest.permission constants. Several keys share one text value, so a caller that
     * gathers values into a set sees each shared text only once.
     */
    public static final Map<String, String> permissionDescriptions = new HashMap<>();

    static {
        permissionDescriptions.put(Manifest.permission.CAMERA, cameraDescription);
        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageTempDescription);
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, storageAlbumDescription);
        permissionDescriptions.put(Manifest.permission.CALL_PHONE, phoneDescription);
        permissionDescriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, locationDescription);
        // Both location permissions map to the same text.
        permissionDescriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION, locationDescription);
        permissionDescriptions.put(Manifest.permission.READ_CONTACTS, contactsDescription);
        permissionDescriptions.put(Manifest.permission.RECORD_AUDIO, microphoneDescription);
        // The READ_MEDIA_IMAGES key is added on every API level and only its text differs. Android
        // 13 (TIRAMISU) and later get the image-specific text; older releases reuse the album
        // storage text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionDescriptions.put(Manifest.permission.READ_MEDIA_IMAGES, imagesDescription);
        } else {
            permissionDescriptions.put(Manifest.permission.READ_MEDIA_IMAGES, storageAlbumDescription);
        }
        // The two Bluetooth keys are added only on Android 12 (S) and later, so on older devices a
        // lookup for them returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionDescriptions.put(Manifest.permission.BLUETOOTH_CONNECT, bluetoothConnectDescription);
            permissionDescriptions.put(Manifest.permission.BLUETOOTH_SCAN, nearbyDevicesDescription);
        }
    }
}
