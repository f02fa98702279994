// Stand-in for the app's backend server (see Server): the endpoints of payment, orders and the host-service screens (share, chat, location),
// and of the personal centre's screens (VIP membership, honour rewards, favourites, growth, feedback).
// Collections (seed-pay.json; "members", "curriculums", "videos" come from seed.json, "curriculum_details" and
// "vip_members" from seed-screens.json, "growth_levels" from seed-accounts.json):
//   pay_accounts  the merchant's accounts: alipay {app_id}; wxpay {app_id, mch_id, _key (the API key that signs)}
//   pay_orders    orders waiting for payment, by pay_sn: {pay_sn, order_sn, member_id, kind, subject, amount, state
//                 (unpaid; course orders also cancelled, paid, done, refund), ...}; buy/buy_step2_curr|group|spell
//                 (w; kind curriculum, group, spell: course orders, also order_id, images, the form's fields) and
//                 buy/buy_step2_card (w; kind card), buy/ali_app and buy/wx_app (r; wx_app keeps the prepay_id);
//                 course orders: Curriculum/myorderlist, order_detail (r), cancleorder, applyrefund (w), with the
//                 app's order_state numbers (see ORDER_STATES) and commodity_type 5
//   course_refunds  refund requests of course orders {order_id, refund_state (1 processing, 2 waiting for an
//                 administrator, 3 done), seller_state (1 pending, 2 agreed, 3 refused)}: applyrefund (w), refund_order
//   vip_cards     the membership cards {id, type (1 year, 2 quarter, 3 month), name, price}; vip_courses: the courses
//                 that members get free (kind "free") or cheaper ("discount"): Curriculum/membercenter, centermore
//   honour_rewards  rewards by the points they need (min_mum); _receive: the members who drew one (receiveaward, w)
//   story_favorites the stories that members collected (Curriculum/myfavorites storyvoice); courses and videos that a
//                 member collected are the _collect lists of curriculum_details and videos
//   growth_sources  the ways to earn points (Curriculum/mygrowth; a member's points are its active_value)
//   feedbacks     Article/addmbfeedback (w)
// The order strings are made as the payment services ask for them; nobody pays here, so an order stays unpaid.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;

final class Pay {

    /** The commodity_type of course orders (the cashier's type; VIP cards pay with "6"). */
    private static final int COURSE = 5;
    /** A course order's state and the app's order_state for it. */
    private static final String[][] ORDER_STATES = {{"cancelled", "0"}, {"unpaid", "10"}, {"paid", "40"}, {"done", "50"},
            {"refund", "60"}};

    /** The merchant's key that signs the Alipay order strings (made once per server). */
    private static KeyPair alipayKey;

    private Pay() {
    }

