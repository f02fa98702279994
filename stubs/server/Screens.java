// Stand-in for the app's backend server (see Server): the endpoints of the screens of the main frame, search, courses, welfare and growth.
// Collections (seed-screens.json; "curriculums" and "members" come from seed.json):
//   goods               goods/search types 1 (homestays, goods_commodity_type 2) and 3 (farm products, type 1)
//   articles            goods/search type 2 (travel guides)               cities   goods/city
//   curriculum_details  Curriculum/curriculumtails, Curriculum/feature: the prices, dates and texts of a
//                       "curriculums" item (same id); _collect: Curriculum/curriculumcolle (w; fav_type video: the "videos" item)
//   curriculum_groups   the group buys of a course (_members: who joined); curriculum_reviews: its messages (_zan)
//   vip_members         member_id's membership dates (the course detail's member prices)
//   growth_levels       (seed-accounts.json) Growth/personalDetail: the levels by their lowest points (min); a member's
//                       points are the members item's active_value
//   welfare_activities, welfare_tasks   api/WelfareIndex/indexImg, taskassist: times a member may help, _helps
//                       (one member id per help); welfare_broadcasts broadcast; welfare_awards awardList;
//                       welfare_wallets userMoney; helped_villages api/Welfare_Index/getDefaultVillage;
//                       welfare_rules api/Welfare_Index/rule
//   orders              memberorder/show_order_a (a member's goods orders and their rows)
//   refund_reasons      memberorder/refundreason_list;  refunds   memberrefund/add_refund_a (w), show_order_a (r)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Server.escape;
import static server.Server.fail;
import static server.Server.html;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;

final class Screens {

    private Screens() {
    }

    static void register(final Server s) {
        s.seed("seed-screens.json");

        // GET type (1 homestays, 2 guides, 3 farm products), keyword (absent: everything), page; 10 a page.
        // SearchMinSu / SearchGoods: data [goods]; SearchGong: data [{article_id, article_title, article_time,
        // article_browse, descript, article_image}].
        s.route("goods/search", r -> {
            String keyword = r.get("keyword").toLowerCase();
            List<JsonObject> items = new ArrayList<>();
            if ("2".equals(r.get("type"))) {
                for (JsonObject a : s.objects("articles")) {
                    if (text(a, "article_title").contains(keyword) || text(a, "descript").contains(keyword)) {
                        items.add(out(a));
                    }
                }
            } else {
                String commodityType = "1".equals(r.get("type")) ? "2" : "1";
                for (JsonObject g : s.where("goods", "goods_commodity_type", commodityType)) {
                    if (text(g, "goods_name").contains(keyword)) {
                        items.add(out(g));
                    }
                }
            }
            return ok(page(items, r, 10), "成功");
        });

        // GET fla; CityBean: data [{area_id, area_name}].
        s.route("goods/city", r -> ok(outAll(s.objects("cities")), "成功"));

        // POST id, member_id (the viewer); PipologDetailBean: data {the curriculums item and its details, isbird
        // ("1" before birdtime), iscolle (1: the viewer collected it), member {ismember, memberstart, memberend},
        // review [{id, content, createtime, member_id, member_avatar, member_nickname, zannum, iszan, count}],
        // group [{id, group_number, group_state, groupstarttime, endtime, member_id, member_*, short (places left)}]}.
        s.route("Curriculum/curriculumtails", r -> {
            JsonObject course = s.find("curriculums", "id", r.get("id"));
            JsonObject details = s.find("curriculum_details", "id", r.get("id"));
            if (course == null || details == null) {
                return fail("课程不存在或已下架");
            }
            String viewer = r.get("member_id");
            JsonObject data = out(course);
            for (Map.Entry<String, JsonElement> e : out(details).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
            data.addProperty("isbird", today().compareTo(details.get("birdtime").getAsString()) <= 0 ? "1" : "0");
            data.addProperty("iscolle", Server.contains(Server.ids(details, "_collect"), viewer) ? 1 : 0);
            JsonObject member = new JsonObject();
            JsonObject vip = s.find("vip_members", "member_id", viewer);
            member.addProperty("ismember", vip != null && today().compareTo(vip.get("memberend").getAsString()) <= 0 ? 1 : 0);
            member.addProperty("memberstart", vip == null ? "" : vip.get("memberstart").getAsString());
            member.addProperty("memberend", vip == null ? "" : vip.get("memberend").getAsString());
            data.add("member", member);
            JsonArray reviews = new JsonArray();
            for (JsonObject c : s.where("curriculum_reviews", "curriculum_id", r.get("id"))) {
                JsonObject o = s.withMember(out(c));
                o.addProperty("zannum", Server.ids(c, "_zan").size());
                o.addProperty("iszan", Server.contains(Server.ids(c, "_zan"), viewer) ? "1" : "0");
                reviews.add(o);
            }
            data.add("review", reviews);
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.where("curriculum_groups", "curriculum_id", r.get("id"))) {
                int left = g.get("group_number").getAsInt() - Server.ids(g, "_members").size();
                if (left > 0) {
                    JsonObject o = s.withMember(out(g));
                    o.addProperty("short", left);
                    groups.add(o);
                }
            }
            data.add("group", groups);
            return ok(data, "成功");
        });

        // The course's own page, shown in the detail's web part.
        s.route("Curriculum/feature", r -> {
            JsonObject course = s.find("curriculums", "id", r.get("id"));
            JsonObject details = s.find("curriculum_details", "id", r.get("id"));
            if (course == null || details == null) {
                return html("课程详情", "<p>课程不存在或已下架</p>");
            }
            return html(course.get("title").getAsString(), "<img src=\"" + course.get("images").getAsString()
                    + "\" style=\"width:100%\"><p>" + escape(details.get("description").getAsString()) + "</p><p>"
                    + escape(details.get("details").getAsString()) + "</p><p>" + escape(details.get("charge").getAsString()) + "</p>");
        });

        // POST id, member_id, fav_type; ZanPeopleSpeakBean: data {success "1", message}. Collects or takes back.
        s.route("Curriculum/curriculumcolle", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            boolean video = "video".equals(r.get("fav_type"));
            JsonObject details = s.find(video ? "videos" : "curriculum_details", "id", r.get("id"));
            if (details == null) {
                return fail(video ? "视频不存在" : "课程不存在或已下架");
            }
            JsonArray collect = Server.ids(details, "_collect");
            boolean on = !Server.contains(collect, r.get("member_id"));
            Server.toggle(collect, r.get("member_id"), on);
            JsonObject data = new JsonObject();
            data.addProperty("success", "1");
            data.addProperty("message", on ? "收藏成功" : "已取消收藏");
            return ok(data, data.get("message").getAsString());
        });

