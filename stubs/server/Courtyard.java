// Stand-in for the app's backend server (see Server): the endpoints of the village courtyards: finding and joining a
// village's yard (home_new ShopListFragment, MyShopFragment, courtyardsquare_new MyCourtyardActivity), the yard page,
// its videos and goods (MyVillageVideoActivity, VideoDetailActivity, MyVillageGoodsActivity), the replies under the
// comments of a square post (VillageSquareDetailsActivity; the posts, likes and comments themselves are Home's
// "dynamics" and "dynamic_reviews"), and the chat server's friends and groups (StudentChatDetailsActivity,
// StudentChatChoisePeopleActivity, GroupChatDetailsActivity, SetGroupNameActivity).
// Collections (seed-courtyard.json):
//   yards            {store_id, store_name, store_avatar, village_id, village_name, village_desc, _owner (member_id),
//                    _members (member ids)}; a yard is named by its store_id or its village's village_id
//   yard_goods       {goods_id, _yard (store_id), _kind (1 goods, 2 homestay), goods_name, goods_image, goods_price,
//                    home_days}
//   yard_videos      {id, _yard, title, url, img, member_id, createtime, fnum, _zan}
//   yard_activities  {_yard, img, link}
//   dynamic_replies  {id, review_id, member_id (from), to_member_id, content, createtime}
//   chat_friends     {hx_key, _friends (hx keys)}
//   chat_groups      {groupid, name, desc, owner (hx key), _members (hx keys, owner first)}
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;
import static server.Server.out;
import static server.Server.page;
import static server.Server.sortByNumber;

final class Courtyard {

    private Courtyard() {
    }

    static void register(final Server s) {
        s.seed("seed-courtyard.json");

        // GET id (the village_id that the address picker gave); SearchYardBean data {village_id, village_name}.
        s.route("Portcilent/search", r -> {
            JsonObject yard = s.find("yards", "village_id", r.get("id"));
            if (yard == null) {
                return fail("该村还没有开通小院");
            }
            JsonObject data = new JsonObject();
            data.add("village_id", yard.get("village_id"));
            data.add("village_name", yard.get("village_name"));
            return ok(data, "成功");
        });

        // POST village_id (or the yard's store_id), member_id, type (the member's identity); BaseCodeBean. The yard
        // then shows under myStore's villagedata.
        s.route("Portcilent/storeList", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject yard = yard(s, r.get("village_id"));
            if (yard == null) {
                return fail("该村还没有开通小院");
            }
            JsonArray members = Server.ids(yard, "_members");
            if (Server.contains(members, r.get("member_id"))) {
                return fail("您已加入此小院");
            }
            members.add(r.get("member_id"));
            return ok(null, "加入成功");
        });

