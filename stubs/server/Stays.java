// Stand-in for the app's backend server (see Server): the endpoints of the homestays, scenic spots, guides and crowdfunding.
// Collections (seed-stays.json; "goods", "articles", "cities", "orders" come from seed-screens.json, "yard_goods" and
// "yards" from seed-courtyard.json, "mall_stores", "favorites", "addresses" from seed-mall.json, "pay_orders" from
// seed-pay.json):
//   stays           the homestays by goods_id, each with its city (areaid_1, a "cities" area_id) and what its detail
//                   shows; a homestay is a "goods" item of goods_commodity_type 2, else a "yard_goods" item of _kind 2
//                   (its shop is the yard), else the stays item itself (with goods_name, store_name):
//                   Article/getHomestaylistData, getHomeDetailsData (r)
//   sights          the scenic spots: Article/sightsList, sightsDetails (r)
//   guides          the travel guides by article_id with their city and text; an "articles" item, else the guides
//                   item itself: article/strategy, strategydetailsh5 (r)
//   stay_comments   {objtype (1 homestay, 2 scenic spot, 3 guide, 4 village news: seed-older-frame.json's
//                   "village_news"), obj_id, member_id, geval_content, geval_scores, geval_image (uploaded URLs joined
//                   by commas)}: Article/scenic_comment_save (w), article/commentlist (r)
//   crowdfundings   the crowdfunding projects; _start_days/_end_days (days from the server's start) give starttime and
//                   endtime (Unix seconds): not started, running, ended; raised and people: what was pledged so far;
//                   member_id: the student who launched it (a "students" member of seed-farmer-student.json):
//                   crowdport/crowdAdd (w), the student's crowdlist, crowDetail (r)
//   crowd_specs     a project's pledge levels {id, crowd_id, title, money, extra (the return), des, instock, image,
//                   certificate}; crowd_comments {crowd_id, member_id, content, addtime}
//   orders          buy/buy_step2_m (w: commodity_type 2), buy/buy_step2_crowdfunding (w: commodity_type 3), unpaid
//                   (order_state 10), in the shape of the mall's orders (memberorder/index_a reads them); a booking's
//                   detail: Article/orderdetails (r); a paid pledge (seeded: nobody pays here) is a crowdfunding right:
//                   crowdport/valid, makeValid (r), deValid (w: valitime, the day it was used)
//   pay_orders      the same two (w: kind homestay, crowdfunding), paid by buy/ali_app (unpaid), totalled by buy/get_total
// Not in the store: the booking SMS codes (Connectsms/get_captcha_m, in the server's smsCodes, printed to the log).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;

final class Stays {

    private static final int HOMESTAY = 1;
    private static final int SIGHT = 2;
    private static final int GUIDE = 3;
    /** The older frame's village news (OlderFrame's "village_news"), commented from HomeNewsDetailActivity. */
    private static final int NEWS = 4;

    private Stays() {
    }

    static void register(final Server s) {
        s.seed("seed-stays.json");
        long start = System.currentTimeMillis() / 1000;
        for (JsonObject c : s.objects("crowdfundings")) {
            c.addProperty("starttime", start + c.get("_start_days").getAsLong() * 86400);
            c.addProperty("endtime", start + c.get("_end_days").getAsLong() * 86400);
        }

        homestays(s);
        sightsAndGuides(s);
        crowdfunding(s);
    }

    // ---- homestays ----

