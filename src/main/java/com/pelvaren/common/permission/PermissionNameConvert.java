/*
 * Turns Android permission strings into localized display names for permission prompts. The static
 * table maps each permission to a string resource. Related permissions, such as the two storage or
 * the two location ones, share one resource. Callers first build a de-duplicated name list with
 * getPermissionNames, then pass it to joinPermissionNames to get one sentence.
 */
package com.pelvaren.common.permission;

import android.Manifest;
import android.content.Context;

import com.pelvaren.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限名称转换：把 Manifest 权限转换为用户能看懂的名称（同一组的权限只列一次）
 */
public final class PermissionNameConvert {

    /**
     * Filled once in the static block and only read afterwards. A permission missing here is not
     * an error; it falls back to the unknown-permission text.
     */
    private static final Map<String, Integer> names = new HashMap<>();

    static {
        names.put(Manifest.permission.CAMERA, R.string.common_permission_camera);
        names.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.common_permission_storage);
        names.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.common_permission_storage);
        names.put(Manifest.permission.CALL_PHONE, R.string.common_permission_phone);
        names.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.common_permission_location);
        names.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.common_permission_location);
        names.put(Manifest.permission.READ_CONTACTS, R.string.common_permission_contacts);
        names.put(Manifest.permission.RECORD_AUDIO, R.string.common_permission_microphone);
        names.put(Manifest.permission.READ_MEDIA_IMAGES, R.string.common_permission_images);
        names.put(Manifest.permission.BLUETOOTH_CONNECT, R.string.common_permission_nearby_devices);
        names.put(Manifest.permission.BLUETOOTH_SCAN, R.string.common_permission_nearby_devices);
    }

    private PermissionNameConvert() {
    }

    /**
     * 权限名称列表，按权限的顺序，不重复
     */
    public static List<String> getPermissionNames(Context context, List<String> permissions) {
        List<String> result = new ArrayList<>();
        if (context == null || permissions == null) {
            return result;
        }
        for (String permission : permissions) {
            Integer res = names.get(permission);
            String name = context.getString(res != null ? res : R.string.common_permission_unknown);
            // De-duplication compares the resolved text, so [READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA] yields two names, storage then camera, and several
            // unmapped permissions collapse into a single unknown entry.
            if (!result.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * 以顿号连接权限名称，例如：相机权限、存储权限
     */
    public static String joinPermissionNames(Context context, List<String> permissionNames) {
        if (context == null || permissionNames == null || permissionNames.isEmpty()) {
            return "";
        }
        // The separator comes from a resource, so each locale picks its own; a list with one name
        // comes back without any separator.
        return String.join(context.getString(R.string.common_permission_comma), permissionNames);
    }
}
