// Stand-in for the app's backend server (see Server): the endpoints of the post bars (clubs).
// Clubs: the list with its all / joined / created tabs (activity NewCorporationActivity, newAllfragments
// AllPostBarFragment, MyJoinFragment, MyCreatFragment), creating one (CreatPostBarActivity), a club's page with
// join, leave and dissolve (PostBarTetailActivity), posting in it (FabuPostBarActivity), a post with its comments
// and likes (PostBarListTetailActivity) and the members (PostBarMembersActivity).
// Collections (seed-postbars.json; areas and schools are seed-accounts.json's school_areas and schools):
//   postbars          {id, name, portrait, content, area (area_id), school_id, _owner (member_id),
//                     _members (member ids, the leader first)}
//   postbar_posts     {id, _bar (club id), member_id, content, images (URLs joined by ","; absent if none),
//                     list_time (seconds), _zan}
//   postbar_requests  {id, _bar (club id), member_id, user_time (seconds)}: requests to join that wait for the leader
//                     (joinpost w, memberagree w, dissolution w; memberagreelist r, and postbar's num, the leader's count)
//   postbar_funds     {id, _bar (club id), title, amount (yuan), time}: a club's activity funds (Letter/activityfunds)
//   postbar_comments  {id, _post (post id), member_id, content, time (seconds)}
// Joining is a request: the club's page shows it waiting (state 4) until the leader agrees in MessageTetailActivity.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.sortByNumber;

final class PostBars {

    /** How many clubs a member may join (the ones they lead not counted). */
    private static final int MAX_JOINS = 5;

    private PostBars() {
    }

    static void register(final Server s) {
        s.seed("seed-postbars.json");

        // GET member_id, num (1 all, 2 joined, 3 led), Page, limit; CorporationBean: data {num (messages: the requests
        // to join the clubs that the member leads), joins (clubs the member may still join or ask to), post [{id, name,
        // portrait, content, member_num, post_num}]}.
        s.route("postbar", r -> {
            String memberId = r.get("member_id");
            String tab = r.get("num");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject bar : s.objects("postbars")) {
                boolean leads = bar.get("_owner").getAsString().equals(memberId);
                boolean joined = !leads && Server.contains(Server.ids(bar, "_members"), memberId);
                if ("2".equals(tab) && !joined || "3".equals(tab) && !leads) {
                    continue;
                }
                posts.add(bar(s, bar));
            }
            int limit = Math.max(1, r.getInt("limit", 10));
            int from = Math.min(posts.size(), (Math.max(1, r.getInt("Page", 1)) - 1) * limit);
            JsonObject data = new JsonObject();
            data.addProperty("num", requestsTo(s, memberId).size());
            data.addProperty("joins", Math.max(0, MAX_JOINS - joinedCount(s, memberId)));
            data.add("post", Server.GSON.toJsonTree(posts.subList(from, Math.min(posts.size(), from + limit))));
            return ok(data, "成功");
        });

