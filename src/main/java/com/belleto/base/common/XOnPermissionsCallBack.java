package com.belleto.base.common;

import androidx.annotation.NonNull;

import com.pelvaren.common.permission.PermissionUtils;

import java.util.List;

/**
 * Redeclares onDenied so that implementers receive a non-null permissions list.
 */
public interface XOnPermissionsCallBack extends PermissionUtils.OnPermissionsCallBack {
  @Override
  void onDenied(@NonNull List<String> permissions, String errorDes, boolean neverAskAgain);
}