    static void register(final Server s) {
        s.seed("seed-pay.json");

        // POST curriculum_id, member_id, name, phone, grownnum, childnum, remarks, allmoney (ClassShopOrderActivity;
        // _group starts a group, _spell joins group_id); ClassOrderPayBean: data {pay_sn}.
        s.route("buy/buy_step2_curr", r -> courseOrder(s, r, "curriculum"));
        s.route("buy/buy_step2_group", r -> courseOrder(s, r, "group"));
        s.route("buy/buy_step2_spell", r -> courseOrder(s, r, "spell"));

        // GET or POST member_id, pay_sn, type; ZhiFuBaoPayBean / BaseCodeBean: data {ali} = the signed order string
        // that PayTask.payV2 takes.
        s.route("buy/ali_app", r -> {
            JsonObject order = unpaidOrder(s, r);
            if (order == null) {
                return fail(orderProblem(s, r));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ali", alipayOrderString(s, order));
            return ok(data, "成功");
        });

        // GET or POST member_id, pay_sn, type; WeXinPayBean / BaseCodeBean: data {appid, mch_id, prepay_id, nonce_str,
        // timestamp, sign}, signed for the app's PayReq (package "Sign=WXPay").
        s.route("buy/wx_app", r -> {
            JsonObject order = unpaidOrder(s, r);
            if (order == null) {
                return fail(orderProblem(s, r));
            }
            JsonObject account = s.find("pay_accounts", "channel", "wxpay");
            if (!order.has("prepay_id")) {
                order.addProperty("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(20));
            }
            String nonce = s.digits(32);
            long timestamp = System.currentTimeMillis() / 1000;
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", account.get("app_id").getAsString());
            signed.put("partnerid", account.get("mch_id").getAsString());
            signed.put("prepayid", order.get("prepay_id").getAsString());
            signed.put("package", "Sign=WXPay");
            signed.put("noncestr", nonce);
            signed.put("timestamp", String.valueOf(timestamp));
            JsonObject data = new JsonObject();
            data.addProperty("appid", signed.get("appid"));
            data.addProperty("mch_id", signed.get("partnerid"));
            data.addProperty("prepay_id", signed.get("prepayid"));
            data.addProperty("nonce_str", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", md5(join(signed, false) + "&key=" + account.get("_key").getAsString()).toUpperCase());
            return ok(data, "成功");
        });

        courseOrders(s);
        membership(s);
        rewards(s);
        personalCentre(s);
    }

    /** My course orders (MyClassOrderFragment, OrderDetailActivity, OrderPleaseRefundActivity). */
    private static void courseOrders(final Server s) {
        // POST member_id, page, limit, state_type ("" all, state_new unpaid, state_success paid or done);
        // MyOrderClassBean: data [{order_id, order_state, seller_state, goods_image, goods_name, add_time, goods_price}],
        // newest first.
        s.route("Curriculum/myorderlist", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String stateType = r.get("state_type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : courseOrdersOf(s, r.get("member_id"))) {
                String state = o.get("state").getAsString();
                if ("state_new".equals(stateType) && !"unpaid".equals(state)
                        || "state_success".equals(stateType) && !"paid".equals(state) && !"done".equals(state)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("order_id", o.get("order_id").getAsInt());
                row.addProperty("order_state", orderState(o));
                JsonObject refund = latestRefund(s, o);
                row.addProperty("seller_state", refund == null ? 0 : refund.get("seller_state").getAsInt());
                row.addProperty("goods_image", o.get("images").getAsString());
                row.addProperty("goods_name", o.get("subject").getAsString());
                row.addProperty("add_time", o.get("add_time").getAsString());
                row.addProperty("goods_price", o.get("amount").getAsString());
                rows.add(row);
            }
            return ok(page(rows, r, 10), "成功");
        });

        // POST member_id, page, limit; OrderRefundBean: data [{refund_id, order_id, refund_state, goods_image,
        // goods_name, add_time (of the request)}], newest first.
        s.route("Curriculum/refund_order", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : s.where("course_refunds", "member_id", r.get("member_id"))) {
                JsonObject o = s.find("pay_orders", "order_id", f.get("order_id").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("refund_id", f.get("refund_id").getAsInt());
                row.addProperty("order_id", f.get("order_id").getAsInt());
                row.addProperty("refund_state", f.get("refund_state").getAsInt());
                row.addProperty("goods_image", o.get("images").getAsString());
                row.addProperty("goods_name", o.get("subject").getAsString());
                row.addProperty("add_time", f.get("add_time").getAsString());
                rows.add(row);
            }
            Server.sortByNumber(rows, "refund_id", true);
            return ok(page(rows, r, 10), "成功");
        });

        // POST order_id; OrderDetailBean: data {order_id, order_sn, pay_sn, add_time, commodity_type, order_state,
        // refund_extramsg {seller_state} (order_state 60), images, title, objid (the course), money, childnum,
        // grownnum, name, phone, remarks}.
        s.route("Curriculum/order_detail", r -> {
            JsonObject o = s.find("pay_orders", "order_id", r.get("order_id"));
            if (o == null || !isCourse(o)) {
                return fail("订单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_id", o.get("order_id").getAsInt());
            data.addProperty("order_sn", o.get("order_sn").getAsString());
            data.addProperty("pay_sn", o.get("pay_sn").getAsString());
            data.addProperty("add_time", o.get("add_time").getAsString());
            data.addProperty("commodity_type", COURSE);
            data.addProperty("order_state", orderState(o));
            JsonObject refund = latestRefund(s, o);
            if ("refund".equals(o.get("state").getAsString()) && refund != null) {
                JsonObject extra = new JsonObject();
                extra.addProperty("seller_state", refund.get("seller_state").getAsInt());
                data.add("refund_extramsg", extra);
            }
            data.addProperty("images", o.get("images").getAsString());
            data.addProperty("title", o.get("subject").getAsString());
            data.addProperty("objid", o.get("curriculum_id").getAsInt());
            data.addProperty("money", o.get("amount").getAsString());
            data.addProperty("childnum", o.get("childnum").getAsInt());
            data.addProperty("grownnum", o.get("grownnum").getAsInt());
            data.addProperty("name", o.get("name").getAsString());
            data.addProperty("phone", o.get("phone").getAsString());
            data.addProperty("remarks", o.get("remarks").getAsString());
            return ok(data, "成功");
        });

        // POST order_id; CreatPostBarBean: data (the message). Only an unpaid order can be cancelled.
        s.route("Curriculum/cancleorder", r -> {
            JsonObject o = s.find("pay_orders", "order_id", r.get("order_id"));
            if (o == null || !isCourse(o)) {
                return fail("订单不存在");
            }
            if (!"unpaid".equals(o.get("state").getAsString())) {
                return fail("只有未付款的订单可以取消");
            }
            o.addProperty("state", "cancelled");
            return ok("订单已取消", "成功");
        });

        // POST order_id, curriculum_id, member_id, refund_amount, buyer_message, goods_num; CreatPostBarBean: data (the
        // message). A paid order's refund is asked for: the order shows as refunding (60, seller_state 1).
        s.route("Curriculum/applyrefund", r -> {
            JsonObject o = s.find("pay_orders", "order_id", r.get("order_id"));
            if (o == null || !isCourse(o)
                    || !o.get("member_id").getAsString().equals(r.get("member_id"))
                    || !o.get("curriculum_id").getAsString().equals(r.get("curriculum_id"))) {
                return fail("订单不存在");
            }
            if (!"paid".equals(o.get("state").getAsString())) {
                return fail("refund".equals(o.get("state").getAsString()) ? "该订单已申请过退款" : "该订单不能退款");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.get("refund_amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > o.get("amount").getAsDouble()) {
                return fail("退款金额有误");
            }
            int num = r.getInt("goods_num", 0);
            if (num <= 0 || num > o.get("grownnum").getAsInt() + o.get("childnum").getAsInt()) {
                return fail("退款人数有误");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("refund_id", s.nextId("course_refunds", "refund_id"));
            refund.addProperty("order_id", o.get("order_id").getAsInt());
            refund.addProperty("member_id", r.get("member_id"));
            refund.addProperty("refund_amount", String.format("%.2f", amount));
            refund.addProperty("goods_num", num);
            refund.addProperty("buyer_message", r.get("buyer_message"));
            refund.addProperty("add_time", now());
            refund.addProperty("refund_state", 1);
            refund.addProperty("seller_state", 1);
            s.list("course_refunds").add(refund);
            o.addProperty("state", "refund");
            return ok("退款申请已提交，请等待审核", "成功");
        });
    }

    /** The member's course orders, newest first. */
    private static List<JsonObject> courseOrdersOf(Server s, String memberId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : s.where("pay_orders", "member_id", memberId)) {
            if (isCourse(o)) {
                orders.add(o);
            }
        }
        Server.sortByNumber(orders, "order_id", true);
        return orders;
    }

    private static boolean isCourse(JsonObject order) {
        String kind = order.get("kind").getAsString();
        return "curriculum".equals(kind) || "group".equals(kind) || "spell".equals(kind);
    }

    /** The app's order_state of a course order (ORDER_STATES). */
    private static int orderState(JsonObject order) {
        for (String[] pair : ORDER_STATES) {
            if (pair[0].equals(order.get("state").getAsString())) {
                return Integer.parseInt(pair[1]);
            }
        }
        throw new IllegalStateException("course order in state " + order.get("state"));
    }

    private static JsonObject latestRefund(Server s, JsonObject order) {
        JsonObject last = null;
        for (JsonObject f : s.where("course_refunds", "order_id", order.get("order_id").getAsString())) {
            last = f;
        }
        return last;
    }

    /** VIP membership (PersonVipCenterActivity, VipFreeClassActivity). */
    private static void membership(final Server s) {
        // GET member_id; PersonVipCenterBean: data {me {member_avatar, ismember (1 while a membership runs),
        // memberstart, memberend}, card [{id, type, price}], list [2 free courses], discount [2 cheaper courses]}.
        s.route("Curriculum/membercenter", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return fail("请先登录");
            }
            JsonObject vip = s.find("vip_members", "member_id", r.get("member_id"));
            JsonObject me = new JsonObject();
            me.addProperty("member_avatar", member.get("member_avatar").getAsString());
            me.addProperty("ismember", vip != null && today().compareTo(vip.get("memberend").getAsString()) <= 0 ? 1 : 0);
            me.addProperty("memberstart", vip == null ? "" : vip.get("memberstart").getAsString());
            me.addProperty("memberend", vip == null ? "" : vip.get("memberend").getAsString());
            JsonObject data = new JsonObject();
            data.add("me", me);
            JsonArray cards = new JsonArray();
            for (JsonObject c : s.objects("vip_cards")) {
                JsonObject card = new JsonObject();
                card.addProperty("id", c.get("id").getAsInt());
                card.addProperty("type", c.get("type").getAsInt());
                card.addProperty("price", c.get("price").getAsString());
                cards.add(card);
            }
            data.add("card", cards);
            List<JsonObject> free = vipCourses(s, "free");
            List<JsonObject> discount = vipCourses(s, "discount");
            data.add("list", Server.GSON.toJsonTree(free.subList(0, Math.min(2, free.size()))));
            data.add("discount", Server.GSON.toJsonTree(discount.subList(0, Math.min(2, discount.size()))));
            return ok(data, "成功");
        });

        // POST member_id, page, limit, type (1 free, 2 discount); VipFreeClassBean: data {list [{id, title, images,
        // description, sellingprice, signnum}]}.
        s.route("Curriculum/centermore", r -> {
            JsonObject data = new JsonObject();
            data.add("list", Server.GSON.toJsonTree(page(vipCourses(s, "1".equals(r.get("type")) ? "free" : "discount"), r, 10)));
            return ok(data, "成功");
        });

        // POST member_id, card_id, money (the card's price); VipOpenBean: data {pay_sn} of a new unpaid card order,
        // which the cashier pays with type "6".
        s.route("buy/buy_step2_card", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject card = s.find("vip_cards", "id", r.get("card_id"));
            if (card == null) {
                return fail("请选择会员卡");
            }
            if (!card.get("price").getAsString().equals(r.get("money"))) {
                return fail("会员卡价格有误");
            }
            String paySn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(6);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", s.nextId("pay_orders", "order_id"));
            order.addProperty("pay_sn", paySn);
            order.addProperty("order_sn", "V" + paySn);
            order.addProperty("member_id", r.get("member_id"));
            order.addProperty("kind", "card");
            order.addProperty("card_id", card.get("id").getAsInt());
            order.addProperty("subject", "VIP" + card.get("name").getAsString());
            order.addProperty("amount", card.get("price").getAsString());
            order.addProperty("state", "unpaid");
            order.addProperty("add_time", now());
            s.list("pay_orders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("pay_sn", paySn);
            return ok(data, "下单成功");
        });
    }

    /** The vip_courses of this kind, each with its course's keys: id, title, images, description, sellingprice,
     *  childmeprice (the member price), signnum. */
    private static List<JsonObject> vipCourses(Server s, String kind) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : s.where("vip_courses", "kind", kind)) {
            String id = v.get("curriculum_id").getAsString();
            JsonObject course = s.find("curriculums", "id", id);
            JsonObject details = s.find("curriculum_details", "id", id);
            if (course == null || details == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", course.get("id").getAsInt());
            item.addProperty("title", course.get("title").getAsString());
            item.addProperty("images", course.get("images").getAsString());
            item.addProperty("description", details.get("description").getAsString());
            item.addProperty("sellingprice", course.get("sellingprice").getAsString());
            item.addProperty("childmeprice", details.get("childmeprice").getAsString());
            item.addProperty("signnum", course.get("signnum").getAsInt());
            items.add(item);
        }
        return items;
    }

    /** Honour rewards (PersonRewardActivity, RewardDetailActivity). */
    private static void rewards(final Server s) {
        // POST member_id, page, limit; RewardBean: data [{id, icon, name, descript, subtitle, min_mum}].
        s.route("Curriculum/eagleawardlist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject reward : s.objects("honour_rewards")) {
                JsonObject item = out(reward);
                item.remove("content");
                items.add(item);
            }
            return ok(page(items, r, 10), "成功");
        });

