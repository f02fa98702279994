// Stand-in for the app's backend server (see Server): the endpoints of the mall: goods, shops, cart and mall orders.
// Collections (seed-mall.json; "goods" and "orders" are seed-screens.json's, "pay_orders" seed-pay.json's, all shared):
//   goods           the mall's goods are those of goods_commodity_type 1 (farm products); price = the promotion price
//                   when there is one, else goods_price; a goods item's place is areaid_1 + areaid_2 (place names)
//   goods_details   per goods_id: goods_commend (1 recommended), goods_storage, goods_salenum_month, spec_name,
//                   spec_value, goods_images (the detail's banner), desc_img, desc_words
//   goods_comments  geval_goodsid's comments: geval_scores 4-5 good, 3 normal, 1-2 bad; the goods' evaluation_count;
//                   memberevaluate/add_a (w)
//   mall_stores     store_id, store_name, store_avatar, hx_key (the shop's chat account)
//   favorites       {member_id, type (goods, store, hotel, crowdfunding), fid}: Memberfavorites/favoritesstore_a (w);
//                   a shop's fans and the collect flags of the goods detail, memberfavorites/fglist_a (the collected
//                   goods, homestays and crowdfunding projects), fslist_a type 1 (the followed shops),
//                   memberinformation/center (Accounts: the counts of collected goods and followed shops) (r)
//   follows         {member_id, follow_member_id}, dynamic/add_attention's (w): memberfavorites/fslist_a types 2, 3 (r)
//   carts           {cart_id, member_id, store_id, goods_id, goods_num}: cart/* (w), buy/buy_step1_a (r)
//   addresses       {address_id, member_id, address_realname, address_tel_phone, address_detail, is_default}: memberaddress/*
//   orders          buy/buy_step2_a (w: one order a shop, order_state 10 unpaid), memberorder/index_a, search_order,
//                   memberevaluate/eva_info (r), memberorder/change_state_a (w: received, 40), memberevaluate/add_a and
//                   Article/scenic_add_save (w: evaluation_state 1)
//   pay_orders      buy/buy_step2_a (w: the orders' pay_sn, kind "goods", unpaid), buy/get_total (r); paid by buy/ali_app
//   refunds         (seed-screens.json) memberrefund/index_a, view_a (r), refund_cancle (w: a waiting refund is taken back)
//   stay_comments   (seed-stays.json) Article/scenic_add_save (w: a homestay order's review, objtype 1)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;

final class Mall {

    private Mall() {
    }

