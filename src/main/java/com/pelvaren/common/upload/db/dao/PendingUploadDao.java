/*
 * Room queries that drive the per-user upload queue. A new row is taken by queryLatestByUid
 * (newest, never failed) and marked with markUploadStarted; on error, markUploadFailed records the
 * caller's new fail count. queryByUid then offers the oldest failed or still-uploading row for
 * retry until fail_times reaches MAX_FAIL_TIMES. queryUploadRecord returns the latest row for a
 * type, tag and business id in any status, and queryPendingUpload does the same but skips rows
 * being uploaded. Status values are IOssUpload constants inlined into the SQL at compile time.
 */
package com.pelvaren.common.upload.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;
import com.pelvaren.common.upload.upload.internal.IOssUpload;

/**
 * pending_upload_data. Rows live until their upload succeeds. Status: 0 or STATUS_INIT when saved,
 * STATUS_UPLOADING while sent, STATUS_FAILED after a failure (fail_times counts them).
 * upload_tag and business_id may be NULL, so they are matched with IS.
 */
@Dao
public interface PendingUploadDao {
    /**
     * A failed (or interrupted) row is retried by the worker until it has failed this often.
     */
    int MAX_FAIL_TIMES = 3;

    /**
     * 最新的未上传过的记录
     */
    @Query("SELECT * FROM pending_upload_data WHERE uid = :uid AND fail_times = 0 AND upload_status != "
            + IOssUpload.STATUS_UPLOADING + " ORDER BY create_time DESC, id DESC LIMIT 1")
    PendingUploadDbEntity queryLatestByUid(String uid);

    /**
     * 需要重传的记录：failed, or left uploading by a process that died; the longest-waiting first.
     */
    @Query("SELECT * FROM pending_upload_data WHERE uid = :uid AND fail_times < " + MAX_FAIL_TIMES
            + " AND upload_status IN (" + IOssUpload.STATUS_UPLOADING + ", " + IOssUpload.STATUS_FAILED
            + ") ORDER BY update_time ASC, id ASC LIMIT 1")
    PendingUploadDbEntity queryByUid(String uid);

    /**
     * A row left in this status after a crash is still offered by queryByUid, ordered by the
     * update_time written here.
     */
    @Query("UPDATE pending_upload_data SET upload_status = " + IOssUpload.STATUS_UPLOADING
            + ", update_time = :time WHERE id = :id")
    void markUploadStarted(long id, String time);

    /**
     * failTimes is stored as given, not incremented. Once it reaches 3, queryByUid no longer
     * returns the row, though the row stays in the table.
     */
    @Query("UPDATE pending_upload_data SET upload_status = " + IOssUpload.STATUS_FAILED
            + ", fail_times = :failTimes, error_code = :errorCode, fail_reason = :failReason, update_time = :time WHERE id = :id")
    void markUploadFailed(long id, int failTimes, String errorCode, String failReason, String time);

    /**
     * 任意状态的记录
     */
    @Query("SELECT * FROM pending_upload_data WHERE uid = :uid AND upload_type = :uploadType AND upload_tag IS :uploadTag"
            + " AND business_id IS :businessId ORDER BY id DESC LIMIT 1")
    PendingUploadDbEntity queryUploadRecord(String uid, int uploadType, String uploadTag, String businessId);

    /**
     * 未在上传中的记录
     */
    @Query("SELECT * FROM pending_upload_data WHERE uid = :uid AND upload_type = :uploadType AND upload_tag IS :uploadTag"
            + " AND business_id IS :businessId AND upload_status != " + IOssUpload.STATUS_UPLOADING + " ORDER BY id DESC LIMIT 1")
    PendingUploadDbEntity queryPendingUpload(String uid, int uploadType, String uploadTag, String businessId);

    /**
     * Returns the number of rows removed, 0 when the id is already gone.
     */
    @Query("DELETE FROM pending_upload_data WHERE id = :id")
    int deleteById(long id);

    /**
     * Returns the new row id, the value that the mark methods and deleteById expect.
     */
    @Insert
    long insert(PendingUploadDbEntity entity);

    @Update
    void update(PendingUploadDbEntity entity);

    /**
     * Clears the queue for every uid, not just one user.
     */
    @Query("DELETE FROM pending_upload_data")
    void deleteAll();
}
