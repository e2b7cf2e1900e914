/*
 * Runs the upload queue behind OssManager against an in-process OssServer started once for the
 * class. App is the IOssUpload handed to the manager before each test; it issues STS credentials
 * or form fields from the server and records success and failure callbacks as strings. Tests swap
 * its sts supplier to get expired or wrong-bucket credentials, and use authGate to hold a worker
 * inside requestAuthConfig. Each test resets the manager singleton, queues files written by bean()
 * and waits for the worker with drain(). It then checks what the server stored and which
 * pending-upload rows remain, and tearDown empties the queue and closes the database.
 */
package com.pelvaren.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.oss.OssServer;
import com.pelvaren.common.upload.db.OssDatabase;
import com.pelvaren.common.upload.db.bean.PendingUploadDbEntity;
import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigListener;
import com.pelvaren.common.upload.upload.auth.IGetOssAuthConfigMapListener;
import com.pelvaren.common.upload.upload.bean.AuthType;
import com.pelvaren.common.upload.upload.bean.OssAuthSTSConfigBean;
import com.pelvaren.common.upload.upload.bean.OssPendingUploadBean;
import com.pelvaren.common.upload.upload.internal.IOssUpload;
import com.pelvaren.common.upload.upload.internal.IUploadCallback;
import com.pelvaren.common.upload.upload.internal.OssManager;
import com.pelvaren.common.upload.utils.DbBeanUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** J36: the OSS upload queue against the OSS stand-in, through OssManager. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private static final String UID = "u1";
    /**
     * The success JSON shows fileName, fileSize and mimeType filled in for these placeholders.
     */
    private static final String BODY = "fileName=${object}&fileSize=${size}&mimeType=${mimeType}";
    private static OssServer oss;

    /** The app side: the auth server hands out the stand-in's tokens; events are recorded. */
    static class App implements IOssUpload {
        /**
         * Credentials that are valid for 60 s on the bucket; tests swap in a negative lifetime or
         * another bucket.
         */
        Supplier<OssServer.Credentials> sts = () -> oss.issueSts("bucket", 60_000);
        /**
         * A count of zero lets requestAuthConfig pass straight through; a count of one holds the
         * worker until the test counts it down.
         */
        CountDownLatch authGate = new CountDownLatch(0);
        final CountDownLatch authAsked = new CountDownLatch(1);
        /**
         * Worker threads add events while the test reads them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public String getUid() {
            return UID;
        }

        @Override
        public String getTypeName(int uploadType) {
            return oss.endpoint() + "/callback";
        }

        @Override
        public String getTypeTag(int uploadType) {
            // This tag surfaces as "businessType":"avatar" in the STS success JSON.
            return "&businessType=avatar";
        }

        @Override
        public String buildObjectKey(OssPendingUploadBean bean) {
            return "avatar/" + bean.getPictureOssName();
        }

        @Override
        public void requestAuthConfig(boolean adHoc, IGetOssAuthConfigListener callback) {
            authAsked.countDown();
            try {
                // Waits at most 10 s and then answers anyway, on the calling thread.
                authGate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            OssServer.Credentials c = sts.get();
            callback.onSuccess(new OssAuthSTSConfigBean(c.accessKeyId, c.accessKeySecret, c.securityToken, oss.endpoint(), "bucket"));
        }

        @Override
        public void requestAuthConfigMap(boolean adHoc, OssPendingUploadBean bean, IGetOssAuthConfigMapListener callback) {
            callback.onSuccess(oss.endpoint() + "/bucket",
                    OssServer.formFields(sts.get(), 60_000, getTypeName(bean.getUploadType()), BODY + "&business=${x:biz}"));
        }

        @Override
        public void onAuthResult(String businessId, String imageUrl, String objectKey, String body) {
            events.add("ok " + businessId + " " + objectKey + " " + body);
        }

        @Override
        public void onUploadFailed(int code, String businessId, String objectKey, String message) {
            // The row is read when the failure is reported, so the event shows the fail count and
            // error code already stored.
            PendingUploadDbEntity row = DbBeanUtils.findPendingUpload(UID, 1, null, businessId);
            events.add("failed " + code + " " + businessId + " row " + row.getFailTimes() + " " + row.getErrorCode());
        }
    }

    private App app;

    @BeforeClass
    public static void startOss() throws IOException {
        // Port 0 lets the server take any free port; endpoint() gives its address.
        oss = new OssServer().start(0);
    }

    @AfterClass
    public static void stopOss() {
        oss.stop();
    }

    @Before
    public void setUp() {
        app = new App();
        OssManager.registerOssUpload(app);
        // Dropping the singleton makes the next getInstance() create a new manager, so no worker
        // or state carries over from an earlier test.
        OssManager.instance = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        // Pausing before draining stops the worker from taking further rows; clearing the database
        // singleton makes the next test reopen it.
        OssManager.getInstance().pauseUploads();
        drain();
        OssManager.clearPendingUploads();
        OssDatabase.instance.close();
        OssDatabase.instance = null;
    }

    private static PendingUploadDbEntity bean(String businessId, AuthType type, String content) throws IOException {
        // The content is stored as UTF-8, so fileSize in the success JSON is its byte count, for
        // example 7 for "photo a".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), businessId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        PendingUploadDbEntity bean = new PendingUploadDbEntity();
        bean.setAuthType(type);
        bean.setUploadType(1);
        bean.setUid(UID);
        bean.setBusinessId(businessId);
        bean.setPicturePath(file.getPath());
        bean.setPictureOssName(businessId + ".jpg");
        bean.setExtraParams(Collections.singletonMap("x:biz", businessId));
        return bean;
    }

    /** Waits for the queue's worker to finish. */
    private static void drain() throws InterruptedException {
        Thread worker = OssManager.getInstance().uploadClient.workerThread;
        // Joins the current worker for up to 20 s; with no worker there is nothing to wait for,
        // and the manager must then report it is not uploading.
        if (worker != null) worker.join(20_000);
        assertFalse(OssManager.getInstance().isUploading());
    }

    private static boolean queued(String businessId) {
        // A row is present while its upload is pending or has failed; the success tests expect it
        // gone.
        return DbBeanUtils.findPendingUpload(UID, 1, null, businessId) != null;
    }

    private String bytes(String key) {
        byte[] data = oss.object("bucket", key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void queuedFilesReachOssAndTheirRowsGo() throws Exception {
        List<OssPendingUploadBean> heard = new CopyOnWriteArrayList<>();
        IUploadCallback listener = new IUploadCallback() {
            @Override
            public void onUploadQueued(OssPendingUploadBean b) {
                heard.add(b);
            }

            @Override
            public void onAuthResult(String businessId, String fileName, String path, String fileUrl) {
            }
        };
        OssManager.getInstance().addCallback(listener);
        PendingUploadDbEntity a = bean("a", AuthType.STS, "photo a");
        OssManager.getInstance().upload(a, true, null);
        OssManager.getInstance().upload(bean("b", AuthType.STS, "photo b"), true, null);
        // onUploadQueued has fired for both calls before the worker is awaited.
        assertEquals(2, heard.size());
        drain();

        assertEquals("photo a", bytes("avatar/a.jpg"));
        assertEquals("photo b", bytes("avatar/b.jpg"));
        assertFalse(queued("a") || queued("b"));
        // A successful upload also deletes the local file.
        assertFalse(new File(a.getPicturePath()).exists());
        assertTrue(app.events.toString(), app.events.contains(
                "ok a avatar/a.jpg {\"Status\":\"OK\",\"fileName\":\"avatar/a.jpg\",\"fileSize\":\"7\",\"mimeType\":\"image/jpeg\",\"height\":\"\",\"width\":\"\",\"businessType\":\"avatar\"}"));
        OssManager.getInstance().removeCallback(listener);
    }

    @Test
    public void failedUploadMarksItsRowAndIsRetried() throws Exception {
        int[] asked = {0};
        // The first credential has a lifetime of -1 and later ones 60 s, so attempt one fails with
        // SecurityTokenExpired and the retry succeeds.
        app.sts = () -> oss.issueSts("bucket", asked[0]++ == 0 ? -1 : 60_000);
        OssManager.getInstance().saveAndNotify(bean("c", AuthType.STS, "photo c"));
        drain();

        assertEquals(2, app.events.size());
        assertEquals("failed 13 c row 1 SecurityTokenExpired", app.events.get(0));
        assertTrue(app.events.get(1).startsWith("ok c avatar/c.jpg {\"Status\":\"OK\""));
        assertEquals("photo c", bytes("avatar/c.jpg"));
        assertFalse(queued("c"));
    }

    @Test
    public void aRowThatKeepsFailingIsLeftAfterThreeTries() throws Exception {
        // Every credential is expired, so each try fails; the row stays with failTimes 3 and
        // uploadStatus 20, and nothing is stored.
        app.sts = () -> oss.issueSts("bucket", -1);
        OssManager.getInstance().saveAndNotify(bean("d", AuthType.STS, "photo d"));
        drain();

        assertEquals(3, app.events.size());
        PendingUploadDbEntity row = DbBeanUtils.findPendingUpload(UID, 1, null, "d");
        assertEquals(3, row.getFailTimes());
        assertEquals(20, row.getUploadStatus());
        assertNull(bytes("avatar/d.jpg"));
    }

    @Test
    public void aRowOfAnUnknownAuthTypeFailsAndTheQueueEnds() throws Exception {
        PendingUploadDbEntity unknown = bean("k", AuthType.STS, "photo k");
        // The raw value 7 replaces the STS type that bean set; the row ends the same way as in the
        // expired case.
        unknown.setAuthType(7);
        OssManager.getInstance().saveAndNotify(unknown);
        drain();

        PendingUploadDbEntity row = DbBeanUtils.findPendingUpload(UID, 1, null, "k");
        assertEquals(3, row.getFailTimes());
        assertEquals(20, row.getUploadStatus());
        assertNull(bytes("avatar/k.jpg"));
    }

    @Test
    public void accessDeniedPausesTheQueueForAMinute() throws Exception {
        // A token for another bucket is refused with AccessDenied; after that single failure
        // neither row is tried again, and both remain.
        app.sts = () -> oss.issueSts("other-bucket", 60_000);
        OssManager.getInstance().upload(bean("e", AuthType.STS, "photo e"), true, null);
        OssManager.getInstance().upload(bean("f", AuthType.STS, "photo f"), true, null);
        drain();

        assertEquals(1, app.events.size());
        assertTrue(app.events.get(0).endsWith("row 1 AccessDenied"));
        assertTrue(queued("e") && queued("f"));

        app.sts = () -> oss.issueSts("bucket", 60_000);
        // 59 s of idling must not restart the queue; the sixtieth second does, this time with
        // valid credentials.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertFalse(OssManager.getInstance().isUploading());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        drain();
        assertFalse(queued("e") || queued("f"));
        assertNotNull(bytes("avatar/e.jpg"));
    }

    @Test
    public void pauseStopsAfterTheCurrentUploadAndResumeGoesOn() throws Exception {
        app.authGate = new CountDownLatch(1);
        OssManager.getInstance().upload(bean("g", AuthType.STS, "photo g"), true, null);
        OssManager.getInstance().upload(bean("h", AuthType.STS, "photo h"), true, null);
        // Waits until the worker is inside its first upload, so the pause lands mid-upload.
        assertTrue(app.authAsked.await(10, TimeUnit.SECONDS));
        OssManager.getInstance().pauseUploads();
        app.authGate.countDown();
        drain();
        // the upload under way finishes (g or h, whichever the worker took first); the other waits
        String sent = bytes("avatar/h.jpg") != null ? "h" : "g";
        String waiting = sent.equals("h") ? "g" : "h";
        assertEquals("photo " + sent, bytes("avatar/" + sent + ".jpg"));
        assertTrue(queued(waiting) && bytes("avatar/" + waiting + ".jpg") == null);

        // Resume starts a worker for the row that was left.
        OssManager.getInstance().resumeUploads();
        drain();
        assertFalse(queued("g") || queued("h"));
        assertEquals("photo g", bytes("avatar/g.jpg"));
    }

    @Test
    public void immediateUploadReturnsItsResult() throws Exception {
        List<String> result = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // The result goes only to this callback and not to the app's onAuthResult, as the empty
        // app.events confirms.
        OssManager.getInstance().uploadWithCallback(bean("i", AuthType.STS, "photo i"), new IUploadCallback() {
            @Override
            public void onAuthResult(String businessId, String imageUrl, String objectKey, String body) {
                result.add(businessId + " " + imageUrl + " " + objectKey + " " + body.contains("\"fileName\":\"avatar/i.jpg\""));
                done.countDown();
            }
        });

        // the upload has finished when the call returns; the callback follows at once (its latch is released first)
        assertEquals("photo i", bytes("avatar/i.jpg"));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // imageUrl is the endpoint, the bucket and the object key joined with slashes.
        assertEquals(Collections.singletonList("i " + oss.endpoint() + "/bucket/avatar/i.jpg avatar/i.jpg true"), result);
        assertTrue(app.events.isEmpty());
    }

    @Test
    public void formPostUploadsWithItsCallback() throws Exception {
        // FORM_DB takes requestAuthConfigMap and a form POST; its JSON lacks height, width and
        // businessType but carries business from x:biz.
        OssManager.getInstance().upload(bean("j", AuthType.FORM_DB, "photo j"), true, null);
        drain();

        assertEquals(Collections.singletonList(
                "ok j avatar/j.jpg {\"Status\":\"OK\",\"fileName\":\"avatar/j.jpg\",\"fileSize\":\"7\",\"mimeType\":\"image/jpeg\",\"business\":\"j\"}"),
                app.events);
        assertEquals("photo j", bytes("avatar/j.jpg"));
        assertFalse(queued("j"));
    }
}
