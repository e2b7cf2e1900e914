/*
 * Copies or moves a picked image into the app's avatar directory on the calling thread. It then
 * compresses the image through AppExecutors and hands the same cache path to the callback once
 * compression returns. clearAvatarCache removes that whole directory.
 */
package com.belleto.base.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvaren.custom.common.utils.FileUtils;
import com.pelvaren.custom.thread.AppExecutors;
import com.pelvaren.custom.utils.AndroidFileUtils;
import com.pelvaren.custom.utils.ImageCompressUtils;

/**
 * 头像图片的公共处理：
 * 1. 将选择的图片复制或移动到 avatar 目录
 * 2. 压缩该图片
 * 3. 回调处理后的路径
 */
public class OssImageHelper {

    public interface Callback {
        void onImageReady(String compressedPath);
    }

    public static void prepareAvatar(@NonNull final Context context,
                                     final String selectedPath,
                                     boolean fromGallery,
                                     Callback callback) {
        String cachePath = AndroidFileUtils.getFilePath(context, "avatar",
                AndroidFileUtils.createFileName(), false);
        // Copying leaves the source file in place and moving removes it. Only a non-gallery source
        // is moved.
        if (fromGallery) {
            FileUtils.copyFile(selectedPath, cachePath);
        } else {
            FileUtils.moveFile(selectedPath, cachePath);
        }

        AppExecutors.getInstance().execute(() -> compressAndNotify(cachePath, callback));
    }

    public static void clearAvatarCache(@NonNull final Context context) {
      FileUtils.deleteDir(AndroidFileUtils.getDir(context, "avatar"));
    }

    public static void compressAndNotify(String path, Callback callback) {
        ImageCompressUtils.compress(path,
                0,
                false, null);
        // A null callback is allowed and compression still runs. When a callback is given, it gets
        // the path that was compressed.
        if (callback != null) {
            callback.onImageReady(path);
        }
    }


}
