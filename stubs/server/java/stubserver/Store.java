/*
 * Stand-in for the app's backend server: its data. Loads the seed file (listings, schools, news,
 * baike, banners, regions and cities, config, version, a few users, questions and answers) and
 * keeps what the server changes: users with salted SHA-256 password hashes, login tokens,
 * verification codes (sent through the log, the mail/SMS gateway stand-in), favourites,
 * browsing history, likes, uploaded files and saved records (leads, feedback, searches).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.ApiServer.fail;

class Store {
    static final long DAY = 86400000L;
    final long now = System.currentTimeMillis();
    final JsonObject seed;
    final List<JsonObject> listings, schools, news, baike, banners, users, questions, answers, regions;
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    /** tokens ended by logout -> userId (they can only unbind the push id) */
    final Map<String, String> retired = new HashMap<>();
    /** destination (lower case) -> {code, tplType, expiry ms} */
    final Map<String, String[]> codes = new HashMap<>();
    /** kind ("house", "info", "baike", "question") + ":" + userId -> ids, oldest first */
    final Map<String, Set<String>> favs = new HashMap<>();
    /** answerId -> ids of users who liked it */
    final Map<String, Set<String>> likes = new HashMap<>();
    /** userId -> listing ids, most recent first */
    final Map<String, LinkedList<String>> history = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> saved = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), UTF_8)).getAsJsonObject();
        listings = table("listings");
        schools = table("schools");
        news = table("news");
        baike = table("baike");
        banners = table("banners");
        users = table("users");
        questions = table("questions");
        answers = table("answers");
        regions = table("regions");
        for (JsonObject u : users) {
            if (u.has("password")) setPassword(u, u.remove("password").getAsString());
        }
        for (JsonObject a : answers) {
            for (JsonElement id : a.remove("likes").getAsJsonArray()) likes(s(a, "id")).add(id.getAsString());
        }
    }

    /** A seed array as objects; "ago" (days) becomes createdAt/updatedAt in epoch ms. */
    private List<JsonObject> table(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("ago")) {
                long t = now - (long) (o.remove("ago").getAsDouble() * DAY);
                o.addProperty("createdAt", t);
                o.addProperty("updatedAt", t);
            }
            l.add(o);
        }
        return l;
    }

    // ---- JSON field access ----

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonObject byId(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (s(o, "id").equals(id)) return o;
        return null;
    }

    static JsonArray arr(List<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) a.add(x);
        return a;
    }

    /** Area code for either spelling of a region: YVR -> ca0201, YTO -> ca0101, us codes unchanged. */
    static String area(String region) {
        String r = region.trim();
        return r.equalsIgnoreCase("YVR") ? "ca0201" : r.equalsIgnoreCase("YTO") ? "ca0101" : r.toLowerCase();
    }

    /** The listing/school spelling of an area code: ca0201 -> YVR, ca0101 -> YTO. */
    static String regionCode(String area) {
        return area.equals("ca0201") ? "YVR" : area.equals("ca0101") ? "YTO" : area;
    }

    /** Whether an item with an "area" field belongs to the requested region ("" = any). */
    static boolean inArea(JsonObject o, String region) {
        String a = s(o, "area");
        return region.isEmpty() || a.isEmpty() || a.equals(area(region));
    }

    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(d(a, "latitude")), la2 = Math.toRadians(d(b, "latitude"));
        double dl = Math.toRadians(d(b, "longitude") - d(a, "longitude"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---- users, tokens, codes ----

    JsonObject user(ApiServer.Req r) {
        String id = tokens.get(r.s("authentication"));
        return id == null ? null : byId(users, id);
    }

    /** The logged-in user, or code 405 for a missing or stale token. */
    JsonObject need(ApiServer.Req r) {
        JsonObject u = user(r);
        if (u == null) throw fail(405, "登录已失效，请重新登录");
        return u;
    }

    JsonObject account(String acc) {
        String a = acc.trim();
        if (a.isEmpty()) return null;
        for (JsonObject u : users) if (a.equalsIgnoreCase(s(u, "email")) || a.equals(s(u, "phone"))) return u;
        return null;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String newToken(JsonObject u) {
        String t = hex(24);
        tokens.put(t, s(u, "id"));
        return t;
    }

    void setPassword(JsonObject u, String pwd) {
        String salt = hex(16);
        u.addProperty("salt", salt);
        u.addProperty("hash", sha256(salt + pwd));
    }

    boolean checkPassword(JsonObject u, String pwd) {
        return u.has("hash") && sha256(s(u, "salt") + pwd).equals(s(u, "hash"));
    }

    /** Makes a 6-digit code and hands it to the gateway stand-in (the log). */
    void sendCode(String dest, String tpl, boolean mail) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(dest.toLowerCase(), new String[]{code, tpl, String.valueOf(System.currentTimeMillis() + 10 * 60000)});
        System.out.println("[" + (mail ? "mail" : "sms") + " gateway] code for " + dest + ": " + code);
    }

    /** Checks and uses up the code last sent to dest for this purpose. */
    void checkCode(String dest, String tpl, String code) {
        String[] c = codes.get(dest.trim().toLowerCase());
        if (code.isEmpty()) throw fail(400, "请输入验证码");
        if (c == null || !c[1].equals(tpl) || Long.parseLong(c[2]) < System.currentTimeMillis()) throw fail(400, "验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw fail(400, "验证码错误");
        codes.remove(dest.trim().toLowerCase());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- favourites, likes, records ----

    Set<String> favs(String kind, JsonObject u) {
        return favs.computeIfAbsent(kind + ":" + s(u, "id"), k -> new LinkedHashSet<>());
    }

    boolean isFav(String kind, JsonObject u, String id) {
        return u != null && favs(kind, u).contains(id);
    }

    /** Adds the id if absent, removes it if present; true when it is now a favourite. */
    boolean toggle(String kind, JsonObject u, String id) {
        Set<String> f = favs(kind, u);
        return !f.remove(id) && f.add(id);
    }

    /** Favourites, newest first, that still exist in the table and lie in the region (all for none). */
    List<JsonObject> favList(String kind, JsonObject u, List<JsonObject> table, String region) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : favs(kind, u)) {
            JsonObject o = byId(table, id);
            if (o != null && inArea(o, region)) l.add(0, o);
        }
        return l;
    }

    Set<String> likes(String answerId) {
        return likes.computeIfAbsent(answerId, k -> new LinkedHashSet<>());
    }

    List<JsonObject> saved(String kind) {
        return saved.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Keeps a record of the request's parameters (without the token) and who sent them. */
    JsonObject save(String kind, ApiServer.Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", newId(kind.substring(0, 1)));
        r.p.forEach((k, v) -> {
            if (!k.equals("authentication")) o.addProperty(k, v);
        });
        if (u != null) o.addProperty("userId", s(u, "id"));
        o.addProperty("createdAt", System.currentTimeMillis());
        saved(kind).add(o);
        return o;
    }

    /** Stores a data URI (or raw base64) as a file and returns its relative path. */
    String storeImage(String dir, String data) {
        String b64 = data.startsWith("data:") ? data.substring(data.indexOf(',') + 1) : data;
        String path = dir + "/" + newId("img") + ".jpg";
        files.put(path, java.util.Base64.getMimeDecoder().decode(b64));
        return path;
    }
}
