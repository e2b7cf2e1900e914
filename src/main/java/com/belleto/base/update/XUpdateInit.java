/*
 * Wires the update library to XHttp at startup. On each check it asks the app API for version
 * data, converts a successful reply into an UpdateEntity and hands it to the library to prompt the
 * user. init must run first, since showUpdate builds its updater from XUpdate.getContext().
 * Failures reported by the library go to one global listener, which shows a toast only when the
 * latest check asked for tips.
 */
package com.belleto.base.update;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;

/**
 * <pre>
 *     desc   : 更新检测
 * </pre>
 */
public class XUpdateInit {

    /**
     * 检测更新
     */
    @SuppressLint("CheckResult")
    public static void checkUpdate(BaseViewModel<?> vm, boolean isShowTips) {
        if (vm == null) {
            return;
        }
        // Set before the request so the listener carries this call's isShowTips. It replaces any
        // earlier listener, so overlapping checks all use whichever was set last.
        XUpdate.get().setOnUpdateFailureListener(updateError -> onUpdateError(isShowTips, updateError));
        MainApiRepository.checkVersion().subscribe(new VMObserver<>(vm, result -> {
            showUpdate(result);
        }));
    }


    public static UpdateEntity toUpdateEntity(HttpResult<CheckVersionEntity> data) {
        if (data == null || !data.isSuccessfully()) {
            return null;
        }
        CheckVersionEntity versionData = data.getData();
        // A reply without a download URL is treated like a failed one and yields null.
        if (versionData == null || TextUtils.isEmpty(versionData.getLatestVersionDownloadUrl())) {
            return null;
        }
        UpdateEntity updateEntity = new UpdateEntity();
        // The server's latest-version flag is inverted here: false there means an update exists.
        updateEntity.setHasUpdate(!versionData.isLatestVersion());
        updateEntity.setForce(versionData.isForceUpdate());
        updateEntity.setIsAutoInstall(true);
        updateEntity.setDownloadUrl(versionData.getLatestVersionDownloadUrl());
        updateEntity.setVersionName(versionData.getLatestVersionNum());
        updateEntity.setUpdateContent(versionData.getLatestVersionDesc());
        return updateEntity;
    }


    public static void init(@NonNull Application context) {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(context))
                .param("appKey", context.getPackageName())
                .supportSilentInstall(true)
                .setIUpdateHttpService(new XHttpUpdateHttpServiceImpl())
                .init(context);
        // XHttpSDK is set up after XUpdate. The base URL set next does not apply to downloads,
        // which opt out of it.
        XHttpSDK.init(context);

        XHttpSDK.setBaseUrl("https://api.example");
    }

    public static void showUpdate(HttpResult<CheckVersionEntity> result) throws Exception {
        XUpdate.newBuild(XUpdate.getContext()).build().update(toUpdateEntity(result));

    }

    public static void onUpdateError(boolean isShowTips, UpdateError updateError) {
        if (isShowTips) {
            ToasterHelper.showInfo(updateError.getMessage());
        }
    }


}
