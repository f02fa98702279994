// Stand-in for the app's backend server (see Server): the welfare endpoints: daily check-in, helped villages, rankings and activities, the welfare wallet and cash-out, the farmer's wallet and withdrawal (cashout/*), and the area list (dynamic/area_list).
// Collections (seed-welfare.json) and the endpoints that read (r) and write (w) them:
//   checkins            checkin (r), checkin/member_sign (w), checkin/content (w): a member's sign-in of a day
//   villages            the villages that can be helped (village_id as the picker's regions), with their 富农金
//                       before this server started (money): welfare_index/myvillagelist, addvillage, rankings
//   helped_villages     (seed-screens.json; Screens' Welfare_Index/getDefaultVillage reads the default one)
//                       welfare_index/myvillagelist, addvillage (w), setdefaultaddress (w), delvillage (w)
//   welfare_helps       one help of a member for a help activity (welfare_activities of seed-screens.json, whose
//                       _helps it adds to) and the village it went to: welfareindex/assistance (w),
//                       welfareindex/rankpub, winrank, makerich; each help brings HELP_MONEY to the village
//                       (富农金) and to the member (创富金, into the wallet)
//   welfare_rounds      the help rounds (obj_id as welfare_awards of seed-screens.json): activity_desc, and the
//                       winners of an ended round: welfareindex/activity, winrank
//   welfare_earnings    what else a member earned (kind income, invite, order): welfareindex/incomedetai, invitedetailed
//   welfare_wallets     (seed-screens.json; Screens' WelfareIndex/userMoney reads it) the balance (money, what was
//                       earned less what was cashed out) and the bound WeChat account (pay_wx_key):
//                       welfareindex/moneybag, course/isbindwechat, course/bindwechat (w), course/cashbackd (w),
//                       welfareindex/assistance (w)
//   welfare_cashouts    course/cashbackd (w)
//   farmers, farmer_stores, farmer_sales (seed-farmer-student.json): Cashout/sumbalance (a shop's income),
//                       Cashout/isBinding, Cashout/alipayBinding (w: the farmer's pay_ali_account, pay_wx_key)
//   farmer_cashouts     Cashout/sumbalance, Cashout/wxCash (w), Cashout/alipayCash (w)
//   regions (seed-accounts.json) dynamic/area_list, welfare_index/addvillage
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;

final class Welfare {

    /** What one help brings to the village (富农金) and to the member who helps (创富金). */
    static final double HELP_MONEY = 1.0;

    private Welfare() {
    }

