/*
 * Describes one file waiting to be uploaded: its local picture path and remote object key, its
 * owner (uid, mobile, waybill number), its upload and auth type, its business identifiers, and
 * free-form maps. Every accessor is abstract, so a subclass decides how the values are stored.
 * DbBeanUtils.saveBean copies each of these values into a database row. The class is Serializable,
 * so a whole bean can be passed between components.
 */
package com.pelvaren.common.upload.upload.bean;

import java.io.Serializable;
import java.util.Map;

public abstract class OssPendingUploadBean implements Serializable {

    public abstract int getAuthType();

    public abstract void setAuthType(int authType);

    public abstract int getUploadType();

    public abstract void setUploadType(int uploadType);

    public abstract int getSpareField3();

    public abstract void setSpareField3(int spareField3);

    public abstract int getSpareField4();

    public abstract void setSpareField4(int spareField4);

    public abstract String getMobile();

    public abstract void setMobile(String mobile);

    public abstract String getObjectKey();

    public abstract void setObjectKey(String objectKey);

    public abstract String getPicturePath();

    public abstract void setPicturePath(String picturePath);

    public abstract String getPictureOssName();

    public abstract void setPictureOssName(String pictureOssName);

    public abstract String getBusinessId();

    public abstract void setBusinessId(String businessId);

    public abstract String getUploadTag();

    public abstract void setUploadTag(String uploadTag);

    public abstract String getUid();

    public abstract void setUid(String uid);

    public abstract String getWaybillNo();

    public abstract void setWaybillNo(String waybillNo);

    public abstract String getSpareField1();

    public abstract void setSpareField1(String spareField1);

    public abstract String getSpareField2();

    public abstract void setSpareField2(String spareField2);

    /**
     * Auth values kept with the pending upload; by default IOssUpload.buildAuthMap builds such a
     * map from a bean.
     */
    public abstract Map<String, String> getAuthMap();

    public abstract void setAuthMap(Map<String, String> authMap);

    public abstract Map<String, String> getExtraParams();

    public abstract void setExtraParams(Map<String, String> extraParams);

    /**
     * Separate from the caller-supplied extra params; saveBean persists both maps side by side.
     */
    public abstract Map<String, String> getInternalExtraMap();

    public abstract void setInternalExtraMap(Map<String, String> internalExtraMap);
}
