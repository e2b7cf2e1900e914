/*
 * Uploads one file with an OSS PostObject form and maps the reply onto the SDK's result and
 * exception types. asyncPostObject hands the work to a pool thread. postObject builds the
 * multipart form and posts it synchronously, turning an error status into ServiceException and any
 * I/O failure into ClientException. On success it copies the headers, the body and, when
 * requested, the CRC-64 comparison into FormPostObjectResult. FileBody streams the file, feeding
 * the progress callback and the checksum as it goes.
 */
package com.pelvaren.common.upload.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.pelvaren.common.upload.oss.bean.FormPostObjectRequest;
import com.pelvaren.common.upload.oss.bean.FormPostObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * OSS PostObject（表单直传）over the OkHttp the SDK brings: a multipart form of the signed fields,
 * key and file, posted to the endpoint the auth server gave. Results arrive on a worker thread, as
 * the SDK's own async calls do.
 */
public class OSSFormClient {
    /**
     * Cached daemon threads: each concurrent upload gets its own thread, idle ones are reused, and
     * none of them keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "oss-form-post");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One client for all instances, so OkHttp's connection pool and threads are shared.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private final String endpoint;

    public OSSFormClient(Context context, String endpoint) {
        this.endpoint = endpoint.startsWith("http://") || endpoint.startsWith("https://") ? endpoint : "https://" + endpoint;
    }

    public void asyncPostObject(FormPostObjectRequest request, OSSCompletedCallback<FormPostObjectRequest, FormPostObjectResult> callback) {
        // Exactly one callback runs per request, on the pool thread: ClientException for local or
        // network failures, ServiceException for error replies.
        EXECUTOR.execute(() -> {
            FormPostObjectResult result;
            try {
                result = postObject(request);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
                return;
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
                return;
            }
            callback.onSuccess(request, result);
        });
    }

    private FormPostObjectResult postObject(FormPostObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : request.getFormFields().entrySet()) {
            form.addFormDataPart(field.getKey(), field.getValue());
        }
        form.addFormDataPart("key", request.getObjectKey());
        // OSS ignores every field after the file, so it goes last
        FileBody fileBody = new FileBody(file, new OssResultCallback() {
            @Override
            public void onOssProgress(String objectKey, long currentSize, long totalSize) {
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, currentSize, totalSize);
                }
            }
        }, request.getObjectKey());
        form.addFormDataPart("file", file.getName(), fileBody);
        Request httpRequest = new Request.Builder().url(endpoint).post(form.build()).build();
        try (Response response = HTTP_CLIENT.newCall(httpRequest).execute()) {
            // The body is read before the status check so that an error reply's XML can fill the
            // ServiceException; XML tags missing from it leave those fields null.
            String body = response.body() == null ? "" : response.body().string();
            String requestId = response.header("x-oss-request-id");
            // 203: the object is stored but the callback failed; the body is the error
            if (response.code() == 203 || response.code() >= 300) {
                throw new ServiceException(response.code(), xml(body, "Message"), xml(body, "Code"), requestId, xml(body, "HostId"), body);
            }
            FormPostObjectResult result = new FormPostObjectResult();
            result.setStatusCode(response.code());
            result.setRequestId(requestId);
            Map<String, String> headers = new HashMap<>();
            // OkHttp's header(name) returns the last value, so a repeated header keeps only that
            // one.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            result.setResponseHeader(headers);
            result.setServerCallbackReturnBody(body);
            String serverCrc = response.header("x-oss-hash-crc64ecma");
            if (request.getCRC64() == OSSRequest.CRC64Config.YES && serverCrc != null) {
                result.setClientCRC(fileBody.crc64.getValue());
                // The server sends the CRC as unsigned decimal text. BigInteger parses values
                // above Long.MAX_VALUE, and longValue keeps the same 64 bits, matching the signed
                // long from CRC64.getValue.
                result.setServerCRC(new BigInteger(serverCrc).longValue());
                // Throws when the two checksums differ; the check runs only if the request asked
                // for CRC and the header was present.
                OSSUtils.checkChecksum(result.getClientCRC(), result.getServerCRC(), requestId);
            }
            return result;
        } catch (IOException e) {
            // Also covers a missing upload file, whose FileNotFoundException surfaces here when
            // OkHttp calls writeTo.
            throw new ClientException(e.getMessage(), e);
        }
    }

    private static String xml(String body, String tag) {
        // Non-greedy, first match only; DOTALL lets a value span lines. Entities are not decoded,
        // so <Code>AccessDenied</Code> gives AccessDenied.
        Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The file part: reports progress and takes the CRC-64 of what was sent.
     */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final OssResultCallback progress;
        private final String objectKey;
        /**
         * Package-visible so postObject can read the checksum after the request has been written.
         */
        final CRC64 crc64 = new CRC64();

        FileBody(File file, OssResultCallback progress, String objectKey) {
            this.file = file;
            this.progress = progress;
            this.objectKey = objectKey;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            // Returns 0 for a missing file, and writeTo then throws FileNotFoundException.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Reset because OkHttp may write the body more than once, for example on a retry, and
            // the CRC must cover only the last full pass.
            crc64.reset();
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    crc64.update(buffer, 0, n);
                    sent += n;
                    // Progress fires once per read, on the network thread. A 20000-byte file
                    // reports 8192, 16384 and 20000 when each read fills the buffer.
                    progress.onOssProgress(objectKey, sent, total);
                }
            }
        }
    }
}
