/*
 * Stand-in for the app's backend server (not part of the app). A small HTTP server on 127.0.0.1
 * that answers the AppApi paths in the app's ResultBean envelope (always HTTP 200), serves any
 * other GET path as an image (uploaded bytes or a tiny PNG), the H5 pages under mobile/ and the
 * install package of the offered version.
 * This file: start/stop, request parsing (query, urlencoded form, JSON body and multipart text
 * parts merged into one parameter map), routing, the envelope and paging.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    final Store st = new Store();
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private byte[] h5;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        AccountApi.register(this);
        HouseApi.register(this);
        ContentApi.register(this);
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/": the value for Urls.BASE_URL_TEST and Urls.H5_URL_TEST. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code the mail/SMS gateway stand-in sent to this phone or e-mail, or null. */
    public String lastCode(String account) {
        synchronized (st) {
            String[] c = st.codes.get(account.trim().toLowerCase());
            return c == null ? null : c[0];
        }
    }

    /** The push registration id (bindJiGuangToken) kept for this phone or e-mail's user, or null. */
    public String pushToken(String account) {
        synchronized (st) {
            JsonObject u = st.account(account);
            return u == null || !u.has("jgToken") ? null : u.get("jgToken").getAsString();
        }
    }

    /** The server's record of the user with this e-mail, phone or WeChat code (a copy, without the password hash), or null. */
    public JsonObject account(String account) {
        synchronized (st) {
            JsonObject u = st.account(account);
            for (JsonObject x : st.users) if (u == null && account.equals(Store.s(x, "wxId"))) u = x;
            return u == null ? null : Store.copy(u, "salt", "hash");
        }
    }

    /** The config that cfg/config.json answers (the live record: a test may change it). */
    public JsonObject config() {
        return st.seed.getAsJsonObject("config");
    }

    /** Records the server kept: "sale", "rent" (leads), "feedback", "search" (addResidence), "device". */
    public List<JsonObject> saved(String kind) {
        synchronized (st) {
            return new ArrayList<>(st.saved(kind));
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend server listening on " + s.baseUrl());
    }

    void on(String path, Function<Req, JsonElement> h) {
        routes.put(path, h);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Function<Req, JsonElement> h = routes.get(path);
            if (h == null && !path.endsWith(".json")) {
                serveStatic(ex, path);
                return;
            }
            System.out.println("[server] " + ex.getRequestMethod() + " " + path);
            JsonElement out;
            try {
                if (h == null) throw new ApiError(404, "接口不存在: " + path);
                Req r = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                String token = ex.getRequestHeaders().getFirst("token");
                if (r.s("authentication").isEmpty() && token != null) r.p.put("authentication", token);
                synchronized (st) {
                    out = h.apply(r);
                }
            } catch (ApiError e) {
                out = env(false, e.code, e.getMessage(), null);
            } catch (JsonParseException e) {
                out = env(false, 400, "请求格式错误", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = env(false, 500, "服务器错误: " + e, null);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } else if (path.isEmpty() || path.equals("mobile") || path.startsWith("mobile/")) {
            if (h5 == null) h5 = readAll(ApiServer.class.getResourceAsStream("h5.html"));
            send(ex, 200, "text/html; charset=UTF-8", h5);
        } else if (path.equals(Store.s(st.seed.getAsJsonObject("version"), "downloadUrl"))) {
            send(ex, 200, "application/vnd.android.package-archive", AccountApi.apk(st.seed.getAsJsonObject("version")));
        } else {
            byte[] f;
            synchronized (st) {
                f = st.files.get(path);
            }
            send(ex, 200, f == null ? "image/png" : "image/jpeg", f == null ? PNG : f);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---- envelope helpers used by the *Api classes ----

    static JsonObject env(boolean success, int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("resultMsg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok() {
        return env(true, 0, "操作成功", null);
    }

    static JsonObject ok(Object data) {
        return env(true, 0, "操作成功", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    }

    /** Throws the error (code and message go to the envelope); typed so callers can write {@code throw fail(..)}. */
    static ApiError fail(int code, String msg) {
        throw new ApiError(code, msg);
    }

    /** One page of items (currentPage is 1-based) with the envelope's paging fields. */
    static JsonObject page(Req r, List<JsonObject> all, int defSize, Function<JsonObject, JsonElement> view) {
        int size = Math.max(1, Math.min(500, r.i("pageSize", defSize)));
        int cur = Math.max(1, r.i("currentPage", 1));
        int total = all.size(), pages = (total + size - 1) / size;
        JsonArray arr = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(total, cur * size); i++) arr.add(view.apply(all.get(i)));
        JsonObject o = env(true, 0, "操作成功", arr);
        o.addProperty("currentPage", cur);
        o.addProperty("pageSize", size);
        o.addProperty("totalPage", pages);
        o.addProperty("totalResults", total);
        o.addProperty("hasNext", cur < pages);
        o.addProperty("hasPrevious", cur > 1);
        return o;
    }

    /** Builds a JsonObject from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request's parameters, merged from the query, a form, a JSON body and multipart parts. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> lists = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(String query, String type, byte[] body) {
            form(query);
            String ct = type == null ? "" : type.toLowerCase();
            String text = new String(body, UTF_8).trim();
            if (ct.startsWith("multipart/")) multipart(ct, body);
            else if (text.startsWith("{")) json(text);
            else form(text);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                String[] a = kv.split("=", 2);
                try {
                    p.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }

        private void json(String text) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    List<String> l = new ArrayList<>();
                    for (JsonElement x : v.getAsJsonArray()) l.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                    lists.put(e.getKey(), l);
                } else if (!v.isJsonNull()) {
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }

        private void multipart(String ct, byte[] body) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (!b.find()) return;
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                String v = part.substring(h + 4);
                byte[] bytes = (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) files.put(n.group(1), bytes);
                else p.put(n.group(1), new String(bytes, UTF_8));
            }
        }

        /** The parameter, trimmed, or "". */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> l = lists.get(k);
            return l != null ? l : s(k).isEmpty() ? new ArrayList<>() : Collections.singletonList(s(k));
        }
    }
}
