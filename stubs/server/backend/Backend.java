/*
 * Stand-in of the app's backend (api.server.example, the test environment's test.server.example
 * and the media host img.media.example), which can't be had here. It does the work of every
 * endpoint the app calls, keeping its data in memory (Store) with the read-only reference data
 * from data.json. The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port>), so requests arrive in absolute form and are routed on their path
 * whatever the host. This file holds the HTTP plumbing, the two envelopes
 * (PHP style code "success"/msg/result/login_status, Java style code "0"/msg/data), DES/ECB and
 * the encryptkey check; the endpoints are in Accounts, Posts, Messages, Groups and Library.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SALT = "ENCRYPT_SALT_PLACEHOLDER";
    static final String LOGIN_KEY = "CHANGEME";

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refusal: PHP style answers {code, msg}, Java style {code:"1", msg, data:{}}. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String msg) {
            this("error", msg);
        }

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private record Route(boolean java, String key, Api api) {
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static void php(String path, Api api) {
        php(path, null, api);
    }

    /** A PHP style endpoint under /Main/; with a key, the whole reply is DES-encrypted with it. */
    static void php(String path, String key, Api api) {
        ROUTES.put("/Main/" + path + ".html", new Route(false, key, api));
    }

    static void java(String path, String key, Api api) {
        ROUTES.put("/api/" + path, new Route(true, key, api));
    }

    static {
        Accounts.routes();
        Posts.routes();
        Messages.routes();
        Groups.routes();
        Library.routes();
    }

    private final HttpServer server;
    final Store db;

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            db = new Store(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public static Backend start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Backend backend = new Backend(server);
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued to a phone number (also printed when issued). */
    public String smsCode(String mobile) {
        synchronized (db) {
            return db.smsCodes.get(mobile);
        }
    }

    /** A statistics counter as the app's records left it, e.g. "online:" + uid (seconds) or "logins:" + uid. */
    public int counter(String name) {
        synchronized (db) {
            return db.get(name);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("backend.port", 18080);
        start(port);
        System.out.println("backend: listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        System.out.println("backend: " + ex.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/upload/") || path.startsWith("/static/")) {
                byte[] file;
                synchronized (db) {
                    file = db.media(path);
                }
                send(ex, file == null ? 404 : 200, Store.mime(path), file == null ? new byte[0] : file);
                return;
            }
            Route route = ROUTES.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(db, path);
            r.parse(uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            String body;
            synchronized (db) {
                body = answer(route, r);
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String answer(Route route, Req r) throws Exception {
        JsonElement reply;
        try {
            if (!route.java && r.p.containsKey("encrypt")) {
                JsonObject inner = JsonParser.parseString(des(false, LOGIN_KEY, r.p.get("encrypt"))).getAsJsonObject();
                inner.entrySet().forEach(e -> r.p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            }
            r.session();
            Object out = route.api.call(r);
            reply = out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("code", route.java ? "1" : f.code);
            o.addProperty("msg", f.getMessage());
            if (route.java) {
                o.add("data", new JsonObject());
            }
            reply = o;
        }
        if (!route.java && reply.isJsonObject() && !reply.getAsJsonObject().has("login_status")) {
            reply.getAsJsonObject().addProperty("login_status", r.loginStatus);
        }
        String json = GSON.toJson(reply);
        return route.key == null ? json : des(true, route.key, json);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- envelopes ----

    /** PHP style success: {code:"success", msg, result}. */
    static JsonObject ok(Object result) {
        JsonObject o = msg("success", "操作成功");
        if (result != null) {
            o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        return o;
    }

    static JsonObject msg(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Java style success: {code:"0", msg, data}. */
    static JsonObject data(Object data) {
        JsonObject o = msg("0", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    // ---- crypto ----

    static String des(boolean encrypt, String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            if (encrypt) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("解密失败");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The encryptkey that EncryptKeyUtils makes: md5(md5(concatenation) + salt). */
    static String encryptKey(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object o : parts) {
            sb.append(o == null ? "" : o);
        }
        return md5(md5(sb.toString()) + SALT);
    }

    // ---- requests ----

    static final class Req {
        final Store db;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        /** "1" when the request carries a uid whose session_id is not the current one. */
        String loginStatus = "0";

        Req(Store db, String path) {
            this.db = db;
            this.path = path;
        }

        void parse(String query, String type, byte[] body) {
            form(query);
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            } else if (type.startsWith("application/json") || (body.length > 0 && body[0] == '{')) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    }
                });
            } else {
                form(new String(body, StandardCharsets.ISO_8859_1));
            }
        }

        /** Marks a request whose uid does not go with its session_id (login_status "1"). */
        void session() {
            String uid = s("uid");
            if (!uid.isEmpty() && p.containsKey("session_id")) {
                JsonObject u = db.users.get(uid);
                if (u == null || !s("session_id").equals(Store.s(u, "session_id"))) {
                    loginStatus = "1";
                }
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2;
                int next = indexOf(body, mark, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
                String name = between(headers, "name=\"");
                if (headers.contains("filename=\"")) {
                    files.put(name, content);
                } else {
                    p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String between(String s, String from) {
            int i = s.indexOf(from) + from.length();
            return s.substring(i, s.indexOf('"', i));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int pageSize(int def) {
            return Math.max(1, i("pageSize", def));
        }

        /** The signed-in user (uid + current session_id), or null. */
        JsonObject user() {
            JsonObject u = db.users.get(s("uid"));
            return u != null && "0".equals(loginStatus) && p.containsKey("session_id") ? u : null;
        }

        /** The signed-in user, or a refusal asking to sign in. */
        JsonObject me() {
            JsonObject u = user();
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }

        /** The user a plain id field names (no session), or null. */
        JsonObject who(String key) {
            return db.users.get(s(key));
        }

        /** Checks the request's encryptkey against the given parts, as EncryptKeyUtils makes it. */
        void ek(Object... parts) {
            if (!encryptKey(parts).equalsIgnoreCase(s("encryptkey"))) {
                throw new Fail("非法请求");
            }
        }
    }

}
