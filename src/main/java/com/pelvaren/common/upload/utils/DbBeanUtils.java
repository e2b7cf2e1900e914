/*
 * Maps pending uploads to PendingUploadDbEntity rows, with every call going through the
 * pending-upload DAO of the OssDatabase singleton. Saving, deleting and updating first look up a
 * row by uid, upload type, upload tag and business ID. Deletions can also remove the local picture
 * file. The status helpers stamp times from OssUtils.getCurrentTime.
 */
package com.pelvaren.common.upload.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pelvaren.common.upload.db.OssDatabase;
import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.upload.update.IUpdateBeanCallback;
import com.pelvaren.custom.common.utils.FileUtils;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DbBeanUtils {

    public static PendingUploadDbEntity findLatestByUid(String uid) {
        return OssDatabase.getInstance().getPendingUploadDao().queryLatestByUid(uid);
    }

    public static PendingUploadDbEntity findEntityByUid(String uid) {
        return OssDatabase.getInstance().getPendingUploadDao().queryByUid(uid);
    }

    /**
     * 标记任务开始上传
     *
     * @param pendingUploadDbEntity entity
     */
    public static void markUploadStarted(@NonNull PendingUploadDbEntity pendingUploadDbEntity) {
        // Only the id is taken from the entity; the DAO writes the start time against that row.
        OssDatabase.getInstance().getPendingUploadDao().markUploadStarted(pendingUploadDbEntity.getId(), OssUtils.getCurrentTime());
    }

    /**
     * 标记上传失败，并记录失败次数
     *
     * @param pendingUploadDbEntity pendingUploadDbEntity
     * @param errorCode             失败代码
     * @param failReason            失败原因
     */
    public static void markUploadFailed(@NonNull PendingUploadDbEntity pendingUploadDbEntity, String errorCode, String failReason) {
        // The new count comes from the entity in memory, not a fresh read: an entity loaded with
        // failTimes 2 stores 3.
        OssDatabase.getInstance().getPendingUploadDao().markUploadFailed(pendingUploadDbEntity.getId(), pendingUploadDbEntity.getFailTimes() + 1, errorCode, failReason, OssUtils.getCurrentTime());
    }

    /**
     * Removes the record matching the bean's uid, type, tag and business ID. Its picture file is
     * deleted whenever the path is non-empty, whatever the row delete returned. Nothing happens
     * when no record matches.
     */
    public static void deleteByBean(@NonNull OssPendingUploadBean ossPendingUploadBean) {
        PendingUploadDbEntity entity = OssDatabase.getInstance().getPendingUploadDao().queryUploadRecord(ossPendingUploadBean.getUid(), ossPendingUploadBean.getUploadType(), ossPendingUploadBean.getUploadTag(), ossPendingUploadBean.getBusinessId());
        if (entity != null) {
            deleteById(entity.getId());
            if (!TextUtils.isEmpty(entity.getPicturePath())) {
                FileUtils.deleteFile(new File(entity.getPicturePath()));
            }
        }
    }

    public static boolean deleteById(long id) {
        // True only when the DAO reports at least one row removed.
        return OssDatabase.getInstance().getPendingUploadDao().deleteById(id) > 0;
    }

    /**
     * An empty businessId returns false at once, so records saved without one cannot be removed
     * here. The file is deleted only if deleteFile is set and the row delete succeeded.
     */
    public static boolean deletePendingUpload(String uid, int uploadType, String uploadTag, String businessId, boolean deleteFile) {
        if (TextUtils.isEmpty(businessId)) return false;
        PendingUploadDbEntity entity = findPendingUpload(uid, uploadType, uploadTag, businessId);
        if (entity == null) return false;
        boolean deletedById = deleteById(entity.getId());
        if (deletedById && deleteFile && !TextUtils.isEmpty(entity.getPicturePath())) {
            FileUtils.deleteFile(new File(entity.getPicturePath()));
        }
        return deletedById;
    }


    public static PendingUploadDbEntity findPendingUpload(String uid, int uploadType, String uploadTag, String businessId) {
        return OssDatabase.getInstance().getPendingUploadDao().queryPendingUpload(uid, uploadType, uploadTag, businessId);
    }

    /**
     * Returns false for a null bean; otherwise true when the insert returns a positive value. New
     * rows start with status 0, fail count 0 and the current time.
     */
    public static boolean saveBean(OssPendingUploadBean ossBean) {
        if (ossBean == null) return false;
        PendingUploadDbEntity entity = new PendingUploadDbEntity();
        entity.setAuthType(ossBean.getAuthType());
        entity.setUploadType(ossBean.getUploadType());
        entity.setUploadTag(ossBean.getUploadTag());
        entity.setPicturePath(ossBean.getPicturePath());
        entity.setPictureOssName(ossBean.getPictureOssName());
        entity.setObjectKey(ossBean.getObjectKey());
        entity.setUploadStatus(0);
        entity.setFailTimes(0);
        entity.setCreateTime(OssUtils.getCurrentTime());
        entity.setUid(ossBean.getUid());
        entity.setBusinessId(ossBean.getBusinessId());
        entity.setAuthMap(ossBean.getAuthMap());
        entity.setWaybillNo(ossBean.getWaybillNo());
        entity.setMobile(ossBean.getMobile());
        entity.setSpareField1(ossBean.getSpareField1());
        entity.setSpareField2(ossBean.getSpareField2());
        entity.setSpareField3(ossBean.getSpareField3());
        entity.setSpareField4(ossBean.getSpareField4());
        entity.setExtraParams(ossBean.getExtraParams());
        entity.setInternalExtraMap(ossBean.getInternalExtraMap());

        // 同一业务的旧记录和文件先删除
        if (!TextUtils.isEmpty(ossBean.getBusinessId())) {
            // Replacement happens only when there is a business ID: saving the same uid, type, tag
            // and ID twice leaves one row, while beans with an empty ID each add a new row.
            PendingUploadDbEntity pendingDbEntity = findPendingUpload(ossBean.getUid(), ossBean.getUploadType(), ossBean.getUploadTag(), ossBean.getBusinessId());
            if (pendingDbEntity != null) {
                deleteById(pendingDbEntity.getId());
                if (!TextUtils.isEmpty(pendingDbEntity.getPicturePath())) {
                    FileUtils.deleteFile(new File(pendingDbEntity.getPicturePath()));
                }
            }
        }
        return OssDatabase.getInstance().getPendingUploadDao().insert(entity) > 0;
    }

    public static void updatePendingUpload(String uid, int uploadType, String uploadTag, String businessId, IUpdateBeanCallback updateBeanCallback) {
        // Returns silently when businessId is empty, the callback is null or no record matches.
        if (TextUtils.isEmpty(businessId) || updateBeanCallback == null) return;
        PendingUploadDbEntity entity = findPendingUpload(uid, uploadType, uploadTag, businessId);
        if (entity == null) {
            return;
        }
        // The callback edits the entity and gets an action that writes it back through the DAO;
        // the row changes only if the callback runs that action.
        updateBeanCallback.onUpdate(entity, () -> OssDatabase.getInstance().getPendingUploadDao().update(entity));
    }

    public static void clearAll() {
        // Deletes every pending record regardless of user; this method does not touch picture
        // files.
        OssDatabase.getInstance().getPendingUploadDao().deleteAll();
    }
}
