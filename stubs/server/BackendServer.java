// Stand-in for the app's backend (handwriting API, phone login and pay server): a plain HTTP server on this machine.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Answers the requests the app sends, from its own state in memory. Handwriting paths answer in the
 * envelope {"ret":200,"serverTime":...,"data":...}; /api/v1 paths (phone login, pay) in
 * {"message":{"code":200,"messageInfo":...},"data":...}.
 * Usage: java server.BackendServer [port, default 18080] [folder whose files are served under /api/handwriting/files/]
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    static final String FILES = "/api/handwriting/files/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Map<String, Handler> routes = new HashMap<>();
    static State state = new State();
    static File mediaDir;
    private static final Object lock = new Object();
    private static HttpServer http;
    private static ExecutorService pool;

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A refusal: ret goes out in the envelope instead of data. */
    static final class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String info) {
            super(info);
            this.ret = ret;
        }
    }

    /** A body sent as it is, without the envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A user of the handwriting API, known by the third-party open id it logs in with. */
    static final class User {
        final int id;
        final String openId;
        final LocalDate created = LocalDate.now();
        JsonObject info = new JsonObject();
        List<Integer> styles;
        // check-in plan
        int status;
        LocalDate joined;
        final TreeMap<LocalDate, Integer> signed = new TreeMap<>();
        String joinTime, completedTime, account, accountName;
        Float orderAmount;

        User(int id, String openId) {
            this.id = id;
            this.openId = openId;
        }
    }

    static final class State {
        final Map<String, User> users = new HashMap<>();
        final Map<String, User> tokens = new HashMap<>();
        final Map<Integer, UserRoutes.Custom> customized = new HashMap<>();
        final Map<Integer, Integer> clicks = new HashMap<>();
        final Map<String, Integer> searches = new LinkedHashMap<>();
        final Map<String, Integer> used = new HashMap<>();
        final Map<String, Deque<Long>> recent = new HashMap<>();
        final Map<String, Raw> files = new HashMap<>();
        final List<JsonObject> complaints = new ArrayList<>();
        final PayRoutes.Book pay = new PayRoutes.Book();
        int nextUser = 1, nextCustom = 10001, nextFile = 1;

        State() {
            for (String w : new String[]{"在吗", "晚安", "早上好", "吃饭了吗", "生日快乐", "想你了"}) searches.put(w, 0);
        }
    }

    /** One request: path, query and form parameters, headers and a JSON body. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final JsonObject json;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
            JsonElement e = type.contains("json") && body.length > 0
                    ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : null;
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A query or form parameter, else a header of that name. */
        String arg(String name) {
            String v = params.get(name);
            return v != null ? v : header(name);
        }

        int intArg(String name, int def) {
            String v = arg(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        String str(String k) {
            JsonElement e = json.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int num(String k, int def) {
            JsonElement e = json.get(k);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        }

        float flt(String k, float def) {
            JsonElement e = json.get(k);
            return e == null || e.isJsonNull() ? def : e.getAsFloat();
        }

        boolean bool(String k) {
            JsonElement e = json.get(k);
            return e != null && !e.isJsonNull() ? e.getAsBoolean() : Boolean.parseBoolean(arg(k));
        }

        List<String> strs(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            return out;
        }

        /** The user of the api-token header; 403 without one or for a token this server did not give. */
        User user() {
            User u = userOrNull();
            if (u == null) throw new Fail(403, "login required");
            return u;
        }

        User userOrNull() {
            String token = header("api-token");
            if (token == null) return null;
            User u = state.tokens.get(token);
            if (u == null) throw new Fail(403, "unknown token");
            return u;
        }

        /** Who quotas and the rate limit count against: the user, else the caller's address. */
        String who(User u) {
            return u != null ? "u" + u.id : "ip" + ex.getRemoteAddress().getAddress().getHostAddress();
        }

        /** This server as the caller reached it, for the URLs it hands out. */
        String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }
    }

    static {
        UserRoutes.register();
        ChatRoutes.register();
        ImageRoutes.register();
        CheckInRoutes.register();
        PayRoutes.register();
        route(BackendServer::materials, "/api/handwriting/material/list");
        route(BackendServer::adConfig, "/config/ad/space", "/api/handwriting/config/ad/space");
        route(BackendServer::complaint, "/api/handwriting/chat/complaint");
        route(BackendServer::page, "/ime/user_agreement.html", "/ime/privacy_policy.html",
                "/app/user_agreement.html", "/app/privacy_policy.html");
    }

    static void route(Handler h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    /** Starts on 127.0.0.1:port with fresh state (port 0 takes a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new State();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", BackendServer::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) mediaDir = new File(args[1]);
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server listening on http://127.0.0.1:" + port);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean v1 = path.startsWith("/api/v1/");
        Object out;
        try {
            Handler h = path.startsWith(FILES) ? BackendServer::file : routes.get(path);
            if (h == null) {
                out = new Raw(404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                Req q = new Req(ex, path);
                synchronized (lock) {
                    out = h.handle(q);
                }
            }
            if (!(out instanceof Raw)) out = envelope(v1, 200, "success", out);
        } catch (Fail f) {
            out = envelope(v1, f.ret, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw r = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.bytes.length == 0 ? -1 : r.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.bytes);
        }
    }

    private static Map<String, Object> envelope(boolean v1, int code, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (v1) {
            m.put("message", map("code", code, "messageInfo", info));
        } else {
            m.put("ret", code);
            m.put("serverTime", System.currentTimeMillis());
        }
        m.put("data", data);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page in PageResult's form; curPage counts from 1. */
    static Map<String, Object> page(List<?> all, int curPage, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (curPage - 1) * pageSize));
        return map("curPage", curPage, "pageSize", pageSize, "totalSize", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** VIP as the pay side knows it for the user's open id, never from the request. */
    static boolean vip(User u) {
        return u != null && PayRoutes.vipEnd(u.openId) > System.currentTimeMillis();
    }

    /** Today's allowance per kind of AI request: style, reply, chat, image. */
    static int limit(String kind, boolean vip) {
        return vip ? 100 : kind.equals("style") ? 5 : 3;
    }

    static int used(String who, String kind) {
        return state.used.getOrDefault(who + "|" + kind + "|" + LocalDate.now(), 0);
    }

    /** Counts one AI request: 9705 past 30 a minute, 9702 once the day's quota is used up. */
    static void consume(Req q, User u, String kind, boolean consumeQuota) {
        String who = q.who(u);
        long t = System.currentTimeMillis();
        Deque<Long> recent = state.recent.computeIfAbsent(who, k -> new ArrayDeque<>());
        while (!recent.isEmpty() && t - recent.peekFirst() > 60_000) recent.pollFirst();
        if (recent.size() >= 30) throw new Fail(9705, "too many requests");
        recent.addLast(t);
        boolean vip = vip(u);
        if (!consumeQuota && !vip) return;
        int n = used(who, kind);
        if (n >= limit(kind, vip)) throw new Fail(9702, "quota used up");
        state.used.put(who + "|" + kind + "|" + LocalDate.now(), n + 1);
    }

    /** Keeps a file and returns the URL it is served at. */
    static String store(Req q, String ext, String type, byte[] bytes) {
        String name = (state.nextFile++) + ext;
        state.files.put(name, new Raw(200, type, bytes));
        return q.base() + FILES + name;
    }

    static String avatarUrl(Req q, int n) {
        return q.base() + FILES + "avatar-" + n + ".png";
    }

    private static Object file(Req q) throws IOException {
        String name = q.path.substring(FILES.length());
        Raw f = state.files.get(name);
        if (f != null) return f;
        if (name.matches("avatar-\\d+\\.png")) {
            // a flat colour square per number
            int n = Integer.parseInt(name.substring(7, name.length() - 4));
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((n * 0.13f) % 1f, 0.45f, 0.9f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        }
        File disk = mediaDir == null || name.contains("..") ? null : new File(mediaDir, name);
        if (disk != null && disk.isFile()) {
            String type = Files.probeContentType(disk.toPath());
            return new Raw(200, type != null ? type : "application/octet-stream", Files.readAllBytes(disk.toPath()));
        }
        return new Raw(404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
    }

    // ---- materials, ad configuration, complaints, legal pages

    private static int nextVideo;

    private static List<Object> videos(Req q, String... codeAndName) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < codeAndName.length; i += 2) {
            int id = ++nextVideo;
            out.add(map("id", id, "code", codeAndName[i], "name", codeAndName[i + 1],
                    "thumb", avatarUrl(q, id), "url", q.base() + FILES + codeAndName[i] + ".mp4", "attachment", ""));
        }
        return out;
    }

    private static Object materials(Req q) {
        nextVideo = 0;
        return map("pointReadingVideoList", videos(q, "point_reading_1", "点读入门", "point_reading_2", "点读进阶"),
                "tutorialVideoList", videos(q, "course_keyboard", "键盘基础用法", "course_reply", "AI 帮你回消息",
                        "course_polish", "一键润色", "course_image", "看图聊天"),
                "guideVideoList", videos(q, "guide_enable", "启用键盘", "guide_switch", "切换键盘"),
                "keyboardVideoList", videos(q, "keyboard_intro", "键盘介绍"),
                "dialogueVideoList", videos(q, "dialogue_intro", "话术介绍"),
                "skinList", new ArrayList<>(),
                "firstAddVideoList", videos(q, "add_first", "添加键盘第一步"),
                "secondAddVideoList", videos(q, "add_second", "添加键盘第二步"),
                "levitatedSphereVideoList", videos(q, "ball_use", "悬浮球用法"),
                "unuseLevitatedSphereVideoList", videos(q, "ball_off", "关闭悬浮球"),
                "keyboardTrialVideoList", videos(q, "keyboard_trial", "键盘试用"));
    }

    private static Object adConfig(Req q) {
        return map("initialAdBlockTimeInMinute", 0,
                "interstitialAd", map("numberPerDay", 10, "isOpen", true, "adInterval", 1),
                "screenAd", map("waitTime", 5, "isOpen", true, "isFirstBootOpen", true),
                "incentiveAd", map("rewardTime", 120, "isOpen", true, "adNumber", 3, "btnText", "看视频领2小时"),
                "nativeAd", map("isOpen", true));
    }

    private static Object complaint(Req q) {
        if (q.str("content").isBlank()) throw new Fail(400, "empty complaint");
        JsonObject c = q.json.deepCopy();
        c.addProperty("id", state.complaints.size() + 1);
        c.addProperty("createTime", now());
        state.complaints.add(c);
        return map("id", state.complaints.size());
    }

    private static Object page(Req q) {
        String title = q.path.contains("privacy") ? "隐私政策" : "用户协议";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>本页由本机的服务替身提供。</p></body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
