// Stand-in for the app's backend server (see Server): the student's and the farmer's shop endpoints: orders,
// shipping, refunds, customers, income, analysis and publishing goods and homestays.
// Collections (seed-shops.json) and the endpoints that read (r) and write (w) them:
//   store_days              Client/index, Client/select (a store's visitors, views, buyers and collects a day),
//                           dynamic/analysis
//   store_orders            Article/order_management, article/afterSaleRefund, Article/send_m,
//                           Article/buyer_address_save (w), Article/fill_send_m (w), Article/order_detail,
//                           dynamic/refund_edit (w), article/promptUserPay (w), dynamic/income_review,
//                           dynamic/analysis
//   express_companies       Article/express, Article/fill_send_m
//   goods_classes           dynamic/goods_class, dynamic/goodsclasss; goods_class_history dynamic/addgoodclass (w)
//   goods_spec_values       dynamic/ajax_add_spec (w), article/save_goods_c
// and of seed-farmer-student.json (FarmerStudent's):
//   student_stores          dynamic/analysis, dynamic/income_review, article/save_goods_c, article/save_goods_m
//   store_goods             dynamic/analysis; article/save_goods_c, save_goods_m (w: a student's goods or homestay,
//                           on the shelf or off it as g_state says, FarmerStudent's Mall/goodslist)
//   farmer_stores           article/save_goods_c, article/save_goods_m (the fmemberid keeps or joined the shop)
//   farmer_goods            article/save_goods_c, save_goods_m (w: a farmer's goods or homestay waits for review,
//                           FarmerStudent's frmers/farmersReview; its private keys, which frmers/detailGoods shows:
//                           _gc_name, _jingle, _marketprice, _images; a goods' _specs and _body; a homestay's
//                           _storage, _area, _address, _hotel)
// Dates in the seed may be written relative to the day the server starts ("today", "today-3 10:00").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class Shops {

    private Shops() {
    }

    static void register(final Server s) {
        s.seed("seed-shops.json");
        resolveDays(s, "store_days", "day");
        resolveDays(s, "store_orders", "add_time", "payment_time");
        for (JsonObject o : s.objects("store_orders")) {
            if (o.has("refund")) {
                resolveDays(o.getAsJsonObject("refund"), "add_time");
            }
        }
        registerStoreStatistics(s);
        registerOrders(s);
        registerPublishing(s);
        registerIncome(s);
    }

    private static void registerStoreStatistics(final Server s) {
        // GET store_id, type (1 the 7 days before today, 2 the 15 days before today, 3 a range given by two
        // second stamps, endtime and addtime, the later one exclusive); KhglBean: data {num (visitors), client
        // (buyers), collection (collects)}, the sums over the days.
        s.route("Client/index", r -> {
            List<String> days = statisticDays(r);
            if (days == null) {
                return fail("参数错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("num", String.valueOf(sum(dayValues(s, r.get("store_id"), days, "visitors"))));
            data.addProperty("client", String.valueOf(sum(dayValues(s, r.get("store_id"), days, "buyers"))));
            data.addProperty("collection", String.valueOf(sum(dayValues(s, r.get("store_id"), days, "collects"))));
            return ok(data, "成功");
        });

        // GET the same, and details (1 visitors, 2 buyers, 3 collects); KhglDetailBean: data [one count a day,
        // oldest first].
        s.route("Client/select", r -> {
            List<String> days = statisticDays(r);
            String key = "1".equals(r.get("details")) ? "visitors" : "2".equals(r.get("details")) ? "buyers"
                    : "3".equals(r.get("details")) ? "collects" : null;
            if (days == null || key == null) {
                return fail("参数错误");
            }
            return ok(dayValues(s, r.get("store_id"), days, key), "成功");
        });
    }

    private static void registerOrders(final Server s) {
        // POST store_id, state_type (state_new unpaid, state_pay paid and waiting to ship, state_send shipped,
        // state_success done), page; StudentDingDanGuanLiEntity: data {order_list [{order_id, store_id,
        // commodity_type, extend_order_goods [{goods_name, goods_image, goods_num, goods_price, goods_pay_price}]}],
        // sign_num {waiting, paid, received, afterSale (refunds to review)}}, newest first, 10 a page.
        s.route("Article/order_management", r -> {
            String state = r.get("state_type").replace("state_", "");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : s.where("store_orders", "store_id", r.get("store_id"))) {
                if (o.get("state").getAsString().equals(state)) {
                    items.add(o);
                }
            }
            sortByNumber(items, "order_id", true);
            JsonArray list = new JsonArray();
            for (JsonObject o : page(items, r, 10)) {
                JsonObject row = new JsonObject();
                row.add("order_id", o.get("order_id"));
                row.addProperty("store_id", o.get("store_id").getAsString());
                row.add("commodity_type", o.get("commodity_type"));
                row.add("extend_order_goods", o.get("goods").deepCopy());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("order_list", list);
            data.add("sign_num", signNum(s, r.get("store_id")));
            return ok(data, "成功");
        });

        // POST store_id, refund_seller (all; auited to review, pass, refuse), refund_goods (all; shipped: not
        // sent yet, serceived: on the way, success: received), refund_time (all, day, week, month), page;
        // RefundGoodsListEntity: data {refund_data [{order_id, goods_name, goods_image, goods_state, add_time,
        // seller_state (1 to review, 2 passed, 3 refused)}], sign_num}, newest first, 10 a page.
        s.route("article/afterSaleRefund", r -> {
            String seller = r.get("refund_seller");
            String goods = r.get("refund_goods");
            String time = r.get("refund_time");
            String today = now().substring(0, 10);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : s.where("store_orders", "store_id", r.get("store_id"))) {
                if (!o.has("refund")) {
                    continue;
                }
                JsonObject refund = o.getAsJsonObject("refund");
                int sellerState = refund.get("seller_state").getAsInt();
                String added = refund.get("add_time").getAsString().substring(0, 10);
                boolean sellerOk = "all".equals(seller) || ("auited".equals(seller) && sellerState == 1)
                        || ("pass".equals(seller) && sellerState == 2) || ("refuse".equals(seller) && sellerState == 3);
                boolean goodsOk = "all".equals(goods) || ("shipped".equals(goods) && "pay".equals(state(o)))
                        || ("serceived".equals(goods) && "send".equals(state(o)))
                        || ("success".equals(goods) && "success".equals(state(o)));
                boolean timeOk = "all".equals(time) || ("day".equals(time) && added.equals(today))
                        || ("week".equals(time) && added.compareTo(daysAgo(6)) >= 0)
                        || ("month".equals(time) && added.substring(0, 7).equals(today.substring(0, 7)));
                if (sellerOk && goodsOk && timeOk) {
                    items.add(o);
                }
            }
            sortByNumber(items, "order_id", true);
            JsonArray list = new JsonArray();
            for (JsonObject o : page(items, r, 10)) {
                JsonObject refund = o.getAsJsonObject("refund");
                JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("order_id", o.get("order_id"));
                row.add("goods_name", first.get("goods_name"));
                row.add("goods_image", first.get("goods_image"));
                row.addProperty("goods_state", stateName(state(o)));
                row.add("add_time", refund.get("add_time"));
                row.add("seller_state", refund.get("seller_state"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("refund_data", list);
            data.add("sign_num", signNum(s, r.get("store_id")));
            return ok(data, "成功");
        });

        // POST order_id, store_id; StudentGoodsAddressInfoEntity: data {extend_order_common {reciver_name,
        // reciver_info {address, mob_phone}}}.
        s.route("Article/send_m", r -> {
            JsonObject o = storeOrder(s, r);
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject common = new JsonObject();
            common.add("reciver_name", o.get("reciver_name"));
            common.add("reciver_info", o.get("reciver_info").deepCopy());
            JsonObject data = new JsonObject();
            data.add("extend_order_common", common);
            return ok(data, "成功");
        });

        // POST order_id, store_id, reciver_name, reciver_area (the whole address), reciver_mob_phone;
        // EditGoodsAddressInfoEntity: data {success ("1" saved), message}. Only before the goods are sent.
        s.route("Article/buyer_address_save", r -> {
            JsonObject o = storeOrder(s, r);
            JsonObject data = new JsonObject();
            data.addProperty("success", "0");
            if (o == null || "success".equals(state(o))) {
                data.addProperty("message", o == null ? "订单不存在" : "订单已完成，不能修改收货信息");
            } else if (r.get("reciver_name").isEmpty() || r.get("reciver_area").isEmpty()
                    || !r.get("reciver_mob_phone").matches("1\\d{10}")) {
                data.addProperty("message", "请填写完整的收货信息");
            } else {
                o.addProperty("reciver_name", r.get("reciver_name"));
                JsonObject info = new JsonObject();
                info.addProperty("address", r.get("reciver_area"));
                info.addProperty("mob_phone", r.get("reciver_mob_phone"));
                o.add("reciver_info", info);
                data.addProperty("success", "1");
                data.addProperty("message", "修改成功");
            }
            return ok(data, data.get("message").getAsString());
        });

        // POST (nothing); ExpressCompanyDataEntity: data [{express_code, express_name}].
        s.route("Article/express", r -> ok(s.objects("express_companies"), "成功"));

        // GET store_id, order_id, shipping_express_id (an express_code), shipping_code: ships a paid order.
        s.route("Article/fill_send_m", r -> {
            JsonObject o = storeOrder(s, r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"pay".equals(state(o))) {
                return fail("该订单不是待发货状态");
            }
            if (s.find("express_companies", "express_code", r.get("shipping_express_id")) == null) {
                return fail("请选择快递公司");
            }
            if (r.get("shipping_code").isEmpty()) {
                return fail("请填写快递单号");
            }
            o.addProperty("state", "send");
            o.addProperty("shipping_express_id", r.get("shipping_express_id"));
            o.addProperty("shipping_code", r.get("shipping_code"));
            return ok("发货成功", "发货成功");
        });

        // POST order_sn (an unpaid order's); BaseCodeBean: data {success ("1" reminded), message}. The order keeps
        // when its buyer was reminded (_reminded).
        s.route("article/promptUserPay", r -> {
            JsonObject o = s.find("store_orders", "order_sn", r.get("order_sn"));
            JsonObject data = new JsonObject();
            if (o == null || !"new".equals(state(o))) {
                String msg = o == null ? "订单不存在" : "该订单不是待付款状态";
                data.addProperty("success", "0");
                data.addProperty("message", msg);
                return Server.json(200, Server.envelope(400, msg, data));
            }
            o.addProperty("_reminded", now());
            data.addProperty("success", "1");
            data.addProperty("message", "已提醒买家付款");
            return ok(data, "已提醒买家付款");
        });

        // GET order_id; StudentOrderDetailBean / StudentRefundOrderDetailBean: data {order_sn, order_state,
        // add_time, payment_time, member_nickname, member_name (the buyer's), payment_name, reciver_name,
        // reciver_info, goods_amount, express_method, goods_image, goods_name, num, goods_serial (of the first
        // goods), integral, discount, shipping_fee, goods_pay_price, comment {geval_content}, refund_extramsg
        // {refund_id, refund_sn, add_time, reason_info, seller_message}}.
        s.route("Article/order_detail", r -> {
            JsonObject o = s.find("store_orders", "order_id", r.get("order_id"));
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject buyer = s.member(o.get("member_id").getAsString());
            JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
            double amount = 0;
            for (JsonElement g : o.getAsJsonArray("goods")) {
                amount += g.getAsJsonObject().get("goods_pay_price").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.add("order_sn", o.get("order_sn"));
            data.addProperty("order_state", stateName(state(o)));
            data.add("add_time", o.get("add_time"));
            data.add("payment_time", o.get("payment_time"));
            data.addProperty("member_nickname", buyer == null ? "" : buyer.get("member_nickname").getAsString());
            data.addProperty("member_name", buyer == null ? "" : buyer.get("member_name").getAsString());
            data.add("payment_name", o.get("payment_name"));
            data.add("reciver_name", o.get("reciver_name"));
            data.add("reciver_info", o.get("reciver_info").deepCopy());
            data.addProperty("goods_amount", String.format("%.2f", amount));
            data.addProperty("express_method", "快递");
            data.add("goods_image", first.get("goods_image"));
            data.add("goods_name", first.get("goods_name"));
            data.addProperty("num", first.get("goods_num").getAsString());
            data.addProperty("goods_serial", first.get("goods_id").getAsString());
            data.addProperty("integral", "0.00");
            data.addProperty("discount", "0.00");
            data.add("shipping_fee", o.get("shipping_fee"));
            data.addProperty("goods_pay_price", String.format("%.2f", amount + o.get("shipping_fee").getAsDouble()));
            JsonObject comment = new JsonObject();
            comment.add("geval_content", o.get("comment"));
            data.add("comment", comment);
            if (o.has("refund")) {
                JsonObject refund = out(o.getAsJsonObject("refund"));
                refund.remove("seller_state");
                data.add("refund_extramsg", refund);
            }
            return ok(data, "成功");
        });

        // POST store_id, refund_id, seller_state (2 agree, 3 refuse), seller_message (the reason, needed to
        // refuse); CodeBean. Only a refund still to review is decided.
        s.route("dynamic/refund_edit", r -> {
            JsonObject refund = null;
            for (JsonObject o : s.where("store_orders", "store_id", r.get("store_id"))) {
                if (o.has("refund") && o.getAsJsonObject("refund").get("refund_id").getAsString().equals(r.get("refund_id"))) {
                    refund = o.getAsJsonObject("refund");
                }
            }
            if (refund == null) {
                return fail("退款申请不存在");
            }
            if (refund.get("seller_state").getAsInt() != 1) {
                return fail("该退款申请已处理");
            }
            String decision = r.get("seller_state");
            if (!"2".equals(decision) && !"3".equals(decision)) {
                return fail("请选择同意或拒绝退款");
            }
            if ("3".equals(decision) && r.get("seller_message").isEmpty()) {
                return fail("请填写拒绝原因");
            }
            refund.addProperty("seller_state", Integer.parseInt(decision));
            refund.addProperty("seller_message", r.get("seller_message"));
            String msg = "2".equals(decision) ? "已同意退款" : "已拒绝退款";
            return ok(msg, msg);
        });
    }

    private static void registerPublishing(final Server s) {
        // POST gc_parent_id (absent: the top classes); ClassifyEdtity: data [{gc_id, gc_name, type (1 homestay)}].
        s.route("dynamic/goods_class", r -> {
            String parent = r.get("gc_parent_id").isEmpty() ? "0" : r.get("gc_parent_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("goods_classes", "gc_parent_id", parent)) {
                JsonObject row = out(c);
                row.remove("gc_parent_id");
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // GET gc_id (a class of the last level, or a homestay class), member_id: the member published under it.
        s.route("dynamic/addgoodclass", r -> {
            JsonObject c = s.find("goods_classes", "gc_id", r.get("gc_id"));
            if (c == null || r.get("member_id").isEmpty()) {
                return fail("参数错误");
            }
            for (JsonObject h : s.where("goods_class_history", "member_id", r.get("member_id"))) {
                if (h.get("gc_id").getAsString().equals(r.get("gc_id"))) {
                    h.addProperty("staple_counter", h.get("staple_counter").getAsInt() + 1);
                    return ok("成功", "成功");
                }
            }
            JsonObject h = new JsonObject();
            h.addProperty("staple_id", s.nextId("goods_class_history", "staple_id"));
            h.addProperty("member_id", Integer.parseInt(r.get("member_id")));
            h.addProperty("gc_id", c.get("gc_id").getAsInt());
            h.addProperty("staple_counter", 1);
            s.list("goods_class_history").add(h);
            return ok("成功", "成功");
        });

        // GET member_id; GoodPublishHistoryModel: data [{staple_id, staple_name (the class path, "a-b-c"),
        // staple_counter, gc_id_1, gc_id_2, gc_id_3 (from the top down), type_id, member_id}], most used first.
        s.route("dynamic/goodsclasss", r -> {
            List<JsonObject> history = s.where("goods_class_history", "member_id", r.get("member_id"));
            sortByNumber(history, "staple_counter", true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : history) {
                List<JsonObject> path = new ArrayList<>();
                for (JsonObject c = s.find("goods_classes", "gc_id", h.get("gc_id").getAsString()); c != null;
                        c = s.find("goods_classes", "gc_id", c.get("gc_parent_id").getAsString())) {
                    path.add(0, c);
                }
                StringBuilder name = new StringBuilder();
                JsonObject row = out(h);
                row.remove("gc_id");
                for (int i = 0; i < 3; i++) {
                    row.addProperty("gc_id_" + (i + 1), i < path.size() ? path.get(i).get("gc_id").getAsInt() : 0);
                    if (i < path.size()) {
                        name.append(i == 0 ? "" : "-").append(path.get(i).get("gc_name").getAsString());
                    }
                }
                row.addProperty("staple_name", name.toString());
                row.addProperty("type_id", 4);
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // POST gc_id, spec (spec names, comma-separated), store_id; data {id (the spec value ids, comma-separated,
        // in the order of the names)}. A name that the store already uses in the class keeps its id.
        s.route("dynamic/ajax_add_spec", r -> {
            if (s.find("goods_classes", "gc_id", r.get("gc_id")) == null || r.get("store_id").isEmpty()
                    || r.get("spec").replace(",", "").trim().isEmpty()) {
                return fail("参数错误");
            }
            List<String> ids = new ArrayList<>();
            for (String name : r.get("spec").split(",")) {
                JsonObject value = null;
                for (JsonObject v : s.where("goods_spec_values", "store_id", r.get("store_id"))) {
                    if (v.get("gc_id").getAsString().equals(r.get("gc_id")) && v.get("sp_value_name").getAsString().equals(name)) {
                        value = v;
                    }
                }
                if (value == null) {
                    value = new JsonObject();
                    value.addProperty("sp_value_id", s.nextId("goods_spec_values", "sp_value_id"));
                    value.addProperty("store_id", r.get("store_id"));
                    value.addProperty("gc_id", r.get("gc_id"));
                    value.addProperty("sp_value_name", name);
                    s.list("goods_spec_values").add(value);
                }
                ids.add(value.get("sp_value_id").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", String.join(",", ids));
            return ok(data, "成功");
        });

        // GET cate_id, store_id, g_name, g_jingle, g_price, g_marketprice, image_path (the spec pictures: a spec's
        // comma-separated, specs ";"-separated), company_address, province_id, city_id, district_id,
        // company_address_detail, g_state (1 on the shelf), freight, spec ("value id,name,price,stock" a spec,
        // ";"-separated), sp_value, gc_name, m_body, and from a farmer goodsport=framers and fmemberid: the goods
        // waits for review among the farmer's goods (frmers/farmersReview); a student's goes to the store's shelf
        // (Mall/goodslist).
        s.route("article/save_goods_c", r -> {
            JsonObject c = s.find("goods_classes", "gc_id", r.get("cate_id"));
            if (c == null || s.find("goods_classes", "gc_parent_id", r.get("cate_id")) != null) {
                return fail("请选择商品分类");
            }
            int stock = 0;
            JsonArray specs = new JsonArray();
            for (String spec : r.get("spec").split(";")) {
                String[] parts = spec.split(",");
                if (parts.length != 4 || s.find("goods_spec_values", "sp_value_id", parts[0]) == null) {
                    return fail("商品规格不正确");
                }
                JsonObject row = new JsonObject();
                row.addProperty("sp_value_id", parts[0]);
                row.addProperty("name", parts[1]);
                row.addProperty("price", parts[2]);
                row.addProperty("storage", parts[3]);
                specs.add(row);
                stock += Integer.parseInt(parts[3]);
            }
            Object g = newGoods(s, r, c, r.get("image_path").split("[,;]")[0], stock);
            if (g instanceof String) {
                return fail((String) g);
            }
            JsonObject goods = (JsonObject) g;
            goods.addProperty("_gc_name", r.get("gc_name"));
            goods.add("_specs", specs);
            goods.addProperty("_address", r.get("company_address") + " " + r.get("company_address_detail"));
            goods.addProperty("_body", r.get("m_body"));
            return ok("发布成功", "发布成功");
        });

        // POST cate_id (a homestay class), store_id, g_name, g_jingle, g_price, g_marketprice, g_storage,
        // image_path (comma-separated), hotel_room (the hotel type, 1-7), apartment (the room type, 1-5), cexpress
        // (the facilities' numbers, comma-separated), num_people, usage_mode, reservation, home_days,
        // company_address, province_id, city_id, district_id, company_address_detail, g_state, goods_commodity_type,
        // and from a farmer goodsport=framers and fmemberid: a homestay, filed as article/save_goods_c files goods.
        s.route("article/save_goods_m", r -> {
            JsonObject c = s.find("goods_classes", "gc_id", r.get("cate_id"));
            if (c == null || c.get("type").getAsInt() != 1) {
                return fail("请选择民宿分类");
            }
            if (!r.get("hotel_room").matches("[1-7]") || !r.get("apartment").matches("[1-5]")
                    || r.get("cexpress").isEmpty() || r.get("num_people").isEmpty()) {
                return fail("请填写完整的民宿信息");
            }
            if (!r.get("g_storage").matches("[1-9]\\d*")) {
                return fail("请填写库存量");
            }
            Object g = newGoods(s, r, c, r.get("image_path").split(",")[0], Integer.parseInt(r.get("g_storage")));
            if (g instanceof String) {
                return fail((String) g);
            }
            JsonObject goods = (JsonObject) g;
            goods.addProperty("_gc_name", c.get("gc_name").getAsString());
            goods.addProperty("_storage", r.get("g_storage"));
            goods.addProperty("_area", r.get("company_address"));
            goods.addProperty("_address", r.get("company_address_detail"));
            JsonObject hotel = new JsonObject();
            hotel.addProperty("hotel_room_type", Integer.parseInt(r.get("hotel_room")));
            hotel.addProperty("hotel_apartment", Integer.parseInt(r.get("apartment")));
            hotel.addProperty("hotel_cexpress", r.get("cexpress"));
            for (String key : new String[]{"num_people", "home_days", "reservation", "usage_mode"}) {
                hotel.addProperty(key, r.get(key));
            }
            goods.add("_hotel", hotel);
            if (goods.has("farmers_id")) {
                goods.addProperty("fype", 1);
            }
            return ok("提交成功", "提交成功");
        });
    }

    private static void registerIncome(final Server s) {
        // POST store_id; IncomeCheckingEntity: data {total_amount (all paid orders but refunded ones), today_total,
        // month_total, today [{goods_name, goods_price (the line's pay price)}], month [...]}: the goods lines of
        // the orders paid today and this month.
        s.route("dynamic/income_review", r -> {
            if (s.find("student_stores", "store_id", r.get("store_id")) == null) {
                return fail("店铺不存在");
            }
            String today = now().substring(0, 10);
            double total = 0;
            double todayTotal = 0;
            double monthTotal = 0;
            JsonArray todayLines = new JsonArray();
            JsonArray monthLines = new JsonArray();
            for (JsonObject o : paidOrders(s, r.get("store_id"))) {
                String paid = o.get("payment_time").getAsString();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    double price = g.get("goods_pay_price").getAsDouble();
                    JsonObject line = new JsonObject();
                    line.add("goods_name", g.get("goods_name"));
                    line.add("goods_price", g.get("goods_pay_price"));
                    total += price;
                    if (paid.startsWith(today)) {
                        todayTotal += price;
                        todayLines.add(line);
                    }
                    if (paid.startsWith(today.substring(0, 7))) {
                        monthTotal += price;
                        monthLines.add(line.deepCopy());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_amount", String.format("%.2f", total));
            data.addProperty("today_total", String.format("%.2f", todayTotal));
            data.addProperty("month_total", String.format("%.2f", monthTotal));
            data.add("today", todayLines);
            data.add("month", monthLines);
            return ok(data, "成功");
        });

        // POST member_id (the student); JingYingFenXiEntity: data {store {store_name, store_avatar, customer_num,
        // store_collect, visitor_month, deal_num_month (buyers this month), payorder_num, order_amount (the paid
        // orders this month)}, customer {customer_yesterday (visitors), visitor_yesterday (views)}, goods
        // {sale_num (pieces sold yesterday), sale_goods (goods on the shelf)}, order {order_num, refund_num
        // (orders paid, refunds asked for yesterday)}, income {order_amount, refund_num (amount paid, amount asked
        // back yesterday)}}.
        s.route("dynamic/analysis", r -> {
            JsonObject store = s.find("student_stores", "member_id", r.get("member_id"));
            if (store == null) {
                return fail("您还没有店铺");
            }
            String storeId = store.get("store_id").getAsString();
            String month = now().substring(0, 7);
            String yesterday = daysAgo(1);
            int visitorsMonth = 0;
            int buyersMonth = 0;
            int visitorsYesterday = 0;
            int viewsYesterday = 0;
            for (JsonObject d : s.where("store_days", "store_id", storeId)) {
                if (d.get("day").getAsString().startsWith(month)) {
                    visitorsMonth += d.get("visitors").getAsInt();
                    buyersMonth += d.get("buyers").getAsInt();
                }
                if (d.get("day").getAsString().equals(yesterday)) {
                    visitorsYesterday += d.get("visitors").getAsInt();
                    viewsYesterday += d.get("views").getAsInt();
                }
            }
            int ordersMonth = 0;
            double amountMonth = 0;
            int ordersYesterday = 0;
            int piecesYesterday = 0;
            double amountYesterday = 0;
            for (JsonObject o : paidOrders(s, storeId)) {
                String paid = o.get("payment_time").getAsString();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (paid.startsWith(month)) {
                        amountMonth += g.get("goods_pay_price").getAsDouble();
                    }
                    if (paid.startsWith(yesterday)) {
                        amountYesterday += g.get("goods_pay_price").getAsDouble();
                        piecesYesterday += g.get("goods_num").getAsInt();
                    }
                }
                ordersMonth += paid.startsWith(month) ? 1 : 0;
                ordersYesterday += paid.startsWith(yesterday) ? 1 : 0;
            }
            int refundsYesterday = 0;
            double refundAmountYesterday = 0;
            for (JsonObject o : s.where("store_orders", "store_id", storeId)) {
                if (o.has("refund") && o.getAsJsonObject("refund").get("add_time").getAsString().startsWith(yesterday)) {
                    refundsYesterday++;
                    for (JsonElement e : o.getAsJsonArray("goods")) {
                        refundAmountYesterday += e.getAsJsonObject().get("goods_pay_price").getAsDouble();
                    }
                }
            }
            JsonObject storeData = new JsonObject();
            storeData.add("store_name", store.get("store_name"));
            storeData.add("store_avatar", store.get("store_avatar"));
            storeData.add("customer_num", store.get("customer_num"));
            storeData.add("store_collect", store.get("store_collect"));
            storeData.addProperty("visitor_month", String.valueOf(visitorsMonth));
            storeData.addProperty("deal_num_month", String.valueOf(buyersMonth));
            storeData.addProperty("payorder_num", String.valueOf(ordersMonth));
            storeData.addProperty("order_amount", String.format("%.2f", amountMonth));
            JsonObject customer = new JsonObject();
            customer.addProperty("customer_yesterday", String.valueOf(visitorsYesterday));
            customer.addProperty("visitor_yesterday", String.valueOf(viewsYesterday));
            int onShelf = 0;
            for (JsonObject g : s.where("store_goods", "store_id", storeId)) {
                onShelf += g.get("goods_state").getAsInt() == 1 ? 1 : 0;
            }
            JsonObject goods = new JsonObject();
            goods.addProperty("sale_num", String.valueOf(piecesYesterday));
            goods.addProperty("sale_goods", String.valueOf(onShelf));
            JsonObject order = new JsonObject();
            order.addProperty("order_num", String.valueOf(ordersYesterday));
            order.addProperty("refund_num", String.valueOf(refundsYesterday));
            JsonObject income = new JsonObject();
            income.addProperty("order_amount", String.format("%.2f", amountYesterday));
            income.addProperty("refund_num", String.format("%.2f", refundAmountYesterday));
            JsonObject data = new JsonObject();
            data.add("store", storeData);
            data.add("customer", customer);
            data.add("goods", goods);
            data.add("order", order);
            data.add("income", income);
            return ok(data, "成功");
        });
    }

    /**
     * A new goods item of the store that the request names (store_id; a farmer's, goodsport=framers, for the farmer
     * fmemberid who keeps or joined it), from g_name, g_price, g_marketprice, g_jingle, g_state and image_path,
     * added to store_goods or farmer_goods; else the reason why not.
     */
    private static Object newGoods(Server s, Server.Request r, JsonObject c, String image, int stock) {
        if (r.get("g_name").isEmpty()) {
            return "请填写商品名称";
        }
        double price;
        double market;
        try {
            price = Double.parseDouble(r.get("g_price"));
            market = Double.parseDouble(r.get("g_marketprice"));
        } catch (NumberFormatException e) {
            return "价格格式不正确";
        }
        if (price <= 0 || market < price) {
            return "商品价格不能大于市场价格";
        }
        if (image.isEmpty()) {
            return "请上传商品图片";
        }
        boolean farmer = "framers".equals(r.get("goodsport"));
        JsonObject store = s.find(farmer ? "farmer_stores" : "student_stores", "store_id", r.get("store_id"));
        if (store == null || (farmer && !store.get("fmember_id").getAsString().equals(r.get("fmemberid"))
                && !(store.has("_members") && Server.contains(store.getAsJsonArray("_members"), r.get("fmemberid"))))) {
            return "店铺不存在";
        }
        int id = Math.max(Math.max(s.nextId("store_goods", "goods_commonid"), s.nextId("farmer_goods", "goods_commonid")), 1001);
        JsonObject g = new JsonObject();
        g.addProperty("goods_commonid", id);
        if (farmer) {
            g.addProperty("farmers_id", Integer.parseInt(r.get("fmemberid")));
            g.addProperty("fype", 0);
            g.addProperty("status", "Pending");
            g.addProperty("goods_state", "off");
        } else {
            g.addProperty("goods_id", id);
            g.add("store_id", store.get("store_id"));
            g.addProperty("goods_salenum", "0");
            g.addProperty("goods_storage", String.valueOf(stock));
            g.addProperty("goods_state", "1".equals(r.get("g_state")) ? 1 : 0);
            g.addProperty("goods_addtime", now());
        }
        g.addProperty("goods_name", r.get("g_name"));
        g.addProperty("goods_image", image);
        g.addProperty("goods_price", String.format("%.2f", price));
        g.addProperty("_gc_id", c.get("gc_id").getAsInt());
        g.addProperty("_jingle", r.get("g_jingle"));
        g.addProperty("_marketprice", r.get("g_marketprice"));
        g.addProperty("_images", r.get("image_path"));
        s.list(farmer ? "farmer_goods" : "store_goods").add(g);
        return g;
    }

    /** The store's orders that are paid and whose refund (if any) was not agreed. */
    private static List<JsonObject> paidOrders(Server s, String storeId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : s.where("store_orders", "store_id", storeId)) {
            boolean refunded = o.has("refund") && o.getAsJsonObject("refund").get("seller_state").getAsInt() == 2;
            if (!"new".equals(state(o)) && !refunded) {
                orders.add(o);
            }
        }
        return orders;
    }

    private static String state(JsonObject order) {
        return order.get("state").getAsString();
    }

    private static String stateName(String state) {
        switch (state) {
            case "new":
                return "待付款";
            case "pay":
                return "待发货";
            case "send":
                return "已发货";
            default:
                return "已完成";
        }
    }

    /** The store's order that the request names by order_id and store_id. */
    private static JsonObject storeOrder(Server s, Server.Request r) {
        JsonObject o = s.find("store_orders", "order_id", r.get("order_id"));
        return o != null && o.get("store_id").getAsString().equals(r.get("store_id")) ? o : null;
    }

    private static JsonObject signNum(Server s, String storeId) {
        int waiting = 0;
        int paid = 0;
        int received = 0;
        int afterSale = 0;
        for (JsonObject o : s.where("store_orders", "store_id", storeId)) {
            waiting += "new".equals(state(o)) ? 1 : 0;
            paid += "pay".equals(state(o)) ? 1 : 0;
            received += "send".equals(state(o)) ? 1 : 0;
            afterSale += o.has("refund") && o.getAsJsonObject("refund").get("seller_state").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject n = new JsonObject();
        n.addProperty("waiting", waiting);
        n.addProperty("paid", paid);
        n.addProperty("received", received);
        n.addProperty("afterSale", afterSale);
        return n;
    }

    /** The days (yyyy-MM-dd, oldest first) that a statistics request asks for, or null. */
    private static List<String> statisticDays(Server.Request r) {
        List<String> days = new ArrayList<>();
        if ("1".equals(r.get("type")) || "2".equals(r.get("type"))) {
            for (int n = "1".equals(r.get("type")) ? 7 : 15; n >= 1; n--) {
                days.add(daysAgo(n));
            }
            return days;
        }
        if (!"3".equals(r.get("type"))) {
            return null;
        }
        long a;
        long b;
        try {
            a = Long.parseLong(r.get("endtime"));
            b = Long.parseLong(r.get("addtime"));
        } catch (NumberFormatException e) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        for (c.setTimeInMillis(Math.min(a, b) * 1000); c.getTimeInMillis() < Math.max(a, b) * 1000; c.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(day.format(c.getTime()));
        }
        return days;
    }

    private static List<Integer> dayValues(Server s, String storeId, List<String> days, String key) {
        List<Integer> values = new ArrayList<>();
        for (String d : days) {
            int value = 0;
            for (JsonObject stat : s.where("store_days", "store_id", storeId)) {
                if (stat.get("day").getAsString().equals(d)) {
                    value += stat.get(key).getAsInt();
                }
            }
            values.add(value);
        }
        return values;
    }

    private static int sum(List<Integer> values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    /** yyyy-MM-dd of the day n days before today. */
    static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The seed names days relative to the day the server starts: "today" or "today-3", maybe followed by a time. */
    private static void resolveDays(Server s, String collection, String... keys) {
        for (JsonObject item : s.objects(collection)) {
            resolveDays(item, keys);
        }
    }

    private static void resolveDays(JsonObject item, String... keys) {
        for (String key : keys) {
            String value = item.has(key) ? item.get(key).getAsString() : "";
            Matcher m = Pattern.compile("^today(?:-(\\d+))?").matcher(value);
            if (m.find()) {
                item.addProperty(key, daysAgo(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + value.substring(m.end()));
            }
        }
    }
}