    static void register(final Server s) {
        s.seed("seed-welfare.json");

        // ---- daily check-in ----

        // POST member_id; DailyBonusBean: data {state (1 signed today), day (days signed this month), percentage
        // (of this month's days), slit [{createtime}] (this month's sign-ins), student (1 a student), journal
        // [{content, createtime}] (a student's notes of this month)}.
        s.route("checkin", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return refuse("请先登录");
            }
            String month = now().substring(0, 7);
            JsonArray slit = new JsonArray();
            JsonArray journal = new JsonArray();
            for (JsonObject c : s.where("checkins", "member_id", r.get("member_id"))) {
                if (c.get("createtime").getAsString().startsWith(month)) {
                    JsonObject day = new JsonObject();
                    day.add("createtime", c.get("createtime"));
                    slit.add(day);
                    if (c.has("content")) {
                        JsonObject note = new JsonObject();
                        note.add("content", c.get("content"));
                        note.add("createtime", c.get("createtime"));
                        journal.add(note);
                    }
                }
            }
            int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
            JsonObject data = new JsonObject();
            data.addProperty("state", signedToday(s, r.get("member_id")) == null ? 0 : 1);
            data.addProperty("day", slit.size());
            data.addProperty("percentage", Math.round(slit.size() * 100.0 / days) + "%");
            data.add("slit", slit);
            data.addProperty("student", m.get("type").getAsInt() == 4 ? 1 : 0);
            data.add("journal", journal);
            return ok(data, "成功");
        });

        // POST member_id: signs the member in for today, once a day; BaseStringDataBean data (a message).
        s.route("checkin/member_sign", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            if (signedToday(s, r.get("member_id")) != null) {
                return fail("今天已经签到过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("checkins", "id"));
            c.addProperty("member_id", r.get("member_id"));
            c.addProperty("createtime", now());
            s.list("checkins").add(c);
            return ok("签到成功", "签到成功");
        });

        // POST member_id, content: today's note of a signed-in student; BaseStringDataBean data (a message).
        s.route("checkin/content", r -> {
            JsonObject c = signedToday(s, r.get("member_id"));
            if (c == null) {
                return fail("请先签到");
            }
            if (r.get("content").isEmpty()) {
                return fail("请填写日志内容");
            }
            c.addProperty("content", r.get("content"));
            return ok("日志已保存", "日志已保存");
        });

        // ---- the area list ----

        // GET id (absent: the provinces), deep (2 the cities of province id, 3 the counties of city id);
        // CitySelectModel: data [{area_id, area_name}], from the address picker's regions (seed-accounts.json).
        s.route("dynamic/area_list", r -> {
            String parent = r.get("id");
            int level = parent.isEmpty() ? 0 : r.getInt("deep", 0) - 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject region : s.objects("regions")) {
                if (region.get("level").getAsInt() == level && region.get("parent").getAsString().equals(parent)) {
                    JsonObject row = new JsonObject();
                    row.add("area_id", region.get("id"));
                    row.add("area_name", region.get("name"));
                    rows.add(row);
                }
            }
            return ok(rows, "成功");
        });

        // ---- helped villages ----

        // POST member_id, page, limit; MyHelpListBean: data [{village_id, village_name, is_poor, default (1 the
        // default one), obj_id}], the default first.
        s.route("welfare_index/myvillagelist", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : s.where("helped_villages", "member_id", r.get("member_id"))) {
                JsonObject village = s.find("villages", "village_id", v.get("village_id").getAsString());
                JsonObject row = new JsonObject();
                row.add("village_id", v.get("village_id"));
                row.add("village_name", v.get("village_name"));
                row.addProperty("is_poor", village == null ? 0 : village.get("is_poor").getAsInt());
                row.add("default", v.get("is_default"));
                row.addProperty("obj_id", currentRound(s));
                rows.add(row);
            }
            Server.sortByNumber(rows, "default", true);
            return ok(page(rows, r, 12), "成功");
        });

        // POST member_id, type (the member's identity), village_id (a village of the picker), info_id; BaseCodeBean
        // (msg). The member's first village becomes the default one.
        s.route("welfare_index/addvillage", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject region = s.find("regions", "id", r.get("village_id"));
            if (region == null || region.get("level").getAsInt() != 4) {
                return refuse("请选择助力村庄");
            }
            if (helped(s, r.get("member_id"), r.get("village_id")) != null) {
                return refuse("该村庄已在您的助力列表中");
            }
            JsonObject village = s.find("villages", "village_id", r.get("village_id"));
            JsonObject v = new JsonObject();
            v.addProperty("member_id", s.member(r.get("member_id")).get("member_id").getAsInt());
            v.addProperty("village_id", r.get("village_id"));
            v.add("village_name", region.get("name"));
            v.addProperty("img", village == null ? s.baseUrl() + "/img/village_" + r.get("village_id") + ".png" : village.get("img").getAsString());
            v.addProperty("des", village == null ? "" : village.get("des").getAsString());
            v.addProperty("is_default", s.where("helped_villages", "member_id", r.get("member_id")).isEmpty() ? 1 : 0);
            s.list("helped_villages").add(v);
            return ok(tokenData(), "添加成功");
        });

        // POST member_id, village_id: makes that helped village the default; BaseCodeBean.
        s.route("welfare_index/setdefaultaddress", r -> {
            JsonObject chosen = helped(s, r.get("member_id"), r.get("village_id"));
            if (chosen == null) {
                return refuse("该村庄不在您的助力列表中");
            }
            for (JsonObject v : s.where("helped_villages", "member_id", r.get("member_id"))) {
                v.addProperty("is_default", v == chosen ? 1 : 0);
            }
            return ok(tokenData(), "设置成功");
        });

        // POST member_id, village_id, type: removes a helped village that is not the default; BaseCodeBean.
        s.route("welfare_index/delvillage", r -> {
            JsonObject v = helped(s, r.get("member_id"), r.get("village_id"));
            if (v == null) {
                return refuse("该村庄不在您的助力列表中");
            }
            if (v.get("is_default").getAsInt() == 1) {
                return refuse("默认村庄不可删除");
            }
            s.list("helped_villages").remove(v);
            return ok(tokenData(), "删除成功");
        });

        // ---- helping, rankings and activities ----

        // GET member_id, info_id, member_type, type (lover, student, farmer), village_id (empty or "null": the
        // member's default village), adv_id (a help activity); data (a message). One of the activity's helps left
        // to the member (times less the member's _helps) goes to the village: HELP_MONEY to both.
        s.route("welfareindex/assistance", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject activity = s.find("welfare_activities", "id", r.get("adv_id"));
            if (activity == null) {
                return fail("助力活动不存在");
            }
            JsonObject village = helped(s, r.get("member_id"), r.get("village_id"));
            if (village == null) {
                for (JsonObject v : s.where("helped_villages", "member_id", r.get("member_id"))) {
                    village = v.get("is_default").getAsInt() == 1 ? v : village;
                }
            }
            if (village == null) {
                return fail("请先选择助力村庄");
            }
            JsonArray helps = Server.ids(activity, "_helps");
            int used = 0;
            for (int i = 0; i < helps.size(); i++) {
                used += helps.get(i).getAsString().equals(r.get("member_id")) ? 1 : 0;
            }
            if (used >= activity.get("times").getAsInt()) {
                return fail("您的助力次数已用完");
            }
            helps.add(r.get("member_id"));
            JsonObject help = new JsonObject();
            help.addProperty("id", s.nextId("welfare_helps", "id"));
            help.addProperty("member_id", m.get("member_id").getAsInt());
            help.addProperty("adv_id", activity.get("id").getAsInt());
            help.add("village_id", village.get("village_id"));
            help.addProperty("money", money(HELP_MONEY));
            help.addProperty("created_at", now());
            s.list("welfare_helps").add(help);
            addToWallet(s, r.get("member_id"), HELP_MONEY);
            return ok("助力成功", "助力成功");
        });

        // GET pub_id (the member), type (village, student, college, farmer, lover), page, limit; WelfareRankPubEntity:
        // data {mine {level (1-based rank), outer_name, money} (absent when the member is not on the list),
        // rank_list [{outer_name, money}]}, the most first: villages by 富农金, helpers by 创富金, schools by their
        // students' helps.
        s.route("welfareindex/rankpub", r -> {
            String type = r.get("type");
            List<JsonObject> rows;
            String mineKey;
            JsonObject member = s.member(r.get("pub_id"));
            if ("village".equals(type)) {
                rows = villageRanking(s);
                JsonObject v = member == null ? null : defaultVillage(s, r.get("pub_id"));
                mineKey = v == null ? null : v.get("village_id").getAsString();
            } else if ("college".equals(type)) {
                rows = collegeRanking(s);
                mineKey = member == null || !member.has("school_id") ? null : member.get("school_id").getAsString();
            } else {
                int identity = "student".equals(type) ? 4 : "farmer".equals(type) ? 10 : "lover".equals(type) ? 0 : -1;
                if (identity < 0) {
                    return refuse("榜单类型不正确");
                }
                rows = memberRanking(s, identity);
                mineKey = member == null ? null : member.get("member_id").getAsString();
            }
            JsonObject data = new JsonObject();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).get("_key").getAsString().equals(mineKey)) {
                    JsonObject mine = out(rows.get(i));
                    mine.addProperty("level", i + 1);
                    data.add("mine", mine);
                }
            }
            data.add("rank_list", Server.GSON.toJsonTree(outAll(page(rows, r, 10))));
            return ok(data, "成功");
        });

        // GET user_id with page, limit: WelfareCurrentRankingEntity data {mine {is_empty (1 the member has a default
        // village), _level, outer_name, money} of the member's default village, rankList [{outer_name, money}]}, the
        // villages by 富农金. Without page: WelfareWinnersEntity data [{award [{icon, name}], nameList [{outer_name,
        // money}]}], the winners of the ended rounds, the last first.
        s.route("welfareindex/winrank", r -> {
            if (r.get("page").isEmpty()) {
                List<JsonObject> rounds = s.objects("welfare_rounds");
                Server.sortByNumber(rounds, "obj_id", true);
                JsonArray data = new JsonArray();
                for (JsonObject round : rounds) {
                    JsonObject awards = s.find("welfare_awards", "obj_id", round.get("obj_id").getAsString());
                    if (round.has("winners") && awards != null && awards.get("is_ending").getAsInt() == 1) {
                        JsonObject row = new JsonObject();
                        row.add("award", awards.get("award"));
                        row.add("nameList", round.get("winners"));
                        data.add(row);
                    }
                }
                return ok(data, "成功");
            }
            List<JsonObject> rows = villageRanking(s);
            JsonObject village = defaultVillage(s, r.get("user_id"));
            JsonObject mine = new JsonObject();
            mine.addProperty("is_empty", 0);
            for (int i = 0; village != null && i < rows.size(); i++) {
                if (rows.get(i).get("_key").getAsString().equals(village.get("village_id").getAsString())) {
                    mine = out(rows.get(i));
                    mine.addProperty("is_empty", 1);
                    mine.addProperty("_level", i + 1);
                }
            }
            JsonObject data = new JsonObject();
            data.add("mine", mine);
            data.add("rankList", Server.GSON.toJsonTree(outAll(page(rows, r, 10))));
            return ok(data, "成功");
        });

        // GET obj_id; WelfareExerciseDetailsEntity: data {activity_desc, award [{icon, name}]} of that round.
        s.route("welfareindex/activity", r -> {
            JsonObject round = s.find("welfare_rounds", "obj_id", r.get("obj_id"));
            JsonObject awards = s.find("welfare_awards", "obj_id", r.get("obj_id"));
            if (round == null || awards == null) {
                return refuse("活动不存在");
            }
            JsonObject data = new JsonObject();
            data.add("activity_desc", round.get("activity_desc"));
            data.add("award", awards.get("award"));
            return ok(data, "成功");
        });

        // ---- the welfare wallet ----

        // GET member_id; MyWalletDatailBean: data {money} (the balance).
        s.route("welfareindex/moneybag", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject data = new JsonObject();
            data.add("money", wallet(s, r.get("member_id")).get("money"));
            return ok(data, "成功");
        });

        // GET member_id, page, limit; FunongMoneyBean: data [{advert {adv_title}, created_at, money}], the member's
        // helps, newest first.
        s.route("welfareindex/makerich", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject help : newestFirst(s.where("welfare_helps", "member_id", r.get("member_id")))) {
                JsonObject activity = s.find("welfare_activities", "id", help.get("adv_id").getAsString());
                JsonObject advert = new JsonObject();
                advert.addProperty("adv_title", activity == null ? "" : activity.get("activity_name").getAsString());
                JsonObject row = new JsonObject();
                row.add("advert", advert);
                row.add("created_at", help.get("created_at"));
                row.add("money", help.get("money"));
                rows.add(row);
            }
            return ok(page(rows, r, 10), "成功");
        });

        // GET member_id with page, limit: the income rows, or with orderpage, orderlimit: the order rows (a
        // farmer's); WelfareWalletDetailsEntity: data {row [{advert {adv_title}, chuan_money, created_at,
        // created_year, created_time}], order [{order_sn, buyer_name, goods [{goods_name}], order_amount,
        // finnshed_time, time_year, time_hour}]}, newest first.
        s.route("welfareindex/incomedetai", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject e : newestFirst(s.where("welfare_earnings", "member_id", r.get("member_id")))) {
                String at = e.get("created_at").getAsString();
                if ("income".equals(e.get("kind").getAsString())) {
                    JsonObject advert = new JsonObject();
                    advert.add("adv_title", e.get("title"));
                    JsonObject row = new JsonObject();
                    row.add("advert", advert);
                    row.add("chuan_money", e.get("money"));
                    row.addProperty("created_at", at);
                    row.addProperty("created_year", at.substring(0, 10));
                    row.addProperty("created_time", at.substring(11));
                    rows.add(row);
                } else if ("order".equals(e.get("kind").getAsString())) {
                    JsonObject goods = new JsonObject();
                    goods.add("goods_name", e.get("title"));
                    JsonArray goodsList = new JsonArray();
                    goodsList.add(goods);
                    JsonObject order = new JsonObject();
                    order.add("order_sn", e.get("order_sn"));
                    order.add("buyer_name", e.get("buyer_name"));
                    order.add("goods", goodsList);
                    order.add("order_amount", e.get("money"));
                    order.addProperty("finnshed_time", at);
                    order.addProperty("time_year", at.substring(0, 10));
                    order.addProperty("time_hour", at.substring(11));
                    orders.add(order);
                }
            }
            Server.Request orderPage = new Server.Request("GET");
            orderPage.params.put("page", r.get("orderpage"));
            orderPage.params.put("limit", r.get("orderlimit"));
            JsonObject data = new JsonObject();
            data.add("row", Server.GSON.toJsonTree(page(rows, r, 10)));
            data.add("order", Server.GSON.toJsonTree(page(orders, orderPage, 10)));
            return ok(data, "成功");
        });

        // GET member_id, page, limit; WelfareWalletInviteEntity: data [{amount, createtime, member {member_name}}]:
        // the rewards for the members whom the member invited, newest first.
        s.route("welfareindex/invitedetailed", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : newestFirst(s.where("welfare_earnings", "member_id", r.get("member_id")))) {
                if ("invite".equals(e.get("kind").getAsString())) {
                    JsonObject invitee = new JsonObject();
                    invitee.add("member_name", e.get("title"));
                    JsonObject row = new JsonObject();
                    row.add("amount", e.get("money"));
                    row.add("createtime", e.get("created_at"));
                    row.add("member", invitee);
                    rows.add(row);
                }
            }
            return ok(page(rows, r, 10), "成功");
        });

        // POST member_id; NewCashBean: data {success ("1" a WeChat account is bound to the wallet, "2" none)}.
        s.route("course/isbindwechat", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("success", wallet(s, r.get("member_id")).has("pay_wx_key") ? "1" : "2");
            return ok(data, "成功");
        });

        // POST member_id, pay_wx_key (the WeChat account that the member types); BindWXBean: data {success ("1"
        // bound), message}.
        s.route("course/bindwechat", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            if (r.get("pay_wx_key").isEmpty()) {
                return refuse("请输入您的微信号");
            }
            wallet(s, r.get("member_id")).addProperty("pay_wx_key", r.get("pay_wx_key"));
            return ok(result("1", "微信绑定成功"), "微信绑定成功");
        });

        // POST member_id, pdc_amount: cashes that much of the balance out to the bound WeChat account; NewCashTXBean
        // (msg).
        s.route("course/cashbackd", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject w = wallet(s, r.get("member_id"));
            double amount = amount(r.get("pdc_amount"));
            if (!w.has("pay_wx_key")) {
                return refuse("请先绑定微信");
            }
            if (amount <= 0) {
                return refuse("请选择提现金额");
            }
            if (amount > w.get("money").getAsDouble() + 1e-9) {
                return refuse("余额不足，无法提现");
            }
            addToWallet(s, r.get("member_id"), -amount);
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("welfare_cashouts", "id"));
            c.addProperty("member_id", r.get("member_id"));
            c.addProperty("amount", money(amount));
            c.add("pay_wx_key", w.get("pay_wx_key"));
            c.addProperty("created_at", now());
            s.list("welfare_cashouts").add(c);
            return ok(null, "提现成功，" + money(amount) + "元将转入您的微信");
        });

        // ---- the farmer's wallet ----

        // POST store_id; NonghuWalletBean: data {orderamount (the income of the shop's sales less what its farmer
        // cashed out)}.
        s.route("Cashout/sumbalance", r -> {
            JsonObject store = s.find("farmer_stores", "store_id", r.get("store_id"));
            if (store == null) {
                return refuse("店铺不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderamount", Math.round(balance(s, store) * 100) / 100.0);
            return ok(data, "成功");
        });

        // POST member_id (the farmer's fmember_id); IsBindingEntity: data {success (1 both bound, 2 Alipay not
        // bound, 3 WeChat not bound, 4 neither), pay_ali_account, pay_wx_key (absent when not bound), message}.
        s.route("Cashout/isBinding", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("member_id"));
            JsonObject data = new JsonObject();
            if (farmer == null) {
                data.addProperty("success", 0);
                data.addProperty("message", "请先登录");
                return json200(400, data, "请先登录");
            }
            boolean ali = farmer.has("pay_ali_account");
            boolean wx = farmer.has("pay_wx_key");
            data.addProperty("success", ali && wx ? 1 : wx ? 2 : ali ? 3 : 4);
            if (ali) {
                data.add("pay_ali_account", farmer.get("pay_ali_account"));
            }
            if (wx) {
                data.add("pay_wx_key", farmer.get("pay_wx_key"));
            }
            data.addProperty("message", "成功");
            return ok(data, "成功");
        });

        // POST member_id (fmember_id), type (1 Alipay, 2 WeChat), pay_ali_account (the Alipay account, or the WeChat
        // openid); AlipayBindingEntity: data {success (1 bound, 0 not), message}.
        s.route("Cashout/alipayBinding", r -> {
            JsonObject farmer = s.find("farmers", "fmember_id", r.get("member_id"));
            if (farmer == null) {
                return ok(result(0, "请先登录"), "请先登录");
            }
            String account = r.get("pay_ali_account");
            boolean weixin = "2".equals(r.get("type"));
            if (account.isEmpty() || "null".equals(account)) {
                String msg = weixin ? "微信授权失败，请重试" : "请输入支付宝账号";
                return ok(result(0, msg), msg);
            }
            farmer.addProperty(weixin ? "pay_wx_key" : "pay_ali_account", account);
            return ok(result(1, "绑定成功"), "绑定成功");
        });

        // POST store_id, member_id (fmember_id), wchatcashnumber; WxCashEntity: data {success (1 done, 0 not), message}.
        s.route("Cashout/wxCash", r -> cashOut(s, r, "pay_wx_key", r.get("wchatcashnumber"), "微信"));

        // POST store_id, member_id (fmember_id), Alicashnumber; AlipayCashEntity: data {success, message}.
        s.route("Cashout/alipayCash", r -> cashOut(s, r, "pay_ali_account", r.get("Alicashnumber"), "支付宝"));
    }

    /** The member's sign-in of today, or null. */
    private static JsonObject signedToday(Server s, String memberId) {
        String today = now().substring(0, 10);
        for (JsonObject c : s.where("checkins", "member_id", memberId)) {
            if (c.get("createtime").getAsString().startsWith(today)) {
                return c;
            }
        }
        return null;
    }

    /** The member's helped village of this id, or null. */
    private static JsonObject helped(Server s, String memberId, String villageId) {
        for (JsonObject v : s.where("helped_villages", "member_id", memberId)) {
            if (v.has("village_id") && v.get("village_id").getAsString().equals(villageId)) {
                return v;
            }
        }
        return null;
    }

    private static JsonObject defaultVillage(Server s, String memberId) {
        for (JsonObject v : s.where("helped_villages", "member_id", memberId)) {
            if (v.get("is_default").getAsInt() == 1 && v.has("village_id")) {
                return v;
            }
        }
        return null;
    }

    /** The obj_id of the round that the welfare centre shows (the running one, else the last). */
    private static int currentRound(Server s) {
        int last = 0;
        for (JsonObject a : s.objects("welfare_awards")) {
            last = a.get("obj_id").getAsInt();
            if (a.get("is_ending").getAsInt() == 0) {
                return last;
            }
        }
        return last;
    }

    /** BaseCodeBean's data {token}, which its callers do not read. */
    private static JsonObject tokenData() {
        JsonObject data = new JsonObject();
        data.addProperty("token", "");
        return data;
    }

    /** The villages with their 富农金 (the seed's money and the helps since), the most first; _key: village_id. */
    private static List<JsonObject> villageRanking(Server s) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject v : s.objects("villages")) {
            rows.put(v.get("village_id").getAsString(), row(v.get("village_id").getAsString(), v.get("village_name").getAsString(), v.get("money").getAsDouble()));
        }
        for (JsonObject help : s.objects("welfare_helps")) {
            JsonObject row = rows.get(help.get("village_id").getAsString());
            if (row != null) {
                row.addProperty("money", money(row.get("money").getAsDouble() + help.get("money").getAsDouble()));
            }
        }
        return sorted(rows);
    }

    /** The members of this identity type who helped, by their helps' 创富金; _key: member_id. */
    private static List<JsonObject> memberRanking(Server s, int type) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject help : s.objects("welfare_helps")) {
            JsonObject m = s.member(help.get("member_id").getAsString());
            if (m != null && m.get("type").getAsInt() == type) {
                String id = m.get("member_id").getAsString();
                JsonObject row = rows.containsKey(id) ? rows.get(id) : row(id, m.get("member_nickname").getAsString(), 0);
                row.addProperty("money", money(row.get("money").getAsDouble() + help.get("money").getAsDouble()));
                rows.put(id, row);
            }
        }
        return sorted(rows);
    }

    /** The schools whose students helped, by their helps' money as points; _key: school_id. */
    private static List<JsonObject> collegeRanking(Server s) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject help : s.objects("welfare_helps")) {
            JsonObject m = s.member(help.get("member_id").getAsString());
            if (m != null && m.get("type").getAsInt() == 4 && m.has("school_id")) {
                String id = m.get("school_id").getAsString();
                JsonObject row = rows.containsKey(id) ? rows.get(id) : row(id, m.get("school").getAsString(), 0);
                row.addProperty("money", money(row.get("money").getAsDouble() + help.get("money").getAsDouble()));
                rows.put(id, row);
            }
        }
        return sorted(rows);
    }

    private static JsonObject row(String key, String name, double money) {
        JsonObject row = new JsonObject();
        row.addProperty("_key", key);
        row.addProperty("outer_name", name);
        row.addProperty("money", money(money));
        return row;
    }

    private static List<JsonObject> sorted(Map<String, JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows.values());
        Server.sortByNumber(list, "money", true);
        return list;
    }

    private static List<JsonObject> outAll(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : items) {
            copies.add(out(item));
        }
        return copies;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return items;
    }

    /** The member's welfare wallet (made with nothing in it if absent). */
    private static JsonObject wallet(Server s, String memberId) {
        JsonObject w = s.find("welfare_wallets", "member_id", memberId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("member_id", s.member(memberId).get("member_id").getAsInt());
            w.addProperty("money", "0.00");
            s.list("welfare_wallets").add(w);
        }
        return w;
    }

    private static void addToWallet(Server s, String memberId, double amount) {
        JsonObject w = wallet(s, memberId);
        w.addProperty("money", money(w.get("money").getAsDouble() + amount));
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The amount that a form sends, or 0 if it is no number. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject result(Object success, String message) {
        JsonObject data = new JsonObject();
        data.add("success", Server.GSON.toJsonTree(success));
        data.addProperty("message", message);
        return data;
    }

    /** The shop's income (its farmer's sales) less what was cashed out of it. */
    private static double balance(Server s, JsonObject store) {
        double total = 0;
        for (JsonObject sale : s.where("farmer_sales", "fmember_id", store.get("fmember_id").getAsString())) {
            total += sale.get("total").getAsDouble();
        }
        for (JsonObject c : s.where("farmer_cashouts", "store_id", store.get("store_id").getAsString())) {
            total -= c.get("amount").getAsDouble();
        }
        return total;
    }

    /** A farmer's withdrawal to the account bound under key: within the shop's balance; data {success, message}. */
    private static Server.Answer cashOut(Server s, Server.Request r, String key, String text, String way) {
        JsonObject farmer = s.find("farmers", "fmember_id", r.get("member_id"));
        JsonObject store = s.find("farmer_stores", "store_id", r.get("store_id"));
        if (farmer == null || store == null || !store.get("fmember_id").getAsString().equals(r.get("member_id"))) {
            return ok(result(0, "店铺不存在"), "店铺不存在");
        }
        if (!farmer.has(key)) {
            return ok(result(0, "请先绑定" + way), "请先绑定" + way);
        }
        double amount = amount(text);
        if (amount <= 0) {
            return ok(result(0, "请输入提现金额"), "请输入提现金额");
        }
        if (amount > balance(s, store) + 1e-9) {
            return ok(result(0, "余额不足"), "余额不足");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("farmer_cashouts", "id"));
        c.add("fmember_id", farmer.get("fmember_id"));
        c.add("store_id", store.get("store_id"));
        c.addProperty("way", way);
        c.addProperty("amount", money(amount));
        c.addProperty("created_at", now());
        s.list("farmer_cashouts").add(c);
        return ok(result(1, "提现申请已提交，" + money(amount) + "元将转入您的" + way), "提现成功");
    }

    /** A refusal: code 400 with the reason in msg and no data (for callers whose beans read data as an object or list). */
    private static Server.Answer refuse(String msg) {
        return Server.json(200, Server.envelope(400, msg, null));
    }

    /** An answer with this code and data (for callers that read the message from data). */
    private static Server.Answer json200(int code, JsonObject data, String msg) {
        return Server.json(200, Server.envelope(code, msg, data));
    }
}