        // POST member_id, page, limit; NewXCBean: data [{store_id, store_avatar, store_name}] the yards that the member
        // runs, villagedata [{store_id, village_name}] the yards that the member joined.
        s.route("Portcilent/myStore", r -> {
            String memberId = r.get("member_id");
            if (s.member(memberId) == null) {
                return fail("请先登录");
            }
            List<JsonObject> runs = new ArrayList<>();
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject yard : s.objects("yards")) {
                if (yard.get("_owner").getAsString().equals(memberId)) {
                    JsonObject o = new JsonObject();
                    o.add("store_id", yard.get("store_id"));
                    o.add("store_avatar", yard.get("store_avatar"));
                    o.add("store_name", yard.get("store_name"));
                    runs.add(o);
                }
                if (Server.contains(Server.ids(yard, "_members"), memberId)) {
                    JsonObject o = new JsonObject();
                    o.add("store_id", yard.get("store_id"));
                    o.add("village_name", yard.get("village_name"));
                    joined.add(o);
                }
            }
            JsonObject body = Server.envelope(200, "成功", page(runs, r, 10));
            body.add("villagedata", Server.GSON.toJsonTree(page(joined, r, 10)));
            return Server.json(200, body);
        });

        // GET village (store_id or village_id), limit (per list, default 4); MyCourtyardBean data {village
        // {village_desc}, goods [homestays {goods_id, goods_image, goods_name, goods_price}], crops [goods, the same
        // keys], dynamic [newest videos {img, title}], activity [{img, link}]}.
        s.route("courtyard", r -> {
            JsonObject yard = yard(s, r.get("village"));
            if (yard == null) {
                return fail("小院不存在");
            }
            String yardId = yard.get("store_id").getAsString();
            int limit = Math.max(1, r.getInt("limit", 4));
            JsonObject village = new JsonObject();
            village.add("village_desc", yard.get("village_desc"));
            List<JsonObject> videos = s.where("yard_videos", "_yard", yardId);
            sortByNumber(videos, "id", true);
            JsonArray dynamic = new JsonArray();
            for (JsonObject v : first(videos, limit)) {
                JsonObject o = new JsonObject();
                o.add("img", v.get("img"));
                o.add("title", v.get("title"));
                dynamic.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("village", village);
            data.add("goods", Server.GSON.toJsonTree(outAll(first(goods(s, yardId, 2), limit))));
            data.add("crops", Server.GSON.toJsonTree(outAll(first(goods(s, yardId, 1), limit))));
            data.add("dynamic", dynamic);
            data.add("activity", Server.GSON.toJsonTree(outAll(first(s.where("yard_activities", "_yard", yardId), limit))));
            return ok(data, "成功");
        });

        // GET village, num (1 all, 2 homestays, 3 goods), page, limit; GoogsListBean data [{goods_id, goods_image,
        // goods_name, goods_price, home_days}].
        s.route("courtyard/getGoodsList", r -> {
            JsonObject yard = yard(s, r.get("village"));
            if (yard == null) {
                return fail("小院不存在");
            }
            String yardId = yard.get("store_id").getAsString();
            int num = r.getInt("num", 1);
            List<JsonObject> items = num == 2 ? goods(s, yardId, 2) : num == 3 ? goods(s, yardId, 1)
                    : s.where("yard_goods", "_yard", yardId);
            return ok(outAll(page(items, r, 10)), "成功");
        });

        // GET village, num (1 newest first, 2 most liked first, 3 all in the order published), page, limit, member_id
        // (the viewer, optional); VideoListBean data [{id, url, img, title, znum, fnum, state (1: the viewer liked it),
        // member_nickname, member_avatar}].
        s.route("courtyard/getVideoList", r -> {
            JsonObject yard = yard(s, r.get("village"));
            if (yard == null) {
                return fail("小院不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : s.where("yard_videos", "_yard", yard.get("store_id").getAsString())) {
                JsonObject o = s.withMember(out(v));
                JsonArray zan = Server.ids(v, "_zan");
                o.addProperty("znum", zan.size());
                o.addProperty("state", Server.contains(zan, r.get("member_id")) ? 1 : 0);
                items.add(o);
            }
            int num = r.getInt("num", 3);
            if (num == 1) {
                sortByNumber(items, "id", true);
            } else if (num == 2) {
                sortByNumber(items, "znum", true);
            } else {
                sortByNumber(items, "id", false);
            }
            return ok(page(items, r, 10), "成功");
        });

        // POST member_id, id (video); BaseStringDataBean (data: the message). A like, or its taking back if the
        // member had liked the video; getVideoList counts it.
        s.route("courtyard/video_zan", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject v = s.find("yard_videos", "id", r.get("id"));
            if (v == null) {
                return fail("视频不存在或已删除");
            }
            JsonArray zan = Server.ids(v, "_zan");
            boolean like = !Server.contains(zan, r.get("member_id"));
            Server.toggle(zan, r.get("member_id"), like);
            String msg = like ? "点赞成功" : "已取消点赞";
            return ok(msg, msg);
        });

        // POST rid (comment of Home's dynamic_reviews), page; XcpTwoLevelCommentEntity data {rev_list [{member_nickname,
        // member_avatar, content}]}, oldest first, 10 a page.
        s.route("Dynamic/review_two", r -> {
            if (s.find("dynamic_reviews", "id", r.get("rid")) == null) {
                return fail("评论不存在或已删除");
            }
            List<JsonObject> replies = s.where("dynamic_replies", "review_id", r.get("rid"));
            sortByNumber(replies, "id", false);
            JsonArray list = new JsonArray();
            for (JsonObject reply : page(replies, r, 10)) {
                list.add(s.withMember(out(reply)));
            }
            JsonObject data = new JsonObject();
            data.add("rev_list", list);
            return ok(data, "成功");
        });

        // POST from_member_id, id (comment), content, to_member_id (the comment's author); CodeBean (data: the
        // message). review_two shows it.
        s.route("Dynamic/add_review_two", r -> {
            if (s.member(r.get("from_member_id")) == null) {
                return fail("请先登录");
            }
            if (s.find("dynamic_reviews", "id", r.get("id")) == null) {
                return fail("评论不存在或已删除");
            }
            if (r.get("content").isEmpty()) {
                return fail("内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", s.nextId("dynamic_replies", "id"));
            reply.addProperty("review_id", r.getInt("id", 0));
            reply.addProperty("member_id", r.getInt("from_member_id", 0));
            reply.addProperty("to_member_id", r.getInt("to_member_id", 0));
            reply.addProperty("content", r.get("content"));
            reply.addProperty("createtime", Server.now());
            s.list("dynamic_replies").add(reply);
            return ok("回复成功", "回复成功");
        });

        // GET username (chat id); UserInfoBean data {entities [{username, nickname, avatar}]}.
        s.route("Hxcall/getUser", r -> {
            JsonObject m = s.find("members", "hx_key", r.get("username"));
            if (m == null) {
                return fail("用户不存在");
            }
            JsonArray entities = new JsonArray();
            entities.add(chatUser(m, "username", "nickname", "avatar"));
            JsonObject data = new JsonObject();
            data.add("entities", entities);
            return ok(data, "成功");
        });

        // POST owner_username (chat id); PhoneBookListBean data [{hx_key, hx_nickname, hx_avatar, member_mobile}] of
        // the owner's friends.
        s.route("Hxcall/hx_contacts_user", r -> {
            JsonObject owner = s.find("chat_friends", "hx_key", r.get("owner_username"));
            List<JsonObject> friends = new ArrayList<>();
            if (owner != null) {
                for (JsonElement key : Server.ids(owner, "_friends")) {
                    JsonObject m = s.find("members", "hx_key", key.getAsString());
                    if (m != null) {
                        JsonObject f = chatUser(m, "hx_key", "hx_nickname", "hx_avatar");
                        f.add("member_mobile", m.get("member_mobile"));
                        friends.add(f);
                    }
                }
            }
            return ok(friends, "成功");
        });

        // POST groupname, groupdesc, create_id (chat id, the owner); CreateGroupBean data {data {groupid}}.
        s.route("Hxcall/hx_group_register", r -> {
            if (s.find("members", "hx_key", r.get("create_id")) == null) {
                return fail("请先登录聊天");
            }
            if (r.get("groupname").isEmpty()) {
                return fail("请输入群聊名称");
            }
            String groupId = String.valueOf(100000000000L + s.list("chat_groups").size() + 1);
            JsonObject group = new JsonObject();
            group.addProperty("groupid", groupId);
            group.addProperty("name", r.get("groupname"));
            group.addProperty("desc", r.get("groupdesc"));
            group.addProperty("owner", r.get("create_id"));
            JsonArray members = new JsonArray();
            members.add(r.get("create_id"));
            group.add("_members", members);
            s.list("chat_groups").add(group);
            JsonObject inner = new JsonObject();
            inner.addProperty("groupid", groupId);
            JsonObject data = new JsonObject();
            data.add("data", inner);
            return ok(data, "创建成功");
        });

        // POST group_id, username (chat id); GroupAddFriendBean.
        s.route("Hxcall/addGroupMember", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_id"));
            if (group == null) {
                return fail("群组不存在");
            }
            if (s.find("members", "hx_key", r.get("username")) == null) {
                return fail("用户不存在");
            }
            Server.toggle(Server.ids(group, "_members"), r.get("username"), true);
            return ok(null, "添加成功");
        });

        // GET group_ids; GroupDetailsBean data {data [{name, owner, affiliations [{hx_key, hx_nickname, hx_avatar}]}]}.
        s.route("Hxcall/getGroupDetail", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_ids"));
            if (group == null) {
                return fail("群组不存在");
            }
            JsonArray affiliations = new JsonArray();
            for (JsonElement key : Server.ids(group, "_members")) {
                JsonObject m = s.find("members", "hx_key", key.getAsString());
                if (m != null) {
                    affiliations.add(chatUser(m, "hx_key", "hx_nickname", "hx_avatar"));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("name", group.get("name"));
            detail.add("owner", group.get("owner"));
            detail.add("affiliations", affiliations);
            JsonArray list = new JsonArray();
            list.add(detail);
            JsonObject data = new JsonObject();
            data.add("data", list);
            return ok(data, "成功");
        });

        // GET group_id, groupname; SetGroupNameBean. getGroupDetail shows the new name.
        s.route("Hxcall/modifyGroupInfo", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_id"));
            if (group == null) {
                return fail("群组不存在");
            }
            if (r.get("groupname").isEmpty()) {
                return fail("请输入群聊名称");
            }
            group.addProperty("name", r.get("groupname"));
            return ok(null, "修改成功");
        });
    }

    /** The yard named by its village's village_id or by its store_id. */
    private static JsonObject yard(Server s, String id) {
        JsonObject yard = s.find("yards", "village_id", id);
        return yard != null ? yard : s.find("yards", "store_id", id);
    }

    /** The yard's goods of one kind (1 goods, 2 homestays). */
    private static List<JsonObject> goods(Server s, String yardId, int kind) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : s.where("yard_goods", "_yard", yardId)) {
            if (g.get("_kind").getAsInt() == kind) {
                items.add(g);
            }
        }
        return items;
    }

    private static List<JsonObject> first(List<JsonObject> items, int count) {
        return items.size() > count ? items.subList(0, count) : items;
    }

    private static List<JsonObject> outAll(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : items) {
            copies.add(out(o));
        }
        return copies;
    }

    /** A member as the chat server names its users, under the caller's key names (id, nickname, avatar). */
    private static JsonObject chatUser(JsonObject m, String idKey, String nicknameKey, String avatarKey) {
        JsonObject u = new JsonObject();
        u.add(idKey, m.get("hx_key"));
        u.add(nicknameKey, m.get("member_nickname"));
        u.add(avatarKey, m.get("member_avatar"));
        return u;
    }
}
