/*
 * Stand-in of the app's backend, which can't be had here: its in-memory data. Records are JSON
 * objects keyed by id; relations (likes, follows, blocks, collections, read marks, check-ins) are
 * marks with the time they were made; counters hold the statistics. Uploaded files are kept here
 * and served back under http://img.media.example/upload/<name>; the reference images that
 * data.json names under /static/ are drawn on demand as plain colour tiles.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Store {

    static final String MEDIA = "http://img.media.example";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    final JsonObject ref;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, JsonObject> replies = new LinkedHashMap<>();
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final Map<String, JsonObject> convs = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    final Map<String, JsonObject> complaints = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> letters = new ArrayList<>();
    final List<JsonObject> interactions = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> groupLogs = new ArrayList<>();
    final Map<String, Long> marks = new LinkedHashMap<>();
    final Map<String, Integer> counters = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> videoTimes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;
    private int uidSeq = 10000;

    Store(JsonObject ref) {
        this.ref = ref;
        for (JsonElement e : ref.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject u = newUser(s(a, "mobile"), s(a, "password"));
            u.addProperty("name", s(a, "name"));
            u.addProperty("admin_type", i(a, "admin_type"));
        }
        for (JsonElement e : ref.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("id", id());
            n.addProperty("uid", "");
            n.addProperty("add_time", now());
            notices.add(n);
        }
        for (JsonElement e : ref.getAsJsonArray("topics")) {
            topic(e.getAsString());
        }
    }

    // ---- values ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return TIME.format(Instant.ofEpochSecond(seconds));
    }

    /** The backend's calendar day: today in its zone, or the day that -Dbackend.date=yyyy-MM-dd names. */
    static LocalDate today() {
        String day = System.getProperty("backend.date");
        return day == null ? LocalDate.now(ZONE) : LocalDate.parse(day);
    }

    String id() {
        return String.valueOf(++seq);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray array(List<?> items) {
        return Backend.GSON.toJsonTree(items).getAsJsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** A reference record of data.json by its id field. */
    JsonObject refById(String table, String id) {
        for (JsonObject o : list(ref.getAsJsonArray(table))) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    int cfg(String key) {
        return i(ref.getAsJsonObject("rules"), key);
    }

    // ---- marks and counters ----

    boolean has(String key) {
        return marks.containsKey(key);
    }

    /** Sets or clears a mark, returning whether it is set now. */
    boolean toggle(String key) {
        if (marks.remove(key) != null) {
            return false;
        }
        marks.put(key, System.currentTimeMillis());
        return true;
    }

    void mark(String key) {
        marks.putIfAbsent(key, System.currentTimeMillis());
    }

    /** Keys under a prefix, newest first, with the prefix cut off. */
    List<String> keys(String prefix) {
        List<String> out = new ArrayList<>();
        marks.entrySet().stream().filter(e -> e.getKey().startsWith(prefix))
                .sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                .forEach(e -> out.add(e.getKey().substring(prefix.length())));
        return out;
    }

    int count(String prefix) {
        return keys(prefix).size();
    }

    int add(String counter, int n) {
        return counters.merge(counter, n, Integer::sum);
    }

    int get(String counter) {
        return counters.getOrDefault(counter, 0);
    }

    // ---- files ----

    /** Stores an image sent inline as Base64 and returns its URL; URLs and blanks pass through. */
    String image(String value) {
        if (value == null || value.isBlank() || value.startsWith("http")) {
            return value == null ? "" : value;
        }
        String b64 = value.startsWith("data:") ? value.substring(value.indexOf(',') + 1) : value;
        try {
            return file(Base64.getMimeDecoder().decode(b64), null);
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail("图片格式不正确");
        }
    }

    String file(byte[] bytes, String ext) {
        if (ext == null) {
            ext = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? ".png"
                    : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? ".gif" : ".jpg";
        }
        String name = id() + ext;
        files.put(name, bytes);
        return MEDIA + "/upload/" + name;
    }

    /** Bytes of a stored upload, or a drawn tile for a reference image; null when unknown. */
    byte[] media(String path) {
        if (path.startsWith("/upload/")) {
            return files.get(path.substring(8));
        }
        String name = path.substring(8);
        int w = 300;
        int h = 300;
        Matcher m = Pattern.compile("_(\\d+)x(\\d+)\\.").matcher(name);
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    /** Reads a stored or reference image back, for composing posters; null when unknown. */
    BufferedImage picture(String url) {
        try {
            int at = url.indexOf("/upload/") >= 0 ? url.indexOf("/upload/") : url.indexOf("/static/");
            byte[] bytes = at < 0 ? null : media(url.substring(at));
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // in memory: a file cache in the temp folder fails when another thread (a test) writes images too
            ImageIO.setUseCache(false);
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                : path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
    }

    // ---- users ----

    JsonObject newUser(String mobile, String password) {
        String uid = String.valueOf(++uidSeq);
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("mobile", mobile);
        u.addProperty("password", Backend.md5(password));
        u.addProperty("name", "有趣用户" + uid);
        u.addProperty("username", "yq" + uid);
        u.addProperty("headimg", MEDIA + "/static/head-" + uid + ".png");
        u.addProperty("gender", 0);
        u.addProperty("admin_type", 0);
        u.addProperty("point", 0);
        u.addProperty("exp", 0);
        u.addProperty("vip_expire", 0);
        u.addProperty("reg_time", now());
        u.addProperty("session_id", "");
        users.put(uid, u);
        add("reg:" + today(), 1);
        return u;
    }

    JsonObject byMobile(String mobile) {
        return users.values().stream().filter(u -> mobile.equals(s(u, "mobile"))).findFirst().orElse(null);
    }

    String newSession(JsonObject u) {
        String session = Backend.md5(s(u, "uid") + System.nanoTime());
        u.addProperty("session_id", session);
        return session;
    }

    static boolean vip(JsonObject u) {
        return u != null && l(u, "vip_expire") > now();
    }

    void addPoint(JsonObject u, int n) {
        u.addProperty("point", i(u, "point") + n);
        if (n > 0) {
            u.addProperty("exp", i(u, "exp") + n);
        }
    }

    static int level(JsonObject u) {
        return 1 + i(u, "exp") / 100;
    }

    /** What is left today of a daily quota ("download" or "poster"), bonuses included. */
    int remain(JsonObject u, String kind) {
        String day = "q:" + s(u, "uid") + ":" + kind + ":" + today();
        return cfg(kind + "_per_day") + get(day + ":bonus") - get(day + ":used");
    }

    void quota(JsonObject u, String kind, String what, int n) {
        add("q:" + s(u, "uid") + ":" + kind + ":" + today() + ":" + what, n);
    }

    /** The uid, name and avatar of a user, as lists and Java style replies carry them. */
    JsonObject brief(String uid, String idKey) {
        JsonObject u = users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty(idKey, uid);
        o.addProperty("name", s(u, "name"));
        o.addProperty("headimg", s(u, "headimg"));
        return o;
    }

    boolean follows(String a, String b) {
        return has("follow:" + a + ":" + b);
    }

    /** Whether a has blocked b (type 0 = their content and profile, 1 = their letters). */
    boolean blocks(String a, String b, int type) {
        return has("block" + type + ":" + a + ":" + b);
    }

    // ---- content ----

    JsonObject topic(String name) {
        for (JsonObject t : topics.values()) {
            if (s(t, "topic_name").equals(name)) {
                return t;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", id());
        t.addProperty("topic_name", name);
        t.addProperty("images_b", MEDIA + "/static/topic-" + name.hashCode() + "_750x300.png");
        t.addProperty("images_q", MEDIA + "/static/topic-" + name.hashCode() + ".png");
        topics.put(s(t, "id"), t);
        return t;
    }

    /** A label or sub-label of data.json by id, as {id, name, pid}. */
    JsonObject label(String id) {
        for (JsonObject l : list(ref.getAsJsonArray("labels"))) {
            if (s(l, "id").equals(id)) {
                return l;
            }
            for (JsonObject sub : list(l.getAsJsonArray("sub_labels"))) {
                if (s(sub, "id").equals(id)) {
                    JsonObject o = sub.deepCopy();
                    o.addProperty("pid", s(l, "id"));
                    return o;
                }
            }
        }
        return null;
    }

    /** Whether a post is among the given label's (or its sub-labels') posts. */
    boolean labelled(JsonObject post, String labelId) {
        for (JsonElement e : post.getAsJsonArray("label_ids")) {
            JsonObject l = label(e.getAsString());
            if (l != null && (s(l, "id").equals(labelId) || s(l, "pid").equals(labelId))) {
                return true;
            }
        }
        return false;
    }

    /** Posts a viewer may see: not deleted, not rejected unless their own, author not blocked. */
    List<JsonObject> visible(String viewer, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            String author = s(p, "uid");
            if ((i(p, "is_show") != 3 || author.equals(viewer)) && !blocks(viewer, author, 0)
                    && users.containsKey(author) && filter.test(p)) {
                out.add(p);
            }
        }
        // newest first; posts of the same second by the order they were stored
        out.sort((a, b) -> l(a, "add_time") != l(b, "add_time") ? Long.compare(l(b, "add_time"), l(a, "add_time"))
                : Long.compare(l(b, "id"), l(a, "id")));
        return out;
    }

    int heat(JsonObject p) {
        String id = s(p, "id");
        return count("zan:" + id + ":") * 3 + commentsOf(id).size() * 5 + get("view:" + id) + get("save:" + id) * 2;
    }

    List<JsonObject> commentsOf(String postId) {
        List<JsonObject> out = new ArrayList<>();
        comments.values().stream().filter(c -> s(c, "content_id").equals(postId)).forEach(out::add);
        return out;
    }

    /** A post in the shape DetailBean.ResultEntity parses, as the viewer sees it. */
    JsonObject post(JsonObject p, String viewer, boolean secondsTime) {
        String id = s(p, "id");
        String author = s(p, "uid");
        JsonObject u = users.get(author);
        JsonObject o = p.deepCopy();
        o.remove("images");
        o.remove("label_ids");
        o.remove("topics");
        o.addProperty("name", s(u, "name"));
        o.addProperty("headimg", s(u, "headimg"));
        o.addProperty("is_vip", vip(u) ? 1 : 0);
        o.addProperty("add_time", secondsTime ? String.valueOf(l(p, "add_time")) : time(l(p, "add_time")));
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", e.getAsString());
            img.addProperty("img_url_compress", e.getAsString());
            images.add(img);
        }
        o.add("images_list", images);
        JsonArray labels = new JsonArray();
        List<String> labelNames = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("label_ids")) {
            JsonObject l = label(e.getAsString());
            if (l != null) {
                JsonObject lb = new JsonObject();
                lb.addProperty("id", s(l, "id"));
                lb.addProperty("name", s(l, "name"));
                lb.addProperty("pid", s(l, "pid"));
                labels.add(lb);
                labelNames.add(s(l, "name"));
            }
        }
        o.add("labels", labels);
        o.addProperty("label_list", String.join(",", labelNames));
        JsonArray topicList = new JsonArray();
        List<String> topicNames = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("topics")) {
            JsonObject t = new JsonObject();
            t.addProperty("topic_name", e.getAsString());
            topicList.add(t);
            topicNames.add(e.getAsString());
        }
        o.add("topic_list", topicList);
        o.addProperty("theme_list", String.join(",", topicNames));
        JsonArray zans = new JsonArray();
        for (String uid : keys("zan:" + id + ":")) {
            JsonObject z = brief(uid, "uid");
            z.addProperty("id", id + "-" + uid);
            z.addProperty("content_zuid", author);
            zans.add(z);
        }
        o.add("content_zan_list", zans);
        o.addProperty("content_zan_count", zans.size());
        o.addProperty("zan_num", String.valueOf(zans.size()));
        JsonArray cs = new JsonArray();
        boolean commented = false;
        for (JsonObject c : commentsOf(id)) {
            cs.add(comment(c));
            commented |= s(c, "uid").equals(viewer);
        }
        o.add("comments_list", cs);
        o.addProperty("comments_count", cs.size());
        o.addProperty("is_praise", has("zan:" + id + ":" + viewer));
        o.addProperty("is_comment", commented);
        o.addProperty("me_attent", follows(viewer, author) ? "1" : "0");
        o.addProperty("is_author", author.equals(viewer) ? "1" : "0");
        o.addProperty("share_url", "http://api.server.example/share?key=" + id);
        return o;
    }

    JsonObject comment(JsonObject c) {
        String id = s(c, "id");
        JsonObject u = users.get(s(c, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("headimg", s(u, "headimg"));
        o.addProperty("comments_uid", s(u, "name"));
        o.addProperty("comments_content", s(c, "comments_content"));
        o.addProperty("add_time", time(l(c, "add_time")));
        o.addProperty("zan_num", String.valueOf(count("czan:" + id + ":")));
        JsonArray rs = new JsonArray();
        for (JsonObject r : replies.values()) {
            if (s(r, "comments_id").equals(id)) {
                JsonObject x = new JsonObject();
                String rid = s(r, "id");
                x.addProperty("id", rid);
                x.addProperty("comments_id", id);
                x.addProperty("comments_uid", s(r, "uid"));
                x.addProperty("comments_uid_name", s(users.get(s(r, "uid")), "name"));
                x.addProperty("comments_b_uid", s(r, "b_uid"));
                x.addProperty("comments_b_uid_name", s(users.get(s(r, "b_uid")), "name"));
                x.addProperty("headimg", s(users.get(s(r, "uid")), "headimg"));
                x.addProperty("reply_content", s(r, "reply_content"));
                x.addProperty("zan_num", String.valueOf(count("rzan:" + rid + ":")));
                x.addProperty("add_time", time(l(r, "add_time")));
                rs.add(x);
            }
        }
        o.add("comments_reply_list", rs);
        return o;
    }

    /** Tells a post's author of a like or comment (an interaction message). */
    void interact(JsonObject post, String from, int type, String comment, int point) {
        if (s(post, "uid").equals(from)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id());
        m.addProperty("to_uid", s(post, "uid"));
        m.addProperty("from_uid", from);
        m.addProperty("sx_type", type);
        m.addProperty("comment", comment);
        m.addProperty("content_id", s(post, "id"));
        if (point > 0) {
            m.addProperty("point_message", String.valueOf(point));
        }
        m.addProperty("add_time", now());
        interactions.add(0, m);
    }

    JsonObject letter(String id) {
        return letters.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
    }

    /** A system notice to one user (uid "" = everyone). */
    void notice(String uid, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id());
        n.addProperty("uid", uid);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("add_time", now());
        notices.add(0, n);
    }
}