        // GET id, member_id; RewardDetailBean: data {icon, name, descript, min_mum, content, isreceive ("1": the member
        // has drawn it)}.
        s.route("Curriculum/eagledetails", r -> {
            JsonObject reward = s.find("honour_rewards", "id", r.get("id"));
            if (reward == null) {
                return fail("奖品不存在");
            }
            JsonObject data = out(reward);
            data.addProperty("isreceive", Server.contains(Server.ids(reward, "_receive"), r.get("member_id")) ? "1" : "0");
            return ok(data, "成功");
        });

        // GET member_id, objid; CunFengHonBean: data {message}. A member draws a reward once, with the points it needs.
        s.route("Curriculum/receiveaward", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return fail("请先登录");
            }
            JsonObject reward = s.find("honour_rewards", "id", r.get("objid"));
            if (reward == null) {
                return fail("奖品不存在");
            }
            JsonArray received = Server.ids(reward, "_receive");
            if (Server.contains(received, r.get("member_id"))) {
                return fail("您已领取过该奖品");
            }
            int missing = reward.get("min_mum").getAsInt() - member.get("active_value").getAsInt();
            if (missing > 0) {
                return fail("运动币不足，还差" + missing + "运动币");
            }
            received.add(r.get("member_id"));
            JsonObject data = new JsonObject();
            data.addProperty("message", "领取成功，奖品将尽快寄出");
            return ok(data, "成功");
        });
    }

    /** The personal centre's entries: favourites (MyCollectActivity's tabs), growth (MyGrowUpActivity), feedback. */
    private static void personalCentre(final Server s) {
        // GET member_id, page, limit, fav_type. curriculum: HuoDongBean data [{id, title, images}] (the courses whose
        // _collect holds the member); storyvoice: data {date: [{id, icon, title, time}]}; video: data {date:
        // [{id, goods_image, goods_name, time}]} (the videos whose _collect holds the member, by the video's day);
        // newest day first.
        s.route("Curriculum/myfavorites", r -> {
            String memberId = r.get("member_id");
            if (s.member(memberId) == null) {
                return fail("请先登录");
            }
            String type = r.get("fav_type");
            if ("storyvoice".equals(type) || "video".equals(type)) {
                List<JsonObject> items = new ArrayList<>();
                if ("storyvoice".equals(type)) {
                    for (JsonObject f : s.where("story_favorites", "member_id", memberId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", f.get("id").getAsInt());
                        item.addProperty("icon", f.get("icon").getAsString());
                        item.addProperty("title", f.get("title").getAsString());
                        item.addProperty("time", f.get("add_time").getAsString());
                        items.add(item);
                    }
                } else {
                    for (JsonObject v : s.objects("videos")) {
                        if (Server.contains(Server.ids(v, "_collect"), memberId)) {
                            JsonObject item = new JsonObject();
                            item.addProperty("id", v.get("id").getAsInt());
                            item.addProperty("goods_image", v.get("videoicon").getAsString());
                            item.addProperty("goods_name", v.get("content").getAsString());
                            item.addProperty("time", v.get("createtime").getAsString().substring(0, 10));
                            items.add(item);
                        }
                    }
                }
                items.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
                JsonObject byDay = new JsonObject();
                for (JsonObject item : page(items, r, 10)) {
                    String day = item.get("time").getAsString();
                    if (!byDay.has(day)) {
                        byDay.add(day, new JsonArray());
                    }
                    byDay.getAsJsonArray(day).add(item);
                }
                return ok(byDay, "成功");
            }
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject details : s.objects("curriculum_details")) {
                JsonObject course = s.find("curriculums", "id", details.get("id").getAsString());
                if (course != null && Server.contains(Server.ids(details, "_collect"), memberId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", course.get("id").getAsInt());
                    item.addProperty("title", course.get("title").getAsString());
                    item.addProperty("images", course.get("images").getAsString());
                    courses.add(item);
                }
            }
            return ok(page(courses, r, 10), "成功");
        });

        // GET member_id, page, limit; MyGrowPointBean: data {member_points (active_value), level {icon, name} (the
        // highest growth level reached), rule [{name, min_mum, max_mum (-1: no top)}], sports [{fintegral_function,
        // fintegral_score, fintegral_dayscore}]}.
        s.route("Curriculum/mygrowth", r -> {
            JsonObject member = s.member(r.get("member_id"));
            if (member == null) {
                return fail("请先登录");
            }
            int points = member.get("active_value").getAsInt();
            List<JsonObject> levels = s.objects("growth_levels");
            Server.sortByNumber(levels, "min", false);
            JsonArray rules = new JsonArray();
            JsonObject level = new JsonObject();
            for (int i = 0; i < levels.size(); i++) {
                int min = levels.get(i).get("min").getAsInt();
                JsonObject rule = new JsonObject();
                rule.addProperty("name", levels.get(i).get("name").getAsString());
                rule.addProperty("min_mum", min);
                rule.addProperty("max_mum", i + 1 < levels.size() ? levels.get(i + 1).get("min").getAsInt() - 1 : -1);
                rules.add(rule);
                if (points >= min) {
                    level.addProperty("icon", s.baseUrl() + "/img/level_" + (i + 1) + ".png");
                    level.addProperty("name", levels.get(i).get("name").getAsString());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("member_points", points);
            data.add("level", level);
            data.add("rule", rules);
            data.add("sports", Server.GSON.toJsonTree(page(s.objects("growth_sources"), r, 10)));
            return ok(data, "成功");
        });

        // POST member_id, mbfb_type, mbfb_content and/or mbf_images (comma-separated URLs); FabuHuaTiBean /
        // BaseCodeBean: data {success "1", message}.
        s.route("Article/addmbfeedback", r -> {
            if (r.get("member_id").isEmpty()) {
                return fail("请先登录");
            }
            if (r.get("mbfb_content").isEmpty() && r.get("mbf_images").isEmpty()) {
                return fail("请输入您的反馈意见");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", s.nextId("feedbacks", "id"));
            feedback.addProperty("member_id", r.get("member_id"));
            feedback.addProperty("mbfb_type", r.get("mbfb_type"));
            feedback.addProperty("mbfb_content", r.get("mbfb_content"));
            feedback.addProperty("mbf_images", r.get("mbf_images"));
            feedback.addProperty("add_time", now());
            s.list("feedbacks").add(feedback);
            JsonObject data = new JsonObject();
            data.addProperty("success", "1");
            data.addProperty("message", "感谢您的反馈，我们会尽快处理");
            return ok(data, "成功");
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A course sign-up: checks the form and keeps an unpaid order under a new pay_sn. */
    private static Server.Answer courseOrder(Server s, Server.Request r, String kind) {
        if (s.member(r.get("member_id")) == null) {
            return fail("请先登录");
        }
        JsonObject course = s.find("curriculums", "id", r.get("curriculum_id"));
        if (course == null) {
            return fail("课程不存在");
        }
        if ("spell".equals(kind) && r.get("group_id").isEmpty()) {
            return fail("拼团不存在");
        }
        if (r.get("name").isEmpty() || !r.get("phone").matches("1\\d{10}")) {
            return fail("请填写正确的姓名和手机号");
        }
        int grown = r.getInt("grownnum", -1);
        int child = r.getInt("childnum", -1);
        double amount;
        try {
            amount = Double.parseDouble(r.get("allmoney"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (grown < 0 || child < 0 || grown + child == 0 || amount <= 0) {
            return fail("请选择您购买课程的数量");
        }
        String paySn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(6);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", s.nextId("pay_orders", "order_id"));
        order.addProperty("pay_sn", paySn);
        order.addProperty("order_sn", "C" + paySn);
        order.addProperty("member_id", r.get("member_id"));
        order.addProperty("kind", kind);
        order.addProperty("curriculum_id", course.get("id").getAsString());
        order.addProperty("group_id", r.get("group_id"));
        order.addProperty("subject", course.get("title").getAsString());
        order.addProperty("images", course.get("images").getAsString());
        order.addProperty("name", r.get("name"));
        order.addProperty("phone", r.get("phone"));
        order.addProperty("grownnum", grown);
        order.addProperty("childnum", child);
        order.addProperty("remarks", r.get("remarks"));
        order.addProperty("amount", String.format("%.2f", amount));
        order.addProperty("state", "unpaid");
        order.addProperty("add_time", now());
        s.list("pay_orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("pay_sn", paySn);
        return ok(data, "下单成功");
    }

    /** The requesting member's unpaid order of this pay_sn, or null. */
    private static JsonObject unpaidOrder(Server s, Server.Request r) {
        JsonObject order = s.find("pay_orders", "pay_sn", r.get("pay_sn"));
        if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))
                || !"unpaid".equals(order.get("state").getAsString())) {
            return null;
        }
        return order;
    }

    private static String orderProblem(Server s, Server.Request r) {
        JsonObject order = s.find("pay_orders", "pay_sn", r.get("pay_sn"));
        if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))) {
            return "订单不存在";
        }
        return "cancelled".equals(order.get("state").getAsString()) ? "订单已取消" : "订单已支付";
    }

    /** app_id, biz_content, ... sorted, signed with SHA256withRSA over the plain pairs, values URL-encoded. */
    private static String alipayOrderString(Server s, JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("pay_sn").getAsString());
        biz.addProperty("total_amount", order.get("amount").getAsString());
        biz.addProperty("subject", order.get("subject").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", s.find("pay_accounts", "channel", "alipay").get("app_id").getAsString());
        params.put("biz_content", Server.GSON.toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKey().getPrivate());
            rsa.update(join(params, false).getBytes(StandardCharsets.UTF_8));
            return join(params, true) + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized KeyPair alipayKey() throws GeneralSecurityException {
        if (alipayKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKey = generator.generateKeyPair();
        }
        return alipayKey;
    }

    /** k=v&k=v in key order, values URL-encoded if asked. */
    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
