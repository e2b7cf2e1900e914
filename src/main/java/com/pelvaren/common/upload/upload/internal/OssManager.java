/*
 * Singleton entry point for uploads. An IOssUpload implementation must be registered first; the
 * manager then owns one OssUploadClient built from it, plus a list of listeners. An upload either
 * goes straight to the client with a per-call callback, or is saved through DbBeanUtils after the
 * listeners are notified. Every upload path ends by starting the client. The other methods query,
 * update or delete saved pending records, or pause and resume the client.
 */
package com.pelvaren.common.upload.upload.internal;

import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.upload.update.IUpdateBeanCallback;
import com.pelvaren.common.upload.utils.DbBeanUtils;

import java.util.ArrayList;

public class OssManager {
    /**
     * volatile, so the double-checked locking in getInstance gives other threads a fully built
     * manager.
     */
    public static volatile OssManager instance;
    /**
     * Static and set by registerOssUpload; it must be non-null before getInstance is called.
     */
    public static IOssUpload ossUpload = null;
    public final OssUploadClient uploadClient;
    /**
     * Guarded by synchronizing on the list itself; it is iterated only through a copy.
     */
    public final ArrayList<IUploadCallback> callbacks = new ArrayList<>();

    /**
     * Copies the listeners under the lock so they can be notified outside it while others add or
     * remove. Returns null rather than an empty array when none are registered, so callers must
     * check for null.
     */
    public Object[] snapshotCallbacks() {
        synchronized (callbacks) {
            if (!callbacks.isEmpty()) {
                return callbacks.toArray();
            }
            return null;
        }
    }

    public void addCallback(IUploadCallback cb) {
        if (cb == null) return;
        synchronized (callbacks) {
            // Registering the same listener twice has no effect, so it is notified once per event.
            if (!callbacks.contains(cb)) {
                callbacks.add(cb);
            }
        }
    }

    public void removeCallback(IUploadCallback cb) {
        if (cb == null) return;
        synchronized (callbacks) {
            callbacks.remove(cb);
        }
    }

    public OssManager() {
        // Hands the client the implementation that is registered when the singleton is first
        // built.
        uploadClient = new OssUploadClient(BaseApplication.getInstance(), ossUpload);
    }

    /**
     * 注册默认的 ossUpload 实现。
     *
     * @param ossUpload 接口实现类
     */
    public static void registerOssUpload(IOssUpload ossUpload) {
        OssManager.ossUpload = ossUpload;
    }

    public static OssManager getInstance() {
        if (ossUpload == null) {
            throw new IllegalStateException("ossUpload has not register!");
        }
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    public final void upload(OssPendingUploadBean bean, boolean isAsyncUpload, IUploadCallback callBack) {
        // Async: the bean is saved and listeners get onUploadQueued, but callBack is not used.
        // Sync: the bean goes to the client with callBack. start() runs in both cases.
        if (isAsyncUpload) {
            DbBeanUtils.saveBean(bean);
            Object[] snapshot = snapshotCallbacks();
            if (snapshot != null) {
                for (Object callback : snapshot) {
                    ((IUploadCallback) callback).onUploadQueued(bean);
                }
            }
        } else {
            uploadClient.uploadPending(bean, false, callBack);
        }
        uploadClient.start();
    }

    /**
     * 删除所有待上传记录
     */
    public static void clearPendingUploads() {
        DbBeanUtils.clearAll();
    }

    /**
     * @param uid          用户ID
     * @param uploadType   上传类型
     * @param uploadTag    上传子类型
     * @param businessId   业务ID
     * @param deleteFile   是否需要删除文件
     */
    public boolean deletePendingUpload(String uid, int uploadType, String uploadTag, String businessId, boolean deleteFile) {
        // Returns false when businessId is empty or no matching record exists.
        return DbBeanUtils.deletePendingUpload(uid, uploadType, uploadTag, businessId, deleteFile);
    }

    /**
     * @return true 上传任务运行中，false 上传任务停止
     */
    public boolean isUploading() {
        return uploadClient.running;
    }

    /**
     * 查询待上传的bean。
     */
    public OssPendingUploadBean findPendingUpload(String uid, int uploadType, String uploadTag, String businessId) {
        return DbBeanUtils.findPendingUpload(uid, uploadType, uploadTag, businessId);
    }

    /**
     * true -> 后台定时同步仅针对不为空的 businessId 和 uploadTag 进行重传；false -> 重传所有满足同步条件的数据。
     */
    public void setRestrictSyncToBusinessIdAndTag(boolean restrictSyncToBusinessIdAndTag) {
        uploadClient.setRestrictSync(restrictSyncToBusinessIdAndTag);
    }

    /**
     * 更新待上传的bean。
     */
    public void updatePendingUpload(String uid, int uploadType, String uploadTag, String businessId, IUpdateBeanCallback updateBeanCallback) {
        DbBeanUtils.updatePendingUpload(uid, uploadType, uploadTag, businessId, updateBeanCallback);
    }

    /**
     * 用来保存和触发上传任务（必须调用registerOssUpload进行注册）
     */
    public void saveAndNotify(OssPendingUploadBean bean) {
        if (ossUpload == null) {
            throw new IllegalStateException("you must call registerOssUploadImpl first");
        }
        DbBeanUtils.saveBean(bean);
        if (ossUpload != null) {
            ossUpload.onUploadQueued(bean);
        }
        uploadClient.start();
    }

    /**
     * 已废弃，请使用 uploadWithCallback
     */
    @Deprecated
    public void uploadWithRegisteredImpl(OssPendingUploadBean bean) {
        if (ossUpload == null) {
            throw new IllegalStateException("you must call registerOssUploadImpl first");
        }
        uploadClient.uploadPending(bean, false, ossUpload);
        uploadClient.start();
    }

    /**
     * 上传文件，并返回上传结果
     */
    public void uploadWithCallback(OssPendingUploadBean bean, IUploadCallback callback) {
        if (ossUpload == null) {
            throw new IllegalStateException("you must call registerOssUploadImpl first");
        }
        uploadClient.uploadPending(bean, false, callback);
        uploadClient.start();
    }

    public void pauseUploads() {
        if (uploadClient != null) {
            uploadClient.stop();
        }
    }

    public void resumeUploads() {
        if (uploadClient != null) {
            uploadClient.resetAndStart();
        }
    }
}
