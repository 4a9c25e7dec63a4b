/*
 * Stand-in of the app's backend, which can't be had here: posts ("朋友圈") with their images,
 * videos and links; publishing, editing, deleting, sticking and auditing them; the feeds, search,
 * labels and topics; likes, comments, replies, collections and reports; album covers; banners,
 * feed ads and the statistics counters.
 */
package backend;

import static backend.Backend.msg;
import static backend.Backend.ok;
import static backend.Backend.php;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.now;
import static backend.Store.s;

import backend.Backend.Fail;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

final class Posts {

    static final String CONTENT_KEY = "YOUR_DES_KEY";

    static void routes() {
        php("Index/index", r -> {
            String viewer = r.s("login_uid");
            if (r.p.containsKey("search_type")) {
                r.ek("index", r.page());
                return search(r, viewer);
            }
            r.ek("index", r.page(), r.s("shuiji_search"));
            JsonObject label = byName(r.db, r.s("label_name"));
            boolean hot = "1".equals(r.s("is_hot"));
            List<JsonObject> list = r.db.visible(viewer, p -> (!hot || i(p, "is_hot") == 1)
                    && (label == null || r.db.labelled(p, s(label, "id"))));
            if (r.d("lng") != 0 || r.d("lat") != 0) {
                nearestFirst(r, list);
            } else if (!r.s("shuiji_search").isEmpty()) {
                Collections.shuffle(list, new Random((r.s("divice_code") + r.s("last_time")).hashCode()));
            }
            return feed(r, list, viewer, false);
        });
        php("Index/query_content_list", r -> {
            r.ek("query_content_list", r.page(), r.s("timestamp"));
            String labelId = r.s("label_id");
            JsonObject label = r.db.label(labelId);
            List<JsonObject> list = r.db.visible(r.s("login_id"),
                    p -> label == null || label.has("all") || r.db.labelled(p, labelId));
            order(r.db, list, r.s("order_type"));
            JsonObject viewer = r.db.users.get(r.s("login_id"));
            if ("5".equals(r.s("order_type")) && viewer != null && !s(viewer, "lat").isEmpty()) {
                // 同城: nearest first from the viewer's stored location, with distances as Index/index gives them
                r.p.put("lng", s(viewer, "lng"));
                r.p.put("lat", s(viewer, "lat"));
                nearestFirst(r, list);
            }
            return feed(r, list, r.s("login_id"), false);
        });
        php("Index/query_attention_list", r -> {
            String me = r.s("uid");
            r.ek("query_attention_list", r.page(), me);
            JsonObject reply = feed(r, r.db.visible(me, p -> r.db.follows(me, s(p, "uid"))), me, false);
            if (r.page() == 1) {
                JsonArray others = new JsonArray();
                r.db.users.keySet().stream().filter(u -> !u.equals(me) && !r.db.follows(me, u))
                        .sorted(Comparator.comparingInt((String u) -> -r.db.visible(me, p -> s(p, "uid").equals(u)).size()))
                        .limit(6).forEach(u -> others.add(r.db.brief(u, "uid")));
                reply.add("other_list", others);
            }
            return reply;
        });
        php("Member/image_list_three", r -> {
            String me = s(r.me(), "uid");
            r.ek("image_list_three", me);
            List<JsonObject> list = r.db.visible(me, p -> s(p, "uid").equals(r.s("gz_uid")) && !p.getAsJsonArray("images").isEmpty());
            return ok(array(r, Store.page(list, r.page(), r.pageSize(10)), me, false));
        });
        php("Index/index_detail", r -> {
            r.ek("index_detail", r.s("id"));
            JsonObject p = post(r, "id");
            String viewer = r.s("login_id");
            if (i(p, "is_show") == 3 && !s(p, "uid").equals(viewer) && i(r.who("login_id"), "admin_type") != 1) {
                throw new Fail("内容不存在或已删除");
            }
            return ok(r.db.post(p, viewer, false));
        });
        php("Index/edit_content", r -> {
            if (r.p.containsKey("session_id")) {
                return save(r, post(r, "content_id").deepCopy());
            }
            JsonArray one = new JsonArray();
            one.add(r.db.post(post(r, "content_id"), r.s("uid"), true));
            return ok(one);
        });
        php("Index/add_content", r -> save(r, null));
        php("Member/check_content_repeat", r -> {
            String text = r.s("content").trim();
            boolean repeat = r.db.posts.values().stream().anyMatch(p -> s(p, "content").trim().equals(text));
            return repeat ? msg("repeat", "已有用户发布过相似内容") : msg("success", "内容未重复");
        });
        php("Index/content_zan", r -> {
            JsonObject p = post(r, "content_id");
            String me = s(r.me(), "uid");
            if (!r.db.toggle("zan:" + s(p, "id") + ":" + me)) {
                return msg("cancel", "取消点赞");
            }
            JsonObject reply = msg("success", "点赞成功");
            int point = 0;
            if (!r.db.has("zanpoint:" + s(p, "id") + ":" + me)) {
                r.db.mark("zanpoint:" + s(p, "id") + ":" + me);
                point = r.db.cfg("zan_point");
                r.db.addPoint(r.me(), point);
                reply.addProperty("point", String.valueOf(point));
            }
            r.db.interact(p, me, 2, "", point);
            return reply;
        });
        php("Index/content_comments", r -> {
            JsonObject p = post(r, "content_id");
            JsonObject u = r.me();
            String text = r.s("comments_content").trim();
            if (text.isEmpty()) {
                throw new Fail("请输入内容");
            }
            if (!r.s("token").isEmpty() && !r.db.toggle("token:" + r.s("token"))) {
                throw new Fail("请勿重复提交");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", r.db.id());
            c.addProperty("content_id", s(p, "id"));
            c.addProperty("uid", s(u, "uid"));
            c.addProperty("comments_content", text);
            c.addProperty("add_time", now());
            r.db.comments.put(s(c, "id"), c);
            int point = r.db.cfg("comment_point");
            r.db.addPoint(u, point);
            r.db.interact(p, s(u, "uid"), 1, text, point);
            JsonObject reply = msg("success", "评论成功");
            reply.addProperty("point", String.valueOf(point));
            return reply;
        });
        php("Index/comments_reply", r -> {
            JsonObject c = r.db.comments.get(r.s("comments_id"));
            JsonObject u = r.me();
            if (c == null) {
                throw new Fail("评论不存在或已删除");
            }
            if (r.s("reply_content").isBlank()) {
                throw new Fail("请输入内容");
            }
            JsonObject to = r.db.replies.get(r.s("reply_id"));
            JsonObject x = new JsonObject();
            x.addProperty("id", r.db.id());
            x.addProperty("comments_id", s(c, "id"));
            x.addProperty("content_id", s(c, "content_id"));
            x.addProperty("uid", s(u, "uid"));
            x.addProperty("b_uid", to != null ? s(to, "uid") : s(c, "uid"));
            x.addProperty("reply_content", r.s("reply_content").trim());
            x.addProperty("add_time", now());
            r.db.replies.put(s(x, "id"), x);
            return msg("success", "回复成功");
        });
        php("Index/comments_zan", r -> {
            r.ek("index_detail", r.s("comments_id"));
            if (!r.db.comments.containsKey(r.s("comments_id"))) {
                throw new Fail("评论不存在或已删除");
            }
            return r.db.toggle("czan:" + r.s("comments_id") + ":" + s(r.me(), "uid"))
                    ? msg("success", "点赞成功") : msg("cancel", "取消点赞");
        });
        php("Index/comments_reply_zan", r -> {
            if (!r.db.replies.containsKey(r.s("comments_reply_id"))) {
                throw new Fail("回复不存在或已删除");
            }
            return r.db.toggle("rzan:" + r.s("comments_reply_id") + ":" + s(r.me(), "uid"))
                    ? msg("success", "点赞成功") : msg("cancel", "取消点赞");
        });
        php("Index/delete_comments", r -> {
            JsonObject c = r.db.comments.get(r.s("comments_id"));
            if (c == null) {
                throw new Fail("评论不存在或已删除");
            }
            mayDelete(r, s(c, "uid"), s(r.db.posts.get(s(c, "content_id")), "uid"));
            r.db.comments.remove(s(c, "id"));
            r.db.replies.values().removeIf(x -> s(x, "comments_id").equals(s(c, "id")));
            return msg("success", "删除成功");
        });
        php("Index/delete_comments_reply", r -> {
            JsonObject x = r.db.replies.get(r.s("reply_id"));
            if (x == null) {
                throw new Fail("回复不存在或已删除");
            }
            mayDelete(r, s(x, "uid"), s(r.db.posts.get(s(x, "content_id")), "uid"));
            r.db.replies.remove(s(x, "id"));
            return msg("success", "删除成功");
        });
        php("Index/delete_content", r -> {
            JsonObject p = post(r, "content_id");
            mayDelete(r, s(p, "uid"), s(p, "uid"));
            String id = s(p, "id");
            r.db.posts.remove(id);
            r.db.comments.values().removeIf(c -> s(c, "content_id").equals(id));
            r.db.replies.values().removeIf(x -> s(x, "content_id").equals(id));
            return msg("success", "删除成功");
        });
        php("Index/report", r -> {
            JsonObject p = post(r, "content_id");
            if (!r.db.toggle("report:" + s(p, "id") + ":" + s(r.me(), "uid") + ":" + r.s("report_type"))) {
                throw new Fail("您已举报过该内容");
            }
            r.db.add("report:" + s(p, "id"), 1);
            return msg("success", "举报成功");
        });
        php("Index/cancel_collection", r -> {
            String key = "collect:" + s(r.me(), "uid") + ":" + r.s("content_id");
            if (!r.db.has(key)) {
                throw new Fail("未收藏该内容");
            }
            r.db.marks.remove(key);
            return msg("success", "取消收藏成功");
        });
        php("Index/collect_list", r -> listed(r, r.db.keys("collect:" + s(r.me(), "uid") + ":"), true));
        php("Index/my_comment_content", r -> {
            String me = s(r.me(), "uid");
            List<String> ids = new ArrayList<>();
            List<JsonObject> mine = new ArrayList<>(r.db.comments.values());
            Collections.reverse(mine);
            mine.stream().filter(c -> s(c, "uid").equals(me) && !ids.contains(s(c, "content_id")))
                    .forEach(c -> ids.add(s(c, "content_id")));
            return listed(r, ids, false);
        });
        php("Index/my_like_content", r -> {
            String me = s(r.me(), "uid");
            List<String> ids = new ArrayList<>();
            for (String k : r.db.keys("zan:")) {
                if (k.endsWith(":" + me)) {
                    ids.add(k.substring(0, k.indexOf(':')));
                }
            }
            return listed(r, ids, false);
        });
        php("Index/content_statistics", r -> {
            String id = r.s("content_id");
            r.db.add(("1".equals(r.s("record_type")) ? "save:" : "view:") + id, 1);
            if ("1".equals(r.s("record_type")) && r.who("uid") != null) {
                r.db.mark("collect:" + r.s("uid") + ":" + id);
            }
            return msg("success", "ok");
        });
        php("Index/fx_count", r -> {
            r.db.add("share:" + r.s("content_id"), 1);
            return msg("success", "ok");
        });
        php("Index/rc_count", r -> {
            if (!r.s("keyword").isBlank()) {
                r.db.add("rc:" + r.s("keyword").trim(), 1);
            }
            return msg("success", "ok");
        });
        php("Index/hot_search_list", r -> {
            List<String> words = new ArrayList<>();
            r.db.ref.getAsJsonArray("hot_search").forEach(e -> words.add(e.getAsString()));
            r.db.counters.keySet().stream().filter(k -> k.startsWith("rc:")).map(k -> k.substring(3))
                    .filter(w -> !words.contains(w)).forEach(words::add);
            words.sort(Comparator.comparingInt(w -> -r.db.get("rc:" + w)));
            JsonArray out = new JsonArray();
            for (int n = 0; n < Math.min(10, words.size()); n++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(n + 1));
                o.addProperty("hot_name", words.get(n));
                o.addProperty("order_sort", String.valueOf(n + 1));
                o.addProperty("is_show", "1");
                out.add(o);
            }
            return ok(out);
        });
        php("Index/search_down_list", r -> {
            String key = r.s("keywords").trim();
            List<String> words = new ArrayList<>();
            r.db.topics.values().forEach(t -> words.add(s(t, "topic_name")));
            r.db.ref.getAsJsonArray("hot_search").forEach(e -> words.add(e.getAsString()));
            r.db.posts.values().forEach(p -> words.addAll(List.of(s(p, "keywords").split("[,，\\s]+"))));
            JsonArray out = new JsonArray();
            words.stream().filter(w -> !key.isEmpty() && w.contains(key)).distinct().limit(10).forEach(w -> {
                JsonObject o = new JsonObject();
                o.addProperty("keywords", w);
                out.add(o);
            });
            return ok(out);
        });
        php("Index/label_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : Store.list(r.db.ref.getAsJsonArray("labels"))) {
                if (!("1".equals(r.s("hide_all")) && (l.has("all") || l.has("nearby")))) {
                    out.add(l);
                }
            }
            return ok(out);
        });
        php("Index/labels", r -> {
            JsonArray out = new JsonArray();
            int n = 0;
            for (JsonObject l : Store.list(r.db.ref.getAsJsonArray("labels"))) {
                if (!l.has("all") && !l.has("nearby")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s(l, "id"));
                    o.addProperty("label_name", s(l, "name"));
                    o.addProperty("order_sort", String.valueOf(++n));
                    o.addProperty("is_show", 1);
                    out.add(o);
                }
            }
            return ok(out);
        });
        php("Index/add_topic", r -> {
            r.me();
            String name = r.s("topic_name").trim();
            if (name.isEmpty() || name.contains(",") || name.contains("，")) {
                throw new Fail(name.isEmpty() ? "话题不能为空" : "话题不支持逗号");
            }
            JsonObject reply = msg("success", "添加成功");
            reply.addProperty("id", s(r.db.topic(name), "id"));
            return reply;
        });
        php("Index/topic_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : r.db.topics.values()) {
                if (s(t, "topic_name").contains(r.s("keyword").trim())) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("content_num", String.valueOf(r.db.visible("", p -> hasTopic(p, s(t, "topic_name"))).size()));
                    out.add(o);
                }
            }
            return ok(out);
        });
        php("Index/author_rand", r -> {
            JsonArray out = new JsonArray();
            r.db.users.values().stream()
                    .sorted(Comparator.comparingInt(u -> -r.db.visible("", p -> s(p, "uid").equals(s(u, "uid"))).size()))
                    .limit(20).forEach(u -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", s(u, "name"));
                        out.add(o);
                    });
            return ok(out);
        });
        php("Index/app_banner", r -> {
            JsonObject o = new JsonObject();
            o.add("images", r.db.ref.get("start_banner"));
            return ok(o);
        });
        php("Index/flow_banner", r -> ok(filter(r.db.ref.getAsJsonArray("banners"), b -> i(b, "type") == r.i("type", 0))));
        php("Index/flow_ads", r -> ok(r.db.ref.getAsJsonArray("flow_ads")));
        php("Index/flow_ad_statistics", r -> {
            r.db.add(("1".equals(r.s("type")) ? "ad_click:" : "ad_show:") + r.s("id"), 1);
            return ok("ok");
        });
        php("Index/user_content_list", CONTENT_KEY, r -> {
            JsonObject u = r.who("uid");
            if (u == null) {
                throw new Fail("用户不存在");
            }
            String uid = s(u, "uid");
            String viewer = r.s("login_uid");
            if (r.page() == 1 && !uid.equals(viewer)) {
                r.db.add("album_view:" + uid, 1);
            }
            JsonObject base = new JsonObject();
            base.addProperty("bg_cover", s(u, "bg_cover"));
            base.addProperty("gx_sign", s(u, "gx_sign"));
            base.addProperty("headimg", s(u, "headimg"));
            base.addProperty("name", s(u, "name"));
            base.addProperty("uid", Integer.parseInt(uid));
            base.addProperty("my_view_cnt", r.db.get("album_view:" + uid));
            base.addProperty("is_show", i(u, "cover_is_show"));
            base.addProperty("stick_id", i(u, "stick_id"));
            List<JsonObject> list = r.db.visible(viewer, p -> s(p, "uid").equals(uid));
            list.sort(Comparator.comparingInt(p -> s(p, "id").equals(s(u, "stick_id")) ? 0 : 1));
            JsonArray items = new JsonArray();
            Store.page(list, r.page(), r.pageSize(10)).forEach(p -> items.add(r.db.post(p, viewer, false)));
            JsonObject o = new JsonObject();
            o.add("base_info", base);
            o.add("list", items);
            return ok(o);
        });
        php("Index/modify_album_cover", CONTENT_KEY, r -> {
            JsonObject u = r.me();
            if (r.s("bg_cover").isBlank()) {
                throw new Fail("请选择封面图片");
            }
            u.addProperty("bg_cover", r.db.image(r.s("bg_cover")));
            u.addProperty("cover_is_show", 1);
            u.addProperty("cover_uploadtime", now());
            return msg("success", "提交成功，等待审核");
        });
        php("Index/stick_content", CONTENT_KEY, r -> {
            JsonObject u = r.me();
            if ("0".equals(r.s("content_id"))) {
                // the app sends 0 to take the stuck post down
                u.addProperty("stick_id", 0);
                return msg("success", "取消置顶成功");
            }
            JsonObject p = post(r, "content_id");
            if (!s(p, "uid").equals(s(u, "uid"))) {
                throw new Fail("只能置顶自己的内容");
            }
            if (s(u, "stick_id").equals(s(p, "id"))) {
                u.addProperty("stick_id", 0);
                return msg("success", "取消置顶成功");
            }
            u.addProperty("stick_id", i(p, "id"));
            return msg("success", "置顶成功");
        });
        php("Audit/audit_list", r -> {
            admin(r.who("uid"));
            long since = r.i("start_time", 0);
            List<JsonObject> list = r.db.visible("", p -> i(p, "is_show") == 1 && l(p, "add_time") >= since);
            list.sort(Comparator.comparingLong(p -> l(p, "add_time")));
            JsonObject o = ok(array(r, Store.page(list, r.page(), r.pageSize(10)), "", true));
            o.addProperty("count", String.valueOf(list.size()));
            return o;
        });
        php("Audit/batch_examine", r -> {
            admin(r.who("uid"));
            for (JsonElement e : JsonParser.parseString(r.s("examine_data")).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                JsonObject p = r.db.posts.get(s(x, "content_id"));
                if (p == null) {
                    continue;
                }
                for (String k : new String[]{"is_hot", "is_display", "is_recommend", "is_show"}) {
                    if (!s(x, k).isEmpty()) {
                        p.addProperty(k, i(x, k));
                    }
                }
                if (x.has("labelId_list")) {
                    p.add("label_ids", ids(s(x, "labelId_list")));
                }
                if (x.has("topic_list")) {
                    p.add("topics", topics(r.db, s(x, "topic_list")));
                }
                examined(r.db, p, s(x, "no_why"));
            }
            return msg("success", "审核成功");
        });
        php("Audit/batch_examine_user", r -> {
            admin(r.me());
            // type 1 rejects the author's pending posts with a reason (told to the author), 2 hides them
            boolean reject = r.i("type", 2) == 1;
            for (JsonObject p : r.db.posts.values()) {
                if (s(p, "uid").equals(r.s("target_id")) && i(p, "is_show") == 1) {
                    p.addProperty("is_show", 3);
                    examined(r.db, p, reject ? r.s("no_why") : "");
                }
            }
            return msg("success", "审核成功");
        });
        php("Audit/no_agree_list", r -> {
            JsonArray out = new JsonArray();
            r.db.ref.getAsJsonArray("reject_reasons").forEach(e -> {
                JsonObject o = new JsonObject();
                o.add("name", e);
                out.add(o);
            });
            return ok(out);
        });
        php("Audit/album_cover_list", CONTENT_KEY, r -> {
            admin(r.who("login_uid"));
            JsonArray out = new JsonArray();
            List<JsonObject> list = new ArrayList<>();
            r.db.users.values().stream().filter(u -> i(u, "cover_is_show") == 1).forEach(list::add);
            for (JsonObject u : Store.page(list, r.page(), r.pageSize(10))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(u, "uid"));
                o.addProperty("uid", i(u, "uid"));
                o.addProperty("bg_cover", s(u, "bg_cover"));
                o.addProperty("bg_cover_compress", s(u, "bg_cover"));
                o.addProperty("headimg", s(u, "headimg"));
                o.addProperty("name", s(u, "name"));
                o.addProperty("is_show", i(u, "cover_is_show"));
                o.addProperty("my_view_cnt", r.db.get("album_view:" + s(u, "uid")));
                o.addProperty("cover_uploadtime", l(u, "cover_uploadtime"));
                out.add(o);
            }
            return ok(out);
        });
        php("Audit/audit_album_cover", CONTENT_KEY, r -> {
            admin(r.me());
            for (JsonElement e : JsonParser.parseString(r.s("examine_data")).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                JsonObject u = r.db.users.get(s(x, "id"));
                if (u != null) {
                    u.addProperty("cover_is_show", i(x, "is_show"));
                    if (i(x, "is_show") == 3) {
                        r.db.notice(s(u, "uid"), "相册封面审核未通过", "原因：" + s(x, "no_why"));
                    }
                }
            }
            return msg("success", "审核成功");
        });
    }

    // ---- helpers ----

    private static JsonObject post(Req r, String key) {
        JsonObject p = r.db.posts.get(r.s(key));
        if (p == null || !r.db.users.containsKey(s(p, "uid"))) {
            throw new Fail("内容不存在或已删除");
        }
        return p;
    }

    static void admin(JsonObject u) {
        if (i(u, "admin_type") != 1) {
            throw new Fail("无权操作");
        }
    }

    private static void mayDelete(Req r, String... owners) {
        JsonObject u = r.me();
        if (i(u, "admin_type") != 1 && !List.of(owners).contains(s(u, "uid"))) {
            throw new Fail("无权删除");
        }
    }

    private static JsonObject byName(Store db, String name) {
        for (JsonObject l : Store.list(db.ref.getAsJsonArray("labels"))) {
            if (s(l, "name").equals(name) && !l.has("all") && !l.has("nearby")) {
                return l;
            }
            for (JsonObject sub : Store.list(l.getAsJsonArray("sub_labels"))) {
                if (s(sub, "name").equals(name)) {
                    return sub;
                }
            }
        }
        return null;
    }

    private static boolean hasTopic(JsonObject p, String topic) {
        for (JsonElement e : p.getAsJsonArray("topics")) {
            if (e.getAsString().equals(topic)) {
                return true;
            }
        }
        return false;
    }

    /** Orders a feed: 1 recommended (stuck, recommended, then newest), 2 newest, 4 hottest. */
    private static void order(Store db, List<JsonObject> list, String type) {
        if ("4".equals(type)) {
            list.sort(Comparator.comparingInt(p -> -db.heat(p)));
        } else if (!"2".equals(type)) {
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "is_stick") == 1 ? 0 : 1)
                    .thenComparingInt(p -> i(p, "is_recommend") == 1 ? 0 : 1));
        }
    }

    /** Keeps the posts whose authors have a place, nearest first from the request's lng and lat. */
    private static void nearestFirst(Req r, List<JsonObject> list) {
        list.removeIf(p -> s(r.db.users.get(s(p, "uid")), "lat").isEmpty());
        list.sort(Comparator.comparingDouble(p -> distance(r, p)));
    }

    private static double distance(Req r, JsonObject p) {
        JsonObject u = r.db.users.get(s(p, "uid"));
        double lat1 = Math.toRadians(r.d("lat"));
        double lat2 = Math.toRadians(Double.parseDouble(s(u, "lat")));
        double dLng = Math.toRadians(Double.parseDouble(s(u, "lng")) - r.d("lng"));
        return 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }

    static JsonArray array(Req r, List<JsonObject> posts, String viewer, boolean secondsTime) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject o = r.db.post(p, viewer, secondsTime);
            if (r.d("lng") != 0 || r.d("lat") != 0) {
                o.addProperty("distance", Math.round(distance(r, p) * 100) / 100.0);
                o.addProperty("is_gps", i(r.db.users.get(s(p, "uid")), "is_gps"));
            }
            out.add(o);
        }
        return out;
    }

    /** A page of a feed under the last_time cursor: page 1 sets "time", later pages keep to it. */
    private static JsonObject feed(Req r, List<JsonObject> list, String viewer, boolean secondsTime) {
        String time = r.page() > 1 && !r.s("last_time").isEmpty() ? r.s("last_time") : String.valueOf(now());
        long cursor = Long.parseLong(time);
        list.removeIf(p -> l(p, "add_time") > cursor);
        JsonObject o = ok(array(r, Store.page(list, r.page(), r.pageSize(10)), viewer, secondsTime));
        o.addProperty("time", time);
        o.addProperty("count", String.valueOf(list.size()));
        return o;
    }

    /** Posts by id as {result:{list}} (collections, my comments, my likes). */
    private static JsonObject listed(Req r, List<String> ids, boolean cursor) {
        String me = s(r.me(), "uid");
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = r.db.posts.get(id);
            if (p != null && !r.db.visible(me, x -> x == p).isEmpty()) {
                list.add(p);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", array(r, Store.page(list, r.page(), r.pageSize(10)), me, false));
        JsonObject o = ok(result);
        if (cursor) {
            o.addProperty("time", r.page() > 1 && !r.s("last_time").isEmpty() ? r.s("last_time") : String.valueOf(now()));
        }
        return o;
    }

    private static JsonObject search(Req r, String viewer) {
        String key = r.s("keywords").trim();
        String type = r.s("search_type");
        if ("5".equals(type)) {
            JsonArray out = new JsonArray();
            List<String> uids = new ArrayList<>();
            r.db.users.values().stream().filter(u -> s(u, "name").contains(key) || s(u, "username").equals(key))
                    .forEach(u -> uids.add(s(u, "uid")));
            Store.page(uids, r.page(), r.pageSize(10)).forEach(u -> out.add(Accounts.user(r.db, u, viewer)));
            return ok(out);
        }
        Predicate<JsonObject> match = switch (type) {
            case "4" -> p -> hasTopic(p, key);
            case "3" -> p -> "3".equals(s(p, "content_type")) && text(p).contains(key);
            case "2" -> p -> !"3".equals(s(p, "content_type")) && text(p).contains(key);
            default -> p -> text(p).contains(key);
        };
        List<JsonObject> list = r.db.visible(viewer, match);
        if ("2".equals(r.s("order_sort"))) {
            list.sort(Comparator.comparingInt(p -> -r.db.heat(p)));
        }
        JsonObject o = feed(r, list, viewer, false);
        if ("4".equals(type)) {
            JsonObject t = r.db.topic(key).deepCopy();
            t.remove("id");
            t.remove("topic_name");
            o.add("topic", t);
        }
        return o;
    }

    private static String text(JsonObject p) {
        return s(p, "content") + " " + s(p, "keywords") + " " + s(p, "links_title") + " " + p.getAsJsonArray("topics");
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        Store.list(items).stream().filter(keep).forEach(out::add);
        return out;
    }

    static JsonArray ids(String csv) {
        JsonArray out = new JsonArray();
        for (String id : csv.split("[,，]")) {
            if (!id.isBlank()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static JsonArray topics(Store db, String csv) {
        JsonArray out = new JsonArray();
        for (String t : csv.split("[,，#]")) {
            if (!t.isBlank()) {
                out.add(s(db.topic(t.trim()), "topic_name"));
            }
        }
        return out;
    }

    private static void examined(Store db, JsonObject p, String why) {
        if (i(p, "is_show") == 3) {
            p.addProperty("no_why", why);
            db.notice(s(p, "uid"), "内容审核未通过", "您发布的内容未通过审核，原因：" + why);
        } else if (i(p, "is_show") == 2) {
            p.addProperty("no_why", "");
        }
    }

    /**
     * Publishes (p == null) or edits (p a copy of the stored post) a post from the multipart or form
     * fields the app sends; the post is stored only when it passes the checks.
     */
    private static JsonObject save(Req r, JsonObject p) {
        JsonObject u = r.me();
        boolean admin = i(u, "admin_type") == 1;
        boolean created = p == null;
        if (created) {
            p = new JsonObject();
            p.addProperty("id", r.db.id());
            p.addProperty("uid", s(u, "uid"));
            p.addProperty("content_type", r.s("content_type").isEmpty() ? "1" : r.s("content_type"));
            p.addProperty("add_time", now());
            p.addProperty("is_show", admin ? 2 : 1);
            p.add("images", new JsonArray());
            p.add("label_ids", new JsonArray());
            p.add("topics", new JsonArray());
            p.addProperty("lng", s(u, "lng"));
            p.addProperty("lat", s(u, "lat"));
            p.addProperty("province", s(u, "province"));
            p.addProperty("city", s(u, "city"));
            p.addProperty("postid", r.i("postid", 0));
            p.addProperty("is_repeat", r.i("is_repeat", 0));
            for (String k : new String[]{"is_hot", "is_display", "is_recommend", "is_stick"}) {
                p.addProperty(k, 2);
            }
            p.addProperty("ad_type", 0);
        } else if (!admin && !s(p, "uid").equals(s(u, "uid"))) {
            throw new Fail("无权编辑");
        }
        for (String k : new String[]{"content", "keywords", "author", "location", "links", "links_title", "video_lang"}) {
            if (r.p.containsKey(k)) {
                p.addProperty(k, r.s(k).trim());
            }
        }
        for (String k : new String[]{"img_width", "img_height"}) {
            if (r.p.containsKey(k)) {
                p.addProperty(k, r.i(k, 0));
            }
        }
        if (admin) {
            for (String k : new String[]{"is_hot", "is_display", "is_recommend", "is_stick", "ad_type", "is_show"}) {
                if (!r.s(k).isEmpty()) {
                    p.addProperty(k, r.i(k, 0));
                }
            }
            if (r.i("add_time", 0) > 0) {
                p.addProperty("add_time", r.i("add_time", 0));
            }
        } else if (i(p, "is_show") == 3) {
            p.addProperty("is_show", 1);
        }
        if (r.p.containsKey("links_imgurl")) {
            p.addProperty("links_imgurl", r.db.image(r.s("links_imgurl")));
        }
        if (r.p.containsKey("labelId_list")) {
            p.add("label_ids", ids(r.s("labelId_list")));
        }
        if (r.p.containsKey("topic_list")) {
            p.add("topics", topics(r.db, r.s("topic_list")));
        }
        JsonArray images = new JsonArray();
        for (int n = 1; r.p.containsKey("image_list" + n); n++) {
            images.add(r.db.image(r.s("image_list" + n)));
        }
        JsonObject poster = r.db.refById("posters", r.s("postid"));
        if (poster != null) {
            // a poster post carries the template's image as its only image
            p.addProperty("postid", i(poster, "id"));
            images.add(s(poster, "imageUrl"));
        }
        if (images.size() > 0) {
            p.add("images", images);
        }
        if (r.files.containsKey("video_url")) {
            p.addProperty("video_url", r.db.file(r.files.get("video_url"), ".mp4"));
            p.addProperty("video_img", r.db.file(r.files.get("video_img"), null));
        }
        String type = s(p, "content_type");
        if (s(p, "content").isEmpty() && p.getAsJsonArray("images").size() == 0 && s(p, "video_url").isEmpty()
                && s(p, "links").isEmpty()) {
            throw new Fail("请填写好相关信息");
        }
        if ("3".equals(type) && s(p, "video_url").isEmpty()) {
            throw new Fail("请选择一个视频");
        }
        r.db.posts.put(s(p, "id"), p);
        if (created) {
            r.db.addPoint(u, r.db.cfg("publish_point"));
            return msg("success", admin ? "发布成功" : "发布成功，等待审核");
        }
        if (admin && r.p.containsKey("is_show")) {
            examined(r.db, p, r.s("no_why"));
        }
        p.addProperty("edit_time", Store.time(now()));
        return msg("success", "修改成功");
    }
}