        // The award rules page of the rewards screen.
        s.route("Curriculum/awardrules", r -> html("奖励规则", "<p>参加研学课程、乡村实践和公益助力可获得成长积分；"
                + "积分达到对应等级即可领取该等级的荣誉奖励。</p>"));

        // POST uid; CourseGrowthIndexEntity: data {levelName, levelBadge, levelBar (percent of the level done),
        // rank (the level's place, from 1), peoNum (members at this level), rankingNum (place among them),
        // rankingScore (points behind the one above), rankingGift (points to the next level)}.
        s.route("Growth/personalDetail", r -> {
            JsonObject member = s.member(r.get("uid"));
            if (member == null) {
                return fail("请先登录");
            }
            List<JsonObject> levels = s.objects("growth_levels");
            Server.sortByNumber(levels, "min", false);
            int points = points(member);
            int rank = level(levels, points);
            int min = levels.get(rank).get("min").getAsInt();
            JsonObject next = rank + 1 < levels.size() ? levels.get(rank + 1) : null;
            int peoNum = 0;
            int above = 0;
            int closest = Integer.MAX_VALUE;
            for (JsonObject other : s.objects("members")) {
                if (level(levels, points(other)) == rank) {
                    peoNum++;
                    if (points(other) > points) {
                        above++;
                        closest = Math.min(closest, points(other));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("levelName", levels.get(rank).get("name").getAsString());
            data.addProperty("levelBadge", s.baseUrl() + "/img/level_" + (rank + 1) + ".png");
            data.addProperty("rank", String.valueOf(rank + 1));
            data.addProperty("levelBar", next == null ? 100 : (points - min) * 100 / (next.get("min").getAsInt() - min));
            data.addProperty("peoNum", String.valueOf(peoNum));
            data.addProperty("rankingNum", String.valueOf(above + 1));
            data.addProperty("rankingScore", String.valueOf(above == 0 ? 0 : closest - points));
            data.addProperty("rankingGift", String.valueOf(next == null ? 0 : next.get("min").getAsInt() - points));
            return ok(data, "成功");
        });

        // GET member_id; FuliBannerBean: data {ad [{activity_name, activity_desc, adv_image, allownum (helps left), adv_id}]}.
        s.route("WelfareIndex/indexImg", r -> {
            JsonObject data = new JsonObject();
            data.add("ad", Server.GSON.toJsonTree(helps(s, "welfare_activities", r.get("member_id"))));
            return ok(data, "成功");
        });
        // GET member_id; data [{activity_name, activity_desc, allownum, adv_image}].
        s.route("WelfareIndex/taskassist", r -> ok(helps(s, "welfare_tasks", r.get("member_id")), "成功"));

        // GET; data [text], newest first.
        s.route("WelfareIndex/broadcast", r -> {
            List<JsonObject> items = s.objects("welfare_broadcasts");
            Server.sortByNumber(items, "id", true);
            List<String> texts = new ArrayList<>();
            for (JsonObject b : items) {
                texts.add(b.get("text").getAsString());
            }
            return ok(texts, "成功");
        });

        // GET member_id; data {money}.
        s.route("WelfareIndex/userMoney", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject wallet = s.find("welfare_wallets", "member_id", r.get("member_id"));
            JsonObject data = new JsonObject();
            data.addProperty("money", wallet == null ? "0.00" : wallet.get("money").getAsString());
            return ok(data, "成功");
        });

        // GET; data {obj_id, is_ending, award [{icon, name}]} of the running activity (else the last one).
        s.route("WelfareIndex/awardList", r -> {
            List<JsonObject> rounds = s.objects("welfare_awards");
            if (rounds.isEmpty()) {
                return fail("暂无公益活动");
            }
            JsonObject current = rounds.get(rounds.size() - 1);
            for (JsonObject a : rounds) {
                if (a.get("is_ending").getAsInt() == 0) {
                    current = a;
                    break;
                }
            }
            return ok(out(current), "成功");
        });

        // GET member_id; data {village_name, img, des} of the member's default helped village.
        s.route("Welfare_Index/getDefaultVillage", r -> {
            for (JsonObject v : s.where("helped_villages", "member_id", r.get("member_id"))) {
                if (v.get("is_default").getAsInt() == 1) {
                    JsonObject data = new JsonObject();
                    data.addProperty("village_name", v.get("village_name").getAsString());
                    data.addProperty("img", v.get("img").getAsString());
                    data.addProperty("des", v.get("des").getAsString());
                    return ok(data, "成功");
                }
            }
            return fail("暂无助力村庄");
        });

        // GET; WithdrawalRuleEntity: data (the rule text).
        s.route("Welfare_Index/rule", r -> {
            List<JsonObject> rules = s.objects("welfare_rules");
            return rules.isEmpty() ? fail("暂无规则") : ok(rules.get(0).get("content").getAsString(), "成功");
        });

        // GET order_id, member_id; OrderDetailsBean: data {the order, if_* flags ("1" yes), goods_list [the rows,
        // is_refund (0 none, 1 refunding, 2 refunded, 3 refused) and refund_id from the row's latest refund]}.
        s.route("memberorder/show_order_a", r -> {
            JsonObject order = s.find("orders", "order_id", r.get("order_id"));
            if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("订单不存在");
            }
            int state = order.get("order_state").getAsInt();
            JsonObject data = out(order);
            data.addProperty("if_cancel", state == 10 ? "1" : "0");
            data.addProperty("if_receive", state == 30 ? "1" : "0");
            data.addProperty("if_evaluation", state == 40 ? "1" : "0");
            data.addProperty("if_refund_cancel", state >= 20 ? "1" : "0");
            for (JsonElement e : data.getAsJsonArray("goods_list")) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("order_id", order.get("order_id").getAsInt());
                JsonObject refund = latestRefund(s, r.get("order_id"), row.get("goods_id").getAsString());
                row.addProperty("is_refund", refund == null ? 0 : refund.get("refund_state").getAsInt());
                row.addProperty("refund_id", refund == null ? "" : refund.get("refund_id").getAsString());
            }
            return ok(data, "成功");
        });

