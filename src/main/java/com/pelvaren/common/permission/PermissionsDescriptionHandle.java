/*
 * Supplies the usage text for one permission; implementations must return non-null, even for
 * permissions they don't know.
 */
package com.pelvaren.common.permission;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 权限说明获取句柄：给出一个权限的用途说明
 */
public interface PermissionsDescriptionHandle {

    @NonNull
    String describePermission(Context context, String permission);
}
