package cn.selnolin.cloud.stub.server;

import cn.selnolin.cloud.network.RequestConstants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the app's backend (which cannot be had): one small HTTP server on this machine.
 * On the port of RequestConstants.HOST (9520 by default) it answers the API the app calls
 * (/system-..., see Api), the S3 bucket the app's AWS SDK talks to (/cloud-notes/..., see S3) and
 * the files the app loads by URL (/files/...: page previews and SVG exports rendered from the stored
 * strokes, seeded banners, covers and backgrounds, uploaded avatars, the update APK). On the port of
 * RequestConstants.H5Url (9534) it serves the web pages the share links open. State lives in a data
 * folder (db.json, s3/, files/) and survives restarts.
 *
 * Run: java -cp <test class path> cn.selnolin.cloud.stub.server.CloudServer [dataDir]
 * (data folder default: -Dcloud.server.data, else stubs/server-data). Tests call start(dir)/stop().
 */
public final class CloudServer {
    static final Object LOCK = new Object();
    static File dataDir;
    static Db db;
    private static HttpServer api, h5;
    private static ExecutorService pool;
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /** Slide captchas handed out and not yet tried: uuid -> {gap x, expiry}. */
    static final Map<String, long[]> CAPTCHAS = new ConcurrentHashMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A non-200 envelope: the app toasts the message (401 logs it out). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An envelope with its own message; data null leaves the "data" key out. */
    static final class Reply {
        final String message;
        final JsonElement data;

        Reply(String message, JsonElement data) {
            this.message = message;
            this.data = data;
        }
    }

    /** One API call: its parameters (JSON body, multipart parts or query) and the caller. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> query;
        final JsonObject body;
        final Map<String, byte[]> parts;
        final String base, h5Base;
        Db.User user;

        Req(HttpExchange ex, Map<String, String> query, JsonObject body, Map<String, byte[]> parts) {
            this.ex = ex;
            this.query = query;
            this.body = body;
            this.parts = parts;
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + api.getAddress().getPort();
            base = "http://" + host + "/";
            h5Base = "http://" + host.replaceAll(":\\d+$", "") + ":" + h5.getAddress().getPort() + "/";
        }

        /** The parameter as text; null when absent or JSON null. */
        String s(String name) {
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                JsonElement e = body.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (parts != null && parts.containsKey(name)) return new String(parts.get(name), StandardCharsets.UTF_8);
            return query.get(name);
        }

        long l(String name, long def) {
            String v = s(name);
            try {
                return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误: " + name);
            }
        }

        int i(String name, int def) {
            return (int) l(name, def);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : System.getProperty("cloud.server.data", "stubs/server-data")));
        System.out.println("Cloud stand-in: API, S3 and files on " + RequestConstants.HOST + ", H5 pages on "
                + RequestConstants.H5Url + ", data in " + dataDir.getAbsolutePath());
    }

    public static synchronized void start(File dir) throws IOException {
        if (api != null) return;
        dataDir = dir;
        dir.mkdirs();
        db = Db.load(new File(dir, "db.json"));
        Api.seed();
        if (ROUTES.isEmpty()) Api.register(ROUTES);
        pool = Executors.newCachedThreadPool();
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(RequestConstants.HOST).getPort()), 0);
        api.createContext("/", CloudServer::serveApiPort);
        api.setExecutor(pool);
        h5 = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(RequestConstants.H5Url).getPort()), 0);
        h5.createContext("/", ex -> serve(ex, () -> Api.h5(ex)));
        h5.setExecutor(pool);
        api.start();
        h5.start();
    }

    public static synchronized void stop() {
        if (api == null) return;
        api.stop(0);
        h5.stop(0);
        pool.shutdownNow();
        api = h5 = null;
    }

    /** The last SMS code sent to this phone and not yet used (there is no SMS service here). */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            Db.Sms sms = db == null ? null : db.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** The x offset (in pixels of bigImage) where the slide captcha with this uuid has its gap. */
    public static Integer slideOffset(String uuid) {
        long[] c = CAPTCHAS.get(uuid);
        return c == null ? null : (int) c[0];
    }

    interface Io {
        void run() throws Exception;
    }

    private static void serve(HttpExchange ex, Io io) {
        try {
            io.run();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void serveApiPort(HttpExchange ex) {
        serve(ex, () -> {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/system-")) {
                call(ex, path.substring(1));
            } else if (path.startsWith("/files/")) {
                Api.file(ex, path.substring("/files/".length()));
            } else {
                S3.handle(ex);
            }
        });
    }

    private static void call(HttpExchange ex, String path) throws IOException {
        Route route = ROUTES.get(path);
        if (route == null) {
            send(ex, 404, "text/plain", ("No such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject envelope = new JsonObject();
        synchronized (LOCK) {
            try {
                JsonObject body = null;
                Map<String, byte[]> parts = null;
                if (type != null && type.startsWith("multipart/")) {
                    parts = multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                } else if (raw.length > 0) {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    body = e.isJsonObject() ? e.getAsJsonObject() : null;
                }
                Req r = new Req(ex, query(ex.getRequestURI().getRawQuery()), body, parts);
                if (route.auth) {
                    Long userId = db.tokens.get(ex.getRequestHeaders().getFirst("token"));
                    r.user = userId == null ? null : db.user(userId);
                    if (r.user == null) throw new ApiError(401, "登录已失效,请重新登录");
                }
                Object out = route.handler.handle(r);
                Reply reply = out instanceof Reply ? (Reply) out : new Reply("操作成功", (JsonElement) out);
                envelope.addProperty("code", 200);
                envelope.addProperty("message", reply.message);
                if (reply.data != null) envelope.add("data", reply.data);
                db.save(new File(dataDir, "db.json"));
            } catch (Exception e) {
                // A failed call changes nothing: the state goes back to the last one saved.
                if (!(e instanceof ApiError)) e.printStackTrace();
                envelope.addProperty("code", e instanceof ApiError ? ((ApiError) e).code : 500);
                envelope.addProperty("message", e instanceof ApiError ? e.getMessage() : "服务器异常: " + e);
                db = Db.load(new File(dataDir, "db.json"));
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** multipart/form-data parts by name (a file part gives its bytes). */
    private static Map<String, byte[]> multipart(byte[] raw, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                int from = headerEnd + 4, to = next - 2;
                byte[] content = new byte[Math.max(0, to - from)];
                System.arraycopy(raw, from, content, 0, content.length);
                parts.put(name, content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

}
