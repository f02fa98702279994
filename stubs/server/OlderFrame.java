// Stand-in for the app's backend server (see Server): the older frame's (activity.MainActivity) endpoints: its home and recommendations, the village news with comments, and the village bees sign-up forms.
// Collections (seed-older-frame.json; "dynamics", "members" come from seed.json, "goods" from seed-screens.json,
// "goods_details", "mall_stores" from seed-mall.json, "stays" and "crowdfundings" from seed-stays.json):
//   village_news  {id, title, name (the source), addtime, img, isnew (1: the home's headlines mark it new), content}:
//                 Article/getHomeIndexData (the newest 5), getVillageNewsData, getNewsdetailsapp, newsdetailsh5 (r);
//                 their comments are Stays' (article/commentlist and Article/scenic_comment_save, objtype 4)
//   bee_entries   the village bees sign-ups {id, form (the page's path), its fields, add_time, state}: the six
//                 article/*entry and *mation pages (w on POST, one a form and phone)
// The home also reads the mall's shops (villageList), goods (productslist), the village posts (rural) and, for its
// recommendations, the homestays, the recommended goods (goods_commend 1) and the running crowdfunding projects.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.escape;
import static server.Server.fail;
import static server.Server.html;
import static server.Server.now;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class OlderFrame {

    /** The sign-up pages of VillageBeesEnteringActivity: path, title, then the fields as key and label (all needed). */
    private static final String[][] FORMS = {
            {"article/enterpriseentry", "企业入驻", "company", "企业名称", "contact", "联系人", "phone", "手机号", "intro", "企业简介"},
            {"article/collegeentry", "学校入驻", "school", "学校名称", "contact", "联系人", "phone", "手机号", "intro", "合作意向"},
            {"article/studententry", "学生入驻", "name", "姓名", "phone", "手机号", "school", "学校", "major", "专业"},
            {"article/villagemation", "创建村蜂小院", "village", "村庄名称", "contact", "联系人", "phone", "手机号", "address", "所在地区"},
            {"article/mediamation", "媒体入驻", "media", "媒体名称", "contact", "联系人", "phone", "手机号", "intro", "媒体简介"},
            {"article/governmententry", "导师入驻", "name", "姓名", "phone", "手机号", "organization", "所在单位", "field", "擅长领域"}};

    private OlderFrame() {
    }

    static void register(final Server s) {
        s.seed("seed-older-frame.json");

        // GET member_id; HomeBean: data {newslist [{id, title, isnew}] (the newest 5 news), villageList [{id, village,
        // store_id, store_avatar, village_images, master_image, image_item}] (the mall's shops), productslist [{goods_id,
        // goods_name, goods_image, goods_promotion_price, goods_salenum}], rural [the newest 3 village posts with
        // member_nickname, member_avatar, zan_num, iszan (the member liked it), review_num]}.
        s.route("Article/getHomeIndexData", r -> {
            List<JsonObject> news = news(s);
            JsonArray newslist = new JsonArray();
            for (JsonObject n : news.subList(0, Math.min(5, news.size()))) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "title", "isnew"}) {
                    row.add(key, n.get(key));
                }
                newslist.add(row);
            }
            JsonArray villages = new JsonArray();
            for (JsonObject store : s.objects("mall_stores")) {
                JsonObject row = new JsonObject();
                row.add("id", store.get("store_id"));
                row.add("store_id", store.get("store_id"));
                row.add("village", store.get("store_name"));
                row.add("store_avatar", store.get("store_avatar"));
                row.add("village_images", store.get("store_avatar"));
                row.add("master_image", store.get("store_avatar"));
                row.add("image_item", new JsonArray());
                villages.add(row);
            }
            JsonArray products = new JsonArray();
            for (JsonObject g : s.where("goods", "goods_commodity_type", "1")) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"goods_id", "goods_name", "goods_image", "goods_salenum"}) {
                    row.add(key, g.get(key));
                }
                row.add("goods_promotion_price", g.has("goods_promotion_price") ? g.get("goods_promotion_price") : g.get("goods_price"));
                products.add(row);
            }
            List<JsonObject> posts = s.objects("dynamics");
            sortByNumber(posts, "id", true);
            JsonArray rural = new JsonArray();
            for (JsonObject d : posts.subList(0, Math.min(3, posts.size()))) {
                JsonObject o = s.withMember(out(d));
                o.addProperty("zan_num", Server.ids(d, "_zan").size());
                o.addProperty("iszan", Server.contains(Server.ids(d, "_zan"), r.get("member_id")) ? 1 : 0);
                o.addProperty("review_num", s.where("dynamic_reviews", "dynamic_id", d.get("id").getAsString()).size());
                rural.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("newslist", newslist);
            data.add("villageList", villages);
            data.add("productslist", products);
            data.add("rural", rural);
            return ok(data, "成功");
        });

        // POST type (1 homestays: HomePlacesRecomEntity [{goods_id, goods_name, goods_image}]; 2 the recommended goods:
        // HomeCommoditiesRecomEntity, the same keys; 4 the running crowdfunding projects: HomeZhongcouRecomEntity
        // [{id, title, img}]); data: the list.
        s.route("article/getHomeIndexRecom", r -> {
            JsonArray rows = new JsonArray();
            int type = r.getInt("type", 0);
            if (type == 1) {
                for (JsonObject item : s.objects("stays")) {
                    JsonObject h = Stays.homestay(s, item.get("goods_id").getAsString());
                    if (h != null) {
                        rows.add(goodsRow(h));
                    }
                }
            } else if (type == 2) {
                for (JsonObject g : s.where("goods", "goods_commodity_type", "1")) {
                    JsonObject details = s.find("goods_details", "goods_id", g.get("goods_id").getAsString());
                    if (details != null && details.get("goods_commend").getAsInt() == 1) {
                        rows.add(goodsRow(g));
                    }
                }
            } else if (type == 4) {
                for (JsonObject c : Stays.crowds(s, 1)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"id", "title", "img"}) {
                        row.add(key, c.get(key));
                    }
                    rows.add(row);
                }
            } else {
                return fail("参数错误");
            }
            return ok(rows, "成功");
        });

        // GET page, limit; CountryNews: data [{id, title, name, addtime, img}], newest first.
        s.route("Article/getVillageNewsData", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : page(news(s), r, 10)) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "title", "name", "addtime", "img"}) {
                    row.add(key, n.get(key));
                }
                rows.add(row);
            }
            return ok(rows, "成功");
        });

        // POST id; NewsDetail: data {url (the item's page, newsdetailsh5), share_info {title, desc, img, share_link,
        // notify_link}}.
        s.route("Article/getNewsdetailsapp", r -> {
            JsonObject n = s.find("village_news", "id", r.get("id"));
            if (n == null) {
                return fail("资讯不存在或已删除");
            }
            String url = s.baseUrl() + "/index.php/home/article/newsdetailsh5?id=" + n.get("id").getAsString();
            String content = n.get("content").getAsString();
            JsonObject share = new JsonObject();
            share.add("title", n.get("title"));
            share.addProperty("desc", content.length() > 50 ? content.substring(0, 50) : content);
            share.add("img", n.get("img"));
            share.addProperty("share_link", url);
            share.addProperty("notify_link", "");
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            data.add("share_info", share);
            return ok(data, "成功");
        });

        // GET id: the news item as a page.
        s.route("article/newsdetailsh5", r -> {
            JsonObject n = s.find("village_news", "id", r.get("id"));
            if (n == null) {
                return html("资讯", "<p>资讯不存在或已删除</p>");
            }
            return html(n.get("title").getAsString(), "<p style=\"color:#999\">" + escape(n.get("name").getAsString()) + " "
                    + escape(n.get("addtime").getAsString()) + "</p><img src=\"" + escape(n.get("img").getAsString())
                    + "\" style=\"width:100%\"><p>" + escape(n.get("content").getAsString()) + "</p>");
        });

        // The village bees sign-up pages (VillageBeesEnteringActivity opens them in NoWebViewActivity): GET shows the
        // form, which posts its fields back to the same path; POST stores the sign-up and answers a page saying so,
        // or the form again with what is missing (a field left empty, a wrong phone, a phone that signed up before).
        for (final String[] form : FORMS) {
            s.route(form[0], r -> {
                if (!"POST".equals(r.method)) {
                    return beeForm(form, r, null);
                }
                for (int i = 2; i < form.length; i += 2) {
                    if (r.get(form[i]).isEmpty()) {
                        return beeForm(form, r, "请填写" + form[i + 1]);
                    }
                }
                if (!r.get("phone").matches("1\\d{10}")) {
                    return beeForm(form, r, "请输入正确的手机号");
                }
                for (JsonObject e : s.where("bee_entries", "phone", r.get("phone"))) {
                    if (e.get("form").getAsString().equals(form[0])) {
                        return beeForm(form, r, "该手机号已提交过" + form[1] + "申请，请等待审核");
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("id", s.nextId("bee_entries", "id"));
                entry.addProperty("form", form[0]);
                for (int i = 2; i < form.length; i += 2) {
                    entry.addProperty(form[i], r.get(form[i]));
                }
                entry.addProperty("add_time", now());
                entry.addProperty("state", "审核中");
                s.list("bee_entries").add(entry);
                return html(form[1], "<p id=\"result\">提交成功，我们会在 3 个工作日内联系您。</p>");
            });
        }
    }

    /** The news, newest first. */
    private static List<JsonObject> news(Server s) {
        List<JsonObject> items = s.objects("village_news");
        sortByNumber(items, "id", true);
        return items;
    }

    private static JsonObject goodsRow(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"goods_id", "goods_name", "goods_image"}) {
            row.add(key, g.get(key));
        }
        return row;
    }

    /** The sign-up form, filled with what was sent, with the problem above it if there is one. */
    private static Server.Answer beeForm(String[] form, Server.Request r, String problem) {
        StringBuilder body = new StringBuilder();
        if (problem != null) {
            body.append("<p id=\"problem\" style=\"color:#d33\">").append(escape(problem)).append("</p>");
        }
        body.append("<form method=\"post\" action=\"").append(form[0].substring(form[0].indexOf('/') + 1)).append("\">");
        for (int i = 2; i < form.length; i += 2) {
            body.append("<p><label>").append(escape(form[i + 1])).append("<br><input name=\"").append(form[i])
                    .append("\" value=\"").append(escape(r.get(form[i]))).append("\" style=\"width:100%\"></label></p>");
        }
        body.append("<p><button type=\"submit\">立即入驻</button></p></form>");
        return html(form[1], body.toString());
    }
}
