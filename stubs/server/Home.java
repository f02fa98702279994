// Stand-in for the app's backend server (see Server): the endpoints of the home tab
// (cunfeng_new/home_new/HomePagerFragment) and of the village posts that its feed opens (homepage/ativity
// XiangCunPaiAdd1Activity publishes, XiangCunPaiDetailActivity shows a post, its comments and likes), with the bean
// that each answer feeds; and the feed's member pages (minepage/activity MyXiangcunpaiActivity, MyXcpMessageActivity,
// OthersXiangcunpaiActivity; activity/TACenterActivity). seed-home.json adds posts to seed.json's.
// Collections of seed-home.json (besides seed.json's "dynamics", "dynamic_reviews"; "follows" is seeded in
// seed-stories.json) and the endpoints that read (r) and write (w) them:
//   follows            dynamic/add_attention (w), Letter/perscenter, Dynamic/is_attention: member_id follows
//                      follow_member_id (Mall's memberfavorites/fslist_a lists them)
//   report_reasons     Dynamic/report_reason               dynamic_reports   Dynamic/report (w)
//   blocks             dynamic/diss (w): member_id blocked to_member_id, whose posts leave member_id's feed
//                      (Dynamic/dynamic_list without center)
//   dynamic_messages   Dynamic/add_zan (w, type 2), Dynamic/add_review_one (w, type 1), Dynamic/dynamic_message,
//                      Dynamic/dynamic_message_list (w _read): what others did on to_member_id's post objid
//   members            Dynamic/index (r _member_type: 1 may move own posts to the background; seed.json's 王建国)
//   dynamics           Dynamic/del_dynamic (w: the post, its comments and messages go), dynamic/dynamic_to_back
//                      (w _back: the post leaves every list)
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.escape;
import static server.Server.fail;
import static server.Server.html;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class Home {

    private Home() {
    }

    static void register(final Server s) {
        s.seed("seed-home.json");

        // POST ap_id (banner place); HomeLunBoBean: data [{adv_id, ap_id, adv_title, adv_link, adv_code (image), ...}].
        s.route("goods/lunbo", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : s.where("banners", "ap_id", r.get("ap_id"))) {
                if (b.get("adv_enabled").getAsInt() == 1) {
                    items.add(out(b));
                }
            }
            sortByNumber(items, "adv_sort", false);
            return ok(items, "成功");
        });

        // GET; HomeTopicBean: data [{id, img, link, title}]. The app opens link + "?id=..&member_id=..".
        s.route("course/activity_topic", r -> ok(outAll(s.objects("topics")), "成功"));
        s.route("course/topic_h5", r -> {
            JsonObject t = s.find("topics", "id", r.get("id"));
            if (t == null) {
                return html("专题", "<p>专题不存在</p>");
            }
            return html(t.get("title").getAsString(), "<img src=\"" + t.get("img").getAsString() + "\" style=\"width:100%\">"
                    + "<p>" + escape(t.get("content").getAsString()) + "</p>");
        });

        // POST page, limit; CourseRecommendEntity: data [{id, title, coverimg, honor, signnum}].
        s.route("Course/coureRecommend", r -> ok(outAll(page(s.objects("courses"), r, 10)), "成功"));

        // POST type (1 综合, 2 价格, 3 最新), opttype (type 2: 1 low to high, 2 high to low), page, limit;
        // ClassHomeBean: data [{id, title, images, name, min_age, max_age, area_info, sellingprice, signnum}].
        s.route("Curriculum/curriculumlist", r -> {
            List<JsonObject> items = s.objects("curriculums");
            if ("2".equals(r.get("type"))) {
                sortByNumber(items, "sellingprice", "2".equals(r.get("opttype")));
            } else if ("3".equals(r.get("type"))) {
                sortByNumber(items, "id", true);
            }
            return ok(outAll(page(items, r, 10)), "成功");
        });

        // POST page, limit; ListenStoryBean: data [{id, code, name, icon, descript}].
        s.route("Curriculum/storycategory", r -> ok(outAll(page(s.objects("stories"), r, 10)), "成功"));

        // POST type (1 全部, 2 最新, 3 最热), page, limit; PlaySpeakBean: data [{id, title, content, member_id,
        // member_nickname, member_avatar, createtime, zan_num}].
        s.route("Curriculum/topiclist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : s.objects("speak_topics")) {
                JsonObject o = s.withMember(out(t));
                o.addProperty("zan_num", Server.ids(t, "_zan").size());
                items.add(o);
            }
            if ("2".equals(r.get("type"))) {
                sortByNumber(items, "id", true);
            } else if ("3".equals(r.get("type"))) {
                sortByNumber(items, "zan_num", true);
            }
            return ok(page(items, r, 10), "成功");
        });

        // GET page, limit, type, member_id (the viewer); ShortVideoBean: data [{id, content, video, videoicon,
        // member_id, member_nickname, member_avatar, createtime, zan_num, review_num, iscollect ("1" yes, "2" no)}].
        s.route("Curriculum/videolist", r -> {
            List<JsonObject> videos = s.objects("videos");
            sortByNumber(videos, "id", true);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : page(videos, r, 10)) {
                JsonObject o = s.withMember(out(v));
                o.addProperty("zan_num", Server.ids(v, "_zan").size());
                o.addProperty("iscollect", Server.contains(Server.ids(v, "_collect"), r.get("member_id")) ? "1" : "2");
                items.add(o);
            }
            return ok(items, "成功");
        });

        // GET member_id (the viewer), id (post category 1-4; 5 = all), page; with center=1 the posts of member_id
        // as seen by mid. XCPaiBean: data [Data], newest first, 10 a page.
        s.route("Dynamic/dynamic_list", r -> {
            boolean center = "1".equals(r.get("center"));
            String viewer = center ? r.get("mid") : r.get("member_id");
            List<JsonObject> posts = center ? s.where("dynamics", "member_id", r.get("member_id")) : s.objects("dynamics");
            posts.removeAll(s.where("dynamics", "_back", "1"));
            for (JsonObject b : center ? new ArrayList<JsonObject>() : s.where("blocks", "member_id", viewer)) {
                posts.removeAll(s.where("dynamics", "member_id", b.get("to_member_id").getAsString()));
            }
            String category = r.get("id");
            if (category.matches("[1-4]")) {
                posts.retainAll(s.where("dynamics", "_category", category));
            }
            sortByNumber(posts, "id", true);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : page(posts, r, 10)) {
                items.add(dynamic(s, d, viewer));
            }
            return ok(items, "成功");
        });

        // POST member_id, id, type (1 like, 0 take back); CodeBean (data: the message). dynamic_list shows it.
        s.route("Dynamic/add_zan", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            boolean like = "1".equals(r.get("type"));
            Server.toggle(Server.ids(d, "_zan"), r.get("member_id"), like);
            for (JsonObject m : s.where("dynamic_messages", "objid", r.get("id"))) {
                if (m.get("type").getAsInt() == 2 && m.get("member_id").getAsString().equals(r.get("member_id"))) {
                    s.list("dynamic_messages").remove(m);
                }
            }
            if (like) {
                message(s, d, r.getInt("member_id", 0), 2, "赞了你的动态", "");
            }
            String msg = like ? "点赞成功" : "已取消点赞";
            return ok(msg, msg);
        });

        // POST member_id, id (category 1 民宿, 2 商品, 3 培训, 4 众筹), content, contact_information, address, icon
        // (uploaded image URLs joined by ","), or video and videoicon; CodeBean (data: the message). The post then
        // heads dynamic_list.
        s.route("Dynamic/add_dynamic", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", s.nextId("dynamics", "id"));
            d.addProperty("_category", r.get("id"));
            d.addProperty("member_id", r.getInt("member_id", 0));
            d.addProperty("content", r.get("content"));
            d.addProperty("createtime", Server.now());
            JsonArray icon = new JsonArray();
            for (String url : r.get("icon").split(",")) {
                if (!url.trim().isEmpty()) {
                    icon.add(url.trim());
                }
            }
            if (!r.get("video").isEmpty()) {
                d.addProperty("dy_type", 1);
                d.addProperty("video", r.get("video"));
                d.addProperty("videoicon", r.get("videoicon"));
            } else if (icon.size() > 0) {
                d.addProperty("dy_type", 2);
                d.add("icon", icon);
            } else {
                d.addProperty("dy_type", 0);
            }
            d.addProperty("address", r.get("address"));
            d.addProperty("_contact", r.get("contact_information"));
            d.addProperty("share_num", 0);
            d.add("_zan", new JsonArray());
            s.list("dynamics").add(d);
            return ok("发布成功", "发布成功");
        });

        // POST member_id (the viewer), id; XiangCunPaiDetailEntity: data {the post as in dynamic_list, candel (1: the
        // viewer's own post), member_type (the viewer's _member_type in members, 0 without one; 1: the viewer may move
        // own posts to the background)}.
        s.route("Dynamic/index", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            JsonObject o = dynamic(s, d, r.get("member_id"));
            o.addProperty("candel", d.get("member_id").getAsString().equals(r.get("member_id")) ? 1 : 0);
            JsonObject viewer = s.member(r.get("member_id"));
            o.addProperty("member_type", viewer != null && viewer.has("_member_type") ? viewer.get("_member_type").getAsInt() : 0);
            return ok(o, "成功");
        });

        // POST id (post), member_id, page; XcpOneLevelCommentEntity: data [{id, member_id, member_nickname,
        // member_avatar, content}], newest first, 10 a page.
        s.route("Dynamic/review_one", r -> {
            List<JsonObject> reviews = s.where("dynamic_reviews", "dynamic_id", r.get("id"));
            sortByNumber(reviews, "id", true);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : page(reviews, r, 10)) {
                items.add(s.withMember(out(c)));
            }
            return ok(items, "成功");
        });

        // POST member_id, id (post), content; CodeBean (data: the message). review_one and dynamic_list show it.
        s.route("Dynamic/add_review_one", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            if (s.find("dynamics", "id", r.get("id")) == null) {
                return fail("动态不存在或已删除");
            }
            if (r.get("content").isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("dynamic_reviews", "id"));
            c.addProperty("dynamic_id", r.getInt("id", 0));
            c.addProperty("member_id", r.getInt("member_id", 0));
            c.addProperty("content", r.get("content"));
            c.addProperty("createtime", Server.now());
            s.list("dynamic_reviews").add(c);
            message(s, s.find("dynamics", "id", r.get("id")), r.getInt("member_id", 0), 1, "评论了你的动态", r.get("content"));
            return ok("评论成功", "评论成功");
        });

        // POST id (post), page; XcpDianZanPeopleEntiy: data [{member_nickname, member_avatar}] of who liked it, 10 a page.
        s.route("Dynamic/zan_list", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement id : Server.ids(d, "_zan")) {
                JsonObject m = s.member(id.getAsString());
                if (m != null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("member_nickname", m.get("member_nickname").getAsString());
                    p.addProperty("member_avatar", m.get("member_avatar").getAsString());
                    people.add(p);
                }
            }
            return ok(page(people, r, 10), "成功");
        });

        // GET; RefundReasonBean: data [{reason_id, reason_info}], the reasons a post may be reported for.
        s.route("Dynamic/report_reason", r -> ok(outAll(s.objects("report_reasons")), "成功"));

        // GET reason_id, objid (post), member_id; CodeBean (msg). Kept in dynamic_reports, once a member and post.
        s.route("Dynamic/report", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            if (s.find("dynamics", "id", r.get("objid")) == null) {
                return fail("动态不存在或已删除");
            }
            if (s.find("report_reasons", "reason_id", r.get("reason_id")) == null) {
                return fail("请选择举报理由");
            }
            for (JsonObject o : s.where("dynamic_reports", "member_id", r.get("member_id"))) {
                if (o.get("objid").getAsString().equals(r.get("objid"))) {
                    return fail("您已举报过该动态");
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", s.nextId("dynamic_reports", "id"));
            report.addProperty("member_id", r.getInt("member_id", 0));
            report.addProperty("objid", r.getInt("objid", 0));
            report.addProperty("reason_id", r.getInt("reason_id", 0));
            report.addProperty("createtime", Server.now());
            s.list("dynamic_reports").add(report);
            return ok("举报成功", "举报成功");
        });

        // POST member_id, to_member_id (the post's author); CodeBean (msg). The author's posts leave the member's
        // feed (dynamic_list without center).
        s.route("dynamic/diss", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            if (s.member(r.get("to_member_id")) == null) {
                return fail("用户不存在");
            }
            if (r.get("member_id").equals(r.get("to_member_id"))) {
                return fail("不能拉黑自己");
            }
            if (s.where("blocks", "member_id", r.get("member_id")).stream()
                    .noneMatch(b -> b.get("to_member_id").getAsString().equals(r.get("to_member_id")))) {
                JsonObject b = new JsonObject();
                b.addProperty("member_id", r.getInt("member_id", 0));
                b.addProperty("to_member_id", r.getInt("to_member_id", 0));
                b.addProperty("createtime", Server.now());
                s.list("blocks").add(b);
            }
            return ok("拉黑成功", "拉黑成功");
        });

        // POST id (post), member_id (its author); CodeBean (msg). The post leaves every list (_back). The app offers
        // it where Dynamic/index answers member_type 1.
        s.route("dynamic/dynamic_to_back", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            if (!d.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("只能操作自己的动态");
            }
            d.addProperty("_back", "1");
            return ok("已转入后台", "已转入后台");
        });

        // GET id (post), member_id (its author); CodeBean (msg). The post goes with its comments and messages.
        s.route("Dynamic/del_dynamic", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            if (!d.get("member_id").getAsString().equals(r.get("member_id"))) {
                return fail("只能删除自己的动态");
            }
            s.list("dynamics").remove(d);
            for (JsonObject c : s.where("dynamic_reviews", "dynamic_id", r.get("id"))) {
                s.list("dynamic_reviews").remove(c);
            }
            for (JsonObject m : s.where("dynamic_messages", "objid", r.get("id"))) {
                s.list("dynamic_messages").remove(m);
            }
            return ok("删除成功", "删除成功");
        });

        // GET member_id; XcpMyMessageBean: data {total (the unread messages on the member's posts), member_avatar
        // (of the newest one's sender)}.
        s.route("Dynamic/dynamic_message", r -> {
            List<JsonObject> unread = new ArrayList<>();
            for (JsonObject m : messages(s, r.get("member_id"))) {
                if (!m.has("_read")) {
                    unread.add(m);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", unread.size());
            data.addProperty("member_avatar", unread.isEmpty() ? "" : s.withMember(out(unread.get(0))).get("member_avatar").getAsString());
            return ok(data, "成功");
        });

        // GET member_id; XCPaiBean: data [{id, objid (post), member_id, member_nickname, member_avatar (the sender),
        // type (1 comment: content is its text; 2 like), act_content, content, add_time}], newest first; all read now.
        s.route("Dynamic/dynamic_message_list", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : messages(s, r.get("member_id"))) {
                m.addProperty("_read", "1");
                items.add(s.withMember(out(m)));
            }
            return ok(items, "成功");
        });

        // GET follow_id, member_id (the viewer); IsFollowBean: data {follow (0 not followed, 1 both follow each
        // other, 2 the viewer follows)}.
        s.route("Dynamic/is_attention", r -> {
            if (s.member(r.get("follow_id")) == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            boolean back = follows(s, r.get("follow_id"), r.get("member_id"));
            data.addProperty("follow", follows(s, r.get("member_id"), r.get("follow_id")) ? (back ? 1 : 2) : 0);
            return ok(data, "成功");
        });

        // share_info links of a post: the page that a share shows, and the call after a share (share_num + 1).
        s.route("Dynamic/dynamic_h5", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return html("村风动态", "<p>动态不存在或已删除</p>");
            }
            JsonObject o = s.withMember(out(d));
            StringBuilder body = new StringBuilder("<p><b>" + escape(o.get("member_nickname").getAsString()) + "</b> "
                    + escape(o.get("createtime").getAsString()) + "</p><p>" + escape(o.get("content").getAsString()) + "</p>");
            if (o.has("icon")) {
                for (JsonElement img : o.getAsJsonArray("icon")) {
                    body.append("<img src=\"").append(img.getAsString()).append("\" style=\"width:100%\">");
                }
            }
            return html("村风动态", body.toString());
        });
        s.route("Dynamic/share_notify", r -> {
            JsonObject d = s.find("dynamics", "id", r.get("id"));
            if (d == null) {
                return fail("动态不存在或已删除");
            }
            d.addProperty("share_num", d.get("share_num").getAsInt() + 1);
            return ok("分享成功", "分享成功");
        });

        // POST member_id (the viewer), follow_member_id; TACenterBean: data {isfollow ("1" followed, "2" not), follow
        // (how many they follow), fan (how many follow them), me {member_avatar, member_nickname, levelName}}.
        s.route("Letter/perscenter", r -> {
            JsonObject m = s.member(r.get("follow_member_id"));
            if (m == null) {
                return fail("用户不存在");
            }
            String id = r.get("follow_member_id");
            JsonObject data = new JsonObject();
            data.addProperty("isfollow", follows(s, r.get("member_id"), id) ? "1" : "2");
            data.addProperty("follow", s.where("follows", "member_id", id).size());
            data.addProperty("fan", s.where("follows", "follow_member_id", id).size());
            JsonObject me = new JsonObject();
            me.addProperty("member_avatar", m.get("member_avatar").getAsString());
            me.addProperty("member_nickname", m.get("member_nickname").getAsString());
            me.addProperty("levelName", levelName(s, m));
            data.add("me", me);
            return ok(data, "成功");
        });

        // member_id, follow_id, f_type (1 follow, 2 take back); FlowerPersonBean reads msg, IsAttentionBean data
        // {attention (1 followed, 2 not)}.
        s.route("dynamic/add_attention", r -> {
            String member = r.get("member_id");
            String followId = r.get("follow_id");
            if (s.member(member) == null) {
                return fail("请先登录");
            }
            if (s.member(followId) == null) {
                return fail("用户不存在");
            }
            if (member.equals(followId)) {
                return fail("不能关注自己");
            }
            boolean follow = "1".equals(r.get("f_type"));
            for (JsonObject f : s.where("follows", "member_id", member)) {
                if (f.get("follow_member_id").getAsString().equals(followId)) {
                    s.list("follows").remove(f);
                }
            }
            if (follow) {
                JsonObject f = new JsonObject();
                f.addProperty("member_id", r.getInt("member_id", 0));
                f.addProperty("follow_member_id", r.getInt("follow_id", 0));
                f.addProperty("createtime", Server.now());
                s.list("follows").add(f);
            }
            JsonObject data = new JsonObject();
            data.addProperty("attention", follow ? 1 : 2);
            return ok(data, follow ? "关注成功" : "已取消关注");
        });

        // Web pages opened in StudentSTWebActivity: the activity centre and the active-value ranking.
        s.route("Letter/clubsspecial", r -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject a : s.objects("activities")) {
                body.append("<div style=\"margin-bottom:16px\"><img src=\"").append(a.get("img").getAsString())
                        .append("\" style=\"width:100%\"><h3>").append(escape(a.get("title").getAsString())).append("</h3><p>")
                        .append(escape(a.get("time").getAsString())).append(" · ").append(escape(a.get("place").getAsString()))
                        .append("</p><p>").append(escape(a.get("desc").getAsString())).append("</p></div>");
            }
            return html("活动中心", body.toString());
        });
        s.route("Curriculum/activevaluerank", r -> {
            List<JsonObject> members = s.objects("members");
            sortByNumber(members, "active_value", true);
            StringBuilder body = new StringBuilder("<ol>");
            for (JsonObject m : members) {
                boolean me = m.get("member_id").getAsString().equals(r.get("member_id"));
                body.append(me ? "<li><b>" : "<li>").append(escape(m.get("member_nickname").getAsString())).append("　活跃值 ")
                        .append(m.get("active_value").getAsInt()).append(me ? "（我）</b></li>" : "</li>");
            }
            return html("活跃值排行", body.append("</ol>").toString());
        });
    }

    private static List<JsonObject> outAll(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : items) {
            copies.add(out(o));
        }
        return copies;
    }

    /** The messages on this member's posts, newest first. */
    private static List<JsonObject> messages(Server s, String memberId) {
        List<JsonObject> items = s.where("dynamic_messages", "to_member_id", memberId);
        sortByNumber(items, "id", true);
        return items;
    }

    /** Tells the post's author what another member did (type 1 comment, 2 like); nothing for one's own post. */
    private static void message(Server s, JsonObject post, int from, int type, String act, String content) {
        if (post.get("member_id").getAsInt() == from) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId("dynamic_messages", "id"));
        m.addProperty("to_member_id", post.get("member_id").getAsInt());
        m.addProperty("objid", post.get("id").getAsInt());
        m.addProperty("member_id", from);
        m.addProperty("type", type);
        m.addProperty("act_content", act);
        m.addProperty("content", content);
        m.addProperty("add_time", Server.now());
        s.list("dynamic_messages").add(m);
    }

    private static boolean follows(Server s, String member, String followId) {
        for (JsonObject f : s.where("follows", "member_id", member)) {
            if (f.get("follow_member_id").getAsString().equals(followId)) {
                return true;
            }
        }
        return false;
    }

    /** The growth level (seed-accounts.json growth_levels) that the member's active_value reaches. */
    private static String levelName(Server s, JsonObject member) {
        List<JsonObject> levels = s.objects("growth_levels");
        sortByNumber(levels, "min", false);
        int points = member.has("active_value") ? member.get("active_value").getAsInt() : 0;
        String name = "";
        for (JsonObject level : levels) {
            if (level.get("min").getAsInt() <= points) {
                name = level.get("name").getAsString();
            }
        }
        return name;
    }

    /** A post as XCPaiBean.Data: likes, comments (newest first, as Data.Review) and share_info, for the viewer. */
    private static JsonObject dynamic(Server s, JsonObject d, String viewer) {
        JsonObject o = s.withMember(out(d));
        JsonArray zan = Server.ids(d, "_zan");
        o.addProperty("zan_num", zan.size());
        o.addProperty("iszan", Server.contains(zan, viewer) ? 1 : 0);
        List<JsonObject> reviews = s.where("dynamic_reviews", "dynamic_id", d.get("id").getAsString());
        sortByNumber(reviews, "id", true);
        JsonArray review = new JsonArray();
        for (JsonObject c : reviews) {
            review.add(s.withMember(out(c)));
        }
        o.add("review", review);
        o.addProperty("review_num", reviews.size());
        String content = o.get("content").getAsString();
        JsonObject share = new JsonObject();
        share.addProperty("title", o.get("member_nickname").getAsString() + "的村风动态");
        share.addProperty("desc", content.length() > 50 ? content.substring(0, 50) : content);
        String img = o.has("icon") && o.getAsJsonArray("icon").size() > 0 ? o.getAsJsonArray("icon").get(0).getAsString()
                : o.has("videoicon") ? o.get("videoicon").getAsString() : o.get("member_avatar").getAsString();
        share.addProperty("img", img);
        share.addProperty("share_link", s.baseUrl() + "/index.php/home/Dynamic/dynamic_h5?id=" + o.get("id").getAsString());
        share.addProperty("notify_link", s.baseUrl() + "/index.php/home/Dynamic/share_notify?id=" + o.get("id").getAsString()
                + "&member_id=" + viewer);
        o.add("share_info", share);
        return o;
    }
}
