/*
 * Stand-in for XUpdate's OnUpdateFailureListener (com.xuexiang.xupdate.listener), a library no
 * registry serves: told why an update did not happen (no new version, download failed, ...).
 */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
