/*
 * Uploads queued files to object storage, either from a background loop that works through stored
 * records for the current user or on demand through uploadPending. start() launches a worker
 * thread running runUploadLoop, which picks one record, calls uploadPending and then sleeps for
 * delayTime. uploadPending fetches credentials through IOssUpload according to the bean's auth
 * type, hands off to uploadSts (a put with a server callback) or uploadForm (a form post), and
 * blocks on a latch until the asynchronous SDK result arrives. On success the database record, if
 * any, and the local file are deleted; on failure the record is marked failed. An AccessDenied
 * reply sets errorState, which halts the loop and restarts it 60 seconds later. SDK clients are
 * cached per upload type in static arrays shared by every instance.
 */
package com.pelvaren.common.upload.upload.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;
import com.pelvaren.common.upload.oss.OSSFormClient;
import com.pelvaren.common.upload.oss.OSSSTSClient;
import com.pelvaren.common.upload.oss.bean.FormPostObjectRequest;
import com.pelvaren.common.upload.oss.bean.FormPostObjectResult;
import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigListener;
import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigMapListener;
import com.pelvaren.common.upload.upload.bean.AuthType;
import com.pelvaren.common.upload.upload.bean.OssAuthSTSConfigBean;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.utils.DbBeanUtils;
import com.pelvaren.common.upload.utils.OssUtils;
import com.pelvaren.custom.thread.AppExecutors;
import com.belleto.treeLetter.helpers.UploadCallbackDefaults;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class OssUploadClient {
    public static final String TAG = "OssUploadClient";
    /**
     * Shared by every instance and keyed by upload type, so all clients uploading the same type
     * reuse one SDK client; nothing in this class removes entries.
     */
    public static final SparseArray<OSSSTSClient> STS_CLIENTS = new SparseArray<>();
    public static final SparseArray<OSSFormClient> FORM_CLIENTS = new SparseArray<>();

    public final Context context;
    public final IOssUpload ossUpload;
    /**
     * Pause in milliseconds after each upload in the worker loop; the two-argument constructor
     * uses 500.
     */
    public final long delayTime;
    /**
     * stopped, running and errorState are volatile because the worker thread, SDK callback threads
     * and the delayed restart task all read or write them.
     */
    public volatile boolean stopped;
    public volatile boolean running;
    /**
     * 0 lets uploads proceed; an AccessDenied reply sets 1; the loop turns 1 into 2 while a 60 s
     * restart is pending; resetAndStart returns it to 0. Any non-zero value ends the loop at its
     * next pass.
     */
    public volatile int errorState;
    /**
     * Holds the most recent loop thread and is replaced each time start() launches a new one.
     */
    public Thread workerThread = null;
    public boolean restrictSync = false;

    public OssUploadClient(@NonNull Context context, @NonNull IOssUpload ossUpload) {
        this(context, ossUpload, 500);
    }

    public OssUploadClient(@NonNull Context context, @NonNull IOssUpload ossUpload, long delayTime) {
        this.context = context;
        this.ossUpload = ossUpload;
        this.delayTime = delayTime;
    }

    public boolean isRestrictSync() {
        return restrictSync;
    }

    /**
     * Whether restrict sync to current Business Id And Tag
     */
    public void setRestrictSync(boolean restrictSyncToBusinessIdAndTag) {
        this.restrictSync = restrictSyncToBusinessIdAndTag;
    }

    /**
     * Runs from the 60-second back-off scheduled in runUploadLoop. errorState must be cleared
     * first, or the new loop would see the error state and exit on its first pass.
     */
    void resetAndStart() {
        errorState = 0;
        start();
    }

    /**
     * Worker thread body. It handles one record per pass and blocks on uploadPending, ending when
     * the queue is empty, when stop() has been called or when an error state is set.
     */
    private void runUploadLoop() {
        while (true) {
            // Checked under start()'s lock, so a start() either sees the loop still running and
            // keeps it going, or sees it ended and starts a new one.
            synchronized (this) {
                if (stopped) {
                    running = false;
                    return;
                }
            }

            // running is cleared before returning, so a later start() launches a fresh thread.
            // Only a pass that sees state 1 schedules the restart; a pass that finds 2 exits
            // without scheduling another, so repeated error passes do not stack delayed restarts.
            if (errorState != 0) {
                // error state
                running = false;
                if (errorState == 1) {
                    errorState = 2;
                    // 60s after awake upload service
                    AppExecutors.getInstance().postDelayed(this::resetAndStart, 60000);
                }
                return;
            }
            running = true;
            // Read on every pass, so records are looked up for whichever user is current at that
            // moment.
            final String uid = ossUpload.getUid();

            PendingUploadDbEntity dbEntity = null;
            // Records from findLatestByUid come first. findEntityByUid is consulted only when it
            // finds none. An empty queue stops the loop under start()'s lock, so a record saved
            // before a start() call is either found here or that start() comes after the stop.
            synchronized (this) {
                dbEntity = DbBeanUtils.findLatestByUid(uid);
                if (dbEntity == null) {
                    dbEntity = DbBeanUtils.findEntityByUid(uid);
                }
                if (dbEntity == null) {
                    // Stop this service if upload task queue is empty
                    stop();
                    continue;
                }
            }
            // isAsyncUpload is true and no callback is given, so outcomes are reported to
            // ossUpload. The call blocks until the upload ends, so this loop has at most one
            // upload in flight. An exception skips the sleep when uploadPending throws. An
            // interrupt during the sleep is also printed, and in both cases the loop goes on.
            try {
                uploadPending(dbEntity, true, null);
                Thread.sleep(delayTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only beans that are not database entities and that have a business id have their queued
     * record deleted, and only while restrictSync is on. Database records are removed on success
     * instead.
     */
    public final void deleteQueuedIfRestricted(OssPendingUploadBean uploadedBean) {
        if (restrictSync && uploadedBean != null
                && !(uploadedBean instanceof PendingUploadDbEntity)
                && !TextUtils.isEmpty(uploadedBean.getBusinessId())) {
            // the business is uploaded now, so its queued record goes
            DbBeanUtils.deleteByBean(uploadedBean);
        }
    }

    /**
     * Starts one upload loop thread; a call while a loop runs clears stopped and keeps that loop going.
     */
    public synchronized void start() {
        if (ossUpload == null) return;
        stopped = false;
        if (running) {
            // loop thread is running
            return;
        }
        // Set before the thread starts, so a second start() arriving before the new thread's first
        // pass returns early instead of launching another loop.
        running = true;
        workerThread = new Thread(this::runUploadLoop);
        workerThread.start();
    }

    public void stop() {
        // Only sets the flag. The loop notices it at the top of its next pass, after any upload in
        // progress has returned from uploadPending.
        stopped = true;
    }

    /**
     * @param isAsyncUpload        如果是异步的不需要监听返回数据
     * @param pendingUpload        数据
     * @param synchronizedCallback 认证完后回调监听
     * @return 本次上传是否成功
     */
    public boolean uploadPending(final OssPendingUploadBean pendingUpload, final boolean isAsyncUpload,
                                 final IUploadCallback synchronizedCallback) {
        // Codes reported to callers: 10 for bad arguments, 11 when auth config is unavailable, 12
        // when the file is missing and 13 when the client or service rejects the upload. In async
        // mode this early failure only marks a database record and notifies no one; in sync mode
        // only the callback hears of it.
        if (ossUpload == null || pendingUpload == null || TextUtils.isEmpty(pendingUpload.getUid())) {
            if (isAsyncUpload) {
                markFailedRecord(pendingUpload, "", "参数异常");
            } else if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(10,
                        pendingUpload == null ? null : pendingUpload.getBusinessId(),
                        null,
                        "参数异常");
            }
            return false;
        }
        // Each branch that ends an attempt counts this down. Awaiting it below turns the
        // asynchronous auth and upload calls into a boolean result for the caller.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array is used because the anonymous callbacks can only capture effectively
        // final locals. It is written before countDown, so the value read after await is the one
        // the callback set.
        final boolean[] isSuccess = {false};

        // Unknown auth types mark the record failed and return false straight away. They must not
        // reach latch.await(), because nothing would ever count it down.
        switch (AuthType.typeOf(pendingUpload.getAuthType())) {
            case STS:
                /* 获取STS配置 **/
                ossUpload.requestAuthConfig(OssUtils.isInMainThread(), new IGetOssAuthConfigListener() {
                    @Override
                    public void onFailure() {
                        // The latch is released before anyone is notified, so the waiting thread
                        // may return false while this notification is still running.
                        latch.countDown();
                        if (isAsyncUpload) {
                            ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        } else if (synchronizedCallback != null) {
                            synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        }
                    }

                    @Override
                    public void onSuccess(OssAuthSTSConfigBean ossAuthConfig) {
                        if (ossAuthConfig == null) {
                            latch.countDown();
                            if (isAsyncUpload) {
                                ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            } else if (synchronizedCallback != null) {
                                synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            }
                            return;
                        }
                        // isRetry is false, so a file not yet on disk gets one delayed retry.
                        // Results go to ossUpload when isAsyncUpload is true, and otherwise to
                        // synchronizedCallback if it is present.
                        uploadSts(getStsClient(context, ossAuthConfig, pendingUpload.getUploadType()), pendingUpload, false, new IUploadCallback() {
                            @Override
                            public void onUploadFailed(int code, @Nullable String businessId, @Nullable String objectKey, String message) {
                                latch.countDown();
                                if (isAsyncUpload) {
                                    ossUpload.onUploadFailed(code, businessId, objectKey, message);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onUploadFailed(code, businessId, objectKey, message);
                                }
                            }

                            @Override
                            public void onAuthResult(@Nullable String businessId, @Nullable String imageUrl, @Nullable String objectKey, @Nullable String serverCallbackResult) {
                                // Set before countDown so the awaiting thread reads true.
                                isSuccess[0] = true;
                                latch.countDown();
                                if (isAsyncUpload) {
                                    ossUpload.onAuthResult(businessId, imageUrl, objectKey, serverCallbackResult);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onAuthResult(businessId, imageUrl, objectKey, serverCallbackResult);
                                }
                            }

                            @Override
                            public void onUploadProgress(String businessId, String objectKey, long progress, long max) {
                                // Progress and queue events stay with this inner callback through
                                // UploadCallbackDefaults. They are not passed on to
                                // synchronizedCallback or ossUpload.
                                UploadCallbackDefaults.onUploadProgress(this, businessId, objectKey, progress, max);
                            }

                            @Override
                            public void onUploadQueued(OssPendingUploadBean pendingUploadBean) {
                                UploadCallbackDefaults.onPendingUpload(this, pendingUploadBean);
                            }
                        });
                    }
                });
                break;
            // Unlike FORM_EXTERN, an auth failure here also marks the database record failed with
            // code "-1".
            case FORM_DB:
                // Unlike the STS request, the bean itself is passed to requestAuthConfigMap.
                ossUpload.requestAuthConfigMap(OssUtils.isInMainThread(), pendingUpload, new IGetOssAuthConfigMapListener() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        markFailedRecord(pendingUpload, "-1", "get auth error");
                        if (isAsyncUpload) {
                            ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        } else if (synchronizedCallback != null) {
                            synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        }
                    }

                    @Override
                    public void onSuccess(String endPoint, Map<String, String> form) {
                        if (TextUtils.isEmpty(endPoint) || form == null) {
                            latch.countDown();
                            markFailedRecord(pendingUpload, "-1", "get auth error");
                            if (isAsyncUpload) {
                                ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            } else if (synchronizedCallback != null) {
                                synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            }
                            return;
                        }

                        // Stored on the bean because uploadForm reads the fields back through
                        // getAuthMap and fails with code 11 when they are null.
                        pendingUpload.setAuthMap(form);
                        uploadForm(getFormClient(context, endPoint, pendingUpload.getUploadType()), pendingUpload, false, new IUploadCallback() {
                            @Override
                            public void onUploadFailed(int code, @Nullable String businessId, @Nullable String objectKey, String message) {
                                latch.countDown();
                                if (isAsyncUpload) {
                                    ossUpload.onUploadFailed(code, businessId, objectKey, message);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onUploadFailed(code, businessId, objectKey, message);
                                }
                            }

                            @Override
                            public void onAuthResult(@Nullable String businessId, @Nullable String imageUrl, @Nullable String objectKey, @Nullable String serverCallbackResult) {
                                isSuccess[0] = true;
                                latch.countDown();
                                if (isAsyncUpload) {
                                    // Form uploads produce no image URL, so null is reported in
                                    // place of the imageUrl argument.
                                    ossUpload.onAuthResult(businessId, null, objectKey, serverCallbackResult);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onAuthResult(businessId, null, objectKey, serverCallbackResult);
                                }
                            }

                            @Override
                            public void onUploadProgress(String businessId, String objectKey, long progress, long max) {
                                UploadCallbackDefaults.onUploadProgress(this, businessId, objectKey, progress, max);
                            }

                            @Override
                            public void onUploadQueued(OssPendingUploadBean pendingUploadBean) {
                                UploadCallbackDefaults.onPendingUpload(this, pendingUploadBean);
                            }
                        });
                    }
                });
                break;
            // Same flow as FORM_DB, except that auth failures leave the record unmarked.
            case FORM_EXTERN:
                ossUpload.requestAuthConfigMap(OssUtils.isInMainThread(), pendingUpload, new IGetOssAuthConfigMapListener() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        if (isAsyncUpload) {
                            ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        } else if (synchronizedCallback != null) {
                            synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                        }
                    }

                    @Override
                    public void onSuccess(String endPoint, Map<String, String> form) {
                        if (TextUtils.isEmpty(endPoint) || form == null) {
                            latch.countDown();
                            if (isAsyncUpload) {
                                ossUpload.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            } else if (synchronizedCallback != null) {
                                synchronizedCallback.onUploadFailed(11, pendingUpload.getBusinessId(), pendingUpload.getObjectKey(), "获取配置失败");
                            }
                            return;
                        }

                        pendingUpload.setAuthMap(form);
                        uploadForm(getFormClient(context, endPoint, pendingUpload.getUploadType()), pendingUpload, false, new IUploadCallback() {
                            @Override
                            public void onUploadFailed(int code, @Nullable String businessId, @Nullable String objectKey, String message) {
                                latch.countDown();
                                if (isAsyncUpload) {
                                    ossUpload.onUploadFailed(code, businessId, objectKey, message);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onUploadFailed(code, businessId, objectKey, message);
                                }
                            }

                            @Override
                            public void onAuthResult(@Nullable String businessId, @Nullable String imageUrl, @Nullable String objectKey, @Nullable String serverCallbackResult) {
                                isSuccess[0] = true;
                                latch.countDown();
                                if (isAsyncUpload) {
                                    ossUpload.onAuthResult(businessId, null, objectKey, serverCallbackResult);
                                } else if (synchronizedCallback != null) {
                                    synchronizedCallback.onAuthResult(businessId, null, objectKey, serverCallbackResult);
                                }
                            }

                            @Override
                            public void onUploadProgress(String businessId, String objectKey, long progress, long max) {
                                UploadCallbackDefaults.onUploadProgress(this, businessId, objectKey, progress, max);
                            }

                            @Override
                            public void onUploadQueued(OssPendingUploadBean pendingUploadBean) {
                                UploadCallbackDefaults.onPendingUpload(this, pendingUploadBean);
                            }
                        });
                    }
                });
                break;
            // Returns before the latch is awaited. No callback or ossUpload method is called, so a
            // synchronous caller learns of the failure only from the false result.
            default:
                markFailedRecord(pendingUpload, "", "参数异常");
                return false;
        }
        // When a missing file triggers a delayed retry, the latch is released by the retry's
        // outcome, so the worker loop does not pick the record again while the retry runs.
        try {
            // blocking this thread for wait async request
            latch.await();
        } catch (InterruptedException e) {
            // After an interrupt, the method returns whatever the flag holds at that moment, which
            // is false unless a success was already recorded.
            e.printStackTrace();
        }
        return isSuccess[0];
    }

    /**
     * endPoint is used only when the client for this upload type is first created. Later calls
     * return the cached client whatever endPoint they pass.
     */
    public final OSSFormClient getFormClient(@NonNull Context context, @NonNull String endPoint, int uploadType) {
        OSSFormClient uploadClient = FORM_CLIENTS.get(uploadType);
        if (uploadClient == null) {
            uploadClient = new OSSFormClient(context, endPoint);
            FORM_CLIENTS.put(uploadType, uploadClient);
        }
        return uploadClient;
    }

    /**
     * Builds new credentials from the fetched STS config on every call. A cached client for this
     * type gets them swapped in and its bucket name reset, while its endpoint stays the one from
     * the first call.
     */
    public final OSSSTSClient getStsClient(@NonNull Context context, @NonNull OssAuthSTSConfigBean ossAuthConfig, int uploadType) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossAuthConfig.getAccessKeyId(),
                ossAuthConfig.getAccessKeySecret(), ossAuthConfig.getSecurityToken());
        // create oss client
        OSSSTSClient uploadClient = STS_CLIENTS.get(uploadType);
        if (uploadClient == null) {
            uploadClient = new OSSSTSClient(context, ossAuthConfig.getEndpoint(), credentialProvider);
            STS_CLIENTS.put(uploadType, uploadClient);
        } else {
            uploadClient.updateCredentialProvider(credentialProvider);
        }
        uploadClient.setBucketName(ossAuthConfig.getBucketName());
        return uploadClient;
    }

    /**
     * Second attempts after the file was not found. isRetry true makes a file that is still
     * missing final: the record is deleted and code 12 is reported.
     */
    private void retryForm(OSSFormClient uploadClient, OssPendingUploadBean pendingUploadBean, IUploadCallback callback) {
        uploadForm(uploadClient, pendingUploadBean, true, callback);
    }

    private void retrySts(OSSSTSClient uploadClient, OssPendingUploadBean pendingUploadBean, IUploadCallback callback) {
        uploadSts(uploadClient, pendingUploadBean, true, callback);
    }

    /**
     * Validates the bean, client, path and auth map, merges the form fields, then posts the file
     * asynchronously. Each outcome is reported once to synchronizedCallback. A missing file is the
     * exception: it reports nothing now and leaves reporting to the delayed retry.
     */
    public final void uploadForm(final OSSFormClient uploadClient,
                                 final OssPendingUploadBean pendingUploadBean,
                                 final boolean isRetry,
                                 final IUploadCallback synchronizedCallback) {
        if (pendingUploadBean == null) {
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(10, null, null, "pending data can not be null");
            }
            return;
        }
        if (uploadClient == null) {
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(10, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "ossClient can not be null");
            }
            return;
        }

        // An empty path deletes the database record outright instead of marking it failed, and
        // reports code 12.
        String picturePath = pendingUploadBean.getPicturePath();
        if (TextUtils.isEmpty(picturePath)) {
            deletePendingRecord(pendingUploadBean);
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(12, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "image not found");
            }
            return;
        }
        File file = new File(picturePath);
        if (!file.exists()) {
            // A missing file gets one retry after 500 ms on a background thread, because the file
            // may still be being written. Only the retry reports: the upload's result, or, when the
            // file is still missing, the failure after the record is deleted.
            if (isRetry) {
                deletePendingRecord(pendingUploadBean);
                if (synchronizedCallback != null) {
                    synchronizedCallback.onUploadFailed(12, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "image not found");
                }
            } else {
                // retry delay 500ms if file not found
                AppExecutors.getInstance().executeDelayed(() -> retryForm(uploadClient, pendingUploadBean, synchronizedCallback), 500);
            }
            return;
        }

        // A null auth map reports code 11. uploadPending always sets a non-null map before
        // calling, so this case arises only from other callers.
        if (pendingUploadBean.getAuthMap() == null) {
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(11, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "image not found");
            }
            return;
        }
        // The auth fields are copied first and extra params are layered on top, so a shared key
        // takes the extra value. For example, auth {key=a, policy=p} with extra {key=b} posts
        // key=b and policy=p.
        Map<String, String> params = new HashMap<>(pendingUploadBean.getAuthMap());
        if (pendingUploadBean.getExtraParams() != null) {
            params.putAll(pendingUploadBean.getExtraParams());
        }

        // Built once and used for the request, the progress events and both result paths.
        String objectKey = ossUpload.buildObjectKey(pendingUploadBean);

        FormPostObjectRequest formPostObjectRequest = new FormPostObjectRequest(objectKey, picturePath);
        // Asks the SDK to check the CRC64 of the uploaded data.
        formPostObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
        formPostObjectRequest.setFormFields(params);
        // add callback
        formPostObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
            OSSLog.isEnableLog();
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadProgress(pendingUploadBean.getBusinessId(), objectKey, currentSize, totalSize);
            }
        });
        // Marked as uploading just before sending. Success then deletes the record and failure
        // marks it failed, so neither callback leaves it in the uploading state.
        markUploadingRecord(pendingUploadBean);
        uploadClient.asyncPostObject(formPostObjectRequest, new OSSCompletedCallback<FormPostObjectRequest, FormPostObjectResult>() {
            @Override
            public void onSuccess(FormPostObjectRequest request, FormPostObjectResult result) {
                // The record, then the local file at picturePath, then any queued record for a
                // non-database bean are removed before the caller hears of success. The file is
                // therefore already gone when onAuthResult runs.
                deletePendingRecord(pendingUploadBean);
                File file = new File(picturePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                deleteQueuedIfRestricted(pendingUploadBean);
                if (OSSLog.isEnableLog()) {
                    pendingUploadBean.getBusinessId();
                    result.getServerCallbackReturnBody();
                }
                if (synchronizedCallback != null) {
                    synchronizedCallback.onAuthResult(pendingUploadBean.getBusinessId(), null, objectKey, result.getServerCallbackReturnBody());
                }
            }

            @Override
            public void onFailure(FormPostObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // upload failed
                String code = "";
                String errorMessage = "";
                if (clientException != null) {
                    errorMessage = clientException.getMessage();
                }
                if (serviceException != null) {
                    code = serviceException.getErrorCode();
                    errorMessage = serviceException.getMessage();
                    if ("AccessDenied".equals(serviceException.getErrorCode())) {
                        errorState = 1;
                    }
                }
                markFailedRecord(pendingUploadBean, code, errorMessage);
                if (OSSLog.isEnableLog()) {
                    pendingUploadBean.getBusinessId();
                }
                if (synchronizedCallback != null) {
                    // The SDK code goes into the record, while callers get 13 here.
                    synchronizedCallback.onUploadFailed(13, pendingUploadBean.getBusinessId(), objectKey, errorMessage);
                }
            }
        });
    }


    /**
     * Runs the same bean, client, path and missing-file checks as uploadForm, then puts the file
     * into the client's bucket with a server-side callback. There is no auth-map check, because
     * the credentials already sit in the client.
     */
    public final void uploadSts(final OSSSTSClient uploadClient,
                                final OssPendingUploadBean pendingUploadBean,
                                final boolean isRetry,
                                final IUploadCallback synchronizedCallback) {
        if (pendingUploadBean == null) {
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(10, null, null, "pending data can not be null");
            }
            return;
        }
        if (uploadClient == null) {
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(10, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "ossClient can not be null");
            }
            return;
        }

        String picturePath = pendingUploadBean.getPicturePath();
        if (TextUtils.isEmpty(picturePath)) {
            deletePendingRecord(pendingUploadBean);
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadFailed(12, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "image not found");
            }
            return;
        }
        File file = new File(picturePath);
        if (!file.exists()) {
            if (isRetry) {
                deletePendingRecord(pendingUploadBean);
                if (synchronizedCallback != null) {
                    synchronizedCallback.onUploadFailed(12, pendingUploadBean.getBusinessId(), pendingUploadBean.getObjectKey(), "image not found");
                }
            } else {
                // retry delay 500ms if file not found
                AppExecutors.getInstance().executeDelayed(() -> retrySts(uploadClient, pendingUploadBean, synchronizedCallback), 500);
            }
            return;
        }

        String objectKey = ossUpload.buildObjectKey(pendingUploadBean);

        // Computed before the upload starts and handed to onAuthResult on success.
        String imageUrl = uploadClient.presignPublicObjectURL(uploadClient.getBucketName(), objectKey);
        PutObjectRequest putObjectRequest = new PutObjectRequest(uploadClient.getBucketName(), objectKey, picturePath);
        // obtain extra key
        String extraKey = ossUpload.getTypeTag(pendingUploadBean.getUploadType());
        String callbackBody;
        if (!TextUtils.isEmpty(extraKey)) {
            // The ${...} placeholders are OSS callback variables that the storage service fills in
            // when it calls callbackUrl after storing the object.
            callbackBody = "fileName=${object}&fileSize=${size}&mimeType=${mimeType}&height=${imageInfo.height}&width=${imageInfo.width}" + extraKey;
        } else {
            callbackBody = "fileName=${object}&fileSize=${size}&mimeType=${mimeType}&height=${imageInfo.height}&width=${imageInfo.width}";
        }
        Map<String, String> callbackParam = new HashMap<>();
        // The type name that ossUpload returns for this upload type is used as the callback URL.
        callbackParam.put("callbackUrl", ossUpload.getTypeName(pendingUploadBean.getUploadType()));
        callbackParam.put("callbackBody", callbackBody);
        putObjectRequest.setCallbackParam(callbackParam);
        // Custom callback variables for this bean come from ossUpload.buildAuthMap.
        putObjectRequest.setCallbackVars(ossUpload.buildAuthMap(pendingUploadBean));
        // add callback
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
            OSSLog.isEnableLog();
            if (synchronizedCallback != null) {
                synchronizedCallback.onUploadProgress(pendingUploadBean.getBusinessId(), objectKey, currentSize, totalSize);
            }
        });
        // Marked as uploading just before sending, as in uploadForm.
        markUploadingRecord(pendingUploadBean);
        uploadClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The cleanup order is the same as in uploadForm. The difference is that the
                // presigned imageUrl is passed to onAuthResult.
                deletePendingRecord(pendingUploadBean);
                File file = new File(picturePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                deleteQueuedIfRestricted(pendingUploadBean);
                if (OSSLog.isEnableLog()) {
                    pendingUploadBean.getBusinessId();
                    result.getServerCallbackReturnBody();
                }
                if (synchronizedCallback != null) {
                    synchronizedCallback.onAuthResult(pendingUploadBean.getBusinessId(), imageUrl, objectKey, result.getServerCallbackReturnBody());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // upload failed
                String code = "";
                String errorMessage = "";
                if (clientException != null) {
                    errorMessage = clientException.getMessage();
                }
                // Error handling matches uploadForm: a service error wins over a client error, and
                // AccessDenied puts the worker loop into its 60-second back-off.
                if (serviceException != null) {
                    code = serviceException.getErrorCode();
                    errorMessage = serviceException.getMessage();
                    if ("AccessDenied".equals(serviceException.getErrorCode())) {
                        errorState = 1;
                    }
                }
                markFailedRecord(pendingUploadBean, code, errorMessage);
                if (OSSLog.isEnableLog()) {
                    pendingUploadBean.getBusinessId();
                }
                if (synchronizedCallback != null) {
                    synchronizedCallback.onUploadFailed(13, pendingUploadBean.getBusinessId(), objectKey, errorMessage);
                }
            }
        });
    }


    /**
     * Only database entities have a row to delete; other beans are ignored here, and
     * deleteQueuedIfRestricted handles their queued records.
     */
    public final void deletePendingRecord(OssPendingUploadBean pendingUploadBean) {
        if (pendingUploadBean instanceof PendingUploadDbEntity) {
            DbBeanUtils.deleteById(((PendingUploadDbEntity) pendingUploadBean).getId());
        }
    }

    /**
     * Stores the SDK error code and message on database entities only; other beans are left
     * untouched.
     */
    public final void markFailedRecord(OssPendingUploadBean pendingUploadBean, String code, String errorMessage) {
        if (pendingUploadBean instanceof PendingUploadDbEntity) {
            DbBeanUtils.markUploadFailed((PendingUploadDbEntity) pendingUploadBean, code, errorMessage);
        }
    }

    /**
     * Flags a database entity as in progress; other beans carry no stored state to update.
     */
    public final void markUploadingRecord(OssPendingUploadBean pendingUploadBean) {
        if (pendingUploadBean instanceof PendingUploadDbEntity) {
            DbBeanUtils.markUploadStarted((PendingUploadDbEntity) pendingUploadBean);
        }
    }
}
