// Stand-in for the app's backend server (see Server): the endpoints of the stories, short videos and other members' pages,
// and of the course message board, with the bean that each answer feeds.
// Collections (seed-stories.json; "stories", "videos", "speak_topics" and "members" come from seed.json,
// "curriculum_reviews" from seed-screens.json):
//   story_episodes             Curriculum/storycode, dadastorylist, lastnextsong: the episodes of a "stories" item
//                              (story_id), in sort order
//   videos                     Curriculum/addvideo (w)
//   curriculum_reviews         Curriculum/messagemore, messagedetails, messagearea objtype 2 (w), thumbsup opttype 5
//                              (w _zan); count: its replies
//   curriculum_review_replies  Curriculum/messagedetails, messagereply (w), thumbsup opttype 6 (w _zan)
//   speak_topic_reviews        Curriculum/topicstails, topicstails_h5, messagearea objtype 3 (w): the answers to a
//                              "speak_topics" item (topic_id); topicsadd writes speak_topics (Home's topiclist lists
//                              them), thumbsup opttype 7 the topic's _zan
//   video_reviews              Curriculum/messagemore objtype 4, messagearea objtype 4 (w; the "videos" item's
//                              review_num grows): the messages on a video (video_id); thumbsup opttype 8 writes the
//                              video's _zan
// The answers of the actions (FabuHuaTiBean, ZanPeopleSpeakBean, VideoBean) are data {success, message}: their callers
// toast message when success is not "1", so a refusal is code 200 with success "0".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class Stories {

    private Stories() {
    }

    static void register(final Server s) {
        s.seed("seed-stories.json");

        // POST code (the category's code), page, limit; StoryClassbean: data [{id, icon, sort, title, readtime}].
        s.route("Curriculum/storycode", r -> {
            JsonObject story = s.find("stories", "code", r.get("code"));
            if (story == null) {
                return fail("分类不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : page(episodes(s, story.get("id").getAsString()), r, 10)) {
                items.add(out(e));
            }
            return ok(items, "成功");
        });

        // POST id (episode), member_id; StoryDetailBean: data {story_id, icon, title, descript, voice}.
        s.route("Curriculum/dadastorylist", r -> {
            JsonObject e = s.find("story_episodes", "id", r.get("id"));
            if (e == null) {
                return fail("故事不存在");
            }
            return ok(out(e), "成功");
        });

        // POST id (the episode playing), story_id, state (next, prev), member_id; StoryUpOrDownbean: data {id} of the
        // neighbour in sort order.
        s.route("Curriculum/lastnextsong", r -> {
            List<JsonObject> items = episodes(s, r.get("story_id"));
            int at = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("id").getAsString().equals(r.get("id"))) {
                    at = i;
                }
            }
            if (at < 0) {
                return fail("故事不存在");
            }
            boolean next = "next".equals(r.get("state"));
            int to = next ? at + 1 : at - 1;
            if (to < 0 || to >= items.size()) {
                return fail(next ? "已经是最后一集了" : "已经是第一集了");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", items.get(to).get("id").getAsInt());
            return ok(data, "成功");
        });

        // POST member_id, content (the title), video, videoicon (the uploaded file's URLs); VideoBean: data {success,
        // message}. The video then heads Curriculum/videolist.
        s.route("Curriculum/addvideo", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            if (r.get("video").isEmpty()) {
                return refuse("请选择视频");
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", s.nextId("videos", "id"));
            v.addProperty("content", r.get("content"));
            v.addProperty("video", r.get("video"));
            v.addProperty("videoicon", r.get("videoicon"));
            v.addProperty("member_id", r.getInt("member_id", 0));
            v.addProperty("createtime", Server.now());
            v.addProperty("review_num", 0);
            v.add("_zan", new JsonArray());
            v.add("_collect", new JsonArray());
            s.list("videos").add(v);
            return ok(result("发布成功"), "发布成功");
        });

        // POST id (course), page, limit, member_id; MostPeopleSpeakListBean: data [{id, member_id, member_avatar,
        // member_nickname, createtime, content, zannum, count}], newest first. With objtype 4 (Page2Activity) the
        // messages on the video id (ShortPlBean: [{member_avatar, member_nickname, createtime, content}]).
        s.route("Curriculum/messagemore", r -> {
            List<JsonObject> reviews = "4".equals(r.get("objtype")) ? s.where("video_reviews", "video_id", r.get("id"))
                    : s.where("curriculum_reviews", "curriculum_id", r.get("id"));
            sortByNumber(reviews, "id", true);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : page(reviews, r, 10)) {
                JsonObject o = s.withMember(out(c));
                o.addProperty("zannum", Server.ids(c, "_zan").size());
                items.add(o);
            }
            return ok(items, "成功");
        });

        // POST id (course), reviewid, member_id (the viewer), page, limit; MostPeopleSpeakDeBean: data {the message:
        // member_avatar, member_nickname, content, createtime, zannum, count, iszan ("1" liked), reviewreply [{id,
        // member_avatar, member_nickname, createtime, content, zannum, iszan}], oldest first}.
        s.route("Curriculum/messagedetails", r -> {
            JsonObject c = s.find("curriculum_reviews", "id", r.get("reviewid"));
            if (c == null) {
                return fail("留言不存在或已删除");
            }
            String viewer = r.get("member_id");
            JsonObject data = liked(s.withMember(out(c)), c, viewer);
            JsonArray replies = new JsonArray();
            List<JsonObject> items = s.where("curriculum_review_replies", "reviewid", r.get("reviewid"));
            sortByNumber(items, "id", false);
            for (JsonObject reply : page(items, r, 10)) {
                replies.add(liked(s.withMember(out(reply)), reply, viewer));
            }
            data.add("reviewreply", replies);
            return ok(data, "成功");
        });

        // POST member_id, objid, content, fromapp, objtype (2: a message on the course objid, 3: an answer to the topic
        // objid, 4: a message on the video objid); ZanPeopleSpeakBean / FabuHuaTiBean: data {success, message}.
        s.route("Curriculum/messagearea", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            if (r.get("content").isEmpty()) {
                return refuse("内容不能为空");
            }
            JsonObject c = new JsonObject();
            if ("2".equals(r.get("objtype"))) {
                if (s.find("curriculums", "id", r.get("objid")) == null) {
                    return refuse("课程不存在或已下架");
                }
                c.addProperty("id", s.nextId("curriculum_reviews", "id"));
                c.addProperty("curriculum_id", r.getInt("objid", 0));
                c.addProperty("count", 0);
                c.add("_zan", new JsonArray());
                s.list("curriculum_reviews").add(c);
            } else if ("3".equals(r.get("objtype"))) {
                if (s.find("speak_topics", "id", r.get("objid")) == null) {
                    return refuse("话题不存在或已删除");
                }
                c.addProperty("id", s.nextId("speak_topic_reviews", "id"));
                c.addProperty("topic_id", r.getInt("objid", 0));
                s.list("speak_topic_reviews").add(c);
            } else if ("4".equals(r.get("objtype"))) {
                JsonObject video = s.find("videos", "id", r.get("objid"));
                if (video == null) {
                    return refuse("视频不存在或已删除");
                }
                c.addProperty("id", s.nextId("video_reviews", "id"));
                c.addProperty("video_id", r.getInt("objid", 0));
                s.list("video_reviews").add(c);
                video.addProperty("review_num", video.get("review_num").getAsInt() + 1);
            } else {
                return refuse("留言类型错误");
            }
            c.addProperty("member_id", r.getInt("member_id", 0));
            c.addProperty("content", r.get("content"));
            c.addProperty("createtime", Server.now());
            return ok(result("留言成功"), "留言成功");
        });

        // POST from_member_id, to_member_id, reviewid, content, fromapp; ZanPeopleSpeakBean. The message's count
        // grows by one.
        s.route("Curriculum/messagereply", r -> {
            if (s.member(r.get("from_member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject c = s.find("curriculum_reviews", "id", r.get("reviewid"));
            if (c == null) {
                return refuse("留言不存在或已删除");
            }
            if (r.get("content").isEmpty()) {
                return refuse("回复内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", s.nextId("curriculum_review_replies", "id"));
            reply.addProperty("reviewid", c.get("id").getAsInt());
            reply.addProperty("member_id", r.getInt("from_member_id", 0));
            reply.addProperty("to_member_id", r.getInt("to_member_id", 0));
            reply.addProperty("content", r.get("content"));
            reply.addProperty("createtime", Server.now());
            reply.add("_zan", new JsonArray());
            s.list("curriculum_review_replies").add(reply);
            c.addProperty("count", c.get("count").getAsInt() + 1);
            return ok(result("回复成功"), "回复成功");
        });

        // POST member_id, opttype (5: the course message reviewid, 6: the reply reviewreplyid, 7: the topic topicid,
        // 8: the video topicid), type (1 like, 0 take back); ZanPeopleSpeakBean / FabuHuaTiBean: data {success, message}.
        s.route("Curriculum/thumbsup", r -> {
            if (s.member(r.get("member_id")) == null) {
                return refuse("请先登录");
            }
            JsonObject item;
            switch (r.get("opttype")) {
                case "5":
                    item = s.find("curriculum_reviews", "id", r.get("reviewid"));
                    break;
                case "6":
                    item = s.find("curriculum_review_replies", "id", r.get("reviewreplyid"));
                    break;
                case "7":
                    item = s.find("speak_topics", "id", r.get("topicid"));
                    break;
                case "8":
                    item = s.find("videos", "id", r.get("topicid"));
                    break;
                default:
                    return refuse("点赞类型错误");
            }
            if (item == null) {
                return refuse("内容不存在或已删除");
            }
            boolean like = "1".equals(r.get("type"));
            Server.toggle(Server.ids(item, "_zan"), r.get("member_id"), like);
            String msg = like ? "点赞成功" : "已取消点赞";
            return ok(result(msg), msg);
        });

        // POST id (a topic), member_id (the viewer), page, limit; SpeakTextDetailBean: data {id, iszan ("1" the
        // viewer liked it, "2" not; the screen then sends thumbsup type "0" to take it back, or "1" to like),
        // member_avatar, member_nickname, createtime, title, content, zan_num, review_num, review [{member_avatar,
        // member_nickname, createtime, content}] (newest first)}.
        s.route("Curriculum/topicstails", r -> {
            JsonObject topic = s.find("speak_topics", "id", r.get("id"));
            if (topic == null) {
                return fail("话题不存在");
            }
            JsonArray zan = Server.ids(topic, "_zan");
            List<JsonObject> answers = answers(s, topic);
            JsonArray review = new JsonArray();
            for (JsonObject a : page(answers, r, 10)) {
                review.add(s.withMember(out(a)));
            }
            JsonObject data = s.withMember(out(topic));
            data.addProperty("iszan", Server.contains(zan, r.get("member_id")) ? "1" : "2");
            data.addProperty("zan_num", zan.size());
            data.addProperty("review_num", answers.size());
            data.add("review", review);
            return ok(data, "成功");
        });

        // GET id; the page that a shared topic links to (SpeakTextDetailActivity's share): the topic, its pictures
        // and its answers.
        s.route("Curriculum/topicstails_h5", r -> {
            JsonObject topic = s.find("speak_topics", "id", r.get("id"));
            if (topic == null) {
                return Server.html("问答", "<p>话题不存在</p>");
            }
            JsonObject o = s.withMember(out(topic));
            StringBuilder body = new StringBuilder("<p><b>" + Server.escape(o.get("member_nickname").getAsString())
                    + "</b> " + Server.escape(o.get("createtime").getAsString()) + "</p><p>"
                    + Server.escape(o.get("content").getAsString()) + "</p>");
            if (o.has("icon")) {
                for (String img : o.get("icon").getAsString().split(",")) {
                    body.append("<img src=\"").append(Server.escape(img)).append("\" style=\"width:100%\">");
                }
            }
            for (JsonObject a : answers(s, topic)) {
                JsonObject answer = s.withMember(out(a));
                body.append("<p><b>").append(Server.escape(answer.get("member_nickname").getAsString())).append("</b>：")
                        .append(Server.escape(answer.get("content").getAsString())).append("</p>");
            }
            return Server.html("#" + o.get("title").getAsString() + "#", body.toString());
        });

        // POST member_id, title, content, icon (the uploaded pictures' URLs joined by ","); FabuHuaTiBean: data
        // {success ("1" published), message}. The topic joins Home's speak_topics.
        s.route("Curriculum/topicsadd", r -> {
            String memberId = r.get("member_id");
            if (s.member(memberId) == null) {
                return refuse("请先登录");
            }
            if (r.get("title").isEmpty()) {
                return refuse("请输入问题标题");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("id", s.nextId("speak_topics", "id"));
            topic.addProperty("title", r.get("title"));
            topic.addProperty("content", r.get("content"));
            if (!r.get("icon").isEmpty()) {
                topic.addProperty("icon", r.get("icon"));
            }
            topic.addProperty("member_id", Integer.parseInt(memberId));
            topic.addProperty("createtime", Server.now());
            topic.add("_zan", new JsonArray());
            s.list("speak_topics").add(topic);
            return ok(result("发布成功"), "发布成功");
        });
    }

    /** The episodes of a story, in sort order. */
    private static List<JsonObject> episodes(Server s, String storyId) {
        List<JsonObject> items = s.where("story_episodes", "story_id", storyId);
        sortByNumber(items, "sort", false);
        return items;
    }

    /** Adds zannum and iszan ("1" if the viewer liked it, else "0") from the item's _zan. */
    private static JsonObject liked(JsonObject o, JsonObject item, String viewer) {
        JsonArray zan = Server.ids(item, "_zan");
        o.addProperty("zannum", zan.size());
        o.addProperty("iszan", Server.contains(zan, viewer) ? "1" : "0");
        return o;
    }

    /** The {success, message} data of the beans that report an action. */
    private static JsonObject result(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("success", "1");
        data.addProperty("message", message);
        return data;
    }

    /** A refusal of an action: code 200 with data {success "0", message}, which its caller toasts. */
    private static Server.Answer refuse(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("success", "0");
        data.addProperty("message", message);
        return ok(data, message);
    }

    /** The answers to a topic, newest first. */
    private static List<JsonObject> answers(Server s, JsonObject topic) {
        List<JsonObject> items = s.where("speak_topic_reviews", "topic_id", topic.get("id").getAsString());
        sortByNumber(items, "id", true);
        return items;
    }
}
