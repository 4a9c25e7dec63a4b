/*
 * Stand-in of the app's backend, which can't be had here: accounts and members. SMS codes (issued
 * and printed here), registration, login, passwords and phones, profiles, follows, blocks,
 * points, check-ins, daily quotas, VIP by points, merch and orders (created unpaid: nothing here
 * pays them), visits and the admin's statistics.
 */
package backend;

import static backend.Backend.data;
import static backend.Backend.java;
import static backend.Backend.md5;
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Accounts {

    private static final String MEMBER_KEY = "DES_KEY_PLACEHOLDER";
    private static final Random RANDOM = new Random();

    static void routes() {
        php("Member/get_yzm_code", Accounts::smsCode);
        php("Member/register", r -> {
            String mobile = r.s("Mobile");
            r.ek("register", mobile, r.s("timestamp"));
            password(r.s("PassWord"), r.s("PassWord1"));
            if (r.db.byMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCode(r, mobile, "1", r.s("yzm_code"));
            return signedIn(r.db, r.db.newUser(mobile, r.s("PassWord")), "注册成功");
        });
        php("Member/dologin", r -> {
            r.ek("dologin", r.s("mobile"), r.s("timestamp"));
            JsonObject u = r.db.byMobile(r.s("mobile"));
            if (u == null || !md5(r.s("password")).equals(s(u, "password"))) {
                throw new Fail("账号或密码错误");
            }
            return signedIn(r.db, u, "登录成功");
        });
        php("Member/wx_login", r -> {
            JsonObject u = r.db.users.values().stream().filter(x -> r.s("unionid").equals(s(x, "unionid")))
                    .findFirst().orElse(null);
            if (u == null) {
                u = r.db.newUser("", md5(String.valueOf(System.nanoTime())));
                u.addProperty("unionid", r.s("unionid"));
                u.addProperty("name", r.s("nickname"));
                u.addProperty("gender", r.i("sex", 0));
                u.addProperty("headimg", r.s("headimgurl"));
                u.addProperty("region", r.s("region"));
            }
            r.db.newSession(u);
            JsonObject o = login(u);
            o.addProperty("code", "success");
            o.addProperty("msg", "登录成功");
            return o;
        });
        php("Member/bind_mobile", r -> {
            JsonObject u = r.me();
            String mobile = r.s("mobile");
            JsonObject other = r.db.byMobile(mobile);
            if (other != null && other != u) {
                throw new Fail("该手机号已被其他账号绑定");
            }
            checkCode(r, mobile, "2", r.s("yzm_code"));
            u.addProperty("mobile", mobile);
            return msg("success", "1".equals(r.s("type")) ? "绑定成功" : "更换成功");
        });
        php("Member/modify_password", r -> {
            JsonObject u = r.me();
            if (!md5(r.s("old_password")).equals(s(u, "password"))) {
                throw new Fail("原密码错误");
            }
            password(r.s("password"), r.s("password1"));
            u.addProperty("password", md5(r.s("password")));
            return msg("success", "密码修改成功");
        });
        php("Member/forget_password", r -> {
            String mobile = r.s("mobile");
            password(r.s("password"), r.s("password"));
            checkCode(r, mobile, "3", r.s("yzm_code"));
            JsonObject u = r.db.byMobile(mobile);
            u.addProperty("password", md5(r.s("password")));
            u.addProperty("session_id", "");
            return msg("success", "密码重置成功");
        });
        php("Member/agreement", r -> msg("success", "已同意"));
        php("Member/contact", r -> ok(r.db.ref.get("contact")));
        php("Member/access_record", r -> {
            String day = "visit:" + Store.today();
            r.db.add(day, 1);
            r.db.mark(day + ":" + r.s("adapter") + r.s("uid"));
            return msg("success", "ok");
        });
        php("Member/record_login_time", r -> {
            JsonObject u = r.me();
            r.db.add("online:" + s(u, "uid"), Math.max(0, r.i("end_time", 0) - r.i("star_time", 0)));
            return msg("success", "ok");
        });
        php("Member/login_count_record", r -> {
            r.db.add("logins:" + s(r.me(), "uid"), 1);
            return msg("success", "ok");
        });
        php("Member/reports", r -> {
            if (i(r.me(), "admin_type") != 1) {
                throw new Fail("无权查看");
            }
            Store db = r.db;
            LocalDate today = Store.today();
            JsonObject o = new JsonObject();
            o.addProperty("today_visit", String.valueOf(db.count("visit:" + today + ":")));
            o.addProperty("yesterday_visit", String.valueOf(db.count("visit:" + today.minusDays(1) + ":")));
            o.addProperty("total_visit", String.valueOf(db.count("visit:")));
            o.addProperty("today_reg", String.valueOf(db.get("reg:" + today)));
            o.addProperty("yesterday_reg", String.valueOf(db.get("reg:" + today.minusDays(1))));
            o.addProperty("total_reg", String.valueOf(db.users.size()));
            return ok(o);
        });
        php("Member/perfect", r -> {
            JsonObject u = r.me();
            if (r.p.containsKey("name") && r.s("name").isBlank()) {
                throw new Fail("姓名不能为空");
            }
            for (String k : new String[]{"name", "gender", "region", "gx_sign"}) {
                if (r.p.containsKey(k)) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.p.containsKey("images")) {
                u.addProperty("headimg", r.db.image(r.s("images")));
            }
            if (r.p.containsKey("qrcode_image")) {
                u.addProperty("my_qrcode", r.db.image(r.s("qrcode_image")));
            }
            return msg("success", "修改成功");
        });
        php("Member/member_info", r -> {
            JsonObject u = r.me();
            r.ek("member_info", s(u, "uid"));
            return encrypted(MEMBER_KEY, member(r.db, u, s(u, "uid")));
        });
        php("Member/member_info_three", r -> {
            r.ek("member_info_three", r.s("gz_uid"));
            JsonObject viewer = r.user();
            JsonObject u = r.p.containsKey("gz_uid") ? r.who("gz_uid") : viewer;
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return encrypted(MEMBER_KEY, member(r.db, u, viewer == null ? "" : s(viewer, "uid")));
        });
        php("Member/get_fans", r -> {
            JsonObject u = r.me();
            JsonObject m = member(r.db, u, s(u, "uid"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"fans_count", "gz_count", "content_zan_count", "point", "dynamic_count"}) {
                o.add(k, m.get(k));
            }
            return ok(o);
        });
        php("Member/gz_user", r -> {
            String me = s(r.me(), "uid");
            String target = r.s("gz_uid");
            if (me.equals(target) || !r.db.users.containsKey(target)) {
                throw new Fail("不能关注该用户");
            }
            return r.db.toggle("follow:" + me + ":" + target) ? msg("success", "关注成功") : msg("cancel", "取消成功");
        });
        php("Member/gz_fans_gz_list", r -> {
            String me = s(r.me(), "uid");
            String target = r.s("target_uid");
            boolean following = "1".equals(r.s("is_attent"));
            List<String> uids = following ? r.db.keys("follow:" + target + ":") : fans(r.db, target);
            JsonArray out = new JsonArray();
            for (String uid : Store.page(uids, r.page(), r.pageSize(10))) {
                JsonObject o = r.db.brief(uid, "gz_uid");
                o.addProperty("gender", s(r.db.users.get(uid), "gender"));
                o.addProperty("attent_me", r.db.follows(uid, me) ? 1 : 0);
                o.addProperty("me_attent", r.db.follows(me, uid) ? 1 : 0);
                out.add(o);
            }
            return ok(out);
        });
        php("Member/gz_fans_list", r -> users(r.db, fans(r.db, s(r.me(), "uid")), s(r.me(), "uid")));
        php("Member/gz_user_list", r -> users(r.db, r.db.keys("follow:" + s(r.me(), "uid") + ":"), s(r.me(), "uid")));
        php("Member/get_member_info", r -> {
            JsonObject u = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("is_vip", Store.vip(u) ? 1 : 0);
            o.addProperty("diff", Math.max(0, l(u, "vip_expire") - now()));
            o.addProperty("point", i(u, "point"));
            o.addProperty("remain_download", r.db.remain(u, "download"));
            o.addProperty("remain_compose_poster", r.db.remain(u, "poster"));
            return ok(o);
        });
        php("Member/update_location", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"lng", "lat", "country", "province", "city"}) {
                u.addProperty(k, r.s(k));
            }
            u.addProperty("is_gps", r.i("isGps", 0));
            return msg("success", "ok");
        });
        php("Member/upload_qrcode", r -> {
            r.me().addProperty("my_qrcode", r.db.image(r.s("qrcode_image")));
            return msg("success", "上传成功");
        });
        php("Member/screen_user", r -> {
            String me = s(r.me(), "uid");
            if (!r.db.users.containsKey(r.s("shield_uid"))) {
                throw new Fail("用户不存在");
            }
            return r.db.toggle("block" + r.i("type", 0) + ":" + me + ":" + r.s("shield_uid"))
                    ? msg("success", "屏蔽成功") : msg("success", "已取消屏蔽");
        });
        php("Member/black_list", r -> {
            JsonArray out = new JsonArray();
            for (String uid : r.db.keys("block" + r.i("type", 0) + ":" + s(r.me(), "uid") + ":")) {
                JsonObject o = r.db.brief(uid, "uid");
                o.addProperty("gender", i(r.db.users.get(uid), "gender"));
                o.addProperty("me_shield", 1);
                out.add(o);
            }
            return ok(out);
        });
        php("Member/check_in_infoes", r -> {
            JsonObject u = r.me();
            LocalDate today = Store.today();
            int before = streak(r.db, u, today.minusDays(1));
            JsonArray list = new JsonArray();
            for (int d = -1; d <= 5; d++) {
                LocalDate day = today.plusDays(d);
                JsonObject o = new JsonObject();
                o.addProperty("date", day.getMonthValue() + "." + day.getDayOfMonth());
                o.addProperty("signed", r.db.has(checkIn(u, day)) ? 1 : 0);
                o.addProperty("point", checkInPoint(r.db, d < 0 ? Math.max(1, before) : before + d + 1));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("sign_count", streak(r.db, u, r.db.has(checkIn(u, today)) ? today : today.minusDays(1)));
            o.add("list", list);
            return ok(o);
        });
        php("Member/check_in", r -> {
            JsonObject u = r.me();
            LocalDate today = Store.today();
            if (r.db.has(checkIn(u, today))) {
                throw new Fail("今天已签到，请勿重复签到");
            }
            r.db.mark(checkIn(u, today));
            int point = checkInPoint(r.db, streak(r.db, u, today));
            r.db.addPoint(u, point);
            JsonObject o = msg("success", "签到成功");
            o.addProperty("point", point);
            return o;
        });
        php("Member/exchange_rule_list", r -> {
            r.me();
            JsonObject o = new JsonObject();
            o.add("exchange_vip_list", r.db.ref.get("exchange_rules"));
            return ok(o);
        });
        php("Member/point_exchange_vip", r -> {
            JsonObject u = r.me();
            JsonObject rule = Store.list(r.db.ref.getAsJsonArray("exchange_rules")).stream()
                    .filter(x -> i(x, "count") == r.i("num", -1)).findFirst().orElseThrow(() -> new Fail("兑换规则不存在"));
            if (i(u, "point") < i(rule, "point")) {
                throw new Fail("积分不足");
            }
            r.db.addPoint(u, -i(rule, "point"));
            extendVip(u, i(rule, "count"));
            return msg("success", "兑换成功");
        });
        php("Member/down_res_deduction", r -> {
            JsonObject u = r.me();
            r.db.add("download:" + r.s("content_id"), 1);
            if (!Store.vip(u)) {
                if (r.db.remain(u, "download") <= 0) {
                    throw new Fail("今日下载次数已用完");
                }
                r.db.quota(u, "download", "used", 1);
            }
            return msg("success", "ok");
        });
        php("Member/server_time", r -> {
            long t = System.currentTimeMillis();
            r.db.videoTimes.put(s(r.me(), "uid"), t);
            JsonObject o = new JsonObject();
            o.addProperty("see_video_time", t);
            return ok(o);
        });
        php("Member/add_free_download_times", r -> {
            JsonObject u = reward(r);
            r.db.quota(u, "download", "bonus", 1);
            JsonObject o = new JsonObject();
            o.addProperty("remain_download", r.db.remain(u, "download"));
            return ok(o);
        });
        php("Member/get_fans_number", r -> {
            JsonObject u = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("point", i(u, "point"));
            o.addProperty("fans_count", fans(r.db, s(u, "uid")).size());
            return ok(o);
        });
        php("Member/change_fans", r -> {
            r.db.addPoint(r.me(), r.i("point", 0));
            return msg("success", "ok");
        });
        java("member/delete", null, r -> {
            JsonObject u = r.who("userId");
            if (u == null) {
                throw new Fail("账号不存在");
            }
            r.db.users.remove(s(u, "uid"));
            JsonObject o = msg("0", "账号已注销");
            o.add("data", JsonNull.INSTANCE);
            return o;
        });
        java("merch/list", null, r -> {
            r.me();
            JsonArray out = new JsonArray();
            Store.list(r.db.ref.getAsJsonArray("merch")).stream().filter(m -> i(m, "type") == r.i("type", 1)).forEach(out::add);
            return data(out);
        });
        java("merch/promotion", null, r -> data(Store.list(r.db.ref.getAsJsonArray("merch")).stream()
                .filter(m -> i(m, "isPromotion") == 1).findFirst().map(m -> (Object) m).orElse(JsonNull.INSTANCE)));
        java("order/create", null, r -> {
            JsonObject u = r.me();
            JsonObject merch = r.db.refById("merch", r.s("merchId"));
            if (merch == null) {
                throw new Fail("商品不存在");
            }
            JsonObject order = new JsonObject();
            String id = r.db.id();
            String tradeNo = "YQ" + System.currentTimeMillis() + id;
            order.addProperty("id", Integer.parseInt(id));
            order.addProperty("tradeNo", tradeNo);
            order.addProperty("uid", s(u, "uid"));
            order.addProperty("merchId", i(merch, "id"));
            order.addProperty("objectId", r.s("objectId"));
            order.addProperty("fee", i(merch, "price"));
            order.addProperty("paymentType", r.i("paymentType", 1));
            order.addProperty("createTime", System.currentTimeMillis());
            r.db.orders.put(tradeNo, order);
            JsonObject pay = new JsonObject();
            pay.addProperty("tradeNo", tradeNo);
            pay.addProperty("paymentType", r.i("paymentType", 1));
            // The WeChat Pay fields here are fixed strings or hashes of the trade number, not a
            // prepay order issued by WeChat Pay, which a real payment needs.
            if (r.i("paymentType", 1) == 1) {
                pay.addProperty("appId", "wx-standin");
                pay.addProperty("partnerId", "standin");
                pay.addProperty("prepayId", "prepay" + id);
                pay.addProperty("nonceStr", md5(tradeNo).substring(0, 16));
                pay.addProperty("timeStamp", String.valueOf(now()));
                pay.addProperty("sign", md5(tradeNo + id).toUpperCase());
            } else {
                pay.addProperty("orderStr", "out_trade_no=" + tradeNo + "&total_amount=" + i(merch, "price") / 100.0);
            }
            return data(pay);
        });
        java("order/get", null, r -> {
            JsonObject order = r.db.orders.get(r.s("tradeNo"));
            if (order == null || !s(order, "uid").equals(s(r.me(), "uid"))) {
                throw new Fail("订单不存在");
            }
            return data(order(r.db, order));
        });
    }

    // ---- helpers ----

    private static JsonObject smsCode(Req r) {
        String mobile = r.s("mobile");
        String type = r.s("code_type");
        if (r.p.containsKey("encryptkey")) {
            r.ek("get_yzm_code", mobile, r.s("timestamp"));
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号码格式不正确");
        }
        JsonObject u = r.db.byMobile(mobile);
        if (("1".equals(type) || "2".equals(type)) && u != null) {
            throw new Fail("该手机号已注册");
        }
        if ("3".equals(type) && u == null) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.db.smsCodes.put(mobile, code);
        r.db.smsCodes.put(mobile + ":" + type, code);
        System.out.println("backend: SMS code for " + mobile + " is " + code);
        return msg("success", "验证码已发送");
    }

    private static void checkCode(Req r, String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(r.db.smsCodes.get(mobile + ":" + type))) {
            throw new Fail("验证码错误");
        }
        r.db.smsCodes.remove(mobile + ":" + type);
    }

    private static void password(String pw, String again) {
        if (pw.length() < 6 || !pw.matches(".*[A-Za-z].*") || !pw.matches(".*\\d.*")) {
            throw new Fail("密码必须为6位以上字母和数字的组合");
        }
        if (!pw.equals(again)) {
            throw new Fail("两次密码不一致");
        }
    }

    private static JsonObject login(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "session_id", "mobile", "username", "headimg"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("admin_type", i(u, "admin_type"));
        return o;
    }

    private static JsonObject signedIn(Store db, JsonObject u, String text) {
        db.newSession(u);
        JsonObject o = msg("success", text);
        o.addProperty("encryptData", Backend.des(true, Backend.LOGIN_KEY, Backend.GSON.toJson(login(u))));
        o.addProperty("login_status", "0");
        return o;
    }

    private static JsonObject encrypted(String key, JsonObject member) {
        JsonObject o = msg("success", "获取成功");
        o.addProperty("encryptData", Backend.des(true, key, Backend.GSON.toJson(member)));
        return o;
    }

    static List<String> fans(Store db, String uid) {
        List<String> out = new ArrayList<>();
        for (String k : db.keys("follow:")) {
            if (k.endsWith(":" + uid)) {
                out.add(k.substring(0, k.indexOf(':')));
            }
        }
        return out;
    }

    private static JsonObject users(Store db, List<String> uids, String me) {
        JsonArray out = new JsonArray();
        for (String uid : uids) {
            out.add(user(db, uid, me));
        }
        return ok(out);
    }

    /** A user as UserBean.ResultEntity: id, name, headimg, username, gz_status. */
    static JsonObject user(Store db, String uid, String me) {
        JsonObject o = db.brief(uid, "id");
        o.addProperty("username", s(db.users.get(uid), "username"));
        o.addProperty("gz_status", db.follows(me, uid) ? 1 : 0);
        return o;
    }

    /** A member as MemberBean.MemberEntity, seen by the viewer. */
    static JsonObject member(Store db, JsonObject u, String viewer) {
        String uid = s(u, "uid");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "name", "headimg", "username", "mobile", "region", "gx_sign", "my_qrcode"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("point", String.valueOf(i(u, "point")));
        o.addProperty("exp", i(u, "exp"));
        o.addProperty("lv", Store.level(u));
        o.addProperty("gender", i(u, "gender"));
        o.addProperty("admin_type", i(u, "admin_type"));
        o.addProperty("is_author", i(u, "admin_type") == 1 ? "1" : "0");
        o.addProperty("is_vip", Store.vip(u) ? 1 : 0);
        o.addProperty("vip_expire", l(u, "vip_expire"));
        o.addProperty("remain_download", db.remain(u, "download"));
        o.addProperty("fans_count", String.valueOf(fans(db, uid).size()));
        o.addProperty("gz_count", String.valueOf(db.count("follow:" + uid + ":")));
        List<JsonObject> posts = db.visible(viewer, p -> s(p, "uid").equals(uid));
        int zans = 0;
        for (JsonObject p : posts) {
            zans += db.count("zan:" + s(p, "id") + ":");
        }
        o.addProperty("content_zan_count", String.valueOf(zans));
        o.addProperty("dynamic_count", posts.size());
        JsonArray images = new JsonArray();
        for (JsonObject p : posts) {
            for (var e : p.getAsJsonArray("images")) {
                if (images.size() < 4) {
                    JsonObject img = new JsonObject();
                    img.addProperty("img_type", 1);
                    img.addProperty("img_url", e.getAsString());
                    images.add(img);
                }
            }
        }
        o.add("image_list", images);
        o.addProperty("attent_me", db.follows(uid, viewer) ? 1 : 0);
        o.addProperty("me_attent", db.follows(viewer, uid) ? 1 : 0);
        o.addProperty("me_shield", db.blocks(viewer, uid, 0) ? 1 : 0);
        o.addProperty("has_send_message", Messages.sent(db, viewer, uid) > 0 ? 1 : 0);
        return o;
    }

    private static String checkIn(JsonObject u, LocalDate day) {
        return "checkin:" + s(u, "uid") + ":" + day;
    }

    /** Consecutive check-in days ending on the given day. */
    private static int streak(Store db, JsonObject u, LocalDate last) {
        int n = 0;
        while (db.has(checkIn(u, last.minusDays(n)))) {
            n++;
        }
        return n;
    }

    private static int checkInPoint(Store db, int day) {
        JsonArray table = db.ref.getAsJsonObject("rules").getAsJsonArray("check_in");
        return table.get(Math.min(Math.max(day, 1), table.size()) - 1).getAsInt();
    }

    static void extendVip(JsonObject u, int days) {
        u.addProperty("vip_expire", Math.max(l(u, "vip_expire"), now()) + days * 86400L);
    }

    /** The user of a rewarded-video request whose encryptkey matches the server time issued. */
    static JsonObject reward(Req r) {
        JsonObject u = r.me();
        Long t = r.db.videoTimes.remove(s(u, "uid"));
        if (t == null) {
            throw new Fail("请先观看视频");
        }
        r.ek(t);
        return u;
    }

    /** An order as OrderBean parses it; paid only if something had paid it, which nothing does. */
    static JsonObject order(Store db, JsonObject order) {
        JsonObject o = order.deepCopy();
        o.addProperty("transactionId", "");
        o.addProperty("tradeResult", "NOTPAY");
        o.addProperty("tradeState", "NOTPAY");
        o.addProperty("errorDesc", "订单未支付");
        o.addProperty("hasUpdateData", 0);
        o.addProperty("payTime", 0);
        o.add("merch", db.refById("merch", s(order, "merchId")));
        JsonObject ext = new JsonObject();
        JsonArray visitors = new JsonArray();
        for (JsonObject log : db.groupLogs) {
            if (s(log, "gid").equals(s(order, "objectId")) && l(log, "time") >= l(order, "createTime")
                    && db.users.containsKey(s(log, "uid"))) {
                visitors.add(db.brief(s(log, "uid"), "id"));
            }
        }
        ext.addProperty("visitorCount", visitors.size());
        ext.add("visitorList", visitors);
        o.add("extendsInfo", ext);
        return o;
    }
}
