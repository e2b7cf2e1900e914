package com.pelvaren.common.upload.upload.update;

import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;

/**
 * 修改待上传记录：edit the entity, then run save to write it back.
 */
public interface IUpdateBeanCallback {
    void onUpdate(PendingUploadDbEntity entity, Runnable save);
}