    static void register(final Server s) {
        s.seed("seed-mall.json");

        // The goods lists: POST or GET page, limit (10), key (0 the list's own order, 1 sales, 2 newest, 3 price high
        // to low, 4 comments, 5 price low to high), store_id, area_id (a "cities" item: goods of that place),
        // priceMin, priceMax, keyword. GoodsNewBean / RecommendGoodsListBean / GoodsPromotionListBean: data [rows].
        // new_list: newest first.
        s.route("goods/new_list", r -> {
            List<JsonObject> items = goods(s, r);
            items.sort(Comparator.comparing((JsonObject g) -> text(g, "goods_addtime")).reversed());
            return ok(rows(s, sorted(s, items, r), r), "成功");
        });
        // recommend_list: fla 0 the recommended goods only, else all with the recommended first.
        s.route("goods/recommend_list", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : goods(s, r)) {
                if (recommended(s, g) || r.getInt("fla", 0) != 0) {
                    items.add(g);
                }
            }
            items.sort(Comparator.comparing((JsonObject g) -> recommended(s, g) ? 0 : 1));
            return ok(rows(s, sorted(s, items, r), r), "成功");
        });
        // high_opinion (好评农产): the goods with good comments, the most first.
        s.route("goods/high_opinion", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : goods(s, r)) {
                if (goodComments(s, g) > 0) {
                    items.add(g);
                }
            }
            items.sort(Comparator.comparing((JsonObject g) -> -goodComments(s, g)));
            return ok(rows(s, sorted(s, items, r), r), "成功");
        });
        // featured_list (产品精选): the best sellers first.
        s.route("goods/featured_list", r -> {
            List<JsonObject> items = goods(s, r);
            items.sort(Comparator.comparing((JsonObject g) -> -g.get("goods_salenum").getAsInt()));
            return ok(rows(s, sorted(s, items, r), r), "成功");
        });

        // GET goods_id, member_id; GoodsDetailsBean: data {goods_info, goods_image [[url]], goods_evaluate (the
        // first 3 comments), goods_desc {img, words}, goods_commend (other recommended goods of the shop), gift_array}.
        s.route("goods/index_a", r -> {
            JsonObject g = mallGoods(s, r.get("goods_id"));
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            JsonObject d = details(s, g);
            JsonObject store = s.find("mall_stores", "store_id", g.get("store_id").getAsString());
            String viewer = r.get("member_id");
            JsonObject info = row(s, g);
            info.remove("goods_addtime"); // a date here; the detail's bean reads a number
            info.addProperty("goods_commonid", g.get("goods_id").getAsInt());
            info.addProperty("goods_storage", d.get("goods_storage").getAsInt());
            info.addProperty("goods_salenum_month", d.get("goods_salenum_month").getAsString());
            info.addProperty("goods_commend", d.get("goods_commend").getAsInt());
            info.addProperty("spec_name", d.get("spec_name").getAsString());
            info.add("spec_value", d.get("spec_value").deepCopy());
            info.addProperty("store_name", store.get("store_name").getAsString());
            info.addProperty("store_avatar", store.get("store_avatar").getAsString());
            info.addProperty("iscollect_goods", favorite(s, viewer, "goods", g.get("goods_id").getAsString()) ? 1 : 0);
            info.addProperty("iscollect_store", favorite(s, viewer, "store", g.get("store_id").getAsString()) ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("goods_info", info);
            JsonArray images = new JsonArray();
            for (JsonElement url : d.getAsJsonArray("goods_images")) {
                JsonArray one = new JsonArray();
                one.add(url.getAsString());
                images.add(one);
            }
            data.add("goods_image", images);
            data.add("goods_evaluate", Server.GSON.toJsonTree(comments(s, g, "").subList(0, Math.min(3, comments(s, g, "").size()))));
            JsonObject desc = new JsonObject();
            desc.add("img", d.get("desc_img").deepCopy());
            desc.add("words", d.get("desc_words").deepCopy());
            data.add("goods_desc", desc);
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : s.where("goods", "store_id", g.get("store_id").getAsString())) {
                if (o != g && isMallGoods(o) && recommended(s, o)) {
                    others.add(row(s, o));
                }
            }
            data.add("goods_commend", Server.GSON.toJsonTree(others));
            data.add("gift_array", new JsonArray());
            return ok(data, "成功");
        });

        // GET goods_id, type ("" all, 1 good, 2 normal, 3 bad), page (10 a page); GoodsCommentBean: data {good,
        // normal, bad, total, goodsevallist [comments]}.
        s.route("goods/comments_list_app", r -> {
            JsonObject g = mallGoods(s, r.get("goods_id"));
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            JsonObject data = new JsonObject();
            data.addProperty("good", comments(s, g, "1").size());
            data.addProperty("normal", comments(s, g, "2").size());
            data.addProperty("bad", comments(s, g, "3").size());
            data.addProperty("total", comments(s, g, "").size());
            data.add("goodsevallist", Server.GSON.toJsonTree(page(comments(s, g, r.get("type")), r, 10)));
            return ok(data, "成功");
        });

        // GET member_id, store_id; data {hx_key (the shop's chat account), store_name}.
        s.route("goods/get_hx_key", r -> {
            JsonObject store = s.find("mall_stores", "store_id", r.get("store_id"));
            if (store == null) {
                return fail("店铺不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("hx_key", store.get("hx_key").getAsString());
            data.addProperty("store_name", store.get("store_name").getAsString());
            return ok(data, "成功");
        });

        // GET store_id, member_id; ShopDetailBean: data {store_avatar, fans, store_name, is_fan (1: the member follows)}.
        s.route("goods/get_store_info", r -> {
            JsonObject store = s.find("mall_stores", "store_id", r.get("store_id"));
            if (store == null) {
                return fail("店铺不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("store_avatar", store.get("store_avatar").getAsString());
            data.addProperty("store_name", store.get("store_name").getAsString());
            data.addProperty("fans", favorites(s, "store", r.get("store_id")).size());
            data.addProperty("is_fan", favorite(s, r.get("member_id"), "store", r.get("store_id")) ? 1 : 0);
            return ok(data, "成功");
        });

        // GET member_id, type (goods, store, hotel, crowdfunding), fid (ids joined by commas: my collections take back
        // several), fla (1 collect or follow, 2 take back); data: the message (CodeBean).
        s.route("Memberfavorites/favoritesstore_a", r -> {
            String member = r.get("member_id");
            String type = r.get("type");
            String fid = r.get("fid");
            if (s.member(member) == null) {
                return fail("请先登录");
            }
            for (String id : fid.split(",")) {
                if (("goods".equals(type) && mallGoods(s, id) == null) || ("store".equals(type) && s.find("mall_stores", "store_id", id) == null)
                        || id.isEmpty() || !type.matches("goods|store|hotel|crowdfunding")) {
                    return fail("收藏的对象不存在");
                }
            }
            boolean on = r.getInt("fla", 0) == 1;
            if (!on && r.getInt("fla", 0) != 2) {
                return fail("参数错误");
            }
            JsonArray all = s.list("favorites");
            for (String id : fid.split(",")) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject f = all.get(i).getAsJsonObject();
                    if (same(f, member, type, id)) {
                        all.remove(i);
                    }
                }
                if (on) {
                    JsonObject f = new JsonObject();
                    f.addProperty("member_id", member);
                    f.addProperty("type", type);
                    f.addProperty("fid", id);
                    f.addProperty("add_time", now());
                    all.add(f);
                }
            }
            String message = "store".equals(type) ? (on ? "关注成功" : "已取消关注") : (on ? "收藏成功" : "已取消收藏");
            return ok(message, message);
        });

        // GET member_id; ShoppingCar: data {stores [{store_info {store_id, store_name}, goods [{cart_id, goods_id,
        // goods_name, goods_image, city, goods_storage, goods_promotion_price, goods_num, goods_total}]}]}.
        s.route("cart/index_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonObject c : s.where("carts", "member_id", r.get("member_id"))) {
                JsonObject g = mallGoods(s, c.get("goods_id").getAsString());
                String storeId = g.get("store_id").getAsString();
                if (!stores.containsKey(storeId)) {
                    JsonObject store = s.find("mall_stores", "store_id", storeId);
                    JsonObject info = new JsonObject();
                    info.addProperty("store_id", store.get("store_id").getAsInt());
                    info.addProperty("store_name", store.get("store_name").getAsString());
                    JsonObject group = new JsonObject();
                    group.add("store_info", info);
                    group.add("goods", new JsonArray());
                    stores.put(storeId, group);
                }
                JsonObject row = new JsonObject();
                row.addProperty("cart_id", c.get("cart_id").getAsInt());
                row.addProperty("goods_id", g.get("goods_id").getAsInt());
                row.addProperty("goods_name", g.get("goods_name").getAsString());
                row.addProperty("goods_image", g.get("goods_image").getAsString());
                row.addProperty("city", city(g));
                row.addProperty("goods_storage", details(s, g).get("goods_storage").getAsInt());
                row.addProperty("goods_promotion_price", price(g));
                row.addProperty("goods_num", c.get("goods_num").getAsInt());
                row.addProperty("goods_total", money(Double.parseDouble(price(g)) * c.get("goods_num").getAsInt()));
                stores.get(storeId).getAsJsonArray("goods").add(row);
            }
            JsonObject data = new JsonObject();
            data.add("stores", Server.GSON.toJsonTree(new ArrayList<>(stores.values())));
            return ok(data, "成功");
        });

        // GET member_id, store_id, goods_id, quantity: adds to the goods' cart row (or a new one), up to the storage.
        s.route("Cart/add_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject g = mallGoods(s, r.get("goods_id"));
            if (g == null) {
                return fail("商品不存在或已下架");
            }
            int quantity = r.getInt("quantity", 0);
            if (quantity <= 0) {
                return fail("请选择商品数量");
            }
            JsonObject cart = null;
            for (JsonObject c : s.where("carts", "member_id", r.get("member_id"))) {
                if (c.get("goods_id").getAsString().equals(r.get("goods_id"))) {
                    cart = c;
                }
            }
            int num = quantity + (cart == null ? 0 : cart.get("goods_num").getAsInt());
            if (num > details(s, g).get("goods_storage").getAsInt()) {
                return fail("商品库存不足");
            }
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("cart_id", s.nextId("carts", "cart_id"));
                cart.addProperty("member_id", r.getInt("member_id", 0));
                cart.addProperty("store_id", g.get("store_id").getAsInt());
                cart.addProperty("goods_id", g.get("goods_id").getAsInt());
                s.list("carts").add(cart);
            }
            cart.addProperty("goods_num", num);
            return ok("加入购物车成功", "成功");
        });

        // GET member_id, cart_id, quantity; data {msg ("" done, else why not), goods_num, goods_promotion_price, subtotal}.
        s.route("Cart/update_a", r -> {
            JsonObject cart = cart(s, r.get("member_id"), r.get("cart_id"));
            if (cart == null) {
                return fail("购物车中没有该商品");
            }
            JsonObject g = mallGoods(s, cart.get("goods_id").getAsString());
            int quantity = r.getInt("quantity", 0);
            JsonObject data = new JsonObject();
            if (quantity <= 0) {
                data.addProperty("msg", "商品数量至少为1");
            } else if (quantity > details(s, g).get("goods_storage").getAsInt()) {
                data.addProperty("msg", "商品库存不足");
            } else {
                cart.addProperty("goods_num", quantity);
                data.addProperty("msg", "");
            }
            int num = cart.get("goods_num").getAsInt();
            data.addProperty("goods_num", num);
            data.addProperty("goods_promotion_price", Double.parseDouble(price(g)));
            data.addProperty("subtotal", Double.parseDouble(money(Double.parseDouble(price(g)) * num)));
            return ok(data, "成功");
        });

        // GET member_id, cart_id (ids joined by commas): takes the member's rows out of the cart.
        s.route("Cart/del_a", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : r.get("cart_id").split(",")) {
                JsonObject cart = cart(s, r.get("member_id"), id.trim());
                if (cart == null) {
                    return fail("购物车中没有该商品");
                }
                rows.add(cart);
            }
            removeAll(s.list("carts"), rows);
            return ok("删除成功", "成功");
        });

        // POST member_id, ifcart ("1": cart_ids are "cart_id|num,..." of the cart; "": "goods_id|num" bought at once);
        // XiaDanModel: data {store_cart_list [[rows of one shop]], store_goods_total, can_buy_ids (sent back to
        // buy_step2_a as cart_ids), stord_ids}.
        s.route("buy/buy_step1_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            Object lines = lines(s, r);
            if (lines instanceof String) {
                return fail((String) lines);
            }
            Map<String, JsonArray> stores = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject line : castLines(lines)) {
                JsonObject g = line.getAsJsonObject("_goods");
                JsonObject store = s.find("mall_stores", "store_id", g.get("store_id").getAsString());
                JsonObject row = row(s, g);
                row.addProperty("cart_id", line.get("cart_id").getAsInt());
                row.addProperty("store_name", store.get("store_name").getAsString());
                row.addProperty("goods_price", price(g));
                row.addProperty("goods_num", line.get("num").getAsInt());
                row.addProperty("goods_storage", details(s, g).get("goods_storage").getAsInt());
                row.addProperty("goods_total", money(Double.parseDouble(price(g)) * line.get("num").getAsInt()));
                row.addProperty("goods_status", "");
                total += Double.parseDouble(price(g)) * line.get("num").getAsInt();
                stores.computeIfAbsent(g.get("store_id").getAsString(), k -> new JsonArray()).add(row);
            }
            JsonObject data = new JsonObject();
            data.add("store_cart_list", Server.GSON.toJsonTree(new ArrayList<>(stores.values())));
            data.addProperty("store_goods_total", Double.parseDouble(money(total)));
            data.addProperty("can_buy_ids", r.get("cart_ids"));
            data.addProperty("stord_ids", String.join(",", stores.keySet()));
            return ok(data, "成功");
        });

        // POST member_id, cart_ids, ifcart (as buy_step1_a), address_id, store_ids: one unpaid order (state 10) a shop
        // under one pay_sn, kept for payment; bought cart rows leave the cart. BaseCodeBean: data {pay_sn}.
        s.route("buy/buy_step2_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject address = s.find("addresses", "address_id", r.get("address_id"));
            if (address == null || !address.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("请选择收货地址");
            }
            Object lines = lines(s, r);
            if (lines instanceof String) {
                return fail((String) lines);
            }
            String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String paySn = "P" + stamp + s.digits(4);
            Map<String, JsonObject> orders = new LinkedHashMap<>();
            double total = 0;
            List<JsonObject> bought = new ArrayList<>();
            for (JsonObject line : castLines(lines)) {
                JsonObject g = line.getAsJsonObject("_goods");
                String storeId = g.get("store_id").getAsString();
                JsonObject order = orders.get(storeId);
                if (order == null) {
                    order = new JsonObject();
                    order.addProperty("order_id", s.nextId("orders", "order_id"));
                    order.addProperty("order_sn", stamp + s.digits(4));
                    order.addProperty("member_id", r.getInt("member_id", 0));
                    order.addProperty("store_id", g.get("store_id").getAsInt());
                    order.addProperty("store_name", s.find("mall_stores", "store_id", storeId).get("store_name").getAsString());
                    order.addProperty("order_state", 10);
                    order.addProperty("commodity_type", 1);
                    order.addProperty("goods_amount", "0.00");
                    order.addProperty("pay_sn", paySn);
                    order.addProperty("add_time", now());
                    order.addProperty("payment_time", "");
                    order.addProperty("shipping_time", "");
                    order.addProperty("evaluation_state", 0);
                    order.addProperty("lock_state", 0);
                    JsonObject reciver = new JsonObject();
                    reciver.addProperty("reciver_name", address.get("address_realname").getAsString());
                    reciver.addProperty("address_mob_phone", address.get("address_tel_phone").getAsString());
                    reciver.addProperty("address", address.get("address_detail").getAsString());
                    order.add("reciver_info", reciver);
                    order.add("goods_list", new JsonArray());
                    s.list("orders").add(order);
                    orders.put(storeId, order);
                }
                int num = line.get("num").getAsInt();
                double pay = Double.parseDouble(price(g)) * num;
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", g.get("goods_id").getAsInt());
                row.addProperty("goods_name", g.get("goods_name").getAsString());
                row.addProperty("goods_image", g.get("goods_image").getAsString());
                row.addProperty("goods_price", price(g));
                row.addProperty("goods_pay_price", money(pay));
                row.addProperty("goods_num", num);
                order.getAsJsonArray("goods_list").add(row);
                String amount = money(Double.parseDouble(order.get("goods_amount").getAsString()) + pay);
                order.addProperty("goods_amount", amount);
                order.addProperty("order_amount", amount);
                total += pay;
                if (line.has("_cart")) {
                    bought.add(line.getAsJsonObject("_cart"));
                }
            }
            removeAll(s.list("carts"), bought);
            JsonObject first = orders.values().iterator().next();
            JsonArray firstRows = first.getAsJsonArray("goods_list");
            int count = 0;
            for (JsonObject o : orders.values()) {
                count += o.getAsJsonArray("goods_list").size();
            }
            JsonObject payOrder = new JsonObject();
            payOrder.addProperty("pay_sn", paySn);
            payOrder.addProperty("order_sn", first.get("order_sn").getAsString());
            payOrder.addProperty("member_id", r.get("member_id"));
            payOrder.addProperty("kind", "goods");
            payOrder.addProperty("subject", firstRows.get(0).getAsJsonObject().get("goods_name").getAsString()
                    + (count > 1 ? " 等" + count + "件商品" : ""));
            payOrder.addProperty("amount", money(total));
            payOrder.addProperty("state", "unpaid");
            payOrder.addProperty("add_time", now());
            s.list("pay_orders").add(payOrder);
            JsonObject data = new JsonObject();
            data.addProperty("pay_sn", paySn);
            return ok(data, "下单成功");
        });

        // GET member_id, pay_sn, fla (1: only the order order_sn of the payment), order_sn; BaseCodeBean: data {total}.
        s.route("buy/get_total", r -> {
            JsonObject payOrder = s.find("pay_orders", "pay_sn", r.get("pay_sn"));
            if (payOrder == null || !payOrder.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("订单不存在");
            }
            String total = payOrder.get("amount").getAsString();
            if (r.getInt("fla", 0) == 1) {
                JsonObject order = s.find("orders", "order_sn", r.get("order_sn"));
                if (order == null || !order.get("pay_sn").getAsString().equals(r.get("pay_sn"))) {
                    return fail("订单不存在");
                }
                total = order.get("order_amount").getAsString();
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            return ok(data, "成功");
        });

        // GET member_id; AddressListBean: data [{address_id, address_realname, address_tel_phone, address_detail}],
        // the default first.
        s.route("memberaddress/index_a", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : s.where("addresses", "member_id", r.get("member_id"))) {
                items.add(out(a));
            }
            items.sort(Comparator.comparing((JsonObject a) -> "1".equals(a.get("is_default").getAsString()) ? 0 : 1));
            return ok(items, "成功");
        });

        // POST true_name, member_id, address, tel_phone, is_default, city_id, area_id, area_info; data: the message.
        s.route("memberaddress/add_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String problem = addressProblem(r);
            if (problem != null) {
                return fail(problem);
            }
            JsonObject a = new JsonObject();
            a.addProperty("address_id", s.nextId("addresses", "address_id"));
            a.addProperty("member_id", r.getInt("member_id", 0));
            fillAddress(s, a, r);
            s.list("addresses").add(a);
            return ok("添加成功", "成功");
        });

        // POST address_id and the fields of add_a: changes the member's address.
        s.route("memberaddress/edit_a", r -> {
            JsonObject a = s.find("addresses", "address_id", r.get("address_id"));
            if (a == null || !a.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("地址不存在");
            }
            String problem = addressProblem(r);
            if (problem != null) {
                return fail(problem);
            }
            fillAddress(s, a, r);
            return ok("编辑成功", "成功");
        });

        // GET address_id: deletes the address.
        s.route("memberaddress/drop_a", r -> {
            JsonObject a = s.find("addresses", "address_id", r.get("address_id"));
            if (a == null) {
                return fail("地址不存在");
            }
            List<JsonObject> gone = new ArrayList<>();
            gone.add(a);
            removeAll(s.list("addresses"), gone);
            return ok("删除成功", "成功");
        });

        // GET member_id, page (10 a page), state_type (state_new 10 unpaid, state_pay 20 paid, state_send 30 sent,
        // state_noeval 40 received and not evaluated; "" all); MyOrderListBean: data [the orders, newest first, with
        // extend_order_goods (the rows) and lock_state (the rows being refunded)].
        s.route("memberorder/index_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String state = r.get("state_type");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : s.where("orders", "member_id", r.get("member_id"))) {
                int orderState = o.get("order_state").getAsInt();
                boolean evaluated = o.has("evaluation_state") && o.get("evaluation_state").getAsInt() != 0;
                if (state.isEmpty() || ("state_new".equals(state) && orderState == 10) || ("state_pay".equals(state) && orderState == 20)
                        || ("state_send".equals(state) && orderState == 30) || ("state_noeval".equals(state) && orderState == 40 && !evaluated)) {
                    items.add(orderRow(s, o));
                }
            }
            Server.sortByNumber(items, "order_id", true);
            return ok(page(items, r, 10), "成功");
        });

        // GET member_id, page; MyOrderListBean: data [one row a refund, newest first: its order (as index_a's),
        // extend_order_goods [the refunded goods with refund_id, seller_state (1 waiting, 2 agreed, 3 refused),
        // refund_state (3 refunded)]].
        s.route("memberrefund/index_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : s.where("refunds", "member_id", r.get("member_id"))) {
                JsonObject o = s.find("orders", "order_id", f.get("order_id").getAsString());
                JsonObject row = orderRow(s, o);
                row.addProperty("refund_id", f.get("refund_id").getAsInt());
                JsonArray goods = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("goods_list")) {
                    if (e.getAsJsonObject().get("goods_id").getAsString().equals(f.get("goods_id").getAsString())) {
                        JsonObject g = e.getAsJsonObject().deepCopy();
                        int refundState = f.get("refund_state").getAsInt();
                        g.addProperty("refund_id", f.get("refund_id").getAsString());
                        g.addProperty("seller_state", refundState == 1 ? 1 : refundState == 2 ? 2 : 3);
                        g.addProperty("refund_state", refundState == 2 ? 3 : 1);
                        goods.add(g);
                    }
                }
                row.add("extend_order_goods", goods);
                items.add(row);
            }
            Server.sortByNumber(items, "refund_id", true);
            return ok(page(items, r, 10), "成功");
        });

        // GET member_id, keyword (in the names of the order's goods, its shop's name or its order_sn; "" all),
        // commodity_type (1 goods, 2 homestays, 3 crowdfunding), page (10 a page); MyOrderListBean as index_a.
        s.route("memberorder/search_order", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String keyword = r.get("keyword").toLowerCase();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : s.where("orders", "member_id", r.get("member_id"))) {
                StringBuilder words = new StringBuilder(text(o, "store_name") + " " + text(o, "order_sn"));
                for (JsonElement g : o.getAsJsonArray("goods_list")) {
                    words.append(' ').append(text(g.getAsJsonObject(), "goods_name"));
                }
                if (text(o, "commodity_type").equals(r.get("commodity_type"))
                        && words.toString().toLowerCase().contains(keyword)) {
                    items.add(orderRow(s, o));
                }
            }
            Server.sortByNumber(items, "order_id", true);
            return ok(page(items, r, 10), "成功");
        });

        // POST member_id, order_id, state_type (order_receive: a sent order, state 30, is received: state 40, to be
        // evaluated); CodeBean: data the message.
        s.route("memberorder/change_state_a", r -> {
            JsonObject o = memberOrder(s, r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"order_receive".equals(r.get("state_type"))) {
                return fail("参数错误");
            }
            if (o.get("order_state").getAsInt() != 30) {
                return fail("该订单不能确认收货");
            }
            o.addProperty("order_state", 40);
            o.addProperty("finnshed_time", now());
            return ok("确认收货成功", "成功");
        });

        // POST member_id, refund_id; RefundDetailsEntity: data {reason_info, refund_amount, add_time, refund_sn, goods_name,
        // goods_num, goods_image, pay_from (where the money goes back), seller_state (1 waiting, 2 agreed, 3 refused)}.
        s.route("memberrefund/view_a", r -> {
            JsonObject f = s.find("refunds", "refund_id", r.get("refund_id"));
            if (f == null || !f.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("退款记录不存在");
            }
            JsonObject o = s.find("orders", "order_id", f.get("order_id").getAsString());
            JsonObject data = new JsonObject();
            for (String key : new String[] {"reason_info", "refund_amount", "add_time", "goods_num"}) {
                data.add(key, f.get(key).deepCopy());
            }
            data.addProperty("refund_sn", o.get("order_sn").getAsString() + f.get("refund_id").getAsString());
            JsonObject g = orderGoods(o, f.get("goods_id").getAsString());
            data.addProperty("goods_name", g.get("goods_name").getAsString());
            data.addProperty("goods_image", g.get("goods_image").getAsString());
            data.addProperty("pay_from", "原路退回");
            int state = f.get("refund_state").getAsInt();
            data.addProperty("seller_state", state == 1 ? 1 : state == 2 ? 2 : 3);
            return ok(data, "成功");
        });

        // POST member_id, order_id, goods_id, refund_id: takes back a waiting refund (the row is refundable again and
        // the order no longer locked); CodeBean: data the message.
        s.route("memberrefund/refund_cancle", r -> {
            JsonObject f = s.find("refunds", "refund_id", r.get("refund_id"));
            if (f == null || !f.get("member_id").getAsString().equals(r.get("member_id"))
                    || !f.get("order_id").getAsString().equals(r.get("order_id"))) {
                return fail("退款记录不存在");
            }
            if (f.get("refund_state").getAsInt() != 1) {
                return fail("商家已处理该退款，不能取消");
            }
            List<JsonObject> gone = new ArrayList<>();
            gone.add(f);
            removeAll(s.list("refunds"), gone);
            return ok("已取消退款", "成功");
        });

        // GET member_id, order_id: a received order (state 40) not yet evaluated; OrderEvaluateBean: data [its rows:
        // goods_name, goods_price, goods_pay_price, goods_image, goods_commodity_type (1 a homestay, which the screen
        // reviews by text through Article/scenic_add_save; 2 goods, rated through memberevaluate/add_a)].
        s.route("memberevaluate/eva_info", r -> {
            JsonObject o = memberOrder(s, r);
            if (o == null || o.get("order_state").getAsInt() != 40 || o.get("evaluation_state").getAsInt() != 0) {
                return fail("该订单不能评价");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("goods_commodity_type", o.get("commodity_type").getAsInt() == 2 ? 1 : 2);
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // POST member_id, order_id, score (each row's 5, 3 or 1, joined by commas), comment (the rows' texts joined by
        // "_a_/"), geval_images (each row's picture URLs joined by commas, the rows by "|"): one comment a row
        // (goods/comments_list_app shows it); CodeBean: data the message.
        s.route("memberevaluate/add_a", r -> {
            JsonObject o = memberOrder(s, r);
            if (o == null || o.get("order_state").getAsInt() != 40 || o.get("evaluation_state").getAsInt() != 0) {
                return fail("该订单不能评价");
            }
            JsonArray goods = o.getAsJsonArray("goods_list");
            String[] scores = r.get("score").split(",", -1);
            String[] texts = r.get("comment").split("_a_/", -1);
            String[] images = r.get("geval_images").split("\\|", -1);
            if (scores.length != goods.size()) {
                return fail("请为每件商品评分");
            }
            for (int i = 0; i < goods.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("geval_id", s.nextId("goods_comments", "geval_id"));
                c.addProperty("geval_goodsid", goods.get(i).getAsJsonObject().get("goods_id").getAsInt());
                c.addProperty("geval_scores", (int) number(scores[i], 5));
                c.addProperty("geval_content", i < texts.length ? texts[i] : "");
                c.addProperty("geval_isanonymous", 0);
                c.addProperty("geval_frommemberid", r.getInt("member_id", 0));
                JsonArray urls = new JsonArray();
                for (String url : (i < images.length ? images[i] : "").split(",")) {
                    if (!url.isEmpty()) {
                        urls.add(url);
                    }
                }
                c.add("geval_image", urls);
                c.addProperty("geval_addtime", now());
                s.list("goods_comments").add(c);
            }
            o.addProperty("evaluation_state", 1);
            return ok("评价成功", "成功");
        });

        // POST member_id, geval_type (1 homestay), order_id, geval_content (the rows' texts joined by "_a_/"),
        // geval_image (the picture URLs joined by commas): a homestay order's review, one comment of each room on its
        // homestay (article/commentlist objtype 1 shows it); CodeBean: data the message.
        s.route("Article/scenic_add_save", r -> {
            JsonObject o = memberOrder(s, r);
            if (o == null || o.get("order_state").getAsInt() != 40 || o.get("evaluation_state").getAsInt() != 0
                    || r.getInt("geval_type", 0) != 1) {
                return fail("该订单不能评价");
            }
            String[] texts = r.get("geval_content").split("_a_/", -1);
            JsonArray goods = o.getAsJsonArray("goods_list");
            for (int i = 0; i < goods.size(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", s.nextId("stay_comments", "id"));
                c.addProperty("objtype", 1);
                c.addProperty("obj_id", goods.get(i).getAsJsonObject().get("goods_id").getAsInt());
                c.addProperty("member_id", r.getInt("member_id", 0));
                c.addProperty("geval_content", i < texts.length ? texts[i] : "");
                c.addProperty("geval_scores", r.getInt("geval_scores", 0));
                c.addProperty("geval_image", r.get("geval_image"));
                c.addProperty("geval_isanonymous", "0");
                c.addProperty("geval_addtime", now());
                s.list("stay_comments").add(c);
            }
            o.addProperty("evaluation_state", 1);
            return ok("评价成功", "成功");
        });

        // GET member_id, fav_type (goods, hotel, crowdfunding), page (10 a page); GoodsBean / HotelBean / SaiseBean: data
        // [the collected goods, homestays or projects, the last collected first].
        s.route("memberfavorites/fglist_a", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            String type = r.get("fav_type");
            if (!type.matches("goods|hotel|crowdfunding")) {
                return fail("参数错误");
            }
            List<JsonObject> favorites = new ArrayList<>();
            for (JsonObject f : s.where("favorites", "member_id", r.get("member_id"))) {
                if (f.get("type").getAsString().equals(type)) {
                    favorites.add(f);
                }
            }
            favorites.sort(Comparator.comparing((JsonObject f) -> f.get("add_time").getAsString()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : favorites) {
                String id = f.get("fid").getAsString();
                JsonObject row = "hotel".equals(type) ? stayRow(s, id) : "goods".equals(type) ? goodsRow(s, id) : crowdRow(s, id);
                if (row != null) {
                    rows.add(row);
                }
            }
            return ok(page(rows, r, 10), "成功");
        });

        // GET member_id, page (10 a page), type (1 the followed shops: ShopConcernBean [{store_id, store_name,
        // store_avatar}]; 2 the followed members: MyFollowListBean [{follow_member_id, member_nickname, member_avatar}];
        // 3 the fans: FansListBean [{member_id, member_nickname, member_avatar, is_attention (1 followed back)}]), the
        // newest first.
        s.route("memberfavorites/fslist_a", r -> {
            String member = r.get("member_id");
            if (s.member(member) == null) {
                return fail("请先登录");
            }
            int type = r.getInt("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            if (type == 1) {
                for (JsonObject f : s.where("favorites", "member_id", member)) {
                    JsonObject store = s.find("mall_stores", "store_id", f.get("fid").getAsString());
                    if ("store".equals(f.get("type").getAsString()) && store != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("store_id", store.get("store_id").getAsInt());
                        row.addProperty("store_name", store.get("store_name").getAsString());
                        row.addProperty("store_avatar", store.get("store_avatar").getAsString());
                        rows.add(row);
                    }
                }
            } else if (type == 2 || type == 3) {
                for (JsonObject f : s.where("follows", type == 2 ? "member_id" : "follow_member_id", member)) {
                    String other = f.get(type == 2 ? "follow_member_id" : "member_id").getAsString();
                    JsonObject m = s.member(other);
                    if (m != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty(type == 2 ? "follow_member_id" : "member_id", Integer.parseInt(other));
                        row.addProperty("member_nickname", m.get("member_nickname").getAsString());
                        row.addProperty("member_avatar", m.get("member_avatar").getAsString());
                        if (type == 3) {
                            boolean back = false;
                            for (JsonObject mine : s.where("follows", "member_id", member)) {
                                back |= mine.get("follow_member_id").getAsString().equals(other);
                            }
                            row.addProperty("is_attention", back ? 1 : 0);
                        }
                        rows.add(row);
                    }
                }
            } else {
                return fail("参数错误");
            }
            Collections.reverse(rows);
            return ok(page(rows, r, 10), "成功");
        });
    }

    // ---- goods ----

    private static boolean isMallGoods(JsonObject g) {
        return g.get("goods_commodity_type").getAsInt() == 1;
    }

    private static JsonObject mallGoods(Server s, String goodsId) {
        JsonObject g = s.find("goods", "goods_id", goodsId);
        return g != null && isMallGoods(g) ? g : null;
    }

    private static JsonObject details(Server s, JsonObject g) {
        return s.find("goods_details", "goods_id", g.get("goods_id").getAsString());
    }

    private static boolean recommended(Server s, JsonObject g) {
        return details(s, g).get("goods_commend").getAsInt() == 1;
    }

    /** The selling price: the promotion price when there is one. */
    private static String price(JsonObject g) {
        String promotion = text(g, "goods_promotion_price");
        return promotion.isEmpty() ? g.get("goods_price").getAsString() : promotion;
    }

    private static String city(JsonObject g) {
        return text(g, "areaid_1") + text(g, "areaid_2");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The mall's goods that the list request's store_id, keyword, area_id and priceMin/priceMax keep. */
    private static List<JsonObject> goods(Server s, Server.Request r) {
        JsonObject area = s.find("cities", "area_id", r.get("area_id"));
        double min = number(r.get("priceMin"), Double.NEGATIVE_INFINITY);
        double max = number(r.get("priceMax"), Double.POSITIVE_INFINITY);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : s.objects("goods")) {
            double price = Double.parseDouble(price(g));
            if (isMallGoods(g) && (r.getInt("store_id", 0) == 0 || g.get("store_id").getAsString().equals(r.get("store_id")))
                    && g.get("goods_name").getAsString().toLowerCase().contains(r.get("keyword").toLowerCase())
                    && (area == null || city(g).contains(area.get("area_name").getAsString()))
                    && price >= min && price <= max) {
                items.add(g);
            }
        }
        return items;
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The list in the order that the key asks for (key 0 or none: as given). */
    private static List<JsonObject> sorted(Server s, List<JsonObject> items, Server.Request r) {
        switch (r.getInt("key", 0)) {
            case 1:
                items.sort(Comparator.comparing((JsonObject g) -> -g.get("goods_salenum").getAsInt()));
                break;
            case 2:
                items.sort(Comparator.comparing((JsonObject g) -> text(g, "goods_addtime")).reversed());
                break;
            case 3:
                items.sort(Comparator.comparing((JsonObject g) -> -Double.parseDouble(price(g))));
                break;
            case 4:
                items.sort(Comparator.comparing((JsonObject g) -> -comments(s, g, "").size()));
                break;
            case 5:
                items.sort(Comparator.comparing((JsonObject g) -> Double.parseDouble(price(g))));
                break;
            default:
                break;
        }
        return items;
    }

    /** A page of list rows. */
    private static List<JsonObject> rows(Server s, List<JsonObject> items, Server.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : page(items, r, 10)) {
            rows.add(row(s, g));
        }
        return rows;
    }

    /** A goods list row: the goods' keys that the list beans read, the selling price as goods_promotion_price. */
    private static JsonObject row(Server s, JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"goods_id", "goods_name", "goods_advword", "goods_image", "store_id", "goods_price",
                "goods_promotion_type", "goods_salenum", "goods_addtime", "goods_freight"}) {
            if (g.has(key)) {
                row.add(key, g.get(key).deepCopy());
            }
        }
        row.addProperty("goods_promotion_price", price(g));
        row.addProperty("evaluation_count", comments(s, g, "").size());
        row.addProperty("city", city(g));
        return row;
    }

    /** The goods' comments of a grade ("" all, 1 good, 2 normal, 3 bad), newest first, with the reviewer. */
    private static List<JsonObject> comments(Server s, JsonObject g, String grade) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.where("goods_comments", "geval_goodsid", g.get("goods_id").getAsString())) {
            int score = c.get("geval_scores").getAsInt();
            String of = score >= 4 ? "1" : score == 3 ? "2" : "3";
            if (grade.isEmpty() || grade.equals(of)) {
                JsonObject o = out(c);
                JsonObject m = s.member(c.get("geval_frommemberid").getAsString());
                o.addProperty("geval_frommembername", m.get("member_nickname").getAsString());
                o.addProperty("geval_avatar", m.get("member_avatar").getAsString());
                items.add(o);
            }
        }
        items.sort(Comparator.comparing((JsonObject c) -> c.get("geval_addtime").getAsString()).reversed());
        return items;
    }

    private static int goodComments(Server s, JsonObject g) {
        return comments(s, g, "1").size();
    }

    // ---- orders ----

    /** The order of the request's order_id if it is the request's member's. */
    private static JsonObject memberOrder(Server s, Server.Request r) {
        JsonObject o = s.find("orders", "order_id", r.get("order_id"));
        return o != null && o.get("member_id").getAsString().equals(r.get("member_id")) ? o : null;
    }

    /** An order list row: the order with extend_order_goods (its rows) and lock_state (its rows being refunded). */
    private static JsonObject orderRow(Server s, JsonObject o) {
        JsonObject row = out(o);
        row.add("extend_order_goods", row.remove("goods_list"));
        int locked = 0;
        for (JsonObject f : s.where("refunds", "order_id", o.get("order_id").getAsString())) {
            locked += f.get("refund_state").getAsInt() == 1 ? 1 : 0;
        }
        row.addProperty("lock_state", locked);
        return row;
    }

    private static JsonObject orderGoods(JsonObject o, String goodsId) {
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- collections ----

    /** The member's favourites of a type (goods, store, ...): memberinformation/center's counts. */
    static int favoriteCount(Server s, String member, String type) {
        int count = 0;
        for (JsonObject f : s.where("favorites", "member_id", member)) {
            count += f.get("type").getAsString().equals(type) ? 1 : 0;
        }
        return count;
    }

    /** A collected goods row (GoodsBean), or null if the goods is no longer in the mall. */
    private static JsonObject goodsRow(Server s, String id) {
        JsonObject g = mallGoods(s, id);
        if (g == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("goods_id", g.get("goods_id").getAsInt());
        row.addProperty("goods_name", g.get("goods_name").getAsString());
        row.addProperty("goods_image", g.get("goods_image").getAsString());
        row.addProperty("city_1", text(g, "areaid_1"));
        row.addProperty("city_2", text(g, "areaid_2"));
        row.addProperty("goods_salenum", g.get("goods_salenum").getAsInt());
        row.addProperty("goods_promotion_price", text(g, "goods_promotion_price"));
        row.addProperty("favlog_price", g.get("goods_price").getAsString());
        row.addProperty("goods_state", 1);
        row.addProperty("is_del", "");
        return row;
    }

    /**
     * A collected homestay row (HotelBean): the homestay of a "stays" item is its "goods" item of goods_commodity_type
     * 2, else its "yard_goods" item of _kind 2, with the stays item's own keys over it (as Stays reads them); favlog_msg
     * is the price before the promotion, favlog_price the price paid.
     */
    private static JsonObject stayRow(Server s, String id) {
        JsonObject own = s.find("stays", "goods_id", id);
        if (own == null) {
            return null;
        }
        List<JsonObject> layers = new ArrayList<>();
        for (JsonObject g : s.where("goods", "goods_id", id)) {
            if (g.get("goods_commodity_type").getAsInt() == 2) {
                layers.add(g);
            }
        }
        for (JsonObject y : s.where("yard_goods", "goods_id", id)) {
            if (layers.isEmpty() && y.get("_kind").getAsInt() == 2) {
                layers.add(y);
            }
        }
        layers.add(own);
        JsonObject row = new JsonObject();
        for (JsonObject layer : layers) {
            for (String key : new String[] {"goods_id", "goods_name", "goods_image", "goods_price", "goods_promotion_price",
                    "goods_promotion_type", "hotel_room_type", "hotel_apartment"}) {
                if (layer.has(key)) {
                    row.add(key, layer.get(key).deepCopy());
                }
            }
        }
        if (!row.has("goods_name")) {
            return null;
        }
        if (text(row, "goods_promotion_price").isEmpty()) {
            row.add("goods_promotion_price", row.get("goods_price"));
            row.addProperty("goods_promotion_type", "0");
        }
        row.add("favlog_msg", row.remove("goods_price"));
        row.add("favlog_price", row.get("goods_promotion_price"));
        row.addProperty("goods_state", 1);
        row.addProperty("is_del", "");
        return row;
    }

    /** A collected crowdfunding row (SaiseBean): fav_id (the project's id), rate (percent raised), remain_time (days). */
    private static JsonObject crowdRow(Server s, String id) {
        JsonObject c = s.find("crowdfundings", "id", id);
        if (c == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("fav_id", c.get("id").getAsInt());
        row.addProperty("title", c.get("title").getAsString());
        row.addProperty("rate", String.valueOf((int) (c.get("raised").getAsDouble() * 100 / c.get("amount").getAsDouble())));
        row.addProperty("people", c.get("people").getAsInt());
        long left = c.get("endtime").getAsLong() - System.currentTimeMillis() / 1000;
        row.addProperty("remain_time", Math.max(0, (int) ((left + 86399) / 86400)));
        row.addProperty("goods_image", c.get("img").getAsString());
        return row;
    }

    // ---- favourites, cart, addresses ----

    private static boolean same(JsonObject f, String member, String type, String fid) {
        return f.get("member_id").getAsString().equals(member) && f.get("type").getAsString().equals(type)
                && f.get("fid").getAsString().equals(fid);
    }

    private static List<JsonObject> favorites(Server s, String type, String fid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : s.where("favorites", "fid", fid)) {
            if (f.get("type").getAsString().equals(type)) {
                items.add(f);
            }
        }
        return items;
    }

    private static boolean favorite(Server s, String member, String type, String fid) {
        for (JsonObject f : favorites(s, type, fid)) {
            if (f.get("member_id").getAsString().equals(member)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject cart(Server s, String member, String cartId) {
        JsonObject cart = s.find("carts", "cart_id", cartId);
        return cart != null && cart.get("member_id").getAsString().equals(member) ? cart : null;
    }

    private static void removeAll(JsonArray array, List<JsonObject> items) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (items.contains(array.get(i).getAsJsonObject())) {
                array.remove(i);
            }
        }
    }

    /**
     * The lines of a purchase: {_goods, num, cart_id, _cart (the cart row, from the cart)}, or why it can't be
     * bought (a String).
     */
    private static Object lines(Server s, Server.Request r) {
        boolean fromCart = "1".equals(r.get("ifcart"));
        List<JsonObject> lines = new ArrayList<>();
        for (String part : r.get("cart_ids").split(",")) {
            String[] idNum = part.trim().split("\\|");
            int num = idNum.length == 2 ? (int) number(idNum[1], 0) : 0;
            JsonObject cart = fromCart ? cart(s, r.get("member_id"), idNum[0]) : null;
            JsonObject g = mallGoods(s, fromCart ? (cart == null ? "" : cart.get("goods_id").getAsString()) : idNum[0]);
            if (g == null || (fromCart && cart == null)) {
                return "商品不存在或已下架";
            }
            if (num <= 0) {
                return "请选择商品数量";
            }
            if (num > details(s, g).get("goods_storage").getAsInt()) {
                return g.get("goods_name").getAsString() + " 库存不足";
            }
            JsonObject line = new JsonObject();
            line.add("_goods", g);
            line.addProperty("num", num);
            line.addProperty("cart_id", fromCart ? cart.get("cart_id").getAsInt() : 0);
            if (cart != null) {
                line.add("_cart", cart);
            }
            lines.add(line);
        }
        return lines;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> castLines(Object lines) {
        return (List<JsonObject>) lines;
    }

    private static String addressProblem(Server.Request r) {
        if (r.get("true_name").isEmpty()) {
            return "请输入收件人";
        }
        if (!r.get("tel_phone").matches("1\\d{10}")) {
            return "您输入的手机号格式不正确";
        }
        if (r.get("address").isEmpty()) {
            return "请输入收货地址";
        }
        return null;
    }

    /** The address fields of an add or edit; is_default "1" makes it the member's only default. */
    private static void fillAddress(Server s, JsonObject a, Server.Request r) {
        a.addProperty("address_realname", r.get("true_name"));
        a.addProperty("address_tel_phone", r.get("tel_phone"));
        a.addProperty("address_detail", r.get("address"));
        a.addProperty("area_info", r.get("area_info"));
        boolean makeDefault = "1".equals(r.get("is_default")) || s.where("addresses", "member_id", r.get("member_id")).isEmpty();
        if (makeDefault) {
            for (JsonObject other : s.where("addresses", "member_id", r.get("member_id"))) {
                other.addProperty("is_default", "0");
            }
        }
        a.addProperty("is_default", makeDefault ? "1" : (a.has("is_default") ? a.get("is_default").getAsString() : "0"));
    }
}