        // POST member_id, id; CreatPostBarBean: data (the message). The request waits for the club's leader.
        s.route("postbar/joinpost", r -> {
            String memberId = r.get("member_id");
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (s.member(memberId) == null) {
                return refuse("请先登录");
            }
            if (bar == null) {
                return refuse("运动社群不存在");
            }
            JsonArray members = Server.ids(bar, "_members");
            if (Server.contains(members, memberId)) {
                return refuse("您已加入该运动社群");
            }
            if (request(s, bar, memberId) != null) {
                return refuse("已申请加入，请等待团长审核");
            }
            if (joinedCount(s, memberId) >= MAX_JOINS) {
                return refuse("加入社团已达上限");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", s.nextId("postbar_requests", "id"));
            request.addProperty("_bar", bar.get("id").getAsString());
            request.addProperty("member_id", Integer.parseInt(memberId));
            request.addProperty("user_time", seconds());
            s.list("postbar_requests").add(request);
            return ok("申请已提交，请等待团长审核", "成功");
        });

        // POST member_id (the leader); MessageListBean: data [{member_id, post_id (the club), member_avatar,
        // member_nickname, user_time}], the requests to join the clubs that the member leads, oldest first.
        s.route("postbar/memberagreelist", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject request : requestsTo(s, r.get("member_id"))) {
                JsonObject o = s.withMember(out(request));
                o.addProperty("post_id", request.get("_bar").getAsInt());
                items.add(o);
            }
            return ok(items, "成功");
        });

        // POST member_id (the member who asked), id (the club), agree ("1" takes them in, else the request is turned
        // down); CreatPostBarBean.
        s.route("postbar/memberagree", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            JsonObject request = bar == null ? null : request(s, bar, r.get("member_id"));
            if (request == null) {
                return refuse("该申请已处理");
            }
            s.list("postbar_requests").remove(request);
            if (!"1".equals(r.get("agree"))) {
                return ok("已拒绝该申请", "成功");
            }
            Server.ids(bar, "_members").add(r.get("member_id"));
            return ok("已同意加入", "成功");
        });

        // POST member_id, id; CreatPostBarBean. The leader can't leave (they dissolve it).
        s.route("postbar/out", r -> {
            String memberId = r.get("member_id");
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null || !Server.contains(Server.ids(bar, "_members"), memberId)) {
                return refuse("您不是该运动社群的成员");
            }
            if (bar.get("_owner").getAsString().equals(memberId)) {
                return refuse("团长不能退出，可以解散运动社群");
            }
            Server.toggle(Server.ids(bar, "_members"), memberId, false);
            return ok("已退出运动社群", "成功");
        });

        // POST member_id, id; CreatPostBarBean. Only the leader dissolves a club.
        s.route("postbar/dissolution", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null || !bar.get("_owner").getAsString().equals(r.get("member_id"))) {
                return refuse("只有团长可以解散运动社群");
            }
            s.list("postbars").remove(bar);
            for (JsonObject request : s.where("postbar_requests", "_bar", bar.get("id").getAsString())) {
                s.list("postbar_requests").remove(request);
            }
            return ok("运动社群已解散", "成功");
        });

        // POST; ProviceBean: data [{id, provice_name}], the areas of the schools.
        s.route("postbar/addpostprovice", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject area : s.objects("school_areas")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", area.get("area_id").getAsInt());
                o.add("provice_name", area.get("area_name"));
                items.add(o);
            }
            return ok(items, "成功");
        });

        // POST area; ProviceSchoolBean: data {school [{id, city_name}]}, that area's schools.
        s.route("postbar/addpostschool", r -> {
            List<JsonObject> schools = new ArrayList<>();
            for (JsonObject school : s.where("schools", "area_id", r.get("area"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", school.get("school_id").getAsInt());
                o.add("city_name", school.get("school_name"));
                schools.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("school", Server.GSON.toJsonTree(schools));
            return ok(data, "成功");
        });

        // POST member_id, name, content, portrait (the uploaded picture's URL), area, school; CreatPostBarBean.
        // The creator leads the new club.
        s.route("postbar/addpost", r -> {
            String memberId = r.get("member_id");
            if (s.member(memberId) == null) {
                return refuse("请先登录");
            }
            if (r.get("name").isEmpty() || r.get("content").isEmpty() || r.get("portrait").isEmpty()) {
                return refuse("请填写运动社群名称、简介和头像");
            }
            if (s.find("postbars", "name", r.get("name")) != null) {
                return refuse("该运动社群名称已存在");
            }
            JsonObject bar = new JsonObject();
            bar.addProperty("id", s.nextId("postbars", "id"));
            bar.addProperty("name", r.get("name"));
            bar.addProperty("portrait", r.get("portrait"));
            bar.addProperty("content", r.get("content"));
            bar.addProperty("area", r.getInt("area", 0));
            bar.addProperty("school_id", r.getInt("school", 0));
            bar.addProperty("_owner", memberId);
            JsonArray members = new JsonArray();
            members.add(memberId);
            bar.add("_members", members);
            s.list("postbars").add(bar);
            return ok("创建成功", "成功");
        });

        // POST id, page, member_id (the viewer), limit; PostBarTedailBean: data {post_list {id, name, portrait,
        // school_id, post_num, member_num, content}, state (1 leader, 2 member, 3 not a member, 4 asked to join), user_list
        // [{member_avatar, member_nickname}] (the leader first), list [{id, member_avatar, member_nickname,
        // list_time, content, images, zan}] (the club's posts, newest first)}.
        s.route("postbar/postlistget", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null) {
                return fail("运动社群不存在");
            }
            String viewer = r.get("member_id");
            JsonObject data = new JsonObject();
            data.add("post_list", bar(s, bar));
            data.addProperty("state", bar.get("_owner").getAsString().equals(viewer) ? 1
                    : Server.contains(Server.ids(bar, "_members"), viewer) ? 2 : request(s, bar, viewer) != null ? 4 : 3);
            JsonArray users = new JsonArray();
            for (String memberId : memberIds(bar)) {
                JsonObject m = s.member(memberId);
                if (m != null) {
                    JsonObject user = new JsonObject();
                    user.add("member_avatar", m.get("member_avatar"));
                    user.add("member_nickname", m.get("member_nickname"));
                    users.add(user);
                }
            }
            data.add("user_list", users);
            List<JsonObject> posts = s.where("postbar_posts", "_bar", bar.get("id").getAsString());
            sortByNumber(posts, "id", true);
            JsonArray list = new JsonArray();
            for (JsonObject post : Server.page(posts, r, 10)) {
                list.add(post(s, post));
            }
            data.add("list", list);
            return ok(data, "成功");
        });

        // GET id; the club's page that its share links to (PostBarTetailActivity's share): picture, name, school,
        // introduction, counts and members.
        s.route("Letter/clubdetails", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null) {
                return Server.html("运动社群", "<p>运动社群不存在或已解散</p>");
            }
            JsonObject school = s.find("schools", "school_id", bar.get("school_id").getAsString());
            StringBuilder body = new StringBuilder("<img src=\"" + bar.get("portrait").getAsString() + "\" style=\"width:30%\"><p>"
                    + (school == null ? "" : Server.escape(school.get("school_name").getAsString())) + "</p><p>"
                    + Server.escape(bar.get("content").getAsString()) + "</p><p>话题：" + bar(s, bar).get("post_num").getAsInt()
                    + "　人数：" + Server.ids(bar, "_members").size() + "</p><p>成员：");
            for (String memberId : memberIds(bar)) {
                JsonObject m = s.member(memberId);
                body.append(m == null ? "" : Server.escape(m.get("member_nickname").getAsString()) + " ");
            }
            return Server.html(bar.get("name").getAsString(), body.append("</p>").toString());
        });

        // GET member_id, post_id (the club); the club's activity funds, which its leader opens in SchoolStudentActivity:
        // each grant and the total.
        s.route("Letter/activityfunds", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("post_id"));
            if (bar == null || !bar.get("_owner").getAsString().equals(r.get("member_id"))) {
                return Server.html("活动经费", "<p>非本团团长</p>");
            }
            StringBuilder body = new StringBuilder("<ul>");
            double total = 0;
            for (JsonObject fund : s.where("postbar_funds", "_bar", bar.get("id").getAsString())) {
                body.append("<li>").append(Server.escape(fund.get("time").getAsString())).append(" ")
                        .append(Server.escape(fund.get("title").getAsString())).append(" ￥").append(fund.get("amount").getAsString())
                        .append("</li>");
                total += fund.get("amount").getAsDouble();
            }
            return Server.html(bar.get("name").getAsString() + "的活动经费",
                    body.append("</ul><p>合计：￥").append(String.format("%.2f", total)).append("</p>").toString());
        });

        // POST member_id, id (the club), content, images; CreatPostBarBean. Only members post.
        s.route("postbar/comment", r -> {
            String memberId = r.get("member_id");
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null || s.member(memberId) == null || !Server.contains(Server.ids(bar, "_members"), memberId)) {
                return refuse("请先加入运动社群");
            }
            if (r.get("content").isEmpty() && r.get("images").isEmpty()) {
                return refuse("请填写要发布的内容！");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", s.nextId("postbar_posts", "id"));
            post.addProperty("_bar", bar.get("id").getAsString());
            post.addProperty("member_id", Integer.parseInt(memberId));
            post.addProperty("content", r.get("content"));
            if (!r.get("images").isEmpty()) {
                post.addProperty("images", r.get("images"));
            }
            post.addProperty("list_time", seconds());
            post.add("_zan", new JsonArray());
            s.list("postbar_posts").add(post);
            return ok("发布成功", "成功");
        });

        // POST id (a post); PostBarListTetailBean: data {post_list {member_avatar, member_nickname, list_time,
        // content, images, zan}, post_comment [{member_avatar, member_nickname, time, content}] (oldest first)}.
        s.route("postbar/details", r -> {
            JsonObject post = s.find("postbar_posts", "id", r.get("id"));
            if (post == null) {
                return fail("帖子不存在");
            }
            JsonArray comments = new JsonArray();
            for (JsonObject c : s.where("postbar_comments", "_post", post.get("id").getAsString())) {
                comments.add(s.withMember(out(c)));
            }
            JsonObject data = new JsonObject();
            data.add("post_list", post(s, post));
            data.add("post_comment", comments);
            return ok(data, "成功");
        });

        // POST member_id, post_id (the club), id (the post), content; CreatPostBarBean.
        s.route("postbar/discuss", r -> {
            String memberId = r.get("member_id");
            JsonObject post = s.find("postbar_posts", "id", r.get("id"));
            if (s.member(memberId) == null) {
                return refuse("请先登录");
            }
            if (post == null) {
                return refuse("帖子不存在");
            }
            if (r.get("content").isEmpty()) {
                return refuse("请输入你的评论");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.nextId("postbar_comments", "id"));
            comment.addProperty("_post", post.get("id").getAsString());
            comment.addProperty("member_id", Integer.parseInt(memberId));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("time", seconds());
            s.list("postbar_comments").add(comment);
            return ok("评论成功", "成功");
        });

        // POST list_id (a post), member_id; CreatPostBarBean. A second like takes the first back.
        s.route("postbar/list_zan", r -> {
            String memberId = r.get("member_id");
            JsonObject post = s.find("postbar_posts", "id", r.get("list_id"));
            if (s.member(memberId) == null) {
                return refuse("请先登录");
            }
            if (post == null) {
                return refuse("帖子不存在");
            }
            JsonArray zan = Server.ids(post, "_zan");
            boolean on = !Server.contains(zan, memberId);
            Server.toggle(zan, memberId, on);
            return ok(on ? "点赞成功" : "已取消点赞", "成功");
        });

        // POST member_id (the viewer), id (the club); MemberListBean: data [{member_id, member_avatar,
        // member_nickname}], the leader first.
        s.route("postbar/memberlist", r -> {
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null) {
                return fail("运动社群不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (String memberId : memberIds(bar)) {
                JsonObject m = s.member(memberId);
                if (m != null) {
                    JsonObject o = new JsonObject();
                    o.add("member_id", m.get("member_id"));
                    o.add("member_avatar", m.get("member_avatar"));
                    o.add("member_nickname", m.get("member_nickname"));
                    items.add(o);
                }
            }
            return ok(items, "成功");
        });

        // POST member_id (the member to remove), id (the club); CreatPostBarBean. The leader stays.
        s.route("postbar/memberout", r -> {
            String memberId = r.get("member_id");
            JsonObject bar = s.find("postbars", "id", r.get("id"));
            if (bar == null || !Server.contains(Server.ids(bar, "_members"), memberId)) {
                return refuse("该成员不在运动社群中");
            }
            if (bar.get("_owner").getAsString().equals(memberId)) {
                return refuse("不能移出团长");
            }
            Server.toggle(Server.ids(bar, "_members"), memberId, false);
            return ok("已移出运动社群", "成功");
        });
    }

    /** A club as CorporationBean.PostBean / PostBarTedailBean.PostListBean, with its member and post counts. */
    private static JsonObject bar(Server s, JsonObject bar) {
        JsonObject o = out(bar);
        o.addProperty("member_num", Server.ids(bar, "_members").size());
        o.addProperty("post_num", s.where("postbar_posts", "_bar", bar.get("id").getAsString()).size());
        return o;
    }

    /** A post as PostBarTedailBean.ListBean / PostBarListTetailBean.PostListBean, with its author and likes. */
    private static JsonObject post(Server s, JsonObject post) {
        JsonObject o = s.withMember(out(post));
        o.addProperty("zan", Server.ids(post, "_zan").size());
        return o;
    }

    /** The club's members, the leader first. */
    private static List<String> memberIds(JsonObject bar) {
        List<String> ids = new ArrayList<>();
        String owner = bar.get("_owner").getAsString();
        ids.add(owner);
        for (int i = 0; i < Server.ids(bar, "_members").size(); i++) {
            String id = Server.ids(bar, "_members").get(i).getAsString();
            if (!id.equals(owner)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The member's request to join the club, or null. */
    private static JsonObject request(Server s, JsonObject bar, String memberId) {
        for (JsonObject request : s.where("postbar_requests", "_bar", bar.get("id").getAsString())) {
            if (request.get("member_id").getAsString().equals(memberId)) {
                return request;
            }
        }
        return null;
    }

    /** The requests to join the clubs that the member leads, oldest first. */
    private static List<JsonObject> requestsTo(Server s, String leader) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonObject request : s.objects("postbar_requests")) {
            JsonObject bar = s.find("postbars", "id", request.get("_bar").getAsString());
            if (bar != null && bar.get("_owner").getAsString().equals(leader)) {
                requests.add(request);
            }
        }
        return requests;
    }

    /** The clubs that the member joined or asked to join, not counting those they lead. */
    private static int joinedCount(Server s, String memberId) {
        int count = s.where("postbar_requests", "member_id", memberId).size();
        for (JsonObject bar : s.objects("postbars")) {
            if (!bar.get("_owner").getAsString().equals(memberId) && Server.contains(Server.ids(bar, "_members"), memberId)) {
                count++;
            }
        }
        return count;
    }

    /** A refusal of the club endpoints (CreatPostBarBean): CreatPostBarActivity shows data only for code 500. */
    private static Server.Answer refuse(String msg) {
        return Server.json(200, Server.envelope(500, msg, msg));
    }

    private static String seconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
