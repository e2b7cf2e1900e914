/*
 * Describes one row of the pending_upload_data table, which Room reads and writes through these
 * getters and setters, with a composite index on uid then business_id. Most accessors override
 * OssPendingUploadBean, so a row can be passed wherever that bean is expected; id and the status,
 * error and time columns exist only here. The three map columns are stored through
 * ConverterMapString. authType is kept as an int, with an AuthType view on top of it.
 */
package com.pelvaren.common.upload.db.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.pelvaren.common.upload.db.converter.ConverterMapString;
import com.pelvaren.common.upload.upload.bean.AuthType;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;

import java.util.Map;

/**
 * 待上传数据表实体
 */
@Entity(tableName = "pending_upload_data"
        , indices = {@Index(value = {"uid", "business_id"})}
)
public class PendingUploadDbEntity extends OssPendingUploadBean {

    /**
     * 默认自增长
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    /**
     * 鉴权类型{@link AuthType}
     */
    @ColumnInfo(name = "auth_type")
    private int authType;

    // Stores the raw code without checking it, so a value that is not a valid position for
    // getAuthTypeEnum is only caught when that method runs.
    @Override
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    // Stores authType.getValue(), which getAuthTypeEnum reads back as an index into
    // AuthType.values(). The two agree only when each constant's value equals its declaration
    // position. A null argument throws NullPointerException.
    public void setAuthType(AuthType authType) {
        this.authType = authType.getValue();
    }

    /**
     * 上传类型
     */
    @ColumnInfo(name = "upload_type")
    private int uploadType;

    /**
     * 上传标签
     */
    @ColumnInfo(name = "upload_tag")
    private String uploadTag;

    /**
     * 图片本地文件路径
     */
    @ColumnInfo(name = "picture_path")
    private String picturePath;

    /**
     * 文件存入oss的文件名
     */
    @ColumnInfo(name = "picture_oss_name")
    private String pictureOssName;

    /**
     * 文件在oss的文件名
     */
    @ColumnInfo(name = "object_key")
    private String objectKey;

    /**
     * 上传状态
     */
    @ColumnInfo(name = "upload_status")
    private int uploadStatus;

    /**
     * 失败次数
     */
    @ColumnInfo(name = "fail_times")
    private int failTimes;

    /**
     * 错误码
     */
    @ColumnInfo(name = "error_code")
    private String errorCode;

    /**
     * 失败原因
     */
    @ColumnInfo(name = "fail_reason")
    private String failReason;

    /**
     * 创建日期
     */
    @ColumnInfo(name = "create_time")
    private String createTime;

    /**
     * 更新日期
     */
    @ColumnInfo(name = "update_time")
    private String updateTime;

    /**
     * 用于检索的uid
     */
    @ColumnInfo(name = "uid")
    private String uid;

    /**
     * 业务id
     */
    @ColumnInfo(name = "business_id")
    private String businessId;

    /**
     * 鉴权数据
     */
    @ColumnInfo(name = "auth_map")
    @TypeConverters(ConverterMapString.class)
    private Map<String, String> authMap;

    /**
     * 运单号
     */
    @ColumnInfo(name = "waybill_no")
    private String waybillNo;

    /**
     * 手机号
     */
    @ColumnInfo(name = "mobile")
    private String mobile;

    /**
     * 预留字段1
     */
    @ColumnInfo(name = "spare_field_1")
    private String spareField1;

    /**
     * 预留字段2
     */
    @ColumnInfo(name = "spare_field_2")
    private String spareField2;

    /**
     * 预留字段3
     */
    @ColumnInfo(name = "spare_field_3")
    private int spareField3;

    /**
     * 预留字段4
     */
    @ColumnInfo(name = "spare_field_4")
    private int spareField4;

    /**
     * 外部扩展数据
     */
    @ColumnInfo(name = "extra_params")
    @TypeConverters(ConverterMapString.class)
    private Map<String, String> extraParams;


    /**
     * 内部扩展数据
     */
    @ColumnInfo(name = "internal_extra_map")
    @TypeConverters(ConverterMapString.class)
    private Map<String, String> internalExtraMap;

    // Indexes AuthType.values() by the stored int: 0 gives the first declared constant, and a
    // negative or too-large value throws ArrayIndexOutOfBoundsException.
    public AuthType getAuthTypeEnum() {

        return AuthType.values()[authType];
    }

