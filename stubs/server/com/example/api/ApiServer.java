// Stand-in for the app's HTTP server https://api.example (and, through its outbox, the SMS network behind
// it). JDK only: HTTPS with a self-signed key on 127.0.0.1:443 (the hosts file stubs/hosts maps api.example
// there). It answers every /uni_api/common/... path of ApiService, LetterApiService, MainApiService and
// PlanApiService (the last two chose their own paths, see their comments) with the HttpResult envelope
// {code, msg, data}. Requests are checked as RequestUtils signs them (xbd-time, xbd-sign, xbd-token);
// every answer is computed from the request and the in-memory state. Tests drive the outside world with
// plain methods: getOutbox (SMS sent: verify codes and messages), postIncomingReply, markOrderPaid. The
// pictures the answers link to (/static/*.png) are small generated PNGs.
package com.example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    /** The signing secret RequestUtils appends (the app's placeholder literal). */
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    /** Wire values of Enums.VerifyCodeType (code_type) and Enums.PayType (pay_type) this server reads. */
    public static final int CODE_LOGIN = 1, CODE_REG = 2, CODE_UPDATE_PWD = 3;
    public static final int PAY_LEAF = 1, PAY_ALIPAY = 2, PAY_WX = 3;
    /** Wire value of Enums.LoginType.WX (third_login_type / login_type). */
    public static final int LOGIN_WX = 3;
    static final String SMS_SIGN = "【树信】";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** One SMS on the network side: OUT = sent by the service to a phone, IN = a phone's reply to it. */
    public static final class Sms {
        public final String direction, phone, text;
        public final long time;

        Sms(String direction, String phone, String text, long time) {
            this.direction = direction;
            this.phone = phone;
            this.text = text;
            this.time = time;
        }

        @Override
        public String toString() {
            return direction + " " + phone + ": " + text;
        }
    }

    static final class Account {
        String userNo, phone, password, nickname, avatar = "", birthday = "", wxOpenId;
        int sex, leafNum;
    }

    static final class Send {
        int id, sendSource, sendStatus, isRefund, leafCost;
        /** Enums.ExamineStatus on the wire: 0 reviewing, 1 approved, 2 rejected. */
        int examineStatus;
        String owner, phoneNo, content, examineResult = "", orderNo;
        String openLetterNickname;
        long createTime, scheduledTime;
        BigDecimal billAmount;
        boolean paid;
    }

    static final class Msg {
        String content;
        long createTime;
        int from, sendStatus, examineStatus;
        Send send;
    }

    static final class Chat {
        final List<Msg> msgs = new ArrayList<>();
        int unread;
        boolean hasReply;
    }

    static final class Order {
        String orderNo, owner, kind, prepayId, alipayStr;
        int refId, payType, leafNum;
        BigDecimal amount;
        boolean paid;
    }

    static final class Letter {
        int id, likeNum, userSex;
        String userNickname, userAvatar, nickname, content, ipLocation;
        long createTime;
    }

    static final class Plan {
        int id, periodType, planType;
        String name, desc, icon, marker, theme;
        long scheduledTime;
        LocalDate festival;
    }

    // ---- state ----
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // phone#type -> {code, expiresMillis, sentMillis}
    final List<Sms> outbox = Collections.synchronizedList(new ArrayList<>());
    final Map<String, byte[]> avatars = new HashMap<>();
    final List<Map<String, Object>> packages = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Send> sends = new ArrayList<>();
    final Map<String, Map<String, Chat>> threads = new HashMap<>(); // owner -> phone -> thread
    final List<Letter> letters = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final List<Map<String, Object>> userPlans = new ArrayList<>();
    int latestVersionCode = 1;
    String latestVersionName = "1.0.0", latestVersionDesc = "", latestVersionUrl = "";
    boolean forceUpdate;
    private int seq = 1000;
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    public ApiServer() {
        int[][] pk = {{1, 60, 6}, {2, 300, 28}, {3, 1000, 88}};
        for (int[] p : pk) {
            BigDecimal total = new BigDecimal(p[2]);
            packages.add(Json.obj("id", p[0], "is_recommend", p[0] == 2 ? 1 : 0, "leaf_num", p[1],
                    "total_price", total, "unit_price", total.divide(new BigDecimal(p[1]), 3, RoundingMode.HALF_UP)));
        }
        addPlan(1, "每日问候", "每天为TA送上一句问候", 1, 1, "blue", null);
        addPlan(2, "星座运势", "每天推送TA的星座运势", 1, 2, "purple", null);
        addPlan(3, "天气预报", "每天提醒TA当地天气", 1, 3, "yellow", null);
        addPlan(11, "元旦", "新年的第一声祝福", 2, 1, "red", LocalDate.of(2000, 1, 1));
        addPlan(12, "情人节", "把爱说出口", 2, 1, "red", LocalDate.of(2000, 2, 14));
        addPlan(13, "教师节", "感谢师恩", 2, 1, "yellow", LocalDate.of(2000, 9, 10));
        addPlan(14, "国庆节", "祝福祖国", 2, 1, "red", LocalDate.of(2000, 10, 1));
        addPlan(15, "圣诞节", "温暖的冬日问候", 2, 1, "blue", LocalDate.of(2000, 12, 25));
        addAccount("13800000000", "123456");
        addOpenLetter("13800000000", "妈妈", "妈妈，最近天冷了，记得添衣。");
    }

    // ---- running ----

    private static ApiServer shared;

    /**
     * The one server of this JVM on 127.0.0.1:port, started on first use. Test support reaches it
     * from every Robolectric sandbox, which loads this package from the JVM's own class loader.
     */
    public static synchronized ApiServer shared(int port) throws Exception {
        if (shared == null) {
            shared = new ApiServer().start(port);
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    /** Starts on 127.0.0.1:port (443 for the app) with a freshly generated self-signed key. */
    public synchronized ApiServer start(int port) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(selfSignedKeyStore(pass))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        ssl.init(kmf.getKeyManagers(), null, random);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            java.lang.Thread t = new java.lang.Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A PKCS12 key store holding a new self-signed key for api.example, made with the JDK's keytool. */
    private static File selfSignedKeyStore(char[] pass) throws Exception {
        File file = File.createTempFile("api-example", ".p12");
        file.delete();
        file.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "api.example", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example", "-ext", "SAN=dns:api.example,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(pass),
                "-keypass", new String(pass)).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException("keytool failed: " + new String(out));
        }
        return file;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        ApiServer s = new ApiServer().start(port);
        System.out.println("api.example stand-in on https://127.0.0.1:" + port + " (demo account 13800000000 / 123456)");
        int shown = 0;
        while (true) {
            java.lang.Thread.sleep(500);
            List<Sms> box = s.getOutbox();
            for (; shown < box.size(); shown++) System.out.println("SMS " + box.get(shown));
        }
    }

    // ---- API for tests and the other stand-ins ----

    /** Every SMS so far, oldest first (verify codes and delivered messages are OUT, replies IN). */
    public List<Sms> getOutbox() {
        synchronized (outbox) {
            tick();
            return new ArrayList<>(outbox);
        }
    }

    /** The newest SMS sent to phone, or null. */
    public String lastSmsTo(String phone) {
        List<Sms> box = getOutbox();
        for (int i = box.size() - 1; i >= 0; i--) {
            if ("OUT".equals(box.get(i).direction) && box.get(i).phone.equals(phone)) return box.get(i).text;
        }
        return null;
    }

    /** A reply from fromPhone, going to the user who last sent to that phone. False when nobody did. */
    public synchronized boolean postIncomingReply(String fromPhone, String content) {
        tick();
        long now = now();
        outbox.add(new Sms("IN", fromPhone, content, now));
        for (int i = sends.size() - 1; i >= 0; i--) {
            Send s = sends.get(i);
            if (s.phoneNo.equals(fromPhone) && s.paid) {
                Chat t = thread(s.owner, fromPhone);
                Msg m = new Msg();
                m.content = content;
                m.createTime = now;
                m.from = 1;
                m.sendStatus = 2;
                m.examineStatus = 1;
                t.msgs.add(m);
                t.unread++;
                t.hasReply = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The payment provider's notice: the order (by order number, WeChat prepay id or Alipay order string)
     * is paid. False when no such unpaid order exists.
     */
    public synchronized boolean markOrderPaid(String ref) {
        for (Order o : orders.values()) {
            if (!o.paid && (o.orderNo.equals(ref) || ref.equals(o.prepayId) || ref.equals(o.alipayStr)
                    || ref.contains("out_trade_no=" + o.orderNo))) {
                settle(o);
                return true;
            }
        }
        return false;
    }

    public synchronized void addAccount(String phone, String password) {
        Account a = new Account();
        a.phone = phone;
        a.password = password;
        a.userNo = "TL" + (++seq);
        a.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        accounts.put(phone, a);
    }

    /** The plans phone created, oldest first: id, plan_id, name, phone_no, start_date, daily_time, plan_day, status (1 paid). */
    public synchronized List<Map<String, Object>> getPlans(String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> up : userPlans) if (up.get("owner").equals(phone)) out.add(new LinkedHashMap<>(up));
        return out;
    }

    public synchronized int getLeafNum(String phone) {
        Account a = accounts.get(phone);
        return a == null ? -1 : a.leafNum;
    }

    public synchronized void setLeafNum(String phone, int leaves) {
        accounts.get(phone).leafNum = leaves;
    }

    /** Publishes an open letter by the account authorPhone, addressed to nickname. */
    public synchronized void addOpenLetter(String authorPhone, String nickname, String content) {
        Account a = accounts.get(authorPhone);
        Letter l = new Letter();
        l.id = ++seq;
        l.userNickname = a == null ? "" : a.nickname;
        l.userAvatar = a == null ? "" : a.avatar;
        l.userSex = a == null ? 0 : a.sex;
        l.nickname = nickname;
        l.content = content;
        l.ipLocation = "广东";
        l.createTime = now();
        letters.add(l);
    }

    public synchronized void setLatestVersion(int code, String name, String desc, String url, boolean force) {
        latestVersionCode = code;
        latestVersionName = name;
        latestVersionDesc = desc;
        latestVersionUrl = url;
        forceUpdate = force;
    }

    // ---- HTTP ----

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Req {
        String path;
        final Map<String, String> fields = new TreeMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        Account user;

        String str(String k) {
            return fields.get(k);
        }

        String need(String k) throws ApiError {
            String v = fields.get(k);
            if (v == null || v.isEmpty()) throw new ApiError(1000, "参数错误：缺少" + k);
            return v;
        }

        int num(String k, int def) throws ApiError {
            String v = fields.get(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(1000, "参数错误：" + k);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req();
            req.path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (req.path.startsWith("/uni_api/common/user/avatar/")) {
                byte[] img;
                synchronized (this) {
                    img = avatars.get(req.path.substring(req.path.lastIndexOf('/') + 1));
                }
                if (img == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                out = img;
                type = "image/jpeg";
            } else if (req.path.startsWith("/static/") && req.path.endsWith(".png")) {
                out = staticImage(req.path);
                type = "image/png";
            } else {
                String ct = req.headers.getOrDefault("content-type", "");
                if (ct.startsWith("multipart/form-data")) parseMultipart(req, body, ct);
                else parseForm(req.fields, new String(body, StandardCharsets.UTF_8));
                if (ex.getRequestURI().getRawQuery() != null) parseForm(req.fields, ex.getRequestURI().getRawQuery());
                Object data;
                Map<String, Object> result;
                try {
                    synchronized (this) {
                        tick();
                        checkSign(req);
                        data = route(req);
                    }
                    result = Json.obj("code", 200, "msg", "成功", "data", data);
                } catch (ApiError e) {
                    result = Json.obj("code", e.code, "msg", e.getMessage(), "data", null);
                }
                out = Json.write(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            out = Json.write(Json.obj("code", 500, "msg", "服务器错误：" + e, "data", null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The static pictures the answers link to (/static/*.png: banners, plan icons, the service QR code): a
     * small PNG, 16x12, in a colour of its own for each path.
     */
    static byte[] staticImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 12);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static void parseForm(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    static void parseMultipart(Req req, byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) req.files.put(name, data);
                else req.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3, e = head.indexOf('"', s);
        return head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The signature RequestUtils.buildSign makes: sorted "k=v" of the form fields and xbd-time, no separator, then the secret; MD5, upper case. */
    public static String sign(Map<String, String> fields, String time) {
        TreeMap<String, String> all = new TreeMap<>(fields);
        all.put("xbd-time", time);
        StringBuilder sb = new StringBuilder();
        all.forEach((k, v) -> sb.append(k).append('=').append(v));
        sb.append(APP_SECRET);
        return md5(sb.toString()).toUpperCase();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkSign(Req req) throws ApiError {
        String time = req.headers.get("xbd-time"), sign = req.headers.get("xbd-sign");
        if (time == null || sign == null) throw new ApiError(400, "请求未签名");
        long t;
        try {
            t = Long.parseLong(time);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "请求时间错误");
        }
        if (Math.abs(now() - t) > 300) throw new ApiError(400, "请求已过期，请校准手机时间");
        if (!sign(req.fields, time).equalsIgnoreCase(sign)) throw new ApiError(400, "签名错误");
        String token = req.headers.get("xbd-token");
        if (token != null && !token.isEmpty()) {
            String phone = tokens.get(token);
            if (phone == null || !accounts.containsKey(phone)) throw new ApiError(401, "登录已过期，请重新登录");
            req.user = accounts.get(phone);
        }
    }

    private static Account login(Req req) throws ApiError {
        if (req.user == null) throw new ApiError(401, "用户未登录");
        return req.user;
    }

    private Object route(Req r) throws ApiError {
        String p = r.path.startsWith("/uni_api/common/") ? r.path.substring("/uni_api/common/".length()) : r.path;
        switch (p) {
            // MainApiService
            case "version/check": return checkVersion(r);
            case "config/info": return config();
            case "sms/sendVerifyCode": return sendVerifyCode(r);
            case "login/password": return loginByPassword(r);
            case "login/verifyCode": return loginByVerifyCode(r);
            case "login/wechat": return loginByWechat(r);
            case "user/register": return register(r);
            case "user/resetPassword": return resetPassword(r);
            // ApiService
            case "user/info": return Json.obj("user_info", userJson(login(r)));
            case "user/updateInfo": return updateInfo(r);
            case "user/uploadAvatar": return uploadAvatar(r);
            case "user/logout": login(r); tokens.remove(r.headers.get("xbd-token")); return null;
            case "user/delete": return deleteAccount(r);
            case "recharge/package": login(r); return page(packages, 1, Math.max(1, packages.size()));
            case "recharge/createOrder": return createRechargeOrder(r);
            case "send/submit": return submitSend(r);
            case "send/list": return sendList(r);
            case "send/cancel": return cancelSend(r);
            case "reply/list": return replyList(r);
            case "reply/detail": return replyDetail(r);
            // LetterApiService
            case "openLetter/all": return letterList(r);
            // PlanApiService
            case "plan/list": return planList(r);
            case "plan/create": return createPlan(r);
            default: throw new ApiError(404, "请求不存在");
        }
    }

    // ---- main: login, register, codes, config, version ----

    private Object checkVersion(Req r) throws ApiError {
        int current = r.num("version_code", 1);
        boolean latest = current >= latestVersionCode;
        return Json.obj("is_force_update", !latest && forceUpdate, "is_latest_version", latest, "is_show_iasrp", false,
                "latest_version_compare", latestVersionCode, "latest_version_desc", latestVersionDesc,
                "latest_version_download_url", latest ? "" : latestVersionUrl, "latest_version_num", latestVersionName);
    }

    private static void checkPhone(String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
    }

    private Object sendVerifyCode(Req r) throws ApiError {
        String phone = r.need("phone_no");
        checkPhone(phone);
        int type = r.num("code_type", 0);
        if (type != CODE_LOGIN && type != CODE_REG && type != CODE_UPDATE_PWD) throw new ApiError(1000, "参数错误：code_type");
        if (type == CODE_REG && accounts.containsKey(phone)) throw new ApiError(400, "该手机号已注册");
        if (type == CODE_UPDATE_PWD && !accounts.containsKey(phone)) throw new ApiError(400, "该手机号未注册");
        String key = phone + "#" + type;
        long nowMs = System.currentTimeMillis();
        String[] old = codes.get(key);
        if (old != null && nowMs - Long.parseLong(old[2]) < 60_000) throw new ApiError(400, "验证码发送过于频繁，请稍后再试");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key, new String[]{code, String.valueOf(nowMs + 5 * 60_000), String.valueOf(nowMs)});
        outbox.add(new Sms("OUT", phone, SMS_SIGN + "您的验证码是" + code + "，5分钟内有效，请勿泄露。", now()));
        return null;
    }

    /** Checks and uses up the code of that type. */
    private void useCode(String phone, int type, String code) throws ApiError {
        String[] c = codes.get(phone + "#" + type);
        if (c == null || System.currentTimeMillis() > Long.parseLong(c[1]) || !c[0].equals(code)) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        codes.remove(phone + "#" + type);
    }

    private Map<String, Object> loginAnswer(Account a) {
        String token = md5(a.phone + System.nanoTime() + random.nextLong());
        tokens.put(token, a.phone);
        return Json.obj("token", token, "is_bind", true, "user_info", userJson(a));
    }

    private Object loginByPassword(Req r) throws ApiError {
        String phone = r.need("phone_no"), password = r.need("password");
        Account a = accounts.get(phone);
        if (a == null || !a.password.equals(password)) throw new ApiError(400, "账号或密码错误");
        return loginAnswer(a);
    }

    private Object loginByVerifyCode(Req r) throws ApiError {
        String phone = r.need("phone_no");
        checkPhone(phone);
        useCode(phone, CODE_LOGIN, r.need("code"));
        Account a = accounts.get(phone);
        if (a == null) {
            addAccount(phone, "");
            a = accounts.get(phone);
        }
        String openId = r.str("oauth_code");
        if (r.num("third_login_type", 0) == LOGIN_WX && openId != null && !openId.isEmpty()) {
            for (Account other : accounts.values()) if (openId.equals(other.wxOpenId)) other.wxOpenId = null;
            a.wxOpenId = openId;
        }
        return loginAnswer(a);
    }

    private Object loginByWechat(Req r) throws ApiError {
        if (r.num("login_type", 0) != LOGIN_WX) throw new ApiError(1000, "参数错误：login_type");
        // The oauth_code is taken to be the WeChat open id itself, so logging in again as the
        // bound account needs the same code. WeChat codes are single-use and must be exchanged for
        // the open id through its access-token call.
        String openId = r.need("oauth_code");
        for (Account a : accounts.values()) if (openId.equals(a.wxOpenId)) return loginAnswer(a);
        return Json.obj("token", null, "is_bind", false, "user_info", null);
    }

    private Object register(Req r) throws ApiError {
        String phone = r.need("phone_no"), password = r.need("password");
        checkPhone(phone);
        if (accounts.containsKey(phone)) throw new ApiError(400, "该手机号已注册");
        if (password.length() < 6) throw new ApiError(400, "密码至少6位");
        useCode(phone, CODE_REG, r.need("code"));
        addAccount(phone, password);
        return loginAnswer(accounts.get(phone));
    }

    private Object resetPassword(Req r) throws ApiError {
        String phone = r.need("phone_no"), password = r.need("password");
        Account a = accounts.get(phone);
        if (a == null) throw new ApiError(400, "该手机号未注册");
        if (password.length() < 6) throw new ApiError(400, "密码至少6位");
        useCode(phone, CODE_UPDATE_PWD, r.need("code"));
        a.password = password;
        tokens.values().removeIf(phone::equals);
        return loginAnswer(a);
    }

    private Object config() {
        List<Object> top = new ArrayList<>(), banner = new ArrayList<>(), bottom = new ArrayList<>();
        top.add(Json.obj("image_url", "https://api.example/static/index_top.png", "type", 2, "link_url", "", "plan_dto", null));
        banner.add(Json.obj("image_url", "https://api.example/static/banner_help.png", "type", 1, "link_url", "https://help.example/guide.html", "plan_dto", null));
        for (Plan p : sortedPlans(2)) {
            if (banner.size() < 3) banner.add(Json.obj("image_url", p.icon, "type", 3, "link_url", "", "plan_dto", planJson(p)));
        }
        for (Plan p : sortedPlans(1)) bottom.add(Json.obj("image_url", p.icon, "type", 4, "link_url", "", "plan_dto", planJson(p)));
        List<Object> pk = new ArrayList<>();
        int[] days = {7, 30, 90, 365};
        for (int d : days) pk.add(Json.obj("days", d, "price", new BigDecimal("0.1").multiply(new BigDecimal(d)).setScale(1, RoundingMode.HALF_UP)));
        return Json.obj(
                "index_config", Json.obj("top_list", top, "banner_list", banner, "bottom_list", bottom),
                "plan_config", Json.obj("package_list", pk),
                "send_config", Json.obj("prefix", SMS_SIGN, "chars_per_message", 67, "price_per_message", new BigDecimal("0.10"),
                        "chars_per_leaf", 67, "max_content_length", 500),
                "share_config", Json.obj("share_title", "树信", "share_content", "给重要的人寄一封短信", "share_url", "https://app.example/download"),
                "contact_config", Json.obj("wx_original_id", "gh_000000000000", "wx_path", "pages/service/index",
                        "qr_code_url", "https://api.example/static/service_qr.png"));
    }

    // ---- user ----

    static Map<String, Object> userJson(Account a) {
        return Json.obj("user_no", a.userNo, "nickname", a.nickname, "avatar", a.avatar, "phone_no", a.phone,
                "sex", a.sex, "birthday", a.birthday, "leaf_num", a.leafNum);
    }

    private Object updateInfo(Req r) throws ApiError {
        Account a = login(r);
        String nickname = r.str("nickname"), birthday = r.str("birthday");
        int sex = r.num("sex", -1);
        if (nickname == null && birthday == null && sex < 0) throw new ApiError(1000, "参数错误：没有要修改的内容");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 16)) throw new ApiError(400, "昵称长度为1-16个字");
        if (sex > 2) throw new ApiError(400, "性别错误");
        if (birthday != null) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now(ZONE))) throw new ApiError(400, "生日不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw new ApiError(400, "生日格式错误");
            }
        }
        if (nickname != null) a.nickname = nickname.trim();
        if (sex >= 0) a.sex = sex;
        if (birthday != null) a.birthday = birthday;
        return null;
    }

    private Object uploadAvatar(Req r) throws ApiError {
        Account a = login(r);
        byte[] img = r.files.get("avatar");
        if (img == null || img.length == 0) throw new ApiError(1000, "参数错误：缺少avatar");
        String name = a.userNo + "_" + (++seq) + ".jpg";
        avatars.put(name, img);
        a.avatar = "https://api.example/uni_api/common/user/avatar/" + name;
        return Json.obj("url", a.avatar);
    }

    private Object deleteAccount(Req r) throws ApiError {
        Account a = login(r);
        accounts.remove(a.phone);
        tokens.values().removeIf(a.phone::equals);
        return null;
    }

    // ---- orders and payment ----

    private Order newOrder(Account a, String kind, int refId, BigDecimal amount, int payType) {
        Order o = new Order();
        o.orderNo = "TL" + LocalDateTime.now(ZONE).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
        o.owner = a.phone;
        o.kind = kind;
        o.refId = refId;
        o.amount = amount;
        o.payType = payType;
        o.prepayId = "wx" + md5(o.orderNo).substring(0, 24);
        // Alipay's app order strings carry out_trade_no inside a biz_content JSON and are signed
        // with RSA2. This string puts out_trade_no at top level with an MD5 sign. markOrderPaid's
        // "out_trade_no=" match relies on that layout.
        o.alipayStr = "app_id=2021000000000000&out_trade_no=" + o.orderNo + "&total_amount=" + amount.toPlainString()
                + "&subject=" + kind + "&sign=" + md5(o.orderNo + amount);
        orders.put(o.orderNo, o);
        return o;
    }

    private Map<String, Object> payAnswer(Order o) {
        long ts = now();
        String nonce = md5(o.orderNo + ts).substring(0, 16);
        // WeChat Pay signs these sorted fields with "&key=" and the merchant key appended before
        // the MD5. This sign leaves the key out, so it has the right shape but would not verify
        // with WeChat.
        String wxSign = md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                + o.prepayId + "&timestamp=" + ts).toUpperCase();
        return Json.obj("need_pay", true, "order_no", o.orderNo, "total_price", o.amount,
                "prepay_data", Json.obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", o.prepayId,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", wxSign, "alipay_order_str", o.alipayStr));
    }

    private void settle(Order o) {
        o.paid = true;
        Account a = accounts.get(o.owner);
        if ("recharge".equals(o.kind) && a != null) a.leafNum += o.leafNum;
        if ("send".equals(o.kind)) {
            for (Send s : sends) if (s.id == o.refId) paySend(s);
        }
        if ("plan".equals(o.kind)) {
            for (Map<String, Object> up : userPlans) if (up.get("id").equals(o.refId)) up.put("status", 1);
        }
    }

    private Object createRechargeOrder(Req r) throws ApiError {
        Account a = login(r);
        int id = r.num("id", 0), payType = r.num("pay_type", 0);
        Map<String, Object> pkg = null;
        for (Map<String, Object> p : packages) if (p.get("id").equals(id)) pkg = p;
        if (pkg == null) throw new ApiError(400, "充值套餐不存在");
        if (payType != PAY_ALIPAY && payType != PAY_WX) throw new ApiError(400, "请选择微信或支付宝支付");
        Order o = newOrder(a, "recharge", id, (BigDecimal) pkg.get("total_price"), payType);
        o.leafNum = (Integer) pkg.get("leaf_num");
        return payAnswer(o);
    }

    // ---- sends and replies ----

    private Object submitSend(Req r) throws ApiError {
        Account a = login(r);
        String phone = r.need("phone_no"), content = r.need("content");
        checkPhone(phone);
        int max = 500;
        if (content.length() > max) throw new ApiError(400, "内容不能超过" + max + "字");
        int payType = r.num("pay_type", 0);
        if (payType != PAY_LEAF && payType != PAY_ALIPAY && payType != PAY_WX) throw new ApiError(1000, "参数错误：pay_type");
        long scheduled = r.num("scheduled_time", 0);
        if (scheduled != 0 && scheduled < now() - 60) throw new ApiError(400, "发送时间不能早于当前时间");
        int total = content.length();
        int messages = (total + 66) / 67;
        Send s = new Send();
        s.id = ++seq;
        s.owner = a.phone;
        s.phoneNo = phone;
        s.content = content;
        s.createTime = now();
        s.scheduledTime = scheduled;
        s.sendSource = r.num("send_source", 1);
        s.billAmount = new BigDecimal("0.10").multiply(new BigDecimal(messages));
        s.leafCost = messages;
        if (r.num("is_open_letter", 0) == 1) {
            s.openLetterNickname = r.str("open_letter_nickname") == null ? "" : r.str("open_letter_nickname");
        }
        if (payType == PAY_LEAF) {
            if (a.leafNum < s.leafCost) throw new ApiError(400, "树叶不足，请先充值");
            a.leafNum -= s.leafCost;
            sends.add(s);
            paySend(s);
            return Json.obj("need_pay", false, "order_no", null, "total_price", s.billAmount, "prepay_data", null);
        }
        sends.add(s);
        Order o = newOrder(a, "send", s.id, s.billAmount, payType);
        s.orderNo = o.orderNo;
        return payAnswer(o);
    }

    /** Paid: approved, into the chat thread, published when asked, and sent now or at its time. */
    private void paySend(Send s) {
        s.paid = true;
        s.examineStatus = 1;
        s.examineResult = "审核通过";
        Msg m = new Msg();
        m.content = s.content;
        m.createTime = s.createTime;
        m.from = 0;
        m.examineStatus = 1;
        m.send = s;
        thread(s.owner, s.phoneNo).msgs.add(m);
        if (s.openLetterNickname != null) addOpenLetter(s.owner, s.openLetterNickname, s.content);
        tick();
    }

    /** Delivers every paid send whose time has come. */
    private void tick() {
        long now = now();
        for (Send s : sends) {
            if (s.paid && s.sendStatus == 0 && s.scheduledTime <= now) {
                s.sendStatus = 2;
                // The whole text goes out as one Sms, however long, with SMS_SIGN in front. A real
                // network splits text over 70 characters into linked parts of 67 characters each.
                outbox.add(new Sms("OUT", s.phoneNo, SMS_SIGN + s.content, now));
            }
        }
        for (Map<String, Chat> m : threads.values())
            for (Chat t : m.values())
                for (Msg msg : t.msgs) if (msg.send != null) msg.sendStatus = msg.send.sendStatus;
    }

    private Chat thread(String owner, String phone) {
        return threads.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(phone, k -> new Chat());
    }

    private Object sendList(Req r) throws ApiError {
        Account a = login(r);
        String phone = r.str("phone_no");
        int type = r.num("type", 0);
        List<Object> rows = new ArrayList<>();
        for (int i = sends.size() - 1; i >= 0; i--) {
            Send s = sends.get(i);
            if (!s.owner.equals(a.phone) || !s.paid) continue;
            if (phone != null && !s.phoneNo.contains(phone)) continue;
            if (!matchesSendType(type, s.sendStatus)) continue;
            rows.add(Json.obj("id", s.id, "phone_no", s.phoneNo, "content", s.content, "create_time", s.createTime,
                    "scheduled_time", s.scheduledTime, "send_status", s.sendStatus, "send_source", s.sendSource,
                    "examine_status", s.examineStatus, "examine_result", s.examineResult, "bill_amount", s.billAmount,
                    "is_refund", s.isRefund));
        }
        return page(rows, r.num("page_num", 1), r.num("page_size", 10));
    }

    /** Enums.SendType: 0 all, 1 sending (waiting or sending), 2 sent, 3 failed or cancelled. */
    private static boolean matchesSendType(int type, int sendStatus) {
        switch (type) {
            case 1: return sendStatus == 0 || sendStatus == 1;
            case 2: return sendStatus == 2;
            case 3: return sendStatus == 3;
            default: return true;
        }
    }

    private Object cancelSend(Req r) throws ApiError {
        Account a = login(r);
        int id = r.num("id", 0);
        for (Send s : sends) {
            if (s.id == id && s.owner.equals(a.phone)) {
                if (s.sendStatus != 0 || s.scheduledTime <= now()) throw new ApiError(400, "该短信已发送，无法取消");
                s.sendStatus = 3;
                s.examineResult = "已取消";
                if (s.orderNo == null) a.leafNum += s.leafCost;
                s.isRefund = 1;
                tick();
                return null;
            }
        }
        throw new ApiError(400, "发送记录不存在");
    }

    private Object replyList(Req r) throws ApiError {
        Account a = login(r);
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Chat> e : threads.getOrDefault(a.phone, Collections.emptyMap()).entrySet()) {
            Chat t = e.getValue();
            if (!t.hasReply) continue;
            Msg last = t.msgs.get(t.msgs.size() - 1);
            rows.add(new Object[]{last.createTime, Json.obj("phone_no", e.getKey(), "last_send_content", last.content,
                    "last_send_time", last.createTime, "unread_num", t.unread)});
        }
        rows.sort(Comparator.comparingLong((Object[] o) -> (Long) o[0]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] o : rows) list.add(o[1]);
        return page(list, r.num("page_num", 1), r.num("page_size", 10));
    }

    private Object replyDetail(Req r) throws ApiError {
        Account a = login(r);
        Chat t = threads.getOrDefault(a.phone, Collections.emptyMap()).get(r.need("phone_no"));
        List<Object> list = new ArrayList<>();
        if (t != null) {
            t.unread = 0;
            for (int i = t.msgs.size() - 1; i >= 0; i--) {
                Msg m = t.msgs.get(i);
                list.add(Json.obj("content", m.content, "create_time", m.createTime, "from", m.from,
                        "send_status", m.sendStatus, "examine_status", m.examineStatus));
            }
        }
        return page(list, 1, Math.max(1, list.size()));
    }

    // ---- open letters ----

    private Object letterList(Req r) throws ApiError {
        String search = r.str("search_user");
        int type = r.num("type", 0);
        List<Letter> found = new ArrayList<>();
        for (Letter l : letters) {
            if (search != null && !search.isEmpty() && !l.nickname.contains(search) && !l.userNickname.contains(search)) continue;
            found.add(l);
        }
        Comparator<Letter> latest = Comparator.comparingLong((Letter l) -> l.createTime).thenComparingInt(l -> l.id).reversed();
        found.sort(type == 2 ? Comparator.comparingInt((Letter l) -> l.likeNum).reversed().thenComparing(latest) : latest);
        List<Object> rows = new ArrayList<>();
        for (Letter l : found) {
            rows.add(Json.obj("id", l.id, "user_nickname", l.userNickname, "user_avatar", l.userAvatar, "user_sex", l.userSex,
                    "nickname", l.nickname, "content", l.content, "create_time", l.createTime, "ip_location", l.ipLocation,
                    "is_like", false, "like_num", l.likeNum));
        }
        return page(rows, r.num("page_num", 1), r.num("page_size", 10));
    }

    // ---- plans ----

    private void addPlan(int id, String name, String desc, int periodType, int planType, String theme, LocalDate festival) {
        Plan p = new Plan();
        p.id = id;
        p.name = name;
        p.desc = desc;
        p.periodType = periodType;
        p.planType = planType;
        p.theme = theme;
        p.icon = "https://api.example/static/plan_" + id + ".png";
        p.marker = "https://api.example/static/plan_marker_" + id + ".png";
        p.festival = festival;
        plans.add(p);
    }

    /** Plans of a period type; a festival's time is its next occurrence at 09:00, earliest first. */
    private List<Plan> sortedPlans(int periodType) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans) {
            if (p.periodType != periodType) continue;
            if (p.festival != null) {
                Plan c = copy(p);
                LocalDateTime at = LocalDate.now(ZONE).withMonth(p.festival.getMonthValue()).withDayOfMonth(p.festival.getDayOfMonth()).atTime(9, 0);
                if (at.atZone(ZONE).toEpochSecond() <= now()) at = at.plusYears(1);
                c.scheduledTime = at.atZone(ZONE).toEpochSecond();
                out.add(c);
            } else {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong(p -> p.scheduledTime));
        return out;
    }

    private static Plan copy(Plan p) {
        Plan c = new Plan();
        c.id = p.id; c.name = p.name; c.desc = p.desc; c.icon = p.icon; c.marker = p.marker; c.theme = p.theme;
        c.periodType = p.periodType; c.planType = p.planType; c.scheduledTime = p.scheduledTime;
        return c;
    }

    static Map<String, Object> planJson(Plan p) {
        return Json.obj("id", p.id, "name", p.name, "desc", p.desc, "icon", p.icon, "marker", p.marker, "theme", p.theme,
                "scheduled_time", p.scheduledTime, "period_type", p.periodType, "plan_type", p.planType);
    }

    private Object planList(Req r) {
        List<Object> longList = new ArrayList<>(), shortList = new ArrayList<>();
        for (Plan p : sortedPlans(1)) longList.add(planJson(p));
        for (Plan p : sortedPlans(2)) shortList.add(planJson(p));
        return Json.obj("long_plan_list", longList, "short_plan_list", shortList);
    }

    private Object createPlan(Req r) throws ApiError {
        Account a = login(r);
        int planId = r.num("plan_id", 0);
        Plan plan = null;
        for (Plan p : plans) if (p.id == planId || (p.periodType == 1 && p.planType == planId && plan == null)) plan = p;
        if (plan == null || plan.periodType != 1) throw new ApiError(400, "计划不存在");
        String name = r.need("name"), phone = r.need("phone_no");
        checkPhone(phone);
        LocalDate start;
        try {
            start = LocalDate.parse(r.need("start_date"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(400, "开始日期格式错误");
        }
        if (start.isBefore(LocalDate.now(ZONE))) throw new ApiError(400, "开始日期不能早于今天");
        if (!r.need("daily_time").matches("\\d{2}:\\d{2}")) throw new ApiError(400, "发送时间格式错误");
        int days = r.num("plan_day", 0);
        BigDecimal price = null;
        for (Object o : (List<?>) ((Map<?, ?>) ((Map<?, ?>) config()).get("plan_config")).get("package_list")) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.get("days").equals(days)) price = (BigDecimal) m.get("price");
        }
        if (price == null) throw new ApiError(400, "请选择计划天数");
        if (plan.planType == 2 && r.num("constellation", 0) <= 0) throw new ApiError(400, "请选择星座");
        if (plan.planType == 3 && (r.str("city") == null || r.str("city_code") == null)) throw new ApiError(400, "请选择城市");
        int payType = r.num("pay_type", PAY_WX);
        // One SMS a day: paid with leaves, a plan of N days takes N leaves (as a send takes one a message).
        if (payType == PAY_LEAF && a.leafNum < days) throw new ApiError(400, "树叶不足，请先充值");
        Map<String, Object> up = Json.obj("id", ++seq, "owner", a.phone, "plan_id", plan.id, "name", name, "phone_no", phone,
                "start_date", start.toString(), "daily_time", r.str("daily_time"), "plan_day", days, "status", 0);
        userPlans.add(up);
        if (payType == PAY_LEAF) {
            a.leafNum -= days;
            up.put("status", 1);
            return Json.obj("need_pay", false, "order_no", null, "total_price", price, "prepay_data", null);
        }
        return payAnswer(newOrder(a, "plan", (Integer) up.get("id"), price, payType == PAY_ALIPAY ? PAY_ALIPAY : PAY_WX));
    }

    // ---- helpers ----

    static Map<String, Object> page(List<?> all, int pageNum, int pageSize) throws ApiError {
        if (pageNum < 1 || pageSize < 1 || pageSize > 100) throw new ApiError(1000, "参数错误：分页");
        int from = Math.min(all.size(), (pageNum - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        return Json.obj("list", new ArrayList<>(all.subList(from, to)), "page_num", pageNum, "page_size", pageSize, "total", all.size());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
