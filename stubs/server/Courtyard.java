// Stand-in for the app's backend server (see Server): the endpoints of the village courtyards: finding and joining a
// village's yard (home_new ShopListFragment, MyShopFragment, courtyardsquare_new MyCourtyardActivity), the yard page,
// its videos and goods (MyVillageVideoActivity, VideoDetailActivity, MyVillageGoodsActivity,
// PublishVillageVideoActivity), the replies under the comments of a square post (VillageSquareDetailsActivity; the
// posts, likes and comments themselves are Home's "dynamics" and "dynamic_reviews"), and the chat server's friends,
// friend requests and groups
// (the chat screens of student.chatroom and courtyardsquare_new: contacts, adding and deleting friends, new friends,
// group details, members and lists). The chat stand-in (com.hyphenate) keeps only conversations: the screens read
// friends and groups from these endpoints alone.
// Collections (seed-courtyard.json):
//   yards            {store_id, store_name, store_avatar, village_id, village_name, village_desc, _owner (member_id),
//                    _members (member ids)}; a yard is named by its store_id or its village's village_id
//   yard_goods       {goods_id, _yard (store_id), _kind (1 goods, 2 homestay), goods_name, goods_image, goods_price,
//                    home_days}
//   yard_videos      {id, _yard, title, url, img, member_id, createtime, fnum, _zan}: courtyard/videos (w)
//   yard_activities  {_yard, img, link}
//   dynamic_replies  {id, review_id, member_id (from), to_member_id, content, createtime}
//   chat_friends     {hx_key, _friends (hx keys)}: Hxcall/hx_contacts_user, getPhoneBook, hx_contacts,
//                    friendRequst (w), hx_contacts_delete (w)
//   friend_requests  {friend_id, _from, _to (hx keys), friend_addtime, friend_followstate (0 waiting, 1 accepted)}:
//                    Hxcall/hx_contacts (w), newFirend, friendRequst (w)
//   chat_groups      {groupid, name, desc, owner (hx key), _members (hx keys, owner first)}: Hxcall/hx_group_register
//                    (w), addGroupMember (w), getGroupDetail, modifyGroupInfo (w), getGroupsForUser, getGroupUsers,
//                    deleteGroupMember (w), deleteGroup (w)
//   members          (seed.json's; the seed adds student 302 and its "students" record) Hxcall/hx_user_infos, getUser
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
        s.route("Hxcall/hx_contacts_user", r -> ok(friendRows(s, r.get("owner_username")), "成功"));

        // POST groupname, groupdesc, create_id (chat id, the owner); CreateGroupBean data {data {groupid}}.
        s.route("Hxcall/hx_group_register", r -> {
            if (s.find("members", "hx_key", r.get("create_id")) == null) {
                return fail("请先登录聊天");
            }
            if (r.get("groupname").isEmpty()) {
                return fail("请输入群聊名称");
            }
            long last = 100000000000L;
            for (JsonObject g : s.objects("chat_groups")) {
                last = Math.max(last, g.get("groupid").getAsLong());
            }
            String groupId = String.valueOf(last + 1);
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
        // POST member_id, store_id (the yard), title, url, img (the uploaded video and its first frame); CodeBean
        // {code, msg}. getVideoList then shows the video, newest first.
        s.route("courtyard/videos", r -> {
            if (s.member(r.get("member_id")) == null) {
                return fail("请先登录");
            }
            JsonObject yard = yard(s, r.get("store_id"));
            if (yard == null) {
                return fail("小院不存在");
            }
            if (r.get("url").isEmpty()) {
                return fail("请选择视频");
            }
            if (r.get("title").isEmpty()) {
                return fail("请填写标题！");
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", s.nextId("yard_videos", "id"));
            v.add("_yard", yard.get("store_id"));
            v.addProperty("title", r.get("title"));
            v.addProperty("url", r.get("url"));
            v.addProperty("img", r.get("img"));
            v.addProperty("member_id", r.getInt("member_id", 0));
            v.addProperty("createtime", Server.now());
            v.addProperty("fnum", "0");
            v.add("_zan", new JsonArray());
            s.list("yard_videos").add(v);
            return ok(null, "发布成功");
        });

        // GET limit; PossibleRememberListBean data [{username, nickname, avatar}]: members with a chat id, the first
        // limit of them (the request names no one, so no one is left out).
        s.route("Hxcall/hx_user_infos", r -> {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject m : s.objects("members")) {
                if (m.has("hx_key") && !m.get("hx_key").getAsString().isEmpty()) {
                    people.add(chatUser(m, "username", "nickname", "avatar"));
                }
            }
            return ok(first(people, Math.max(1, r.getInt("limit", 20))), "成功");
        });

        // GET my_member_id; PhoneBookListBean data [{hx_key, hx_nickname, hx_avatar, member_mobile}]: the member's
        // friends with their phone numbers.
        s.route("Hxcall/getPhoneBook", r -> {
            JsonObject me = s.member(r.get("my_member_id"));
            if (me == null) {
                return fail("请先登录");
            }
            return ok(friendRows(s, me.get("hx_key").getAsString()), "成功");
        });

        // GET owner_username and friend_username (StudentChatAddApplyActivity of student.chatroom), or my_hx_id and
        // friend_hx_id (its courtyard copy, TACenterActivity): chat ids; {code, msg}. A friend request, which the
        // other member then finds under newFirend.
        s.route("Hxcall/hx_contacts", r -> {
            String from = r.get("owner_username").isEmpty() ? r.get("my_hx_id") : r.get("owner_username");
            String to = r.get("friend_username").isEmpty() ? r.get("friend_hx_id") : r.get("friend_username");
            if (chatMember(s, from) == null) {
                return fail("请先登录聊天");
            }
            if (chatMember(s, to) == null) {
                return fail("用户不存在");
            }
            if (from.equals(to)) {
                return fail("不能添加自己为好友");
            }
            if (Server.contains(friendsOf(s, from), to)) {
                return fail("对方已经是你的好友");
            }
            for (JsonObject q : s.where("friend_requests", "_from", from)) {
                if (q.get("_to").getAsString().equals(to) && q.get("friend_followstate").getAsInt() == 0) {
                    return fail("已发送过好友申请，请等待对方验证");
                }
            }
            JsonObject q = new JsonObject();
            q.addProperty("friend_id", s.nextId("friend_requests", "friend_id"));
            q.addProperty("_from", from);
            q.addProperty("_to", to);
            q.addProperty("friend_addtime", System.currentTimeMillis() / 1000);
            q.addProperty("friend_followstate", 0);
            s.list("friend_requests").add(q);
            return ok(null, "好友申请已发送");
        });

        // GET my_member_id; NewFriendsListBean data [{friend_id, friend_frommid, friend_frommname, friend_frommavatar,
        // friend_tomid, friend_tomname, friend_tomavatar, friend_addtime, friend_followstate, hx_key (the asker's chat
        // id)}]: the requests waiting for the member, newest first.
        s.route("Hxcall/newFirend", r -> {
            JsonObject me = s.member(r.get("my_member_id"));
            if (me == null) {
                return fail("请先登录");
            }
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject q : s.where("friend_requests", "_to", me.get("hx_key").getAsString())) {
                JsonObject from = chatMember(s, q.get("_from").getAsString());
                if (q.get("friend_followstate").getAsInt() == 0 && from != null) {
                    JsonObject o = out(q);
                    o.add("friend_frommid", from.get("member_id"));
                    o.add("friend_frommname", from.get("member_nickname"));
                    o.add("friend_frommavatar", from.get("member_avatar"));
                    o.add("friend_tomid", me.get("member_id"));
                    o.add("friend_tomname", me.get("member_nickname"));
                    o.add("friend_tomavatar", me.get("member_avatar"));
                    o.add("hx_key", from.get("hx_key"));
                    waiting.add(o);
                }
            }
            sortByNumber(waiting, "friend_id", true);
            return ok(waiting, "成功");
        });

        // PUT my_hx_id, friend_hx_id (who asked): accepts the request; NewFriendsListBean {code, msg}. Both then list
        // each other under hx_contacts_user.
        s.route("Hxcall/friendRequst", r -> {
            String me = r.get("my_hx_id");
            String friend = r.get("friend_hx_id");
            JsonObject request = null;
            for (JsonObject q : s.where("friend_requests", "_to", me)) {
                if (q.get("_from").getAsString().equals(friend) && q.get("friend_followstate").getAsInt() == 0) {
                    request = q;
                }
            }
            if (request == null) {
                return fail("好友申请不存在或已处理");
            }
            request.addProperty("friend_followstate", 1);
            Server.toggle(friendsOf(s, me), friend, true);
            Server.toggle(friendsOf(s, friend), me, true);
            return ok(null, "已添加为好友");
        });

        // GET owner_username, friend_username (chat ids); UserInfoBean {code, msg}. Each leaves the other's contacts.
        s.route("Hxcall/hx_contacts_delete", r -> {
            String owner = r.get("owner_username");
            String friend = r.get("friend_username");
            if (chatMember(s, owner) == null) {
                return fail("请先登录聊天");
            }
            if (!Server.contains(friendsOf(s, owner), friend)) {
                return fail("对方不是你的好友");
            }
            Server.toggle(friendsOf(s, owner), friend, false);
            Server.toggle(friendsOf(s, friend), owner, false);
            return ok(null, "删除成功");
        });

        // GET username (chat id); AllHuanxinzuBean data {data [{groupid, groupname}]}: the groups that the member made
        // or joined.
        s.route("Hxcall/getGroupsForUser", r -> {
            if (chatMember(s, r.get("username")) == null) {
                return fail("请先登录聊天");
            }
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.objects("chat_groups")) {
                if (Server.contains(Server.ids(g, "_members"), r.get("username"))) {
                    JsonObject o = new JsonObject();
                    o.add("groupid", g.get("groupid"));
                    o.add("groupname", g.get("name"));
                    groups.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", groups);
            return ok(data, "成功");
        });

        // POST group_ids; GroupPeoplesListBean data {data [{hx_key, hx_nickname}]}: the group's members.
        s.route("Hxcall/getGroupUsers", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_ids"));
            if (group == null) {
                return fail("群组不存在");
            }
            JsonArray users = new JsonArray();
            for (JsonElement key : Server.ids(group, "_members")) {
                JsonObject m = chatMember(s, key.getAsString());
                if (m != null) {
                    users.add(chatUser(m, "hx_key", "hx_nickname", "hx_avatar"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", users);
            return ok(data, "成功");
        });

        // POST group_id, username (chat id): a member removed by the owner, or leaving; GroupAddFriendBean. The owner
        // cannot leave (he dissolves the group instead).
        s.route("Hxcall/deleteGroupMember", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_id"));
            if (group == null) {
                return fail("群组不存在");
            }
            if (!Server.contains(Server.ids(group, "_members"), r.get("username"))) {
                return fail("该用户不在群中");
            }
            if (group.get("owner").getAsString().equals(r.get("username"))) {
                return fail("群主不能退出群聊，请解散群聊");
            }
            Server.toggle(Server.ids(group, "_members"), r.get("username"), false);
            return ok(null, "移除成功");
        });

        // POST group_id; GroupAddFriendBean. The group leaves every member's getGroupsForUser.
        s.route("Hxcall/deleteGroup", r -> {
            JsonObject group = s.find("chat_groups", "groupid", r.get("group_id"));
            if (group == null) {
                return fail("群组不存在");
            }
            s.list("chat_groups").remove(group);
            return ok(null, "群聊已解散");
        });
    }

    /** The member whose chat id (hx_key) this is, or null. */
    private static JsonObject chatMember(Server s, String hxKey) {
        return hxKey.isEmpty() ? null : s.find("members", "hx_key", hxKey);
    }

    /** The chat ids of the member's friends (the list is made when he has none yet). */
    private static JsonArray friendsOf(Server s, String hxKey) {
        JsonObject entry = s.find("chat_friends", "hx_key", hxKey);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("hx_key", hxKey);
            s.list("chat_friends").add(entry);
        }
        return Server.ids(entry, "_friends");
    }

    /** The member's friends as PhoneBookListBean rows {hx_key, hx_nickname, hx_avatar, member_mobile}. */
    private static List<JsonObject> friendRows(Server s, String hxKey) {
        List<JsonObject> friends = new ArrayList<>();
        JsonObject owner = s.find("chat_friends", "hx_key", hxKey);
        if (owner != null) {
            for (JsonElement key : Server.ids(owner, "_friends")) {
                JsonObject m = chatMember(s, key.getAsString());
                if (m != null) {
                    JsonObject f = chatUser(m, "hx_key", "hx_nickname", "hx_avatar");
                    f.add("member_mobile", m.get("member_mobile"));
                    friends.add(f);
                }
            }
        }
        return friends;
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
