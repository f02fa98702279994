// Stand-in for the app's backend server (see Server): the endpoints of the farmer and student screens.
// Collections (seed-farmer-student.json) and the endpoints that read (r) and write (w) them:
//   farmers, farmer_stores  frmers/fmember_store (a farmer's shop summary)
//   farmer_goods            frmers/farmersReview (by review status and shelf state), frmers/goodsState (w)
//   students, student_stores dynamic/student_port (a student's store dashboard)
//   store_goods             Mall/goodslist (on or off the shelf), Mall/goods_show (w)
//   student_tasks           Stucon/taskList (type from the dates), Stucon/taskDetail
//   student_courses         article/mycourse (by answer state), Stucon/taskDetail (a course id)
//   student_notices         dynamic/index_a, dynamic/mark_as_read (w), dynamic/del_msg (w)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
            JsonObject store = s.find("farmer_stores", "fmember_id", r.get("fmember_id"));
            JsonObject data = new JsonObject();
            data.addProperty("is_stroe", store == null ? "0" : "1");
            if (store != null) {
                data.addProperty("store_id", store.get("store_id").getAsString());
                data.addProperty("store_name", store.get("store_name").getAsString());
                data.addProperty("store_avatar", store.get("store_avatar").getAsString());
                data.addProperty("persoNum", store.get("persoNum").getAsString());
                int onSale = 0;
                for (JsonObject g : s.where("farmer_goods", "farmers_id", r.get("fmember_id"))) {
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
