/*
 * Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate), a library no registry serves.
 * update(entity): with no newer version the failure listener hears CHECK_NO_NEW_VERSION; else an
 * AlertDialog on the resumed activity offers the update (not dismissable when forced; started at
 * once in auto mode); the APK is downloaded through the app's IUpdateHttpService into the cache
 * dir, then installed through an ACTION_VIEW intent when the entity asks for auto install.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public class UpdateManager {
    private final Context mContext;

    UpdateManager(Context context) {
        mContext = context;
    }

    public void update(UpdateEntity updateEntity) {
        if (updateEntity == null || !updateEntity.isHasUpdate()) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本啦~"));
            return;
        }
        if (XUpdate.get().mIsAutoMode) {
            download(updateEntity);
            return;
        }
        // This is a plain AlertDialog with no progress display. The library shows its own update
        // dialog, whose progress bar follows the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(XUpdate.dialogContext(mContext))
                .setTitle("是否升级到" + updateEntity.getVersionName() + "版本？")
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("升级", (dialog, which) -> download(updateEntity));
        if (!updateEntity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    private void download(UpdateEntity updateEntity) {
        IUpdateHttpService service = XUpdate.get().mUpdateHttpService;
        String url = updateEntity.getDownloadUrl();
        if (service == null || TextUtils.isEmpty(url)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "no download url or http service"));
            return;
        }
        File dir = new File(mContext.getCacheDir(), "xupdate");
        dir.mkdirs();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = "update_" + updateEntity.getVersionName() + ".apk";
        }
        service.download(url, dir.getAbsolutePath(), fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
            }

            // Progress is dropped here. The library shows it to the user while the APK downloads.
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                if (updateEntity.isAutoInstall() && file != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
            }
        });
    }

    public static class Builder {
        private final Context mContext;

        Builder(@NonNull Context context) {
            mContext = context;
        }

        public UpdateManager build() {
            return new UpdateManager(mContext);
        }
    }
}
