/*
 * Stand-in of the app's backend, which can't be had here: private letters and their conversations
 * (with read marks, hiding, deleting, blocks and the three-letter limit), system notices,
 * interaction messages (likes and comments on one's posts), unread counts and feedback questions.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Messages {

    private static final int LETTER_LIMIT = 3;

    static void routes() {
        php("Message/noread_count", r -> {
            JsonObject u = r.who("uid");
            String me = s(u, "uid");
            JsonObject o = new JsonObject();
            o.addProperty("sx_noread_count", (int) r.db.interactions.stream()
                    .filter(m -> s(m, "to_uid").equals(me) && !r.db.has("read:" + s(m, "id"))).count());
            o.addProperty("tz_noread_count", (int) notices(r.db, me).stream()
                    .filter(n -> !r.db.has("nread:" + me + ":" + s(n, "id"))).count());
            o.addProperty("pv_noread_count", (int) r.db.convs.values().stream()
                    .filter(c -> s(c, "owner").equals(me) && !c.has("hidden") && i(c, "read") == 0).count());
            o.addProperty("noread_wxaudit_total", i(u, "admin_type") != 1 ? 0
                    : (int) r.db.groups.values().stream().filter(g -> i(g, "status") == 1).count());
            return ok(o);
        });
        php("Message/news_list", r -> {
            String me = s(r.me(), "uid");
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.page(notices(r.db, me), r.page(), r.pageSize(10))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(n, "id"));
                o.addProperty("title", s(n, "title"));
                o.addProperty("content", s(n, "content"));
                o.addProperty("add_time", Store.time(l(n, "add_time")));
                o.addProperty("cat_ids", "1");
                // The list shows its "unread" tip for is_read == 1.
                o.addProperty("is_read", r.db.has("nread:" + me + ":" + s(n, "id")) ? 0 : 1);
                out.add(o);
            }
            return ok(out);
        });
        php("Message/change_news_read", r -> {
            String me = s(r.me(), "uid");
            if (notices(r.db, me).stream().noneMatch(n -> s(n, "id").equals(r.s("news_id")))) {
                throw new Fail("消息不存在");
            }
            r.db.mark("nread:" + me + ":" + r.s("news_id"));
            return msg("success", "ok");
        });
        php("Message/message_sx", r -> {
            String me = s(r.me(), "uid");
            List<JsonObject> mine = new ArrayList<>();
            r.db.interactions.stream().filter(m -> s(m, "to_uid").equals(me)).forEach(mine::add);
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.page(mine, r.page(), r.pageSize(10))) {
                JsonObject p = r.db.posts.get(s(m, "content_id"));
                JsonObject o = r.db.brief(s(m, "from_uid"), "uid");
                o.addProperty("id", i(m, "id"));
                o.addProperty("add_time", Store.time(l(m, "add_time")));
                if (m.has("point_message")) {
                    o.add("point_message", m.get("point_message"));
                }
                o.addProperty("sx_type", i(m, "sx_type"));
                o.addProperty("comment", s(m, "comment"));
                o.addProperty("content_id", s(m, "content_id"));
                o.addProperty("content_uid", me);
                o.addProperty("content_type", p == null ? 1 : Math.min(3, i(p, "content_type")));
                o.addProperty("content", p == null ? "内容已删除" : s(p, "content"));
                o.addProperty("images_list", p == null || p.getAsJsonArray("images").isEmpty() ? ""
                        : p.getAsJsonArray("images").get(0).getAsString());
                o.addProperty("video_img", s(p, "video_img"));
                o.addProperty("video_url", s(p, "video_url"));
                o.addProperty("read_status", r.db.has("read:" + s(m, "id")) ? 1 : 0);
                r.db.mark("read:" + s(m, "id"));
                out.add(o);
            }
            return ok(out);
        });
        php("Message/change_sx_read", r -> {
            String me = s(r.me(), "uid");
            JsonObject c = r.db.convs.get(r.s("sx_id"));
            if (c != null && s(c, "owner").equals(me)) {
                c.addProperty("read", 1);
            } else {
                r.db.mark("read:" + r.s("sx_id"));
            }
            return msg("success", "ok");
        });
        php("Message/msg_list", r -> {
            String me = s(r.me(), "uid");
            List<JsonObject> mine = new ArrayList<>();
            r.db.convs.values().stream().filter(c -> s(c, "owner").equals(me) && !c.has("hidden") && c.has("last"))
                    .sorted(Comparator.comparingLong(c -> -l(r.db.letter(s(c, "last")), "add_time"))).forEach(mine::add);
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.page(mine, r.page(), r.pageSize(10))) {
                JsonObject letter = r.db.letter(s(c, "last"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(c, "id"));
                side(r.db, o, "from", s(letter, "from"), s(c, "is_system"), me);
                side(r.db, o, "to", s(letter, "to"), s(c, "is_system"), me);
                o.addProperty("title", s(letter, "content"));
                o.addProperty("add_time", Store.time(l(letter, "add_time")));
                o.addProperty("read_status", i(c, "read"));
                o.addProperty("is_system", s(c, "is_system"));
                out.add(o);
            }
            return ok(out);
        });
        php("Message/msg_detail", r -> {
            String me = s(r.me(), "uid");
            String peer = r.s("to_uid");
            String system = "1".equals(r.s("is_system")) ? "1" : "0";
            JsonObject conv = conv(r.db, me, peer, system);
            conv.addProperty("read", 1);
            List<JsonObject> thread = new ArrayList<>();
            for (int n = r.db.letters.size() - 1; n >= 0; n--) {
                JsonObject x = r.db.letters.get(n);
                if (s(x, "is_system").equals(system) && between(x, me, peer) && !r.db.has("ldel:" + me + ":" + s(x, "id"))) {
                    thread.add(x);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject x : Store.page(thread, r.page(), 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(x, "id"));
                side(r.db, o, "from", s(x, "from"), system, me);
                o.addProperty("content", s(x, "content"));
                o.addProperty("add_time", Store.time(l(x, "add_time")));
                out.add(o);
            }
            JsonObject reply = ok(out);
            reply.add("other", other(r.db, me, peer, system));
            return reply;
        });
        php("Message/send_msg", r -> {
            JsonObject u = r.me();
            String me = s(u, "uid");
            String peer = r.s("to_uid");
            String system = "1".equals(r.s("is_system")) ? "1" : "0";
            if (r.s("content").isBlank()) {
                throw new Fail("内容不能为空");
            }
            if (!r.db.users.containsKey(peer) || peer.equals(me)) {
                throw new Fail("对方不存在");
            }
            if ("1".equals(system) && i(u, "admin_type") != 1) {
                throw new Fail("无权发送系统消息");
            }
            JsonObject other = other(r.db, me, peer, system);
            if (i(other, "shield_me") == 1) {
                throw new Fail("对方已屏蔽您的消息，无法发送");
            }
            if (i(other, "max_send_count") == 1) {
                throw new Fail("私信未收到对方回复前只能发送" + LETTER_LIMIT + "条信息");
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", r.db.id());
            x.addProperty("from", me);
            x.addProperty("to", peer);
            x.addProperty("is_system", system);
            x.addProperty("content", r.s("content").trim());
            x.addProperty("add_time", now());
            r.db.letters.add(x);
            for (JsonObject c : new JsonObject[]{conv(r.db, me, peer, system), conv(r.db, peer, me, system)}) {
                c.addProperty("last", s(x, "id"));
                c.addProperty("read", s(c, "owner").equals(me) ? 1 : 0);
                c.remove("hidden");
            }
            return msg("success", "发送成功");
        });
        php("Message/delete_message", r -> {
            String me = s(r.me(), "uid");
            int type = r.i("type", 0);
            if (type == 2) {
                for (String id : r.s("record_ids").split(",")) {
                    r.db.mark("ldel:" + me + ":" + id.trim());
                }
                return msg("success", "删除成功");
            }
            JsonObject c = r.db.convs.get(r.s("recent_id"));
            if (c == null || !s(c, "owner").equals(me)) {
                throw new Fail("会话不存在");
            }
            c.addProperty("hidden", 1);
            if (type == 1) {
                for (JsonObject x : r.db.letters) {
                    if (s(x, "is_system").equals(s(c, "is_system")) && between(x, me, s(c, "peer"))) {
                        r.db.mark("ldel:" + me + ":" + s(x, "id"));
                    }
                }
            }
            return msg("success", type == 1 ? "删除成功" : "隐藏成功");
        });
        php("Question/question_add", r -> {
            JsonObject u = r.me();
            if (r.s("title").isBlank() || r.s("desc").isBlank()) {
                throw new Fail("内容和标题不能为空");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", r.db.id());
            q.addProperty("uid", s(u, "uid"));
            q.addProperty("title", r.s("title").trim());
            q.addProperty("tname", s(r.db.ref.getAsJsonObject("question_types"), r.s("type")));
            q.addProperty("desc", r.s("desc").trim());
            q.addProperty("images", r.db.image(r.s("images")));
            q.addProperty("add_time", Store.time(now()));
            q.addProperty("status", 0);
            q.addProperty("aswer", "");
            r.db.questions.put(s(q, "id"), q);
            return msg("success", "提交成功");
        });
        php("Question/question_list", r -> {
            String me = s(r.me(), "uid");
            JsonArray out = new JsonArray();
            r.db.questions.values().stream().filter(q -> s(q, "uid").equals(me)
                    && (r.s("status").isEmpty() || s(q, "status").equals(r.s("status")))).forEach(q -> {
                        JsonObject o = new JsonObject();
                        for (String k : new String[]{"id", "title", "tname", "add_time", "status"}) {
                            o.add(k, q.get(k));
                        }
                        out.add(o);
                    });
            if (out.isEmpty()) {
                return msg("empty", "暂无数据显示");
            }
            JsonObject o = msg("success", "获取成功");
            o.add("list", out);
            return o;
        });
        php("Question/question_info", r -> {
            JsonObject q = r.db.questions.get(r.s("id"));
            if (q == null || !s(q, "uid").equals(s(r.me(), "uid"))) {
                throw new Fail("问题不存在");
            }
            JsonObject o = msg("success", "获取成功");
            o.add("data", q);
            return o;
        });
    }

    /** Notices to everyone and to this user, newest first. */
    private static List<JsonObject> notices(Store db, String uid) {
        List<JsonObject> out = new ArrayList<>();
        db.notices.stream().filter(n -> s(n, "uid").isEmpty() || s(n, "uid").equals(uid)).forEach(out::add);
        out.sort(Comparator.comparingLong(n -> -l(n, "add_time")));
        return out;
    }

    private static boolean between(JsonObject letter, String a, String b) {
        return s(letter, "from").equals(a) && s(letter, "to").equals(b) || s(letter, "from").equals(b) && s(letter, "to").equals(a);
    }

    /** The owner's conversation with a peer (made on first use). */
    private static JsonObject conv(Store db, String owner, String peer, String system) {
        for (JsonObject c : db.convs.values()) {
            if (s(c, "owner").equals(owner) && s(c, "peer").equals(peer) && s(c, "is_system").equals(system)) {
                return c;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", db.id());
        c.addProperty("owner", owner);
        c.addProperty("peer", peer);
        c.addProperty("is_system", system);
        c.addProperty("read", 1);
        db.convs.put(s(c, "id"), c);
        return c;
    }

    /** Fills <side>_uid/_user_name/_user_headimg/_user_gender; system senders read as 系统消息. */
    private static void side(Store db, JsonObject o, String side, String uid, String system, String me) {
        JsonObject u = db.users.get(uid);
        boolean asSystem = "1".equals(system) && !uid.equals(me);
        o.addProperty(side + "_uid", uid);
        o.addProperty(side + "_user_name", asSystem ? "系统消息" : s(u, "name"));
        o.addProperty(side + "_user_headimg", asSystem ? Store.MEDIA + "/static/system.png" : s(u, "headimg"));
        o.addProperty(side + "_user_gender", s(u, "gender"));
    }

    /** Letters a has sent b in ordinary threads. */
    static int sent(Store db, String a, String b) {
        return (int) db.letters.stream().filter(x -> s(x, "from").equals(a) && s(x, "to").equals(b)
                && "0".equals(s(x, "is_system"))).count();
    }

    private static JsonObject other(Store db, String me, String peer, String system) {
        boolean mutual = db.follows(me, peer) && db.follows(peer, me);
        boolean replied = sent(db, peer, me) > 0;
        JsonObject o = new JsonObject();
        o.addProperty("has_send_message", replied ? 1 : 0);
        o.addProperty("max_send_count", "0".equals(system) && !mutual && !replied && sent(db, me, peer) >= LETTER_LIMIT ? 1 : 0);
        o.addProperty("shield_me", db.blocks(peer, me, 1) ? 1 : 0);
        o.addProperty("me_shield_msg", db.blocks(me, peer, 1) ? 1 : 0);
        o.addProperty("me_attent", db.follows(me, peer) ? 1 : 0);
        o.addProperty("attent_me", db.follows(peer, me) ? 1 : 0);
        return o;
    }
}