    public long getId() {
        return id;
    }

    @Override
    public int getAuthType() {
        return authType;
    }

    @Override
    public int getUploadType() {
        return uploadType;
    }

    @Override
    public String getUploadTag() {
        return uploadTag;
    }

    @Override
    public String getPicturePath() {
        return picturePath;
    }

    @Override
    public String getPictureOssName() {
        return pictureOssName;
    }

    @Override
    public String getObjectKey() {
        return objectKey;
    }

    // This getter is not part of OssPendingUploadBean. The status code is whatever callers store,
    // and nothing in this class restricts its range.
    public int getUploadStatus() {
        return uploadStatus;
    }

    // Nothing in this class changes the count on its own. It changes only through setFailTimes and
    // is saved when the entity is next written.
    public int getFailTimes() {
        return failTimes;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFailReason() {
        return failReason;
    }

    // Times are kept as strings in whatever format callers pass, so sorting by these columns in
    // SQLite compares them as text.
    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    // uid is the leading column of the index, so queries that filter on uid alone can use the
    // index too.
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    // Returns the held map itself, so edits to it change this entity but reach the table only when
    // the entity is saved again. The same holds for getExtraParams and getInternalExtraMap.
    @Override
    public Map<String, String> getAuthMap() {
        return authMap;
    }

    @Override
    public String getWaybillNo() {
        return waybillNo;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getSpareField1() {
        return spareField1;
    }

    @Override
    public String getSpareField2() {
        return spareField2;
    }

    @Override
    public int getSpareField3() {
        return spareField3;
    }

    @Override
    public int getSpareField4() {
        return spareField4;
    }

    @Override
    public Map<String, String> getExtraParams() {

        return extraParams;
    }

    @Override
    public Map<String, String> getInternalExtraMap() {
        return internalExtraMap;
    }

    // With autoGenerate, Room treats 0 as unset on insert and assigns a new key. @Update and
    // @Delete find the row by this id, so it must match the id the row was read or inserted with.
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Override
    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    @Override
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    public void setPictureOssName(String pictureOssName) {
        this.pictureOssName = pictureOssName;
    }

    @Override
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    // Like the fail count, error code and reason, this value exists only on the entity and not on
    // OssPendingUploadBean.
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    // Keeps the given map without copying it; how null or an empty map is stored is up to
    // ConverterMapString.
    @Override
    public void setAuthMap(Map<String, String> authMap) {
        this.authMap = authMap;
    }

    @Override
    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void setSpareField1(String spareField1) {
        this.spareField1 = spareField1;
    }

    @Override
    public void setSpareField2(String spareField2) {
        this.spareField2 = spareField2;
    }

    @Override
    public void setSpareField3(int spareField3) {
        this.spareField3 = spareField3;
    }

    @Override
    public void setSpareField4(int spareField4) {
        this.spareField4 = spareField4;
    }

    // extra_params and internal_extra_map use the same converter as auth_map, so each holds only
    // string-to-string pairs.
    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void setInternalExtraMap(Map<String, String> internalExtraMap) {
        this.internalExtraMap = internalExtraMap;
    }

    // Prints every column, with strings in single quotes and maps through their own toString, so
    // the output includes the authMap, mobile and waybillNo values as held.
    @NonNull
    @Override
    public String toString() {
        return "PendingUploadDbEntity{" +
                "id=" + id +
                ", authType=" + authType +
                ", uploadType=" + uploadType +
                ", uploadTag='" + uploadTag + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", pictureOssName='" + pictureOssName + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", failTimes=" + failTimes +
                ", errorCode='" + errorCode + '\'' +
                ", failReason='" + failReason + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", uid='" + uid + '\'' +
                ", businessId='" + businessId + '\'' +
                ", authMap=" + authMap +
                ", waybillNo='" + waybillNo + '\'' +
                ", mobile='" + mobile + '\'' +
                ", spareField1='" + spareField1 + '\'' +
                ", spareField2='" + spareField2 + '\'' +
                ", spareField3=" + spareField3 +
                ", spareField4=" + spareField4 +
                ", extraParams=" + extraParams +
                ", internalExtraMap=" + internalExtraMap +
                '}';
    }
}
