/*
 * Stand-in of the app's backend, which can't be had here: what the app mostly reads from
 * data.json: posters (types, templates, the user's template, uploads, and the poster image composed
 * here from the template and the uploaded pictures), article texts and images, date styles, lunar
 * dates, the news menu, Q&A and notice items, emoji, and the config switches; plus their usage
 * counters and the daily poster quota.
 */
package backend;

import static backend.Backend.data;
import static backend.Backend.java;
import static backend.Backend.msg;
import static backend.Backend.ok;
import static backend.Backend.php;
import static backend.Store.i;
import static backend.Store.s;

import backend.Backend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class Library {

    private static final String POSTER_KEY = "RESPONSE_DES_KEY";
    private static final String EMOJI_KEY = "DES_KEY_PLACEHOLDER";
    private static final String CONTENT_KEY = Posts.CONTENT_KEY;
    private static final Random RANDOM = new Random();

    static void routes() {
        php("Config/get_configs", r -> {
            JsonArray out = new JsonArray();
            r.db.ref.getAsJsonObject("config").entrySet().forEach(e -> {
                JsonObject o = new JsonObject();
                o.addProperty("key", e.getKey());
                o.add("value", e.getValue());
                out.add(o);
            });
            return out;
        });
        java("news/list", CONTENT_KEY, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.list(r.db.ref.getAsJsonArray("news"))) {
                if (i(n, "type") == r.i("type", 0)) {
                    JsonObject o = new JsonObject();
                    o.add("id", n.get("id"));
                    o.add("title", n.get("title"));
                    out.add(o);
                }
            }
            return data(out);
        });
        php("Index/get_news", CONTENT_KEY, r -> {
            r.me();
            JsonObject inner = msg("success", "获取成功");
            inner.add("list", r.db.ref.get("news_menu"));
            JsonObject o = msg("success", "获取成功");
            o.addProperty("encrypt", Backend.des(true, "YOUR_NEWS_DES_KEY", Backend.GSON.toJson(inner)));
            return o;
        });
        php("Index/copy_statistics", CONTENT_KEY, r -> {
            r.db.add("copy:" + r.s("type"), 1);
            return msg("success", "ok");
        });
        php("Index/article_image_list", CONTENT_KEY, r -> {
            r.me();
            List<String> urls = urls(r.db.ref.getAsJsonArray("article_images"));
            JsonArray out = new JsonArray();
            int n = (r.page() - 1) * r.pageSize(10);
            for (String url : Store.page(urls, r.page(), r.pageSize(10))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ++n);
                o.addProperty("img_url", url);
                out.add(o);
            }
            return ok(out);
        });
        php("Index/random_article_image", CONTENT_KEY, r -> {
            List<String> urls = urls(r.db.ref.getAsJsonArray("article_images"));
            return ok(urls.get(RANDOM.nextInt(urls.size())));
        });
        java("date/styleList", CONTENT_KEY, r -> data(r.db.ref.get("date_styles")));
        java("date/lunar", CONTENT_KEY, r -> data(lunar(r.db, Store.today().plusDays(r.i("addDay", 0)))));
        java("poster/queryTypes", POSTER_KEY, r -> data(r.db.ref.get("poster_types")));
        java("poster/queryArticleTypes", POSTER_KEY, r -> data(r.db.ref.get("article_types")));
        php("Poster/posters_by_type", POSTER_KEY, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> list = new ArrayList<>();
            Store.list(r.db.ref.getAsJsonArray("posters")).stream()
                    .filter(p -> "0".equals(r.s("category_id")) || s(p, "category_id").equals(r.s("category_id"))).forEach(list::add);
            for (JsonObject p : Store.page(list, r.page(), r.pageSize(10))) {
                JsonObject o = poster(r.db, p);
                o.addProperty("image_url_compress", s(p, "imageUrl"));
                o.addProperty("real_times", r.db.get("poster:" + s(p, "id")));
                o.addProperty("is_posted", 0);
                out.add(o);
            }
            return ok(out);
        });
        java("poster/getUserTemplate", POSTER_KEY, r -> {
            JsonObject p = r.db.refById("posters", r.s("id"));
            if (p == null) {
                throw new Fail("海报不存在");
            }
            JsonObject u = r.who("userId");
            JsonObject template = p.getAsJsonObject("template").deepCopy();
            for (JsonObject w : Store.list(template.getAsJsonArray("widgets"))) {
                if ("qrcode".equals(s(w, "bind")) && !s(u, "my_qrcode").isEmpty()) {
                    w.addProperty("imgUrl", s(u, "my_qrcode"));
                } else if ("name".equals(s(w, "bind")) && u != null) {
                    w.addProperty("text", s(u, "name"));
                }
            }
            JsonObject o = poster(r.db, p);
            o.addProperty("json", Backend.GSON.toJson(template));
            return data(o);
        });
        php("Poster/upload_image", POSTER_KEY, r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (String k : r.p.keySet()) {
                if (k.startsWith("image_")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", k);
                    o.addProperty("url", r.db.image(r.s(k)));
                    out.add(o);
                }
            }
            JsonObject o = msg("success", "上传成功");
            o.add("data", out);
            return o;
        });
        java("poster/generatePosterImage", POSTER_KEY, r -> {
            JsonObject p = r.db.refById("posters", r.s("id"));
            if (p == null || r.who("userId") == null) {
                throw new Fail(p == null ? "海报不存在" : "请先登录");
            }
            JsonObject template = JsonParser.parseString(r.s("json")).getAsJsonObject();
            String url = r.db.file(Store.png(compose(r.db, template)), ".png");
            r.db.add("poster:" + s(p, "id"), 1);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return data(o);
        });
        php("Poster/deduction_quota", POSTER_KEY, r -> {
            JsonObject u = r.me();
            if (!Store.vip(u)) {
                if (r.db.remain(u, "poster") <= 0) {
                    throw new Fail("今日海报合成次数已用完");
                }
                r.db.quota(u, "poster", "used", 1);
            }
            return msg("success", "ok");
        });
        php("Poster/add_generate_times", POSTER_KEY, r -> {
            JsonObject u = Accounts.reward(r);
            r.db.quota(u, "poster", "bonus", 1);
            JsonObject o = new JsonObject();
            o.addProperty("remain_compose_poster", r.db.remain(u, "poster"));
            return ok(o);
        });
        php("Poster/article_by_type", POSTER_KEY, r -> {
            JsonArray texts = r.db.ref.getAsJsonObject("articles").getAsJsonArray(r.s("label_name"));
            List<String> all = texts == null ? List.of() : urls(texts);
            JsonObject o = msg("success", "获取成功");
            o.addProperty("result", Backend.des(true, "ARTICLE_DES_KEY",
                    Backend.GSON.toJson(Store.page(all, r.page(), r.pageSize(10)))));
            return o;
        });
        php("Face/face_index", EMOJI_KEY, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.list(r.db.ref.getAsJsonArray("emoji_groups"))) {
                JsonObject o = g.deepCopy();
                JsonArray faces = new JsonArray();
                emojis(r.db, i(g, "type")).stream().limit(i(g, "size")).forEach(e -> faces.add(emoji(r.db, e)));
                o.add("faces", faces);
                out.add(o);
            }
            return ok(out);
        });
        php("Face/face_list", EMOJI_KEY, r -> {
            r.ek("face_list", r.page(), r.s("type"));
            List<JsonObject> list = new ArrayList<>();
            Store.list(r.db.ref.getAsJsonArray("emoji")).stream().filter(e -> i(e, "content_type") == r.i("type", 1)).forEach(list::add);
            sort(r.db, list, r.i("orderType", 2));
            return ok(emojiArray(r.db, Store.page(list, r.page(), r.pageSize(24))));
        });
        php("Face/face_detail", EMOJI_KEY, r -> {
            r.ek("face_detail", r.s("id"));
            JsonObject e = Store.list(r.db.ref.getAsJsonArray("emoji")).stream()
                    .flatMap(x -> x.has("imagelist") ? Stream.concat(Stream.of(x), Store.list(x.getAsJsonArray("imagelist")).stream()) : Stream.of(x))
                    .filter(x -> s(x, "id").equals(r.s("id"))).findFirst().orElse(null);
            if (e == null) {
                throw new Fail("表情不存在");
            }
            return ok(emoji(r.db, e));
        });
        php("Face/face_search", EMOJI_KEY, r -> {
            String key = r.s("key").trim();
            r.ek("face_search", r.page(), r.s("type"), r.s("key"));
            if (r.page() == 1 && !key.isEmpty()) {
                r.db.add("esearch:" + key, 1);
            }
            List<JsonObject> list = new ArrayList<>();
            Store.list(r.db.ref.getAsJsonArray("emoji")).stream().filter(e -> i(e, "content_type") == r.i("type", 1)
                    && (s(e, "title").contains(key) || s(e, "keywords").contains(key))).forEach(list::add);
            JsonObject o = ok(emojiArray(r.db, Store.page(list, r.page(), r.pageSize(24))));
            JsonObject total = new JsonObject();
            total.addProperty("total", list.size());
            o.add("data", total);
            return o;
        });
        php("Face/hot_keywords", EMOJI_KEY, r -> {
            List<String> words = new ArrayList<>();
            r.db.counters.keySet().stream().filter(k -> k.startsWith("esearch:")).map(k -> k.substring(8)).forEach(words::add);
            for (JsonObject e : Store.list(r.db.ref.getAsJsonArray("emoji"))) {
                for (String w : s(e, "keywords").split(",")) {
                    if (!w.isBlank() && !words.contains(w)) {
                        words.add(w);
                    }
                }
            }
            words.sort(Comparator.comparingInt(w -> -r.db.get("esearch:" + w)));
            return ok(Store.array(words.subList(0, Math.min(8, words.size()))));
        });
        php("Face/face_statistics", EMOJI_KEY, r -> {
            r.db.add(("1".equals(r.s("record_type")) ? "esave:" : "eview:") + r.s("content_id"), 1);
            return msg("success", "ok");
        });
        php("Face/recommend_list", EMOJI_KEY, r -> {
            String key = r.s("key");
            JsonObject of = r.db.refById("emoji", r.s("id"));
            Predicate<JsonObject> like = e -> e != of && !s(e, "id").equals(r.s("id"))
                    && (key.chars().anyMatch(c -> s(e, "title").indexOf(c) >= 0) || i(e, "content_type") == i(of, "content_type"));
            JsonArray out = new JsonArray();
            for (int type : new int[]{1, 2}) {
                List<JsonObject> list = new ArrayList<>();
                Store.list(r.db.ref.getAsJsonArray("emoji")).stream().filter(e -> i(e, "content_type") == type && like.test(e)).forEach(list::add);
                sort(r.db, list, 1);
                if (!list.isEmpty()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("title", type == 1 ? "相关表情" : "相关套图");
                    g.addProperty("type", type == 1 ? 2 : 1);
                    g.add("faces", emojiArray(r.db, list.subList(0, Math.min(6, list.size()))));
                    out.add(g);
                }
            }
            return ok(out);
        });
    }

    private static List<String> urls(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonObject poster(Store db, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "imageUrl", "width", "height", "isVip"}) {
            o.add(k, p.get(k));
        }
        o.addProperty("times", i(p, "times") + db.get("poster:" + s(p, "id")));
        return o;
    }

    /** Draws a poster: the template's background, then its image and text widgets in place. */
    private static BufferedImage compose(Store db, JsonObject t) {
        int w = i(t, "width");
        int h = i(t, "height");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        BufferedImage bg = db.picture(s(t, "background"));
        if (bg != null) {
            g.drawImage(bg, 0, 0, w, h, null);
        }
        for (JsonObject x : Store.list(t.getAsJsonArray("widgets"))) {
            int left = i(x, "left");
            int top = i(x, "top");
            if ("w-image".equals(s(x, "type"))) {
                BufferedImage pic = db.picture(s(x, "imgUrl"));
                if (pic != null) {
                    g.drawImage(pic, left, top, i(x, "width"), i(x, "height"), null);
                }
            } else if ("w-text".equals(s(x, "type"))) {
                g.setColor(Color.decode(s(x, "color").isEmpty() ? "#333333" : s(x, "color")));
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, i(x, "fontSize"))));
                FontMetrics fm = g.getFontMetrics();
                int y = top + fm.getAscent();
                StringBuilder line = new StringBuilder();
                for (char c : s(x, "text").toCharArray()) {
                    if (c == '\n' || fm.stringWidth(line.toString() + c) > i(x, "width")) {
                        g.drawString(line.toString(), left, y);
                        y += fm.getHeight();
                        line.setLength(0);
                    }
                    if (c != '\n') {
                        line.append(c);
                    }
                }
                g.drawString(line.toString(), left, y);
            }
        }
        g.dispose();
        return img;
    }

    /** Emoji of an index group: 1 sets, 2 newest singles, 3 most used singles, 4 the other kind. */
    private static List<JsonObject> emojis(Store db, int groupType) {
        int contentType = groupType == 1 ? 2 : groupType == 4 ? 3 : 1;
        List<JsonObject> list = new ArrayList<>();
        Store.list(db.ref.getAsJsonArray("emoji")).stream().filter(e -> i(e, "content_type") == contentType).forEach(list::add);
        sort(db, list, groupType == 3 ? 1 : 2);
        return list;
    }

    /** orderType 1 = most viewed and saved, 2 = newest, else as listed. */
    private static void sort(Store db, List<JsonObject> list, int orderType) {
        if (orderType == 1) {
            list.sort(Comparator.comparingInt(e -> -(db.get("eview:" + s(e, "id")) + 3 * db.get("esave:" + s(e, "id")))));
        } else if (orderType == 2) {
            list.sort(Comparator.comparingInt(e -> -i(e, "id")));
        }
    }

    private static JsonObject emoji(Store db, JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("keywords");
        o.addProperty("view_count", db.get("eview:" + s(e, "id")));
        return o;
    }

    private static JsonArray emojiArray(Store db, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(e -> out.add(emoji(db, e)));
        return out;
    }

    private static final String[] STEMS = "甲乙丙丁戊己庚辛壬癸".split("");
    private static final String[] BRANCHES = "子丑寅卯辰巳午未申酉戌亥".split("");
    private static final String[] ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪".split("");
    private static final String[] MONTHS = "正二三四五六七八九十冬腊".split("");
    private static final String[] DIGITS = "一二三四五六七八九十".split("");

    /** The lunar date of a day, from the table of lunar years in data.json. */
    private static JsonObject lunar(Store db, LocalDate day) {
        JsonArray years = db.ref.getAsJsonArray("lunar");
        for (int n = years.size() - 1; n >= 0; n--) {
            JsonArray y = years.get(n).getAsJsonArray();
            LocalDate start = LocalDate.parse(y.get(0).getAsString());
            if (!day.isBefore(start)) {
                int year = start.getYear();
                int leap = y.get(1).getAsInt();
                String lengths = y.get(2).getAsString();
                long offset = ChronoUnit.DAYS.between(start, day);
                int m = 0;
                while (m < lengths.length() - 1 && offset >= (lengths.charAt(m) == '1' ? 30 : 29)) {
                    offset -= lengths.charAt(m) == '1' ? 30 : 29;
                    m++;
                }
                boolean isLeap = leap > 0 && m == leap;
                int month = leap > 0 && m >= leap ? m : m + 1;
                int d = (int) offset + 1;
                JsonObject o = new JsonObject();
                o.addProperty("animal", ANIMALS[(year - 4) % 12]);
                o.addProperty("lunarYear", STEMS[(year - 4) % 10] + BRANCHES[(year - 4) % 12] + "年");
                o.addProperty("lunarMonth", (isLeap ? "闰" : "") + MONTHS[month - 1] + "月");
                o.addProperty("lunarDay", d <= 10 ? "初" + DIGITS[d - 1] : d < 20 ? "十" + DIGITS[d - 11]
                        : d == 20 ? "二十" : d < 30 ? "廿" + DIGITS[d - 21] : "三十");
                return o;
            }
        }
        throw new Fail("日期超出范围");
    }
}
