// Stand-in for the app's backend server (see Server): the endpoints of the farmer and student screens (the shops'
// orders, statistics and publishing are Shops.java's).
// Collections (seed-farmer-student.json) and the endpoints that read (r) and write (w) them:
//   farmers                 frmers/login (by name or mobile), frmers/registerFrmers (w), frmers/center,
//                           frmers/edit_n (w), frmers/changPass (w), frmers/changeMobile (w), frmers/upload_a (w)
//   farmer_stores           frmers/fmember_store (a farmer's shop summary: owned or joined), frmers/check_geo (shops
//                           within 5 km), frmers/finsh_store (w), frmers/join_store (w)
//   farmer_goods            frmers/farmersReview (by review status and shelf state), frmers/goodsState (w),
//                           frmers/detailGoods (the private keys that Shops' article/save_goods_c and save_goods_m
//                           write: _gc_name, _jingle, _marketprice, _images; a goods' _specs [{name, price, storage}]
//                           and _body; a homestay's _storage, _area, _address, _hotel; a refusal's _verifyremark),
//                           frmers/sellerGoods
//   farmer_sales            frmers/sellerGoods (a sale: goods_commonid, goods_spec, goods_num, total, or the goods'
//                           keys itself)
//   farmer_notices          frmers/msgList
//   members (a student's account: seed.json's collection, to which the seed adds student 301), students
//                           Studentlogin/login, Stucon/profile (w), Stucon/changPass (w), Stucon/forgetPass (w),
//                           Stucon/changeMobile (w), Hxcall/hx_user_update_nickname (w), Hxcall/editAvatar (w)
//                           (these two also for farmers)
//   student_stores          dynamic/student_port (a student's store dashboard)
//   store_goods             Mall/goodslist (on or off the shelf), Mall/goods_show (w)
//   student_tasks           Stucon/taskList (type from the dates), Stucon/taskDetail, Stucon/addLog
//   student_courses         article/mycourse (by answer state), Stucon/taskDetail (a course id)
//   student_notices         dynamic/index_a, dynamic/mark_as_read (w), dynamic/del_msg (w)
//   student_logs            Studentapplog/logadd (w), Studentapplog/loglist, Studentapplog/onelog
//   task_reports            (Courses.java's, read there by Stucon/logDetail) Stucon/addLog (w: id, task_id, info_id,
//                           title, content, image, video_url, addtime), Stucon/logList, Stucon/logEdit (w)
// Not in the store: the SMS codes of Stucon/message_code (the server's smsCodes, printed to the log), which
// frmers/registerFrmers (a code of Connectsms/get_captcha_n), Stucon/forgetPass and the changeMobile routes use once.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class FarmerStudent {

    private FarmerStudent() {
    }

    static void register(final Server s) {
        s.seed("seed-farmer-student.json");

        // POST fmember_id; FarmerShopBean: data {is_stroe ("1" has a shop), store_id, store_name, store_avatar,
        // persoNum, goodsNum (goods on sale)}.
        s.route("frmers/fmember_store", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("fmember_id"));
            if (farmer == null) {
                return fail("该账号不存在或已被删除");
            }
            JsonObject store = farmerStore(s, r.get("fmember_id"));
            JsonObject data = new JsonObject();
            data.addProperty("is_stroe", store == null ? "0" : "1");
            if (store != null) {
                data.addProperty("store_id", store.get("store_id").getAsString());
                data.addProperty("store_name", store.get("store_name").getAsString());
                data.addProperty("store_avatar", store.get("store_avatar").getAsString());
                data.addProperty("persoNum", store.get("persoNum").getAsString());
                int onSale = 0;
                for (JsonObject g : s.where("farmer_goods", "farmers_id", store.get("fmember_id").getAsString())) {
                    if (isOnSale(g)) {
                        onSale++;
                    }
                }
                data.addProperty("goodsNum", String.valueOf(onSale));
            }
            return ok(data, "成功");
        });

        // POST farmers_id, status (adopt 审核通过, Pending 审核中, no 未通过), goods_state ("off"; absent: the goods
        // on sale, for adopt), page; CommoditiesEntity: data {goods_list [{goods_commonid, fype, goods_name,
        // goods_image, goods_price}]}, newest first, 10 a page.
        s.route("frmers/farmersReview", r -> {
            String status = r.get("status");
            String state = r.get("goods_state").isEmpty() ? "on" : r.get("goods_state");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : s.where("farmer_goods", "farmers_id", r.get("farmers_id"))) {
                if (g.get("status").getAsString().equals(status)
                        && (!"adopt".equals(status) || g.get("goods_state").getAsString().equals(state))) {
                    items.add(g);
                }
            }
            sortByNumber(items, "goods_commonid", true);
            JsonArray list = new JsonArray();
            for (JsonObject g : page(items, r, 10)) {
                list.add(out(g));
            }
            JsonObject data = new JsonObject();
            data.add("goods_list", list);
            return ok(data, "成功");
        });

        // POST goods_id (the goods_commonid), state (on, off); CommoditiesOnOrOffEntity {code, msg}.
        s.route("frmers/goodsState", r -> {
            JsonObject g = s.find("farmer_goods", "goods_commonid", r.get("goods_id"));
            String state = r.get("state");
            if (g == null) {
                return fail("商品不存在");
            }
            if (!"adopt".equals(g.get("status").getAsString())) {
                return fail("商品未通过审核");
            }
            if (!"on".equals(state) && !"off".equals(state)) {
                return fail("参数错误");
            }
            g.addProperty("goods_state", state);
            return ok("on".equals(state) ? "上架成功" : "下架成功", "on".equals(state) ? "上架成功" : "下架成功");
        });

        // GET member_id (the student); ShomeBean: data {store_id (number), store_name, store_avatar, store_collect,
        // customer_num, deal_num, views_num}.
        s.route("dynamic/student_port", r -> {
            JsonObject store = s.find("student_stores", "member_id", r.get("member_id"));
            if (store == null) {
                return fail("您还没有店铺");
            }
            return ok(out(store), "成功");
        });

        // POST store_id, goods_state (1 on the shelf, 0 off), fla (0 by add time: addtime 0 newest first, 1 oldest
        // first; 1 by sales: goods_salenum 1 most first, else fewest first), page, limit; GoodsManageListEntity:
        // data [{goods_id, goods_commonid, store_id, goods_name, goods_image, goods_price, goods_salenum,
        // goods_storage}].
        s.route("Mall/goodslist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : s.objects("store_goods")) {
                if ((r.get("store_id").isEmpty() || g.get("store_id").getAsString().equals(r.get("store_id")))
                        && g.get("goods_state").getAsString().equals(r.get("goods_state"))) {
                    items.add(g);
                }
            }
            if ("1".equals(r.get("fla"))) {
                sortByNumber(items, "goods_salenum", "1".equals(r.get("goods_salenum")));
            } else {
                boolean oldestFirst = "1".equals(r.get("addtime"));
                items.sort((a, b) -> oldestFirst
                        ? a.get("goods_addtime").getAsString().compareTo(b.get("goods_addtime").getAsString())
                        : b.get("goods_addtime").getAsString().compareTo(a.get("goods_addtime").getAsString()));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : page(items, r, 8)) {
                rows.add(out(g));
            }
            return ok(rows, "成功");
        });

        // POST goods_commonid (one or more, comma-separated), type (1 onto the shelf, 2 off it), store_id; CodeBean.
        s.route("Mall/goods_show", r -> {
            String type = r.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return fail("参数错误");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (String id : r.get("goods_commonid").split(",")) {
                JsonObject g = s.find("store_goods", "goods_commonid", id.trim());
                if (g == null || !g.get("store_id").getAsString().equals(r.get("store_id"))) {
                    return fail("商品不存在");
                }
                goods.add(g);
            }
            for (JsonObject g : goods) {
                g.addProperty("goods_state", "1".equals(type) ? 1 : 0);
            }
            String msg = "1".equals(type) ? "上架成功" : "下架成功";
            return ok(msg, msg);
        });

        // POST info_id (the student), type (1 not started, 2 under way, 3 ended, from the dates), title (part of
        // the title, may be empty), page; MineTaskEntity: data [{id, title}], 10 a page.
        s.route("Stucon/taskList", r -> {
            String today = now();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : s.where("student_tasks", "info_id", r.get("info_id"))) {
                String state = today.compareTo(t.get("starttime").getAsString()) < 0 ? "1"
                        : today.compareTo(t.get("endtime").getAsString()) <= 0 ? "2" : "3";
                if (state.equals(r.get("type")) && t.get("title").getAsString().contains(r.get("title"))) {
                    items.add(t);
                }
            }
            sortByNumber(items, "id", true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : page(items, r, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.get("id").getAsString());
                o.addProperty("title", t.get("title").getAsString());
                rows.add(o);
            }
            return ok(rows, "成功");
        });

        // POST id (a task's, or a course's from the startup projects); MineTaskDetial: data {title, starttime,
        // endtime, content}.
        s.route("Stucon/taskDetail", r -> {
            JsonObject data = new JsonObject();
            JsonObject t = s.find("student_tasks", "id", r.get("id"));
            JsonObject c = s.find("student_courses", "id", r.get("id"));
            if (t != null) {
                data.addProperty("starttime", t.get("starttime").getAsString());
                data.addProperty("endtime", t.get("endtime").getAsString());
            } else if (c != null) {
                t = c;
                data.addProperty("starttime", c.get("shakystarttime").getAsString());
                data.addProperty("endtime", c.get("shakyenttime").getAsString());
            } else {
                return fail("项目不存在");
            }
            data.addProperty("title", t.get("title").getAsString());
            data.addProperty("content", t.get("content").getAsString());
            return ok(data, "成功");
        });

        // POST member_id, type (1 not done, 2 done, 3 all), page, limit; StudentMyCourseEntity: data [{id, title,
        // shakystarttime, shakyenttime, isanswer (1 done, 2 not), isoverdue (1: ended and not done)}].
        s.route("article/mycourse", r -> {
            String today = now();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : s.where("student_courses", "member_id", r.get("member_id"))) {
                int answer = c.get("isanswer").getAsInt();
                if ("3".equals(r.get("type")) || ("1".equals(r.get("type")) && answer == 2)
                        || ("2".equals(r.get("type")) && answer == 1)) {
                    JsonObject o = out(c);
                    o.remove("content");
                    o.addProperty("id", c.get("id").getAsString());
                    o.addProperty("isoverdue", answer == 2 && today.compareTo(c.get("shakyenttime").getAsString()) > 0 ? 1 : 0);
                    items.add(o);
                }
            }
            sortByNumber(items, "id", true);
            return ok(page(items, r, 10), "成功");
        });

        // GET member_id, page; SmMessageModel: data [{storemsg_id, type (1 order, 2 refund, 3 stock), isread,
        // storemsg_addtime, storemsg_content, choice ("0": no tick box)}], newest first, 10 a page.
        s.route("dynamic/index_a", r -> {
            if (r.get("member_id").isEmpty()) {
                return fail("请先登录");
            }
            List<JsonObject> items = s.where("student_notices", "member_id", r.get("member_id"));
            sortByNumber(items, "storemsg_id", true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : page(items, r, 10)) {
                JsonObject o = out(n);
                o.remove("member_id");
                o.addProperty("storemsg_id", n.get("storemsg_id").getAsString());
                o.addProperty("choice", "0");
                rows.add(o);
            }
            return ok(rows, "成功");
        });

        // GET member_id, smids (comma-separated storemsg_ids): marks them read; deletes them.
        s.route("dynamic/mark_as_read", r -> {
            for (JsonObject n : notices(s, r)) {
                n.addProperty("isread", 1);
            }
            return ok("已标为已读", "已标为已读");
        });
        s.route("dynamic/del_msg", r -> {
            List<JsonObject> gone = notices(s, r);
            JsonArray all = s.list("student_notices");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (gone.contains(all.get(i).getAsJsonObject())) {
                    all.remove(i);
                }
            }
            return ok("删除成功", "删除成功");
        });

        registerAccounts(s);
        registerStudentCentre(s);
        registerFarmers(s);
    }

    private static void registerAccounts(final Server s) {
        // POST member_name (name or mobile), member_pass; data {smember_id, student_id}. Only a member with a
        // student record logs in here.
        s.route("Studentlogin/login", r -> {
            JsonObject m = s.find("members", "member_name", r.get("member_name"));
            if (m == null) {
                m = s.find("members", "member_mobile", r.get("member_name"));
            }
            JsonObject student = m == null ? null : s.find("students", "member_id", m.get("member_id").getAsString());
            if (student == null) {
                return fail("该学生账号不存在");
            }
            if (!r.get("member_pass").equals(m.get("_password").getAsString())) {
                return fail("密码错误");
            }
            JsonObject data = new JsonObject();
            data.add("smember_id", m.get("member_id"));
            data.add("student_id", student.get("student_id"));
            return ok(data, "登录成功");
        });

        // POST member_name, member_password; data {fmember_id, hx_key, hx_password}.
        s.route("frmers/login", r -> {
            JsonObject farmer = s.find("farmers", "member_name", r.get("member_name"));
            if (farmer == null) {
                farmer = s.find("farmers", "member_mobile", r.get("member_name"));
            }
            if (farmer == null) {
                return fail("该农户账号不存在");
            }
            if (!r.get("member_password").equals(farmer.get("_password").getAsString())) {
                return fail("密码错误");
            }
            JsonObject data = new JsonObject();
            data.add("fmember_id", farmer.get("fmember_id"));
            data.add("hx_key", farmer.get("hx_key"));
            data.add("hx_password", farmer.get("hx_password"));
            return ok(data, "登录成功");
        });

        // POST member_name, phone, sms_captcha (sent by Connectsms/get_captcha_n), member_password,
        // repeart_password; data {member_id (the new fmember_id)}.
        s.route("frmers/registerFrmers", r -> {
            String phone = r.get("phone");
            String password = r.get("member_password");
            if (r.get("member_name").isEmpty()) {
                return fail("请输入用户名");
            }
            if (s.find("farmers", "member_name", r.get("member_name")) != null) {
                return fail("该用户名已被使用");
            }
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (s.find("farmers", "member_mobile", phone) != null) {
                return fail("该手机号已注册，请直接登录");
            }
            if (!password.equals(r.get("repeart_password"))) {
                return fail("两次输入密码不一致");
            }
            if (password.length() < 8 || password.length() > 16) {
                return fail("请输入8到16位密码");
            }
            if (!useSmsCode(s, phone, r.get("sms_captcha"))) {
                return fail("验证码错误或已失效");
            }
            int id = s.nextId("farmers", "fmember_id");
            JsonObject farmer = new JsonObject();
            farmer.addProperty("fmember_id", id);
            farmer.addProperty("member_name", r.get("member_name"));
            farmer.addProperty("member_nickname", r.get("member_name"));
            farmer.addProperty("member_avatar", s.baseUrl() + "/img/farmer_" + id + ".png");
            farmer.addProperty("hx_key", "cff" + id);
            farmer.addProperty("hx_password", s.digits(8));
            farmer.addProperty("store_id", 0);
            farmer.addProperty("member_mobile", phone);
            farmer.addProperty("member_areainfo", "");
            farmer.addProperty("_password", password);
            s.list("farmers").add(farmer);
            JsonObject data = new JsonObject();
            data.addProperty("member_id", String.valueOf(id));
            return ok(data, "注册成功");
        });

        // GET mobile: sends an SMS code (printed to the log) for a password reset or a new phone.
        s.route("Stucon/message_code", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            String code = s.digits(6);
            s.smsCodes.put(mobile, code);
            s.log("SMS code for " + mobile + " (type 0): " + code);
            return ok(new JsonObject(), "验证码已发送");
        });

        // POST mobile (a student's), code (the SMS code), newpass: resets the student's password.
        s.route("Stucon/forgetPass", r -> {
            JsonObject m = s.find("members", "member_mobile", r.get("mobile"));
            if (m == null || s.find("students", "member_id", m.get("member_id").getAsString()) == null) {
                return fail("该学生账号不存在");
            }
            if (r.get("newpass").length() < 6 || r.get("newpass").length() > 16) {
                return fail("请输入6到16位密码");
            }
            if (!useSmsCode(s, r.get("mobile"), r.get("code"))) {
                return fail("验证码错误或已失效");
            }
            m.addProperty("_password", r.get("newpass"));
            return ok("密码修改成功", "密码修改成功");
        });

        // POST info_id (the student_id), mobile (the new one), mocode (its SMS code), code (the picture code),
        // type; code 200 or the reason in msg. The member's member_mobile (memberinformation/center) changes.
        s.route("Stucon/changeMobile", r -> {
            JsonObject student = s.find("students", "student_id", r.get("info_id"));
            return changeMobile(s, student == null ? null : s.member(student.get("member_id").getAsString()), "members", r);
        });

        // POST fmember_id, mobile, mocode: as Stucon/changeMobile, for a farmer (frmers/center).
        s.route("frmers/changeMobile", r -> changeMobile(s, s.find("farmers", "fmember_id", r.get("fmember_id")), "farmers", r));
    }

    /** True if code is the last one sent to mobile; it is then used up. */
    private static boolean useSmsCode(Server s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
            return false;
        }
        s.smsCodes.remove(mobile);
        return true;
    }

    /** Gives the account (of the collection) the request's mobile, checked by the SMS code sent to it. */
    private static Server.Answer changeMobile(Server s, JsonObject account, String collection, Server.Request r) {
        if (account == null) {
            return fail("账号不存在");
        }
        JsonObject holder = s.find(collection, "member_mobile", r.get("mobile"));
        if (holder != null && holder != account) {
            return fail("该手机号已被使用");
        }
        if (!useSmsCode(s, r.get("mobile"), r.get("mocode"))) {
            return fail("验证码错误或已失效");
        }
        account.addProperty("member_mobile", r.get("mobile"));
        return ok("修改成功", "修改成功");
    }

    private static void registerStudentCentre(final Server s) {
        // GET info_id (the student_id) and, to save, aims_city and nickname; StuconBean: data {aims_city, school,
        // profession, member_nickname}; saving answers CodeBean.
        s.route("Stucon/profile", r -> {
            JsonObject student = s.find("students", "student_id", r.get("info_id"));
            JsonObject m = student == null ? null : s.member(student.get("member_id").getAsString());
            if (m == null) {
                return fail("学生信息不存在");
            }
            if (r.params.containsKey("aims_city") || r.params.containsKey("nickname")) {
                if (r.get("aims_city").isEmpty() || r.get("nickname").isEmpty()) {
                    return fail("请填写意向城市和昵称");
                }
                student.addProperty("aims_city", r.get("aims_city"));
                m.addProperty("member_nickname", r.get("nickname"));
                return ok("修改成功", "修改成功");
            }
            JsonObject data = new JsonObject();
            data.add("aims_city", student.get("aims_city"));
            data.add("school", m.get("school"));
            data.add("profession", m.get("profession"));
            data.add("member_nickname", m.get("member_nickname"));
            return ok(data, "成功");
        });

        // GET owner_username (a chat id: a member's or farmer's hx_key), nickname: the chat nickname (the
        // account's nickname).
        s.route("Hxcall/hx_user_update_nickname", r -> {
            JsonObject m = chatAccount(s, r.get("owner_username"));
            if (m == null) {
                return fail("用户不存在");
            }
            if (r.get("nickname").isEmpty()) {
                return fail("请填写昵称");
            }
            m.addProperty("member_nickname", r.get("nickname"));
            return ok("修改成功", "修改成功");
        });

        // GET username (a chat id), avatar (a picture URL): the chat avatar (the account's avatar).
        s.route("Hxcall/editAvatar", r -> {
            JsonObject m = chatAccount(s, r.get("username"));
            if (m == null || r.get("avatar").isEmpty()) {
                return fail("用户不存在");
            }
            m.addProperty("member_avatar", r.get("avatar"));
            return ok("修改成功", "修改成功");
        });

        // POST info_id, password (the old one), newpass, setpass (again); answers code 200 or the reason in msg.
        s.route("Stucon/changPass", r -> {
            JsonObject student = s.find("students", "student_id", r.get("info_id"));
            JsonObject m = student == null ? null : s.member(student.get("member_id").getAsString());
            return changePassword(m, r);
        });

        // POST student_id, type (1 day, 2 week, 3 month), content, remarks, image_id (picture URLs, comma-separated).
        s.route("Studentapplog/logadd", r -> {
            if (s.find("students", "student_id", r.get("student_id")) == null) {
                return fail("学生信息不存在");
            }
            if (!r.get("type").matches("[123]") || r.get("content").isEmpty()) {
                return fail("请填写日志内容");
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", s.nextId("student_logs", "id"));
            log.addProperty("student_id", Integer.parseInt(r.get("student_id")));
            log.addProperty("type", Integer.parseInt(r.get("type")));
            log.addProperty("content", r.get("content"));
            log.addProperty("remarks", r.get("remarks"));
            JsonArray images = new JsonArray();
            for (String url : r.get("image_id").split(",")) {
                if (!url.isEmpty()) {
                    images.add(url);
                }
            }
            log.add("image", images);
            log.addProperty("addtime", now());
            s.list("student_logs").add(log);
            return ok("提交成功", "提交成功");
        });

        // GET id (the student_id), page; DailyListModel: data [{id, contact (日报, 周记, 月记), content, addtime}],
        // newest first, 10 a page.
        s.route("Studentapplog/loglist", r -> {
            List<JsonObject> logs = s.where("student_logs", "student_id", r.get("id"));
            sortByNumber(logs, "id", true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : page(logs, r, 10)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", log.get("id").getAsString());
                row.addProperty("contact", logKind(log));
                row.add("content", log.get("content"));
                row.add("addtime", log.get("addtime"));
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // GET id (a log's); DailyDetailModel: data {contact, addtime, content, remarks, image [URLs]}.
        s.route("Studentapplog/onelog", r -> {
            JsonObject log = s.find("student_logs", "id", r.get("id"));
            if (log == null) {
                return fail("日志不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("contact", logKind(log));
            data.add("addtime", log.get("addtime"));
            data.add("content", log.get("content"));
            data.add("remarks", log.get("remarks"));
            data.add("image", log.get("image").deepCopy());
            return ok(data, "成功");
        });

        // POST info_id (the student_id), id (a task of the student's that is under way), title, content, image
        // (picture URLs, comma-separated), video_url: a task report (read back by Courses' Stucon/logDetail).
        s.route("Stucon/addLog", r -> {
            JsonObject task = s.find("student_tasks", "id", r.get("id"));
            if (task == null || !task.get("info_id").getAsString().equals(r.get("info_id"))) {
                return fail("任务不存在");
            }
            String today = now();
            if (today.compareTo(task.get("starttime").getAsString()) < 0 || today.compareTo(task.get("endtime").getAsString()) > 0) {
                return fail("任务不在进行中");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", s.nextId("task_reports", "id"));
            report.addProperty("task_id", task.get("id").getAsInt());
            report.addProperty("info_id", Integer.parseInt(r.get("info_id")));
            report.addProperty("addtime", today);
            String refused = writeReport(report, r);
            if (refused != null) {
                return fail(refused);
            }
            s.list("task_reports").add(report);
            return ok("提交成功", "提交成功");
        });

        // GET info_id (the student_id), page; BaoGaoListModel: {code, lists {data [{id, title, content, addtime}]}},
        // the student's task reports, newest first, 10 a page.
        s.route("Stucon/logList", r -> {
            List<JsonObject> reports = s.where("task_reports", "info_id", r.get("info_id"));
            sortByNumber(reports, "id", true);
            JsonArray rows = new JsonArray();
            for (JsonObject report : page(reports, r, 10)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "content", "addtime"}) {
                    row.addProperty(key, report.get(key).getAsString());
                }
                rows.add(row);
            }
            JsonObject lists = new JsonObject();
            lists.add("data", rows);
            JsonObject body = Server.envelope(200, "成功", null);
            body.add("lists", lists);
            return Server.json(200, body);
        });

        // POST id (a task report's), title, content, image, video_url: as Stucon/addLog, replacing them.
        s.route("Stucon/logEdit", r -> {
            JsonObject report = s.find("task_reports", "id", r.get("id"));
            if (report == null || !report.has("info_id")) {
                return fail("报告不存在或已删除");
            }
            String refused = writeReport(report, r);
            return refused != null ? fail(refused) : ok("提交成功", "提交成功");
        });
    }

    /** Puts the request's title, content, image and video_url into the report; else the reason why not (nothing
     *  is changed then). */
    private static String writeReport(JsonObject report, Server.Request r) {
        if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
            return "请填写报告标题和内容";
        }
        JsonArray images = new JsonArray();
        for (String url : r.get("image").split(",")) {
            if (!url.isEmpty()) {
                images.add(url);
            }
        }
        if (images.size() == 0 || r.get("video_url").isEmpty()) {
            return "请添加报告图片和视频";
        }
        report.addProperty("title", r.get("title"));
        report.addProperty("content", r.get("content"));
        report.add("image", images);
        report.addProperty("video_url", r.get("video_url"));
        return null;
    }

    /** The member or farmer whose chat id (hx_key) this is, or null. */
    private static JsonObject chatAccount(Server s, String hxKey) {
        JsonObject m = hxKey.isEmpty() ? null : s.find("members", "hx_key", hxKey);
        return m != null || hxKey.isEmpty() ? m : s.find("farmers", "hx_key", hxKey);
    }

    private static String logKind(JsonObject log) {
        int type = log.get("type").getAsInt();
        return type == 1 ? "日报" : type == 2 ? "周记" : "月记";
    }

    /** Changes the account's password (password the old one, newpass and setpass the new one twice). */
    private static Server.Answer changePassword(JsonObject account, Server.Request r) {
        if (account == null) {
            return fail("账号不存在");
        }
        if (!r.get("password").equals(account.get("_password").getAsString())) {
            return fail("旧密码不正确");
        }
        if (!r.get("newpass").equals(r.get("setpass"))) {
            return fail("两次输入新密码不一致");
        }
        if (r.get("newpass").length() < 6 || r.get("newpass").length() > 16) {
            return fail("请输入6到16位密码");
        }
        account.addProperty("_password", r.get("newpass"));
        return ok("修改成功", "修改成功");
    }

    private static void registerFarmers(final Server s) {
        // POST farmers_longitude, farmers_latitude; JudgeHaveStoreEntity: data {is_storemsg (1: shops within 5 km,
        // to join; 0: none, a new one may open), data [{fmember_id (the owner), store_name, store_avatar,
        // seller_name, farmers_detailaddress}], nearest first}.
        s.route("frmers/check_geo", r -> {
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(r.get("farmers_longitude"));
                lat = Double.parseDouble(r.get("farmers_latitude"));
            } catch (NumberFormatException e) {
                return fail("定位失败，请重新定位");
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject store : s.objects("farmer_stores")) {
                double km = distanceKm(lat, lng, store.get("farmers_latitude").getAsDouble(), store.get("farmers_longitude").getAsDouble());
                if (km <= 5) {
                    JsonObject row = new JsonObject();
                    row.addProperty("_km", km);
                    row.addProperty("fmember_id", store.get("fmember_id").getAsString());
                    row.add("store_name", store.get("store_name"));
                    row.add("store_avatar", store.get("store_avatar"));
                    JsonObject owner = s.find("farmers", "fmember_id", store.get("fmember_id").getAsString());
                    row.addProperty("seller_name", owner == null ? "" : owner.get("member_nickname").getAsString());
                    row.add("farmers_detailaddress", store.get("farmers_detailaddress"));
                    near.add(row);
                }
            }
            sortByNumber(near, "_km", false);
            JsonArray rows = new JsonArray();
            for (JsonObject row : near) {
                rows.add(out(row));
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_storemsg", near.isEmpty() ? 0 : 1);
            data.add("data", rows);
            return ok(data, "成功");
        });

        // POST fmember_id, address, detailaddress, farmers_longitude, farmers_latitude, store_name, store_avatar;
        // CreateStoreEntity {code, msg}: opens the farmer's shop.
        s.route("frmers/finsh_store", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("fmember_id"));
            if (farmer == null) {
                return fail("请先登录");
            }
            if (farmerStore(s, r.get("fmember_id")) != null) {
                return fail("您已经有店铺了");
            }
            if (r.get("store_name").isEmpty()) {
                return fail("请填写店铺名称！");
            }
            if (r.get("store_avatar").isEmpty()) {
                return fail("请上传店铺头像");
            }
            JsonObject store = new JsonObject();
            store.addProperty("store_id", s.nextId("farmer_stores", "store_id"));
            store.add("fmember_id", farmer.get("fmember_id"));
            store.addProperty("store_name", r.get("store_name"));
            store.addProperty("store_avatar", r.get("store_avatar"));
            store.addProperty("persoNum", 1);
            store.addProperty("address", r.get("address"));
            store.addProperty("farmers_detailaddress", r.get("detailaddress"));
            try {
                store.addProperty("farmers_longitude", Double.parseDouble(r.get("farmers_longitude")));
                store.addProperty("farmers_latitude", Double.parseDouble(r.get("farmers_latitude")));
            } catch (NumberFormatException e) {
                return fail("定位失败，请重新定位");
            }
            store.add("_members", new JsonArray());
            s.list("farmer_stores").add(store);
            return ok("店铺创建成功", "店铺创建成功");
        });

        // POST seller_id (the shop owner's fmember_id), fmember_id (the farmer who joins); CreateStoreEntity.
        s.route("frmers/join_store", r -> {
            JsonObject store = s.find("farmer_stores", "fmember_id", r.get("seller_id"));
            if (s.find("farmers", "fmember_id", r.get("fmember_id")) == null) {
                return fail("请先登录");
            }
            if (store == null) {
                return fail("店铺不存在");
            }
            if (farmerStore(s, r.get("fmember_id")) != null) {
                return fail("您已经加入了店铺");
            }
            Server.ids(store, "_members").add(r.get("fmember_id"));
            store.addProperty("persoNum", store.get("persoNum").getAsInt() + 1);
            return ok("加入成功", "加入成功");
        });

        // POST fmember_id, page; SaleRecordEntity: data {goods_list [{goods_commodity_type (0 goods, 1 homestay),
        // goods_name, goods_image, goods_spec, goods_num, goods_price, goods_storage, total}]}, newest first,
        // 10 a page: the farmer's sales (goods_spec, goods_num, total) with the goods that they name by
        // goods_commonid (the spec's price and stock, or the homestay's); a sale without one keeps its own keys.
        s.route("frmers/sellerGoods", r -> {
            if (s.find("farmers", "fmember_id", r.get("fmember_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> sales = s.where("farmer_sales", "fmember_id", r.get("fmember_id"));
            sortByNumber(sales, "id", true);
            JsonArray rows = new JsonArray();
            for (JsonObject sale : page(sales, r, 10)) {
                JsonObject row = out(sale);
                row.remove("fmember_id");
                row.remove("goods_commonid");
                JsonObject g = s.find("farmer_goods", "goods_commonid", text(sale, "goods_commonid"));
                if (g != null) {
                    row.add("goods_commodity_type", g.get("fype"));
                    row.add("goods_name", g.get("goods_name"));
                    row.add("goods_image", g.get("goods_image"));
                    row.add("goods_price", g.get("goods_price"));
                    row.addProperty("goods_storage", text(g, "_storage"));
                    for (JsonElement spec : g.has("_specs") ? g.getAsJsonArray("_specs") : new JsonArray()) {
                        if (spec.getAsJsonObject().get("name").getAsString().equals(text(sale, "goods_spec"))) {
                            row.add("goods_price", spec.getAsJsonObject().get("price"));
                            row.add("goods_storage", spec.getAsJsonObject().get("storage"));
                        }
                    }
                }
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("goods_list", rows);
            return ok(data, "成功");
        });

        // GET fmember_id, serch (words of the notice, may be empty), page; FmMessageBean: data {msg_list [{type,
        // isread, storemsg_addtime, storemsg_content}]}, newest first, 10 a page.
        s.route("frmers/msgList", r -> {
            if (s.find("farmers", "fmember_id", r.get("fmember_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : s.where("farmer_notices", "fmember_id", r.get("fmember_id"))) {
                if (n.get("storemsg_content").getAsString().contains(r.get("serch"))) {
                    items.add(n);
                }
            }
            sortByNumber(items, "storemsg_id", true);
            JsonArray rows = new JsonArray();
            for (JsonObject n : page(items, r, 10)) {
                JsonObject row = out(n);
                row.remove("fmember_id");
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("msg_list", rows);
            return ok(data, "成功");
        });

        // POST fmember_id, pic (a picture file); CodeBean: keeps the picture, served at
        // /avatar/farmer_<fmember_id>_<n>.<ext>, as the farmer's member_avatar (frmers/center).
        s.route("frmers/upload_a", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("fmember_id"));
            if (farmer == null) {
                return fail("该账号不存在或已被删除");
            }
            Server.Part pic = r.files.get("pic");
            if (pic == null || pic.bytes.length == 0) {
                return fail("请选择图片");
            }
            farmer.addProperty("member_avatar", s.keepAvatar(pic, "farmer_" + r.get("fmember_id")));
            return ok("头像修改成功", "头像修改成功");
        });

        // POST goods_commonid, ftype; a farmer's goods (fype 0), CommoditiesInfoEntity: data {detai_data {gc_name,
        // goods_name, goods_costprice, goods_marketprice, goods_advword, goods_verifyremark}, spec_data
        // [{goods_spec, spce_price, goods_storage, goods_images [{goodsimage_url}]}], img_content [{type, value}]};
        // a homestay (fype 1), PlacesInfoEntity: data {detai_data {the same, goods_storage, area_info,
        // home_address, hotel_room_type, hotel_apartment, hotel_cexpress, num_people, home_days, reservation,
        // usage_mode}, img_data [{goodsimage_url}]}. From the keys that article/save_goods_c and save_goods_m write.
        s.route("frmers/detailGoods", r -> {
            JsonObject g = s.find("farmer_goods", "goods_commonid", r.get("goods_commonid"));
            if (g == null) {
                return fail("商品不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("gc_name", text(g, "_gc_name"));
            detail.add("goods_name", g.get("goods_name"));
            detail.add("goods_costprice", g.get("goods_price"));
            detail.addProperty("goods_marketprice", text(g, "_marketprice"));
            detail.addProperty("goods_advword", text(g, "_jingle"));
            detail.addProperty("goods_verifyremark", text(g, "_verifyremark"));
            String[] images = text(g, "_images").split(";");
            JsonObject data = new JsonObject();
            data.add("detai_data", detail);
            if (g.get("fype").getAsInt() == 1) {
                detail.addProperty("goods_storage", text(g, "_storage"));
                detail.addProperty("area_info", text(g, "_area"));
                detail.addProperty("home_address", text(g, "_address"));
                JsonObject hotel = g.has("_hotel") ? g.getAsJsonObject("_hotel") : new JsonObject();
                for (String key : new String[]{"hotel_room_type", "hotel_apartment", "hotel_cexpress", "num_people",
                        "home_days", "reservation", "usage_mode"}) {
                    detail.add(key, hotel.has(key) ? hotel.get(key) : null);
                }
                data.add("img_data", pictures(String.join(",", images)));
                return ok(data, "成功");
            }
            JsonArray specs = new JsonArray();
            JsonArray given = g.has("_specs") ? g.getAsJsonArray("_specs") : new JsonArray();
            for (int i = 0; i < given.size(); i++) {
                JsonObject spec = given.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("goods_spec", spec.get("name"));
                row.add("spce_price", spec.get("price"));
                row.add("goods_storage", spec.get("storage"));
                row.add("goods_images", pictures(i < images.length ? images[i] : ""));
                specs.add(row);
            }
            data.add("spec_data", specs);
            JsonArray body;
            try {
                body = JsonParser.parseString(text(g, "_body")).getAsJsonArray();
            } catch (RuntimeException e) {
                body = new JsonArray();
            }
            data.add("img_content", body);
            return ok(data, "成功");
        });

        // GET fmember_id; NonghuUserBean: data {member_name, member_nickname, member_avatar, member_mobile,
        // member_areainfo}.
        s.route("frmers/center", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("fmember_id"));
            if (farmer == null) {
                return fail("该账号不存在或已被删除");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"member_name", "member_nickname", "member_avatar", "member_mobile", "member_areainfo"}) {
                data.add(key, farmer.get(key));
            }
            return ok(data, "成功");
        });

        // GET fmember_id, member_nickname, member_areainfo; CodeBean.
        s.route("frmers/edit_n", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("fmember_id"));
            if (farmer == null) {
                return fail("该账号不存在或已被删除");
            }
            if (r.get("member_nickname").isEmpty() || r.get("member_areainfo").isEmpty()) {
                return fail("请填写昵称和地区");
            }
            farmer.addProperty("member_nickname", r.get("member_nickname"));
            farmer.addProperty("member_areainfo", r.get("member_areainfo"));
            return ok("修改成功", "修改成功");
        });

        // POST fmember_id, password, newpass, setpass: as Stucon/changPass.
        s.route("frmers/changPass", r -> changePassword(s.find("farmers", "fmember_id", r.get("fmember_id")), r));
    }

    /** The shop that the farmer owns or joined, or null. */
    private static JsonObject farmerStore(Server s, String fmemberId) {
        for (JsonObject store : s.objects("farmer_stores")) {
            if (store.get("fmember_id").getAsString().equals(fmemberId)
                    || (store.has("_members") && Server.contains(store.getAsJsonArray("_members"), fmemberId))) {
                return store;
            }
        }
        return null;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The item's value under key as text, "" if absent. */
    private static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    /** [{goodsimage_url}] of comma-separated picture URLs. */
    private static JsonArray pictures(String urls) {
        JsonArray rows = new JsonArray();
        for (String url : urls.split(",")) {
            if (!url.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("goodsimage_url", url);
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean isOnSale(JsonObject g) {
        return "adopt".equals(g.get("status").getAsString()) && "on".equals(g.get("goods_state").getAsString());
    }

    /** The member's notices named by the request's smids. */
    private static List<JsonObject> notices(Server s, Server.Request r) {
        List<String> ids = Arrays.asList(r.get("smids").split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : s.where("student_notices", "member_id", r.get("member_id"))) {
            if (ids.contains(n.get("storemsg_id").getAsString())) {
                items.add(n);
            }
        }
        return items;
    }
}
