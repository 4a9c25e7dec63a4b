/*
 * Stand-in of the app's backend, which can't be had here: WeChat groups (Java style envelope,
 * replies DES-encrypted with the groups' key). Saving (audited before it shows), audit, complaints
 * and their audit, removing and resuming, quotas, access logs, top marks and the promotion
 * history (orders made for a group and the users who visited it since).
 */
package backend;

import static backend.Backend.data;
import static backend.Backend.java;
import static backend.Backend.msg;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

import backend.Backend.Fail;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

final class Groups {

    private static final String KEY = "DES_KEY_PLACEHOLDER";
    private static final long QR_VALID_MS = 7 * 86400_000L;

    static void routes() {
        java("group/queryCategory", KEY, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.list(r.db.ref.getAsJsonArray("group_categories"))) {
                if (i(c, "parentId") == 0) {
                    JsonObject o = c.deepCopy();
                    JsonArray children = new JsonArray();
                    for (JsonObject child : Store.list(r.db.ref.getAsJsonArray("group_categories"))) {
                        if (i(child, "parentId") == i(c, "id")) {
                            JsonObject x = child.deepCopy();
                            x.add("parent", c);
                            children.add(x);
                        }
                    }
                    o.add("childrenList", children);
                    out.add(o);
                }
            }
            return data(out);
        });
        java("group/query", KEY, r -> {
            String key = r.s("keyword").trim();
            int owner = r.i("userId", 0);
            int category = r.i("categoryId", 0);
            List<JsonObject> list = shown(r.db, g -> (key.isEmpty() || s(g, "name").contains(key) || s(g, "description").contains(key))
                    && (owner <= 0 || i(g, "userId") == owner)
                    && (category <= 0 || i(g, "categoryId") == category || parentOf(r.db, i(g, "categoryId")) == category));
            if (r.i("rand", 0) > 0) {
                Collections.shuffle(list, new Random(r.i("rand", 0)));
            }
            switch (r.i("orderType", 3)) {
                case 2 -> list.sort(Comparator.comparingInt(g -> -i(g, "accessCount")));
                case 4 -> list.sort(Comparator.comparingDouble(g -> distance(r, g)));
                default -> list.sort(Comparator.comparingLong(g -> -l(g, "createTime")));
            }
            list.sort(Comparator.comparingInt(g -> i(g, "isTop") == 1 ? 0 : 1));
            return data(groups(r, Store.page(list, r.page(), r.pageSize(10))));
        });
        java("group/queryMineList", KEY, r -> {
            List<JsonObject> list = new ArrayList<>();
            r.db.groups.values().stream().filter(g -> s(g, "userId").equals(r.s("userId"))).forEach(list::add);
            list.sort(Comparator.comparingInt((JsonObject g) -> i(g, "isTop") == 1 ? 0 : 1).thenComparingLong(g -> -l(g, "createTime")));
            return data(groups(r, list));
        });
        java("group/get", KEY, r -> {
            JsonObject g = group(r, "id");
            JsonObject u = r.who("userId");
            if (i(g, "status") != 2 && !s(g, "userId").equals(r.s("userId")) && i(u, "admin_type") != 1) {
                throw new Fail("该群已下架");
            }
            g.addProperty("accessCount", l(g, "accessCount") + 1);
            log(r.db, s(g, "id"), r.s("userId"), 1);
            return data(group(r.db, g, true));
        });
        java("group/save", KEY, r -> {
            JsonObject u = r.who("userId");
            if (u == null) {
                throw new Fail("请先登录");
            }
            JsonObject g = r.db.groups.get(r.s("id"));
            boolean created = g == null;
            if (created) {
                JsonObject q = quota(r.db, u);
                if (i(q, "totalCreated") >= (Store.vip(u) ? i(q, "vipTotalCreateQuota") : i(q, "userTotalCreateQuota"))
                        || Store.vip(u) && i(q, "todayCreated") >= i(q, "vipDayCreateQuota")) {
                    throw new Fail("您创建群数量已达上限。");
                }
                g = new JsonObject();
                g.addProperty("id", Integer.parseInt(r.db.id()));
                g.addProperty("userId", i(u, "uid"));
                g.addProperty("createTime", System.currentTimeMillis());
                g.addProperty("accessCount", 0);
                g.addProperty("isTop", 0);
            } else if (!s(g, "userId").equals(s(u, "uid"))) {
                throw new Fail("只能编辑自己的群");
            }
            String name = r.s("name").trim();
            if (name.isEmpty() || name.length() > 12) {
                throw new Fail(name.isEmpty() ? "请先填写群名" : "群名不得超过12个字符");
            }
            if (r.s("description").isBlank() || r.db.refById("group_categories", r.s("categoryId")) == null) {
                throw new Fail(r.s("description").isBlank() ? "请先填写群介绍" : "请先选择一个群标签");
            }
            for (String k : new String[]{"name", "ownerWechat", "description", "address"}) {
                g.addProperty(k, r.s(k).trim());
            }
            for (String k : new String[]{"num", "categoryId", "regionId", "over200"}) {
                g.addProperty(k, r.i(k, 0));
            }
            g.addProperty("latitude", r.d("latitude"));
            g.addProperty("longitude", r.d("longitude"));
            for (String k : new String[]{"cover", "snapshot", "qrcode", "ownerQrcode"}) {
                String url = r.db.image(r.s(k));
                if (!url.equals(s(g, k)) && k.endsWith("rcode")) {
                    g.addProperty("qrcodeExpireTime", System.currentTimeMillis() + QR_VALID_MS);
                }
                g.addProperty(k, url);
            }
            if (i(g, "over200") == 1 ? s(g, "snapshot").isEmpty() || s(g, "ownerQrcode").isEmpty() : s(g, "qrcode").isEmpty()) {
                throw new Fail("请先上传群二维码图片");
            }
            g.addProperty("status", i(u, "admin_type") == 1 ? 2 : 1);
            g.addProperty("auditInfo", "");
            g.addProperty("modifyTime", System.currentTimeMillis());
            g.addProperty("refreshTime", Store.time(Store.now()));
            r.db.groups.put(s(g, "id"), g);
            JsonObject reply = data(group(r.db, g, false));
            reply.addProperty("msg", created ? "保存成功，等待审核。" : "保存成功。");
            return reply;
        });
        java("group/queryRecommendList", KEY, r -> {
            JsonObject of = r.db.groups.get(r.s("id"));
            List<JsonObject> list = shown(r.db, g -> of == null || (i(g, "categoryId") == i(of, "categoryId") && g != of));
            list.sort(Comparator.comparingInt(g -> -(i(g, "isTop") * 1000 + (int) recentVisits(r.db, s(g, "id")))));
            return data(groups(r, Store.page(list, r.page(), r.pageSize(10))));
        });
        java("group/getUserQuota", KEY, r -> {
            JsonObject u = r.who("userId");
            if (u == null) {
                throw new Fail("请先登录");
            }
            return data(quota(r.db, u));
        });
        java("group/record", KEY, r -> {
            JsonObject g = group(r, "id");
            log(r.db, s(g, "id"), r.s("userId"), r.i("type", 0));
            return msg("0", "记录成功");
        });
        java("group/complaint", KEY, r -> {
            JsonObject g = group(r, "groupId");
            if (r.who("userId") == null) {
                throw new Fail("请先登录");
            }
            if (r.s("reason").isBlank() || r.s("img1").isBlank()) {
                throw new Fail(r.s("reason").isBlank() ? "请填写举报原因。" : "最少上传一张证据图片。");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Integer.parseInt(r.db.id()));
            c.addProperty("groupId", i(g, "id"));
            c.addProperty("userId", r.i("userId", 0));
            c.addProperty("reason", r.s("reason").trim());
            for (String k : new String[]{"img1", "img2", "img3"}) {
                c.addProperty(k, r.db.image(r.s(k)));
            }
            c.addProperty("status", 1);
            c.addProperty("createTime", System.currentTimeMillis());
            r.db.complaints.put(s(c, "id"), c);
            return msg("0", "已提交举报，请等待管理员审核。");
        });
        java("group/queryAuditList", KEY, r -> {
            List<JsonObject> list = new ArrayList<>();
            r.db.groups.values().stream().filter(g -> i(g, "status") == 1).forEach(list::add);
            list.sort(Comparator.comparingLong(g -> l(g, "modifyTime")));
            return data(groups(r, Store.page(list, r.page(), r.pageSize(10))));
        });
        java("group/audit", KEY, r -> {
            JsonObject g = group(r, "id");
            int status = r.i("status", 0);
            if (status != 2 && status != 3) {
                throw new Fail("审核状态不正确");
            }
            g.addProperty("status", status);
            g.addProperty("over200", r.i("isOver200", i(g, "over200")));
            g.addProperty("auditInfo", status == 3 ? r.s("auditInfo") : "");
            g.addProperty("auditTime", System.currentTimeMillis());
            r.db.notice(s(g, "userId"), "微信群审核" + (status == 2 ? "通过" : "未通过"),
                    "您的微信群“" + s(g, "name") + "”" + (status == 2 ? "已通过审核。" : "未通过审核，原因：" + r.s("auditInfo")));
            return msg("0", "审核成功");
        });
        java("group/queryComplaintList", KEY, r -> {
            List<JsonObject> list = new ArrayList<>();
            r.db.complaints.values().stream().filter(c -> i(c, "status") == 1).forEach(list::add);
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.page(list, r.page(), r.pageSize(10))) {
                JsonObject o = c.deepCopy();
                JsonObject g = r.db.groups.get(s(c, "groupId"));
                o.add("wechatGroup", g == null ? null : group(r.db, g, false));
                o.add("user", r.db.brief(s(c, "userId"), "id"));
                JsonObject stats = new JsonObject();
                stats.addProperty("total", r.db.complaints.values().stream().filter(x -> s(x, "groupId").equals(s(c, "groupId"))).count());
                o.add("statistics", stats);
                out.add(o);
            }
            return data(out);
        });
        java("group/auditComplaint", KEY, r -> {
            JsonObject c = r.db.complaints.get(r.s("id"));
            if (c == null) {
                throw new Fail("举报不存在");
            }
            c.addProperty("status", r.i("status", 0));
            c.addProperty("auditInfo", r.s("auditInfo"));
            JsonObject g = r.db.groups.get(s(c, "groupId"));
            if (r.i("status", 0) == 2 && g != null) {
                g.addProperty("status", 5);
                g.addProperty("auditInfo", r.s("auditInfo"));
                r.db.notice(s(g, "userId"), "微信群被举报下架", "您的微信群“" + s(g, "name") + "”被举报下架，原因：" + r.s("auditInfo"));
            }
            return msg("0", "处理成功");
        });
        java("group/remove", KEY, r -> {
            JsonObject g = own(r);
            g.addProperty("status", 4);
            return msg("0", "已下架");
        });
        java("group/resume", KEY, r -> {
            JsonObject g = own(r);
            if (i(g, "status") != 4 && i(g, "status") != 6) {
                throw new Fail("该群不能恢复");
            }
            JsonObject u = r.who("userId");
            JsonObject q = quota(r.db, u);
            if (i(q, "totalCreated") >= (Store.vip(u) ? i(q, "vipTotalCreateQuota") : i(q, "userTotalCreateQuota"))) {
                throw new Fail("您创建群数量已达上限。");
            }
            g.addProperty("status", 1);
            return msg("0", "已恢复，等待审核");
        });
        java("group/setTop", KEY, r -> {
            JsonObject g = group(r, "id");
            g.addProperty("isTop", r.i("isTop", 0) == 1 ? 1 : 0);
            return msg("0", i(g, "isTop") == 1 ? "置顶成功" : "已取消置顶");
        });
        java("group/queryPromoteHistoryList", KEY, r -> {
            JsonObject g = group(r, "groupId");
            JsonObject o = group(r.db, g, false);
            JsonArray orders = new JsonArray();
            List<JsonObject> list = new ArrayList<>(r.db.orders.values());
            Collections.reverse(list);
            list.stream().filter(x -> s(x, "objectId").equals(s(g, "id")) && s(x, "uid").equals(r.s("userId")))
                    .limit(r.pageSize(10)).forEach(x -> orders.add(Accounts.order(r.db, x)));
            o.add("orderList", orders);
            return data(o);
        });
        java("group/queryPromoteUsersList", KEY, r -> {
            JsonObject order = r.db.orders.values().stream().filter(x -> s(x, "id").equals(r.s("orderId"))).findFirst()
                    .orElseThrow(() -> new Fail("订单不存在"));
            JsonArray visitors = Accounts.order(r.db, order).getAsJsonObject("extendsInfo").getAsJsonArray("visitorList");
            JsonArray out = new JsonArray();
            Store.page(Store.list(visitors), r.page(), r.pageSize(10)).forEach(out::add);
            return data(out);
        });
    }

    private static JsonObject group(Req r, String key) {
        JsonObject g = r.db.groups.get(r.s(key));
        if (g == null) {
            throw new Fail("群不存在");
        }
        return g;
    }

    private static JsonObject own(Req r) {
        JsonObject g = group(r, "id");
        if (!s(g, "userId").equals(r.s("userId"))) {
            throw new Fail("只能操作自己的群");
        }
        return g;
    }

    /** Groups anyone may see: approved, with a QR code still valid. */
    private static List<JsonObject> shown(Store db, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        db.groups.values().stream().filter(g -> i(g, "status") == 2 && db.users.containsKey(s(g, "userId"))
                && (i(g, "over200") == 1 || l(g, "qrcodeExpireTime") > System.currentTimeMillis()) && filter.test(g))
                .forEach(out::add);
        return out;
    }

    private static int parentOf(Store db, int category) {
        return i(db.refById("group_categories", String.valueOf(category)), "parentId");
    }

    private static double distance(Req r, JsonObject g) {
        double dLat = r.d("latitude") - Double.parseDouble(s(g, "latitude"));
        double dLng = r.d("longitude") - Double.parseDouble(s(g, "longitude"));
        return dLat * dLat + dLng * dLng;
    }

    private static void log(Store db, String gid, String uid, int type) {
        JsonObject log = new JsonObject();
        log.addProperty("gid", gid);
        log.addProperty("uid", uid);
        log.addProperty("type", type);
        log.addProperty("time", System.currentTimeMillis());
        log.addProperty("day", Store.today().toString());
        db.groupLogs.add(log);
    }

    private static long recentVisits(Store db, String gid) {
        String week = Store.today().minusDays(7).toString();
        return db.groupLogs.stream().filter(x -> s(x, "gid").equals(gid) && s(x, "day").compareTo(week) > 0).count();
    }

    private static JsonObject quota(Store db, JsonObject u) {
        JsonObject q = db.ref.getAsJsonObject("group_quota").deepCopy();
        String uid = s(u, "uid");
        String today = LocalDate.now(Store.ZONE).toString();
        q.addProperty("totalCreated", db.groups.values().stream()
                .filter(g -> s(g, "userId").equals(uid) && i(g, "status") != 4 && i(g, "status") != 6).count());
        q.addProperty("todayCreated", db.groups.values().stream().filter(g -> s(g, "userId").equals(uid)
                && Store.time(l(g, "createTime") / 1000).startsWith(today)).count());
        q.addProperty("todayViewed", db.groupLogs.stream().filter(x -> s(x, "uid").equals(uid) && i(x, "type") >= 2
                && s(x, "day").equals(today)).count());
        return q;
    }

    private static JsonArray groups(Req r, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject g : list) {
            JsonObject o = group(r.db, g, false);
            if (r.d("latitude") != 0 || r.d("longitude") != 0) {
                o.addProperty("distance", Math.sqrt(distance(r, g)) * 111);
            }
            out.add(o);
        }
        return out;
    }

    /** A group in the shape new Group(JSONObject) reads. */
    static JsonObject group(Store db, JsonObject g, boolean visitors) {
        JsonObject o = g.deepCopy();
        String gid = s(g, "id");
        o.add("user", db.brief(s(g, "userId"), "id"));
        JsonObject category = db.refById("group_categories", s(g, "categoryId"));
        if (category != null) {
            JsonObject c = category.deepCopy();
            JsonObject parent = db.refById("group_categories", s(category, "parentId"));
            if (parent != null) {
                c.add("parent", parent);
            }
            o.add("category", c);
        }
        o.addProperty("ownerGroupCount", db.groups.values().stream()
                .filter(x -> s(x, "userId").equals(s(g, "userId")) && i(x, "status") == 2).count());
        o.addProperty("validPaid", false);
        o.addProperty("popularity", recentVisits(db, gid));
        List<String> uids = new ArrayList<>();
        for (int n = db.groupLogs.size() - 1; n >= 0; n--) {
            String uid = s(db.groupLogs.get(n), "uid");
            if (s(db.groupLogs.get(n), "gid").equals(gid) && db.users.containsKey(uid) && !uids.contains(uid)) {
                uids.add(uid);
            }
        }
        o.addProperty("visitorCount", uids.size());
        if (visitors) {
            JsonArray recent = new JsonArray();
            uids.stream().limit(8).forEach(uid -> recent.add(s(db.users.get(uid), "headimg")));
            o.add("recentUsers", recent);
        }
        return o;
    }
}
