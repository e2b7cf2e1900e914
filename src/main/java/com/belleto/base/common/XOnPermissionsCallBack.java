package com.belleto.base.common;

import androidx.annotation.NonNull;

import com.pelvaren.common.permission.PermissionUtils;

import java.util.List;

/**
 * Redeclares onDenied2 so that implementers receive a non-null permissions list.
 */
public interface XOnPermissionsCallBack extends PermissionUtils.OnPermissionsCallBack {
  @Override
  void onDenied2(@NonNull List<String> permissions, String errorDes, boolean neverAskAgain);
}
