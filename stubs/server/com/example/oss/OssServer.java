// Stand-in for Aliyun OSS (object storage) and its STS token service, plus the upload-callback endpoint of
// the app's server. JDK only, plain HTTP on 127.0.0.1 and a free port; buckets are path-style
// (http://127.0.0.1:port/<bucket>/<key>), as the SDK addresses an IP endpoint. It answers
// - PUT /<bucket>/<key>: PutObject signed with an STS token (OSS V1 signature, x-oss-security-token),
// - POST /<bucket>: PostObject, a multipart form with OSSAccessKeyId, policy, Signature, x-oss-security-token,
//   key, an optional callback and the file last,
// - POST /callback: the app server's upload callback, answering {"Status":"OK", ...the posted fields}.
// With x-oss-callback (or a callback form field) the object is stored, the callback body is filled in
// (${object}, ${size}, ${mimeType}, ${imageInfo.*}, ${bucket}, ${etag}, custom ${x:...} variables) and posted
// to the callback URL; its answer is the upload's answer, or 203 CallbackFailed. Errors are OSS error XML:
// InvalidAccessKeyId (unknown token), SecurityTokenExpired, SignatureDoesNotMatch, AccessDenied (token or
// policy for another bucket, expired policy). Tests issue tokens with issueSts and form fields with
// formFields (what the app's auth server would hand out), and read the stored objects and callbacks.
package com.example.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class OssServer {
    /** An STS token: who may write to which bucket until when. */
    public static final class Credentials {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;
        final String bucket;
        final long expiresAt;

        Credentials(String bucket, long expiresAt) {
            this.accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.accessKeySecret = UUID.randomUUID().toString().replace("-", "");
            this.securityToken = UUID.randomUUID().toString();
            this.bucket = bucket;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Credentials> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public OssServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port, the endpoint an auth config names. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** STS AssumeRole: a token for one bucket, valid for ttlMillis (negative: already expired). */
    public Credentials issueSts(String bucket, long ttlMillis) {
        Credentials c = new Credentials(bucket, System.currentTimeMillis() + ttlMillis);
        tokens.put(c.securityToken, c);
        return c;
    }

    /** The PostObject fields an app server signs for a token: policy for its bucket, optional callback. */
    public static Map<String, String> formFields(Credentials c, long ttlMillis, String callbackUrl, String callbackBody) {
        String policy = b64("{\"expiration\":\"" + Instant.ofEpochMilli(System.currentTimeMillis() + ttlMillis)
                + "\",\"conditions\":[{\"bucket\":\"" + c.bucket + "\"}]}");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("OSSAccessKeyId", c.accessKeyId);
        form.put("policy", policy);
        form.put("Signature", hmac(c.accessKeySecret, policy));
        form.put("x-oss-security-token", c.securityToken);
        if (callbackUrl != null) {
            form.put("callback", b64("{\"callbackUrl\":\"" + callbackUrl + "\",\"callbackBody\":\"" + callbackBody + "\"}"));
        }
        form.put("success_action_status", "200");
        return form;
    }

    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The bodies OSS posted to callback URLs, in order. */
    public List<String> callbacks() {
        return new ArrayList<>(callbacks);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/callback")) {
                callbacks.add(new String(body, StandardCharsets.UTF_8));
                StringBuilder json = new StringBuilder("{\"Status\":\"OK\"");
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    json.append(",\"").append(URLDecoder.decode(kv[0], "UTF-8")).append("\":\"")
                            .append(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "").append('"');
                }
                reply(ex, 200, "application/json", json.append('}').toString());
                return;
            }
            String[] parts = path.substring(1).split("/", 2);
            if (method.equals("PUT") && parts.length == 2) {
                putObject(ex, parts[0], parts[1], body);
            } else if (method.equals("POST") && parts.length == 1) {
                postObject(ex, parts[0], body);
            } else {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (RuntimeException e) {
            error(ex, 400, "InvalidArgument", String.valueOf(e.getMessage()));
        }
    }

    private void putObject(HttpExchange ex, String bucket, String key, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Credentials c = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
        if (c == null || auth == null || !auth.startsWith("OSS " + c.accessKeyId + ":")) {
            error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        StringBuilder toSign = new StringBuilder("PUT\n")
                .append(header(ex, "Content-MD5")).append('\n')
                .append(header(ex, "Content-Type")).append('\n')
                .append(header(ex, "Date")).append('\n');
        ossHeaders.forEach((k, v) -> toSign.append(k).append(':').append(v.trim()).append('\n'));
        toSign.append('/').append(bucket).append('/').append(key);
        if (!auth.equals("OSS " + c.accessKeyId + ":" + hmac(c.accessKeySecret, toSign.toString()))) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        } else if (allowed(ex, c, bucket)) {
            store(ex, bucket, key, body, header(ex, "Content-Type"),
                    json(decodeB64(ossHeaders.get("x-oss-callback"))), json(decodeB64(ossHeaders.get("x-oss-callback-var"))));
        }
    }

    private void postObject(HttpExchange ex, String bucket, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(header(ex, "Content-Type"));
        if (!b.find()) {
            error(ex, 400, "InvalidArgument", "Must be multipart/form-data.");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        byte[] file = null;
        String fileType = "";
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (name.group(1).equals("file")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
                fileType = type.find() ? type.group(1) : "";
                break; // OSS ignores what follows the file
            }
            form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        Credentials c = tokens.get(String.valueOf(form.get("x-oss-security-token")));
        String policy = form.getOrDefault("policy", "");
        if (file == null || form.get("key") == null) {
            error(ex, 400, "InvalidArgument", "The form must hold a key and a file.");
        } else if (c == null || !c.accessKeyId.equals(form.get("OSSAccessKeyId"))) {
            error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        } else if (!hmac(c.accessKeySecret, policy).equals(form.get("Signature"))) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        } else {
            Map<String, String> p = json(decodeB64(policy));
            if (Instant.parse(p.get("expiration")).toEpochMilli() < System.currentTimeMillis()) {
                error(ex, 403, "AccessDenied", "Invalid according to Policy: Policy expired.");
            } else if (!bucket.equals(p.get("bucket"))) {
                error(ex, 403, "AccessDenied", "Invalid according to Policy: Policy Condition failed: [\"eq\", \"$bucket\", \"" + p.get("bucket") + "\"]");
            } else if (allowed(ex, c, bucket)) {
                Map<String, String> vars = new LinkedHashMap<>();
                form.forEach((k, v) -> { if (k.startsWith("x:")) vars.put(k, v); });
                store(ex, bucket, form.get("key"), file, fileType, json(decodeB64(form.get("callback"))), vars);
            }
        }
    }

    /** The token must be live and for this bucket. */
    private boolean allowed(HttpExchange ex, Credentials c, String bucket) throws IOException {
        if (c.expiresAt < System.currentTimeMillis()) {
            error(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return false;
        }
        if (!c.bucket.equals(bucket)) {
            error(ex, 403, "AccessDenied", "You have no right to access this object because of bucket acl.");
            return false;
        }
        return true;
    }

    private void store(HttpExchange ex, String bucket, String key, byte[] data, String mimeType,
                       Map<String, String> callback, Map<String, String> vars) throws IOException {
        objects.put(bucket + "/" + key, data);
        String etag = "\"" + hex(digest("MD5", data)).toUpperCase() + "\"";
        ex.getResponseHeaders().add("ETag", etag);
        ex.getResponseHeaders().add("x-oss-hash-crc64ecma", crc64(data));
        String url = callback.get("callbackUrl");
        if (url == null) {
            reply(ex, ex.getRequestMethod().equals("POST") ? 204 : 200, "text/plain", "");
            return;
        }
        int width = 0, height = 0;
        try {
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException ignored) {
        }
        String filled = callback.getOrDefault("callbackBody", "")
                .replace("${object}", enc(key)).replace("${size}", String.valueOf(data.length))
                .replace("${mimeType}", enc(mimeType)).replace("${bucket}", enc(bucket)).replace("${etag}", enc(etag))
                .replace("${imageInfo.height}", height == 0 ? "" : String.valueOf(height))
                .replace("${imageInfo.width}", width == 0 ? "" : String.valueOf(width));
        for (Map.Entry<String, String> v : vars.entrySet()) {
            filled = filled.replace("${" + v.getKey() + "}", enc(v.getValue()));
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(filled.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() / 100 == 2) {
                reply(ex, 200, "application/json", new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8));
                return;
            }
        } catch (IOException ignored) {
        }
        error(ex, 203, "CallbackFailed", "Error status : -1.");
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        reply(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code
                + "</Code>\n  <Message>" + message + "</Message>\n  <RequestId>" + id
                + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n");
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A flat JSON object of strings, as the SDK and the policy write them. */
    private static Map<String, String> json(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) return map;
        Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(text);
        while (m.find()) {
            map.put(unescape(m.group(1)), unescape(m.group(2)));
        }
        return map;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '\\') {
                out.append(ch);
                continue;
            }
            char next = s.charAt(++i);
            if (next == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
            }
        }
        return out.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String decodeB64(String s) {
        return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all ones in and out), unsigned decimal. */
    private static String crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return new BigInteger(Long.toUnsignedString(~crc)).toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