        // GET; RefundReasonBean: data [{reason_id, reason_info}].
        s.route("memberorder/refundreason_list", r -> ok(outAll(s.objects("refund_reasons")), "成功"));

        // POST member_id, order_id, goods_id, reason_id, refund_amount, goods_num, buyer_message; CodeBean (data: the
        // message). The row then shows as refunding (refund_state 1) in show_order_a.
        s.route("memberrefund/add_refund_a", r -> {
            JsonObject order = s.find("orders", "order_id", r.get("order_id"));
            if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("订单不存在");
            }
            if (order.get("order_state").getAsInt() < 20) {
                return fail("订单未付款，不能退款");
            }
            JsonObject row = null;
            for (JsonElement e : order.getAsJsonArray("goods_list")) {
                if (e.getAsJsonObject().get("goods_id").getAsString().equals(r.get("goods_id"))) {
                    row = e.getAsJsonObject();
                }
            }
            if (row == null) {
                return fail("订单中没有该商品");
            }
            JsonObject last = latestRefund(s, r.get("order_id"), r.get("goods_id"));
            if (last != null && last.get("refund_state").getAsInt() != 3) {
                return fail("该商品已申请过退款");
            }
            JsonObject reason = s.find("refund_reasons", "reason_id", r.get("reason_id"));
            if (reason == null) {
                return fail("请选择退款原因");
            }
            double amount;
            try {
                amount = Double.parseDouble(r.get("refund_amount"));
            } catch (NumberFormatException e) {
                return fail("退款金额有误");
            }
            if (amount <= 0 || amount > row.get("goods_pay_price").getAsDouble()) {
                return fail("退款金额有误");
            }
            int num = r.getInt("goods_num", 0);
            if (num <= 0 || num > row.get("goods_num").getAsInt()) {
                return fail("退款数量有误");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("refund_id", s.nextId("refunds", "refund_id"));
            refund.addProperty("order_id", r.getInt("order_id", 0));
            refund.addProperty("goods_id", r.getInt("goods_id", 0));
            refund.addProperty("member_id", r.getInt("member_id", 0));
            refund.addProperty("reason_id", reason.get("reason_id").getAsInt());
            refund.addProperty("reason_info", reason.get("reason_info").getAsString());
            refund.addProperty("refund_amount", r.get("refund_amount"));
            refund.addProperty("goods_num", num);
            refund.addProperty("buyer_message", r.get("buyer_message"));
            refund.addProperty("add_time", Server.now());
            refund.addProperty("refund_state", 1);
            s.list("refunds").add(refund);
            return ok("退款申请已提交，请等待商家处理", "成功");
        });
    }

    private static List<JsonObject> outAll(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : items) {
            copies.add(out(o));
        }
        return copies;
    }

    /** The key's text, lower-cased for matching ("" if absent). */
    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString().toLowerCase() : "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int points(JsonObject member) {
        return member.has("active_value") ? member.get("active_value").getAsInt() : 0;
    }

    /** The index of the highest level (levels sorted by min) whose min the points reach. */
    static int level(List<JsonObject> levels, int points) {
        int index = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).get("min").getAsInt() <= points) {
                index = i;
            }
        }
        return index;
    }

    /** The help activities or tasks, each with allownum: the helps that the member has left (all, logged out). */
    private static List<JsonObject> helps(Server s, String collection, String memberId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : s.objects(collection)) {
            int used = 0;
            for (JsonElement id : Server.ids(a, "_helps")) {
                if (id.getAsString().equals(memberId)) {
                    used++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("activity_name", a.get("activity_name").getAsString());
            o.addProperty("activity_desc", a.get("activity_desc").getAsString());
            o.addProperty("adv_image", a.get("adv_image").getAsString());
            o.addProperty("allownum", Math.max(0, a.get("times").getAsInt() - used));
            o.addProperty("adv_id", a.get("id").getAsString());
            items.add(o);
        }
        return items;
    }

    private static JsonObject latestRefund(Server s, String orderId, String goodsId) {
        JsonObject last = null;
        for (JsonObject f : s.where("refunds", "order_id", orderId)) {
            if (f.get("goods_id").getAsString().equals(goodsId)) {
                last = f;
            }
        }
        return last;
    }
}