    private static void homestays(final Server s) {
        // POST areaid_1, page, limit; MinSuListBean: data [{goods_id, goods_name, hotel_room_type, hotel_apartment,
        // goods_promotion_type, goods_promotion_price, goods_price, goods_image}], the city's homestays.
        s.route("Article/getHomestaylistData", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : s.where("stays", "areaid_1", r.get("areaid_1"))) {
                JsonObject h = homestay(s, item.get("goods_id").getAsString());
                if (h != null) {
                    rows.add(listRow(h));
                }
            }
            return ok(page(rows, r, 10), "成功");
        });

        // POST goods_id, member_id; HomeStayDetailBean: data {details, iconitem [{goodsimage_url}], strategy (the
        // city's guides), comment (the last 3), comment_count, goodslist (the mall's goods of the city), iscolle
        // (1: the member collected it)}.
        s.route("Article/getHomeDetailsData", r -> {
            JsonObject h = homestay(s, r.get("goods_id"));
            if (h == null) {
                return fail("民宿不存在或已下架");
            }
            JsonObject details = new JsonObject();
            for (String key : new String[] {"goods_name", "home_days", "home_isbespoke", "areaid_1", "store_id", "store_phone",
                    "goods_promotion_price", "hotel_apartment", "goods_advword", "goods_promotion_type", "goods_marketprice",
                    "area_info", "home_address", "home_latitude", "home_longitude", "usage_mode", "reservation", "hotel_cexpress"}) {
                if (h.has(key)) {
                    details.add(key, h.get(key).deepCopy());
                }
            }
            JsonArray icons = new JsonArray();
            for (JsonElement url : h.getAsJsonArray("images")) {
                JsonObject icon = new JsonObject();
                icon.add("goodsimage_url", url.deepCopy());
                icons.add(icon);
            }
            List<JsonObject> comments = comments(s, HOMESTAY, r.get("goods_id"));
            String city = cityName(s, h.get("areaid_1").getAsString());
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : s.where("goods", "goods_commodity_type", "1")) {
                if (!city.isEmpty() && (text(g, "areaid_1") + text(g, "areaid_2")).contains(city)) {
                    JsonObject row = new JsonObject();
                    row.add("goods_id", g.get("goods_id"));
                    row.add("goods_name", g.get("goods_name"));
                    row.add("goods_image", g.get("goods_image"));
                    row.add("goods_price", g.get("goods_price"));
                    row.add("goods_salenum", g.get("goods_salenum"));
                    row.addProperty("home_address", text(g, "areaid_1") + text(g, "areaid_2"));
                    goods.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("details", details);
            data.add("iconitem", icons);
            data.add("strategy", Server.GSON.toJsonTree(guides(s, h.get("areaid_1").getAsString())));
            data.add("comment", Server.GSON.toJsonTree(comments.subList(0, Math.min(3, comments.size()))));
            data.addProperty("comment_count", comments.size());
            data.add("goodslist", Server.GSON.toJsonTree(goods));
            data.addProperty("iscolle", collected(s, r.get("member_id"), "hotel", r.get("goods_id")) ? 1 : 0);
            return ok(data, "成功");
        });

        // POST type (4 booking), sms_mobile, member_id, member_name; PhoneCodeBean: the code goes to the phone (the log).
        s.route("Connectsms/get_captcha_m", r -> {
            String mobile = r.get("sms_mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            String code = s.digits(6);
            s.smsCodes.put(mobile, code);
            s.log("SMS code for " + mobile + " (type " + r.get("type") + "): " + code);
            return ok(new JsonObject(), "验证码已发送");
        });

        // POST member_id, cart_ids ("goods_id|1"), address_id, store_ids, makename, checktime, mobile, code: books a
        // room, an unpaid order (commodity_type 2) kept for payment. BaseCodeBean: data {success "1", pay_sn}, or
        // {success "0", message} when the booking can't be made.
        s.route("buy/buy_step2_m", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String[] line = r.get("cart_ids").split("\\|");
            JsonObject h = homestay(s, line[0]);
            if (h == null) {
                return refused("民宿不存在或已下架");
            }
            if (r.get("makename").isEmpty() || r.get("checktime").isEmpty()) {
                return refused("请填写预约人和入住日期");
            }
            String mobile = r.get("mobile");
            if (r.get("code").isEmpty() || !r.get("code").equals(s.smsCodes.get(mobile))) {
                return refused("验证码错误或已失效");
            }
            s.smsCodes.remove(mobile);
            int num = line.length > 1 ? Math.max(1, (int) Double.parseDouble(line[1])) : 1;
            String price = h.get("goods_promotion_price").getAsString();
            String amount = Mall.money(Double.parseDouble(price) * num);
            JsonObject row = new JsonObject();
            row.add("goods_id", h.get("goods_id"));
            row.add("goods_name", h.get("goods_name"));
            row.add("goods_image", h.get("goods_image"));
            row.addProperty("goods_price", price);
            row.addProperty("goods_pay_price", amount);
            row.addProperty("goods_num", num);
            JsonObject order = order(s, r, 2, h.get("store_id").getAsInt(), h.get("store_name").getAsString(), row, amount);
            order.addProperty("makename", r.get("makename"));
            order.addProperty("mobile", mobile);
            order.addProperty("checktime", r.get("checktime"));
            JsonObject data = new JsonObject();
            data.addProperty("success", "1");
            data.addProperty("pay_sn", payOrder(s, r, order, "homestay", h.get("goods_name").getAsString() + " " + r.get("checktime")));
            return ok(data, "预约成功");
        });

        // GET order_id (the app sends no member); MinSuOrderDetailsEntity: data {makename, buyer_mobile, starttime (the
        // check-in date), home_address, order_sn, add_time, payment_time, goods_price, goods_name, goods_image,
        // order_state, pay_sn}: a booking of buy/buy_step2_m.
        s.route("Article/orderdetails", r -> {
            JsonObject order = s.find("orders", "order_id", r.get("order_id"));
            if (order == null || order.get("commodity_type").getAsInt() != 2) {
                return fail("订单不存在");
            }
            JsonObject row = order.getAsJsonArray("goods_list").get(0).getAsJsonObject();
            JsonObject h = homestay(s, row.get("goods_id").getAsString());
            JsonObject data = new JsonObject();
            data.add("makename", order.get("makename"));
            data.add("buyer_mobile", order.get("mobile"));
            data.add("starttime", order.get("checktime"));
            data.addProperty("home_address", h == null ? "" : text(h, "home_address"));
            for (String key : new String[] {"order_sn", "add_time", "payment_time", "order_state", "pay_sn"}) {
                data.add(key, order.get(key));
            }
            for (String key : new String[] {"goods_price", "goods_name", "goods_image"}) {
                data.add(key, row.get(key));
            }
            return ok(data, "成功");
        });
    }

    /** The homestay of this goods_id (see the top; only those in "stays"), with its list fields and its shop's store_id
     *  and store_name. */
    static JsonObject homestay(Server s, String id) {
        JsonObject own = s.find("stays", "goods_id", id);
        if (own == null) {
            return null;
        }
        JsonObject h = null;
        for (JsonObject g : s.where("goods", "goods_id", id)) {
            if (g.get("goods_commodity_type").getAsInt() == 2) {
                h = out(g);
                JsonObject store = s.find("mall_stores", "store_id", g.get("store_id").getAsString());
                h.addProperty("store_name", store == null ? "" : store.get("store_name").getAsString());
            }
        }
        for (JsonObject y : s.where("yard_goods", "goods_id", id)) {
            if (h == null && y.get("_kind").getAsInt() == 2) {
                h = out(y);
                JsonObject yard = s.find("yards", "store_id", y.get("_yard").getAsString());
                h.addProperty("store_id", yard.get("store_id").getAsInt());
                h.addProperty("store_name", yard.get("store_name").getAsString());
            }
        }
        if (h == null && !own.has("goods_name")) {
            return null;
        }
        if (h == null) {
            h = new JsonObject();
        }
        for (Map.Entry<String, JsonElement> e : out(own).entrySet()) {
            h.add(e.getKey(), e.getValue());
        }
        if (text(h, "goods_promotion_price").isEmpty()) {
            h.add("goods_promotion_price", h.get("goods_price"));
            h.addProperty("goods_promotion_type", "0");
        }
        if (!h.has("images")) {
            JsonArray images = new JsonArray();
            images.add(h.get("goods_image"));
            h.add("images", images);
        }
        return h;
    }

    private static JsonObject listRow(JsonObject h) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"goods_id", "goods_name", "hotel_room_type", "hotel_apartment", "goods_promotion_type",
                "goods_promotion_price", "goods_price", "goods_image"}) {
            if (h.has(key)) {
                row.add(key, h.get(key).deepCopy());
            }
        }
        return row;
    }

    private static String cityName(Server s, String areaId) {
        JsonObject city = s.find("cities", "area_id", areaId);
        return city == null ? "" : city.get("area_name").getAsString();
    }

    private static boolean collected(Server s, String member, String type, String fid) {
        for (JsonObject f : s.where("favorites", "member_id", member)) {
            if (f.get("type").getAsString().equals(type) && f.get("fid").getAsString().equals(fid)) {
                return true;
            }
        }
        return false;
    }

    // ---- scenic spots, guides, comments ----

    private static void sightsAndGuides(final Server s) {
        // POST areaid_1, page, limit; ArticleSightsListBean: data [the city's spots with evaluan_num and start].
        s.route("Article/sightsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sight : s.where("sights", "areaid_1", r.get("areaid_1"))) {
                rows.add(sight(s, sight));
            }
            return ok(page(rows, r, 10), "成功");
        });

        // POST sights_id; ScenicSpotDetailDataBean: data {details, total (comments), comment (the last 3), recomyou (the
        // city's other spots)}.
        s.route("Article/sightsDetails", r -> {
            JsonObject sight = s.find("sights", "sights_id", r.get("sights_id"));
            if (sight == null) {
                return fail("景点不存在");
            }
            List<JsonObject> comments = comments(s, SIGHT, r.get("sights_id"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : s.where("sights", "areaid_1", sight.get("areaid_1").getAsString())) {
                if (o != sight) {
                    others.add(sight(s, o));
                }
            }
            JsonObject details = sight(s, sight);
            details.addProperty("start", details.get("start").getAsString());
            JsonObject data = new JsonObject();
            data.add("details", details);
            data.addProperty("total", comments.size());
            data.add("comment", Server.GSON.toJsonTree(comments.subList(0, Math.min(3, comments.size()))));
            data.add("recomyou", Server.GSON.toJsonTree(others));
            return ok(data, "成功");
        });

        // POST page, limit, areaid_1; StrategyListBean: data [{article_id, article_title, descript, article_time,
        // article_browse, article_image}], the city's guides, newest first.
        s.route("article/strategy", r -> ok(page(guides(s, r.get("areaid_1")), r, 10), "成功"));

        // GET article_id: the guide as a page.
        s.route("article/strategydetailsh5", r -> {
            JsonObject g = guide(s, r.get("article_id"));
            if (g == null) {
                return Server.html("攻略", "<p>攻略不存在</p>");
            }
            return Server.html(g.get("article_title").getAsString(), "<img src=\"" + g.get("article_image").getAsString()
                    + "\" style=\"width:100%\"><p>" + Server.escape(text(g, "content")) + "</p>");
        });

        // GET sights_id (the homestay, spot, guide or news item), objtype (1 homestay, 2 spot, 3 guide, 4 news), page, limit;
        // CommentDataBean: data {total, comment [newest first]}.
        s.route("article/commentlist", r -> {
            List<JsonObject> comments = comments(s, r.getInt("objtype", 0), r.get("sights_id"));
            JsonObject data = new JsonObject();
            data.addProperty("total", comments.size());
            data.add("comment", Server.GSON.toJsonTree(page(comments, r, 10)));
            return ok(data, "成功");
        });

        // GET or POST member_id, geval_type (2 spot: sights_id, geval_scores, geval_image; 3 guide, 4 village news:
        // article_id), geval_content; BaseCodeBean: data {message}.
        s.route("Article/scenic_comment_save", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            int type = r.getInt("geval_type", 0);
            String objId = type == SIGHT ? r.get("sights_id") : r.get("article_id");
            if ((type == SIGHT && s.find("sights", "sights_id", objId) == null) || (type == GUIDE && guide(s, objId) == null)
                    || (type == NEWS && s.find("village_news", "id", objId) == null) || (type != SIGHT && type != GUIDE && type != NEWS)) {
                return fail("评论的对象不存在");
            }
            if (r.get("geval_content").isEmpty()) {
                return fail("请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("stay_comments", "id"));
            c.addProperty("objtype", type);
            c.addProperty("obj_id", Integer.parseInt(objId));
            c.addProperty("member_id", r.getInt("member_id", 0));
            c.addProperty("geval_content", r.get("geval_content"));
            c.addProperty("geval_scores", r.getInt("geval_scores", 0));
            c.addProperty("geval_image", r.get("geval_image"));
            c.addProperty("geval_isanonymous", "0");
            c.addProperty("geval_addtime", now());
            s.list("stay_comments").add(c);
            JsonObject data = new JsonObject();
            data.addProperty("message", "评论成功");
            return ok(data, "评论成功");
        });
    }

    /** A spot with its number of comments (evaluan_num) and stars (start: the comments' average, else the seed's). */
    private static JsonObject sight(Server s, JsonObject sight) {
        JsonObject o = out(sight);
        List<JsonObject> comments = comments(s, SIGHT, sight.get("sights_id").getAsString());
        int sum = 0;
        for (JsonObject c : comments) {
            sum += c.get("geval_scores").getAsInt();
        }
        o.addProperty("evaluan_num", comments.size());
        if (sum > 0) {
            o.addProperty("start", Math.round((float) sum / comments.size()));
        }
        return o;
    }

    /** The guide of this article_id: an "articles" item with its city and text, or the guides item itself. */
    private static JsonObject guide(Server s, String id) {
        JsonObject own = s.find("guides", "article_id", id);
        if (own == null) {
            return null;
        }
        JsonObject article = s.find("articles", "article_id", id);
        JsonObject g = article == null ? new JsonObject() : out(article);
        for (Map.Entry<String, JsonElement> e : out(own).entrySet()) {
            g.add(e.getKey(), e.getValue());
        }
        return g.has("article_title") ? g : null;
    }

    /** The guides of a city, newest first, without their text. */
    private static List<JsonObject> guides(Server s, String areaId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject own : s.where("guides", "areaid_1", areaId)) {
            JsonObject g = guide(s, own.get("article_id").getAsString());
            if (g != null) {
                g.remove("content");
                items.add(g);
            }
        }
        items.sort(Comparator.comparing((JsonObject g) -> g.get("article_time").getAsString()).reversed());
        return items;
    }

    /** The comments on a homestay, spot or guide, newest first, with the commenter's name, avatar and pictures. */
    private static List<JsonObject> comments(Server s, int objtype, String objId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.where("stay_comments", "obj_id", objId)) {
            if (c.get("objtype").getAsInt() != objtype) {
                continue;
            }
            JsonObject o = out(c);
            JsonObject m = s.member(c.get("member_id").getAsString());
            o.addProperty("geval_frommemberid", c.get("member_id").getAsInt());
            o.addProperty("geval_frommembername", m.get("member_nickname").getAsString());
            o.addProperty("member_avatar", m.get("member_avatar").getAsString());
            JsonArray images = new JsonArray();
            for (String url : c.get("geval_image").getAsString().split(",")) {
                if (!url.isEmpty()) {
                    images.add(url);
                }
            }
            o.add("image_item", images);
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject c) -> c.get("id").getAsInt()).reversed());
        return items;
    }

    // ---- crowdfunding ----

    private static void crowdfunding(final Server s) {
        // POST sort (1 running, newest first; 2 not started; 3 running, ending first; 4 ended), page, limit;
        // ZhongchouListBean: {code, lists {data [{id, title, img, money, num (percent raised), number (backers), starttime
        // (Unix seconds), isendtime (seconds to the end, or to the start if not started), listscount}]}}.
        // The student's list (TogetherMakeMoneyFragment) sends no sort but member_id, type (0 all, 1 running, 2 not
        // started, 3 ended), page, limit: ZhongchouListEntity: data {data [{id, title, img, money (raised), num
        // (backers), status}]}, the projects that the student launched, newest first.
        s.route("crowdport/crowdlist", r -> {
            if (r.get("sort").isEmpty()) {
                return launched(s, r);
            }
            List<JsonObject> all = crowds(s, r.getInt("sort", 1));
            JsonArray rows = new JsonArray();
            for (JsonObject c : page(all, r, 5)) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("title", c.get("title"));
                row.add("img", c.get("img"));
                row.add("money", c.get("raised"));
                row.addProperty("num", percent(c));
                row.add("number", c.get("people"));
                row.addProperty("starttime", c.get("starttime").getAsString());
                row.addProperty("isendtime", secondsLeft(c));
                row.addProperty("listscount", all.size());
                rows.add(row);
            }
            JsonObject lists = new JsonObject();
            lists.add("data", rows);
            return lists(lists);
        });

        // POST id, type; ZhongchouDetailsBean: {code, lists {image, number (backers), title, content, people, money, validstart,
        // validend (Unix seconds, the rights' validity from the end), des, progress, honor [{name, member_avatar}],
        // comment (the last 3), is_time (seconds left)}}.
        s.route("crowdport/details", r -> {
            JsonObject c = s.find("crowdfundings", "id", r.get("id"));
            if (c == null) {
                return fail("众筹不存在");
            }
            JsonObject lists = new JsonObject();
            lists.add("image", c.get("images").deepCopy());
            lists.add("number", c.get("people"));
            lists.add("title", c.get("title"));
            lists.add("content", c.get("content"));
            lists.add("people", c.get("people"));
            lists.add("money", c.get("raised"));
            long end = c.get("endtime").getAsLong();
            lists.addProperty("validstart", String.valueOf(end));
            lists.addProperty("validend", String.valueOf(end + c.get("valid_days").getAsLong() * 86400));
            lists.add("des", c.get("des").deepCopy());
            lists.addProperty("progress", percent(c));
            JsonArray honor = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("_honor")) {
                JsonObject h = new JsonObject();
                h.add("name", e.getAsJsonObject().get("name"));
                h.addProperty("member_avatar", s.member(e.getAsJsonObject().get("member_id").getAsString()).get("member_avatar").getAsString());
                honor.add(h);
            }
            lists.add("honor", honor);
            List<JsonObject> comments = crowdComments(s, r.get("id"));
            lists.add("comment", Server.GSON.toJsonTree(comments.subList(0, Math.min(3, comments.size()))));
            lists.addProperty("is_time", secondsLeft(c));
            return lists(lists);
        });

        // GET id, page, limit; ZhongchouPinglunBean: {code, lists {total, data [comments, newest first]}}.
        s.route("crowdport/discuss", r -> {
            List<JsonObject> comments = crowdComments(s, r.get("id"));
            JsonObject lists = new JsonObject();
            lists.addProperty("total", comments.size());
            lists.add("data", Server.GSON.toJsonTree(page(comments, r, 10)));
            return lists(lists);
        });

        // POST id, member_id, type; ZhongchouTypeListBean: {code, lists [{id, title, extra, money, des, status (1 can
        // be pledged; 2 sold out or the project not running)}]}.
        s.route("crowdport/specify", r -> {
            JsonObject c = s.find("crowdfundings", "id", r.get("id"));
            if (c == null) {
                return fail("众筹不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject spec : s.where("crowd_specs", "crowd_id", r.get("id"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "title", "extra", "money", "des"}) {
                    row.add(key, spec.get(key));
                }
                row.addProperty("status", state(c) == 1 && spec.get("instock").getAsInt() > 0 ? 1 : 2);
                rows.add(row);
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "成功");
            body.add("lists", rows);
            return Server.json(200, body);
        });

        // POST member_id, crowd_id, spec_id; ZhongchouOrderInfoBean: {code, lists {spec {id, img, title, money}, extra,
        // content, address [{address_id, address_realname, address_mob_phone, address_detail}, the default first]}}.
        s.route("crowdport/order", r -> {
            JsonObject spec = spec(s, r.get("crowd_id"), r.get("spec_id"));
            if (spec == null) {
                return fail("档位不存在");
            }
            JsonObject specOut = new JsonObject();
            specOut.add("id", spec.get("id"));
            specOut.add("img", spec.get("image"));
            specOut.add("title", spec.get("title"));
            specOut.add("money", spec.get("money"));
            JsonArray addresses = new JsonArray();
            List<JsonObject> own = s.where("addresses", "member_id", r.get("member_id"));
            own.sort(Comparator.comparing((JsonObject a) -> "1".equals(a.get("is_default").getAsString()) ? 0 : 1));
            for (JsonObject a : own) {
                JsonObject o = new JsonObject();
                o.add("address_id", a.get("address_id"));
                o.add("address_realname", a.get("address_realname"));
                o.add("address_mob_phone", a.get("address_tel_phone"));
                o.add("address_detail", a.get("address_detail"));
                addresses.add(o);
            }
            JsonObject lists = new JsonObject();
            lists.add("spec", specOut);
            lists.add("extra", spec.get("extra"));
            lists.add("content", spec.get("des"));
            lists.add("address", addresses);
            return lists(lists);
        });

        // GET sort, page, limit (10); ZhongChouModel: data [{id, title, money, amount, istime (seconds left), image}]
        // (the sorts of crowdport/crowdlist).
        s.route("Crowdfunding/index", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : page(crowds(s, r.getInt("sort", 1)), r, 10)) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("title", c.get("title"));
                row.addProperty("money", c.get("raised").getAsDouble());
                row.addProperty("amount", c.get("amount").getAsString());
                row.addProperty("istime", secondsLeft(c));
                row.add("image", c.get("img"));
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // GET id, member_id; ZhongChouDetail: data {title, crowdfunding_cont, people, money, amount, description, images,
        // specification [{id, specification_money, instock, cont, image, certificate}], collection (1: the member
        // collected it), store_id, istime_og (1 running, 2 not started, 4 ended)}.
        s.route("Crowdfunding/index_details", r -> {
            JsonObject c = s.find("crowdfundings", "id", r.get("id"));
            if (c == null) {
                return fail("众筹不存在");
            }
            JsonArray specs = new JsonArray();
            for (JsonObject spec : s.where("crowd_specs", "crowd_id", r.get("id"))) {
                JsonObject o = new JsonObject();
                o.add("id", spec.get("id"));
                o.add("specification_money", spec.get("money"));
                o.add("instock", spec.get("instock"));
                o.add("cont", spec.get("extra"));
                o.add("image", spec.get("image"));
                o.add("certificate", spec.get("certificate").deepCopy());
                specs.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("title", c.get("title"));
            data.add("crowdfunding_cont", c.get("content"));
            data.add("people", c.get("people"));
            data.addProperty("money", c.get("raised").getAsDouble());
            data.add("amount", c.get("amount"));
            data.add("description", c.get("description"));
            data.add("images", c.get("images").deepCopy());
            data.add("specification", specs);
            data.addProperty("collection", collected(s, r.get("member_id"), "crowdfunding", r.get("id")) ? 1 : 0);
            data.add("store_id", c.get("store_id"));
            data.addProperty("istime_og", state(c));
            return ok(data, "成功");
        });

        // POST crof_id, sp_id, member_id, num; ZhongChouDd: data {store_name, image, content, money, total, num}.
        s.route("buy/buy_step1_crowdfunding", r -> {
            String problem = pledgeProblem(s, r);
            if (problem != null) {
                return fail(problem);
            }
            JsonObject c = s.find("crowdfundings", "id", r.get("crof_id"));
            JsonObject spec = spec(s, r.get("crof_id"), r.get("sp_id"));
            int num = r.getInt("num", 1);
            JsonObject data = new JsonObject();
            data.addProperty("store_name", storeName(s, c));
            data.add("image", spec.get("image"));
            data.addProperty("content", c.get("title").getAsString() + " " + spec.get("title").getAsString());
            data.add("money", spec.get("money"));
            data.addProperty("total", Mall.money(spec.get("money").getAsDouble() * num));
            data.addProperty("num", num);
            return ok(data, "成功");
        });

        // POST member_id, crof_id, sp_id, num, address_id: an unpaid pledge (an order of commodity_type 3) kept for
        // payment; BaseCodeBean: data {pay_sn}.
        s.route("buy/buy_step2_crowdfunding", r -> {
            String problem = pledgeProblem(s, r);
            if (problem != null) {
                return fail(problem);
            }
            JsonObject address = s.find("addresses", "address_id", r.get("address_id"));
            if (address == null || !address.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("请选择收货地址");
            }
            JsonObject c = s.find("crowdfundings", "id", r.get("crof_id"));
            JsonObject spec = spec(s, r.get("crof_id"), r.get("sp_id"));
            int num = r.getInt("num", 1);
            String amount = Mall.money(spec.get("money").getAsDouble() * num);
            JsonObject row = new JsonObject();
            row.add("goods_id", c.get("id"));
            row.addProperty("goods_name", c.get("title").getAsString() + " " + spec.get("title").getAsString());
            row.add("goods_image", spec.get("image"));
            row.add("goods_price", spec.get("money"));
            row.addProperty("goods_pay_price", amount);
            row.addProperty("goods_num", num);
            JsonObject order = order(s, r, 3, c.get("store_id").getAsInt(), storeName(s, c), row, amount);
            order.addProperty("spec_id", spec.get("id").getAsInt());
            JsonObject reciver = new JsonObject();
            reciver.addProperty("reciver_name", address.get("address_realname").getAsString());
            reciver.addProperty("address_mob_phone", address.get("address_tel_phone").getAsString());
            reciver.addProperty("address", address.get("address_detail").getAsString());
            order.add("reciver_info", reciver);
            JsonObject data = new JsonObject();
            data.addProperty("pay_sn", payOrder(s, r, order, "crowdfunding", row.get("goods_name").getAsString()));
            return ok(data, "下单成功");
        });

        rights(s);
        studentProjects(s);
    }

    // ---- crowdfunding rights: a paid pledge (an order of commodity_type 3, order_state 20 or more) ----

    private static void rights(final Server s) {
        // GET member_id, page, limit; ZhongchouquanliBean: {code, lists {data [{id (the order_id), img, title,
        // paytime}]}}, the member's paid pledges, the last paid first.
        s.route("crowdport/valid", r -> {
            List<JsonObject> pledges = new ArrayList<>();
            for (JsonObject o : s.where("orders", "member_id", r.get("member_id"))) {
                if (o.get("commodity_type").getAsInt() == 3 && o.get("order_state").getAsInt() >= 20) {
                    pledges.add(o);
                }
            }
            pledges.sort(Comparator.comparing((JsonObject o) -> o.get("payment_time").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject o : page(pledges, r, 10)) {
                JsonObject line = o.getAsJsonArray("goods_list").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", o.get("order_id"));
                row.add("img", line.get("goods_image"));
                row.add("title", line.get("goods_name"));
                row.add("paytime", o.get("payment_time"));
                rows.add(row);
            }
            JsonObject lists = new JsonObject();
            lists.add("data", rows);
            return lists(lists);
        });

        // GET member_id, id (the order_id); ZhongchouquanliDetailsBean: {code, lists {title, money, extra (the return),
        // des (the project's notes), address, make (the level's right), valitime (the day it was used, "" if not yet),
        // validstart, validend (yyyy-MM-dd: from the project's end for its valid_days)}}.
        s.route("crowdport/makeValid", r -> {
            JsonObject o = pledge(s, r);
            if (o == null) {
                return fail("权益不存在");
            }
            JsonObject c = s.find("crowdfundings", "id", o.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("goods_id").getAsString());
            JsonObject spec = spec(s, c.get("id").getAsString(), o.get("spec_id").getAsString());
            List<String> notes = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("des")) {
                notes.add(e.getAsString());
            }
            JsonObject lists = new JsonObject();
            lists.add("title", c.get("title"));
            lists.add("money", spec.get("money"));
            lists.add("extra", spec.get("extra"));
            lists.addProperty("des", String.join("；", notes));
            lists.add("address", o.getAsJsonObject("reciver_info").get("address"));
            lists.add("make", spec.get("des"));
            lists.addProperty("valitime", text(o, "valitime"));
            lists.addProperty("validstart", day(c.get("endtime").getAsLong()));
            lists.addProperty("validend", day(c.get("endtime").getAsLong() + c.get("valid_days").getAsLong() * 86400));
            return lists(lists);
        });

        // GET member_id, id, time (Unix seconds of the chosen day): redeems the right on that day, once, within its
        // validity; UseZhongchouquanliBean: {code, lists (the message; the app toasts it when code is not 200)}.
        s.route("crowdport/deValid", r -> {
            JsonObject o = pledge(s, r);
            String problem = null;
            if (o == null) {
                problem = "权益不存在";
            } else if (!text(o, "valitime").isEmpty()) {
                problem = "该权益已使用";
            } else if (r.get("time").isEmpty()) {
                problem = "请选择使用日期";
            } else {
                JsonObject c = s.find("crowdfundings", "id", o.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("goods_id").getAsString());
                long end = c.get("endtime").getAsLong();
                String date = day(Long.parseLong(r.get("time")));
                if (date.compareTo(day(end)) < 0 || date.compareTo(day(end + c.get("valid_days").getAsLong() * 86400)) > 0) {
                    problem = "所选日期不在权益有效期内";
                } else {
                    o.addProperty("valitime", date);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", problem == null ? 200 : 400);
            body.addProperty("msg", problem == null ? "使用成功" : problem);
            body.addProperty("lists", problem == null ? "使用成功" : problem);
            return Server.json(200, body);
        });
    }

    /** The requesting member's paid pledge of this id (order_id), or null. */
    private static JsonObject pledge(Server s, Server.Request r) {
        JsonObject o = s.find("orders", "order_id", r.get("id"));
        boolean mine = o != null && o.get("member_id").getAsString().equals(r.get("member_id"));
        return mine && o.get("commodity_type").getAsInt() == 3 && o.get("order_state").getAsInt() >= 20 ? o : null;
    }

    private static String day(long unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(unixSeconds * 1000));
    }

    // ---- the projects that students launch (student frame, 众筹 tab) ----

    private static void studentProjects(final Server s) {
        // POST id; ZhongchouDetailEntity: data {title, starttime (yyyy-MM-dd HH:mm), istime (the last day, yyyy-MM-dd),
        // amount, content (the rules), geras [{money, instock, description, content (the extra reward)}], img [urls]}.
        s.route("crowdport/crowDetail", r -> {
            JsonObject c = s.find("crowdfundings", "id", r.get("id"));
            if (c == null) {
                return fail("众筹不存在");
            }
            JsonArray geras = new JsonArray();
            for (JsonObject spec : s.where("crowd_specs", "crowd_id", r.get("id"))) {
                JsonObject g = new JsonObject();
                g.addProperty("money", spec.get("money").getAsString());
                g.addProperty("instock", spec.get("instock").getAsString());
                g.add("description", spec.get("title"));
                g.add("content", spec.get("extra"));
                geras.add(g);
            }
            JsonObject data = new JsonObject();
            data.add("title", c.get("title"));
            data.addProperty("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.get("starttime").getAsLong() * 1000)));
            data.addProperty("istime", day(c.get("endtime").getAsLong()));
            data.addProperty("amount", c.get("amount").getAsString());
            data.add("content", c.get("description"));
            data.add("geras", geras);
            data.add("img", c.get("images").deepCopy());
            return ok(data, "成功");
        });

        // POST member_id (the student), title, starttime (yyyy-MM-dd HH:mm or yyyy-MM-dd), istime (the last day,
        // yyyy-MM-dd), amount, image (uploaded URLs joined by ","), content (the rules), lists (JSON [{money, instock,
        // description, content}], the levels): a new project (and its levels), shown in the student's list and in the
        // mall's. {code, msg}.
        s.route("crowdport/crowdAdd", r -> {
            if (s.find("students", "member_id", r.get("member_id")) == null) {
                return fail("请先登录学生账号");
            }
            long start = time(r.get("starttime"), 0);
            long end = time(r.get("istime"), 86399);
            JsonArray levels;
            try {
                levels = JsonParser.parseString(r.get("lists")).getAsJsonArray();
            } catch (RuntimeException e) {
                levels = new JsonArray();
            }
            String problem = r.get("title").isEmpty() ? "请填写众筹标题"
                    : r.getInt("amount", 0) <= 0 ? "请填写众筹金额"
                    : r.get("content").isEmpty() ? "请填写众筹规则"
                    : r.get("image").isEmpty() ? "请添加图片"
                    : levels.size() == 0 ? "众筹档位信息填写不全"
                    : start < 0 || end < 0 ? "请选择众筹时间"
                    : end < start ? "结束日期要比开始日期晚" : null;
            if (problem != null) {
                return fail(problem);
            }
            int id = s.nextId("crowdfundings", "id");
            JsonArray images = new JsonArray();
            for (String url : r.get("image").split(",")) {
                images.add(url.trim());
            }
            JsonArray des = new JsonArray();
            des.add(r.get("content"));
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("member_id", r.getInt("member_id", 0));
            c.addProperty("title", r.get("title"));
            c.add("img", images.get(0));
            c.add("images", images);
            c.addProperty("content", r.get("content"));
            c.addProperty("description", r.get("content"));
            c.add("des", des);
            c.addProperty("store_id", 0);
            c.addProperty("amount", r.getInt("amount", 0));
            c.addProperty("raised", "0.00");
            c.addProperty("people", 0);
            c.addProperty("valid_days", 365);
            c.addProperty("starttime", start);
            c.addProperty("endtime", end);
            c.add("_honor", new JsonArray());
            for (JsonElement e : levels) {
                JsonObject level = e.getAsJsonObject();
                JsonObject spec = new JsonObject();
                spec.addProperty("id", s.nextId("crowd_specs", "id"));
                spec.addProperty("crowd_id", id);
                spec.addProperty("title", text(level, "description"));
                spec.addProperty("money", Mall.money(level.get("money").getAsDouble()));
                spec.addProperty("extra", text(level, "content"));
                spec.addProperty("des", text(level, "description"));
                spec.addProperty("instock", level.get("instock").getAsInt());
                spec.add("image", images.get(0));
                spec.add("certificate", new JsonArray());
                s.list("crowd_specs").add(spec);
            }
            s.list("crowdfundings").add(c);
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "添加成功");
            return Server.json(200, body);
        });
    }

    /** The student's list of crowdport/crowdlist (see there). */
    private static Server.Answer launched(Server s, Server.Request r) {
        int type = r.getInt("type", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.where("crowdfundings", "member_id", r.get("member_id"))) {
            if (type == 0 || state(c) == (type == 3 ? 4 : type)) {
                items.add(c);
            }
        }
        Server.sortByNumber(items, "id", true);
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(items, r, 5)) {
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("title", c.get("title"));
            row.add("img", c.get("img"));
            row.add("money", c.get("raised"));
            row.addProperty("num", c.get("people").getAsString());
            row.addProperty("status", state(c) == 1 ? "进行中" : state(c) == 2 ? "未开始" : "已结束");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return ok(data, "成功");
    }

    /** Unix seconds of "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (plus extra seconds), or -1. */
    private static long time(String text, long extra) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime() / 1000 + extra;
            } catch (ParseException e) {
                // the other pattern
            }
        }
        return -1;
    }

    /** 1 running, 2 not started, 4 ended. */
    private static int state(JsonObject c) {
        long now = System.currentTimeMillis() / 1000;
        return now < c.get("starttime").getAsLong() ? 2 : now > c.get("endtime").getAsLong() ? 4 : 1;
    }

    /** Seconds to the end (running), to the start (not started), 0 (ended). */
    private static int secondsLeft(JsonObject c) {
        long now = System.currentTimeMillis() / 1000;
        int state = state(c);
        return state == 4 ? 0 : (int) ((state == 2 ? c.get("starttime").getAsLong() : c.get("endtime").getAsLong()) - now);
    }

    private static int percent(JsonObject c) {
        return (int) (c.get("raised").getAsDouble() * 100 / c.get("amount").getAsDouble());
    }

    /** The projects of a list sort (see crowdport/crowdlist). */
    static List<JsonObject> crowds(Server s, int sort) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.objects("crowdfundings")) {
            if (state(c) == (sort == 3 ? 1 : sort)) {
                items.add(c);
            }
        }
        if (sort == 1) {
            items.sort(Comparator.comparing((JsonObject c) -> -c.get("starttime").getAsLong()));
        } else if (sort == 2 || sort == 3) {
            items.sort(Comparator.comparing((JsonObject c) -> c.get(sort == 2 ? "starttime" : "endtime").getAsLong()));
        } else {
            items.sort(Comparator.comparing((JsonObject c) -> -c.get("endtime").getAsLong()));
        }
        return items;
    }

    private static JsonObject spec(Server s, String crowdId, String specId) {
        JsonObject spec = s.find("crowd_specs", "id", specId);
        return spec != null && spec.get("crowd_id").getAsString().equals(crowdId) ? spec : null;
    }

    /** Why the member can't pledge crof_id's level sp_id num times, or null. */
    private static String pledgeProblem(Server s, Server.Request r) {
        if (s.member(r.get("member_id")) == null) {
            return "请先登录";
        }
        JsonObject c = s.find("crowdfundings", "id", r.get("crof_id"));
        JsonObject spec = spec(s, r.get("crof_id"), r.get("sp_id"));
        if (c == null || spec == null) {
            return "档位不存在";
        }
        if (state(c) != 1) {
            return state(c) == 2 ? "众筹尚未开始" : "众筹已结束";
        }
        if (r.getInt("num", 1) < 1 || r.getInt("num", 1) > spec.get("instock").getAsInt()) {
            return "剩余名额不足";
        }
        return null;
    }

    /** The project's shop, else (a student's project) the student's name. */
    private static String storeName(Server s, JsonObject c) {
        JsonObject store = s.find("mall_stores", "store_id", c.get("store_id").getAsString());
        JsonObject student = store == null && c.has("member_id") ? s.member(c.get("member_id").getAsString()) : null;
        return store != null ? store.get("store_name").getAsString() : student != null ? student.get("member_nickname").getAsString() : "";
    }

    private static List<JsonObject> crowdComments(Server s, String crowdId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.where("crowd_comments", "crowd_id", crowdId)) {
            JsonObject m = s.member(c.get("member_id").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("geval_frommembername", m.get("member_nickname").getAsString());
            o.addProperty("member_avatar", m.get("member_avatar").getAsString());
            o.add("geval_addtime", c.get("addtime"));
            o.add("geval_content", c.get("content"));
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> o.get("geval_addtime").getAsString()).reversed());
        return items;
    }

    // ---- orders ----

    /** An unpaid order (order_state 10) of one row, in the mall's shape, added to "orders". */
    private static JsonObject order(Server s, Server.Request r, int commodityType, int storeId, String storeName, JsonObject row, String amount) {
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject order = new JsonObject();
        order.addProperty("order_id", s.nextId("orders", "order_id"));
        order.addProperty("order_sn", stamp + s.digits(4));
        order.addProperty("member_id", r.getInt("member_id", 0));
        order.addProperty("store_id", storeId);
        order.addProperty("store_name", storeName);
        order.addProperty("order_state", 10);
        order.addProperty("commodity_type", commodityType);
        order.addProperty("goods_amount", amount);
        order.addProperty("order_amount", amount);
        order.addProperty("add_time", now());
        order.addProperty("payment_time", "");
        order.addProperty("shipping_time", "");
        order.addProperty("evaluation_state", 0);
        order.addProperty("lock_state", 0);
        JsonArray rows = new JsonArray();
        rows.add(row);
        order.add("goods_list", rows);
        s.list("orders").add(order);
        return order;
    }

    /** Keeps the order for payment under a new pay_sn (also set on the order) and returns the pay_sn. */
    private static String payOrder(Server s, Server.Request r, JsonObject order, String kind, String subject) {
        String paySn = "P" + order.get("order_sn").getAsString();
        order.addProperty("pay_sn", paySn);
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("pay_sn", paySn);
        payOrder.add("order_sn", order.get("order_sn"));
        payOrder.addProperty("member_id", r.get("member_id"));
        payOrder.addProperty("kind", kind);
        payOrder.addProperty("subject", subject);
        payOrder.add("amount", order.get("order_amount"));
        payOrder.addProperty("state", "unpaid");
        payOrder.addProperty("add_time", now());
        s.list("pay_orders").add(payOrder);
        return paySn;
    }

    /** A booking that can't be made: code 200 with data {success "0", message}, as the booking screen reads it. */
    private static Server.Answer refused(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("success", "0");
        data.addProperty("message", message);
        return ok(data, message);
    }

    /** The crowdfunding answers carry their data under "lists". */
    private static Server.Answer lists(JsonObject lists) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "成功");
        body.add("lists", lists);
        return Server.json(200, body);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
