// Stand-in for the app's backend server (see Server): the account endpoints. SMS codes are made here, printed to
// the server's log and used once; members live in the "members" collection (password in the private _password).
// Callers read these answers as maps: LoginActivity, LoginActivity1, RegisterActivity, ForgetPasswordActivity,
// CompleteInfoActivity (member_info), MineFragment1 (member_info as NewStudentBookBean: data.stu_num).
// memberinformation/center feeds the personal centre (PersonFragment, MineFragment1: UserBean, PersonCenterBeanbbb).
// CompleteInfoActivity's profile and identity endpoints (Portcilent/...) read their lists from seed-accounts.json
// (village_labels, majors, school_areas, schools, regions) and write the member's profile keys.
// memberinformation/upload_a keeps an avatar sent as a file and serves it back (the member's member_avatar).
// The nickname (member_nickname) is also the member_name that the 我的 pages and the settings show; login_a finds a
// member by member_name or member_mobile.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;
import static server.Server.out;

final class Accounts {

    private Accounts() {
    }

    static void register(final Server s) {
        s.seed("seed-accounts.json");

        // GET type (1 register, 2 login or new phone, 3 reset password), sms_mobile; data {}.
        s.route("Connectsms/get_captcha_n", r -> {
            String mobile = r.get("sms_mobile");
            String type = r.get("type");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            boolean known = s.find("members", "member_mobile", mobile) != null;
            if ("1".equals(type) && known) {
                return fail("该手机号已注册，请直接登录");
            }
            if ("3".equals(type) && !known) {
                return fail("该手机号尚未注册");
            }
            String code = s.digits(6);
            s.smsCodes.put(mobile, code);
            s.log("SMS code for " + mobile + " (type " + type + "): " + code);
            return ok(new JsonObject(), "验证码已发送");
        });

        // POST phone, sms_captcha, member_password; data {member_id}. The new member is a visitor (type 11).
        s.route("login/register_a", r -> {
            String phone = r.get("phone");
            String password = r.get("member_password");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (s.find("members", "member_mobile", phone) != null) {
                return fail("该手机号已注册，请直接登录");
            }
            if (password.length() < 6 || password.length() > 16) {
                return fail("密码长度为6-16位");
            }
            if (!useSmsCode(s, phone, r.get("sms_captcha"))) {
                return fail("验证码错误或已失效");
            }
            int id = s.nextId("members", "member_id");
            JsonObject m = new JsonObject();
            m.addProperty("member_id", id);
            m.addProperty("member_name", phone);
            m.addProperty("member_mobile", phone);
            m.addProperty("member_nickname", "村友" + phone.substring(7));
            m.addProperty("member_avatar", s.baseUrl() + "/img/avatar_" + id + ".png");
            m.addProperty("type", 11);
            m.addProperty("hx_key", "cf" + id);
            m.addProperty("hx_pwd", s.digits(8));
            m.addProperty("store_id", "");
            m.addProperty("info_id", "");
            m.addProperty("stu_num", "");
            m.addProperty("active_value", 0);
            m.addProperty("_password", password);
            s.list("members").add(m);
            JsonObject data = new JsonObject();
            data.addProperty("member_id", id);
            return ok(data, "注册成功");
        });

        // POST member_name (name or mobile) with member_password or sms_captcha; data {member_id, type}.
        s.route("login/login_a", r -> {
            String name = r.get("member_name");
            JsonObject m = s.find("members", "member_name", name);
            if (m == null) {
                m = s.find("members", "member_mobile", name);
            }
            if (m == null) {
                return fail("账号不存在，请先注册");
            }
            if (!r.get("member_password").isEmpty()) {
                if (!r.get("member_password").equals(m.get("_password").getAsString())) {
                    return fail("密码错误");
                }
            } else if (!useSmsCode(s, m.get("member_mobile").getAsString(), r.get("sms_captcha"))) {
                return fail("验证码错误或已失效");
            }
            JsonObject data = new JsonObject();
            data.add("member_id", m.get("member_id"));
            data.add("type", m.get("type"));
            return ok(data, "登录成功");
        });

        // GET member_id; data: the member's public keys (member_name, member_avatar, hx_key, hx_pwd, store_id,
        // info_id, type, stu_num, ...); store_id is the yard that he runs (Courtyard's "yards") if he has no store.
        s.route("memberinformation/member_info", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            JsonObject info = out(m);
            JsonObject yard = s.find("yards", "_owner", m.get("member_id").getAsString());
            if (yard != null && (!info.has("store_id") || info.get("store_id").getAsString().isEmpty())) {
                info.addProperty("store_id", yard.get("store_id").getAsString());
            }
            return ok(info, "成功");
        });

        // GET member_id; UserBean / PersonCenterBeanbbb: data {collect_goods, collect_store (the member's collected goods
        // and followed shops, Mall's "favorites"), member_info {the member_info keys, growth_name, level {name}}};
        // the growth level is the highest of seed-accounts.json's growth_levels whose min the active_value reaches.
        s.route("memberinformation/center", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            String growth = "";
            for (JsonObject level : s.objects("growth_levels")) {
                if (m.get("active_value").getAsInt() >= level.get("min").getAsInt()) {
                    growth = level.get("name").getAsString();
                }
            }
            JsonObject info = out(m);
            info.addProperty("growth_name", growth);
            JsonObject level = new JsonObject();
            level.addProperty("name", growth);
            info.add("level", level);
            JsonObject data = new JsonObject();
            data.addProperty("collect_goods", Mall.favoriteCount(s, r.get("member_id"), "goods"));
            data.addProperty("collect_store", Mall.favoriteCount(s, r.get("member_id"), "store"));
            data.add("member_info", info);
            return ok(data, "成功");
        });

        // POST sms_mobile, sms_captcha (a type 3 code), member_password: sets the new password; data {}.
        s.route("connectsms/find_password_a", r -> {
            String mobile = r.get("sms_mobile");
            String password = r.get("member_password");
            JsonObject m = s.find("members", "member_mobile", mobile);
            if (m == null) {
                return fail("该手机号尚未注册");
            }
            if (password.length() < 6 || password.length() > 16) {
                return fail("密码长度为6-16位");
            }
            if (!useSmsCode(s, mobile, r.get("sms_captcha"))) {
                return fail("验证码错误或已失效");
            }
            m.addProperty("_password", password);
            return ok(new JsonObject(), "密码设置成功");
        });

        // GET member_id, member_nickname, type (0 volunteer, 11 visitor), sex (1 male, 2 female);
        // CompleteInfoBean: data {member_id, type}.
        s.route("Portcilent/mInfo", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            int type = r.getInt("type", -1);
            if (type != 0 && type != 11) {
                return fail("身份不正确");
            }
            return setProfile(m, r.get("member_nickname"), type, r.get("sex"));
        });

        // GET status=1: the majors, MajorListBean data [{id, name}]. Otherwise member_id, member_nickname, type (4),
        // sex, school_id, school_name, profession (a major id): the member becomes a student and gets a student
        // number (stu_num); CompleteInfoBean data {member_id, type}. Without school_name (the profile screen's edit
        // of a student): the stored school and major are kept; BaseStringDataBean data (a message).
        s.route("Portcilent/stuInfo", r -> {
            if ("1".equals(r.get("status"))) {
                return ok(s.list("majors"), "成功");
            }
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            if (!r.params.containsKey("school_name")) {
                return edited(setProfile(m, r.get("member_nickname"), 4, r.get("sex")));
            }
            JsonObject school = s.find("schools", "school_id", r.get("school_id"));
            if (school == null) {
                return fail("请选择学校");
            }
            if (s.find("majors", "id", r.get("profession")) == null) {
                return fail("请选择专业");
            }
            m.addProperty("school_id", school.get("school_id").getAsString());
            m.addProperty("school", school.get("school_name").getAsString());
            m.addProperty("profession", r.get("profession"));
            if (m.get("stu_num").getAsString().isEmpty()) {
                m.addProperty("stu_num", String.format("20491%04d", m.get("member_id").getAsInt()));
            }
            return setProfile(m, r.get("member_nickname"), 4, r.get("sex"));
        });

        // GET status=1: the village labels, LabelsBean data [{gc_id, gc_name}]. Otherwise member_id,
        // member_nickname, type (10), sex, address (province,city,county,town,village ids), detailaddress,
        // farmers_class (label ids, comma separated): the member becomes a farmer; CompleteInfoBean data
        // {member_id, type}. An empty detailaddress or farmers_class keeps the stored one; without address (the
        // profile screen's edit of a farmer) all three are kept, BaseStringDataBean data (a message).
        s.route("Portcilent/nInfo", r -> {
            if ("1".equals(r.get("status"))) {
                return ok(s.list("village_labels"), "成功");
            }
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            for (String key : new String[]{"address", "detailaddress", "farmers_class"}) {
                if (!r.get(key).isEmpty()) {
                    m.addProperty(key, r.get(key));
                }
            }
            Server.Answer saved = setProfile(m, r.get("member_nickname"), 10, r.get("sex"));
            return r.params.containsKey("address") ? saved : edited(saved);
        });

        // GET member_id, type (the member's identity); PersonalInfoBean: data {member_nickname, member_avatar,
        // member_sex, sex, farmers_sex (all the member's sex), farmers_address (the names of the address's
        // places), farmers_detailaddress, farmers_class, address (the area of the student's school), school,
        // profession (the major's name)}.
        s.route("Portcilent/info", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return Server.json(200, Server.envelope(400, "该账号不存在或已被删除", null));
            }
            String sex = m.has("sex") ? m.get("sex").getAsString() : "1";
            StringBuilder place = new StringBuilder();
            for (String id : (m.has("address") ? m.get("address").getAsString() : "").split(",")) {
                JsonObject region = s.find("regions", "id", id);
                if (region != null) {
                    place.append(place.length() == 0 ? "" : " ").append(region.get("name").getAsString());
                }
            }
            JsonObject school = m.has("school_id") ? s.find("schools", "school_id", m.get("school_id").getAsString()) : null;
            JsonObject area = school == null ? null : s.find("school_areas", "area_id", school.get("area_id").getAsString());
            JsonObject major = m.has("profession") ? s.find("majors", "id", m.get("profession").getAsString()) : null;
            JsonObject data = new JsonObject();
            data.add("member_nickname", m.get("member_nickname"));
            data.add("member_avatar", m.get("member_avatar"));
            data.addProperty("member_sex", sex);
            data.addProperty("sex", sex);
            data.addProperty("farmers_sex", sex);
            data.addProperty("farmers_address", place.toString());
            data.addProperty("farmers_detailaddress", m.has("detailaddress") ? m.get("detailaddress").getAsString() : "");
            data.addProperty("farmers_class", m.has("farmers_class") ? m.get("farmers_class").getAsString() : "");
            data.add("address", area == null ? null : area.get("area_name"));
            data.add("school", school == null ? null : school.get("school_name"));
            data.add("profession", major == null ? null : major.get("name"));
            return ok(data, "成功");
        });

        // GET without area_id: the areas, with area_id: that area's schools; SchoolSelectBean data
        // [{area_id, area_name, school_id, school_name}].
        s.route("Portcilent/schoolList", r -> {
            if (r.get("area_id").isEmpty()) {
                return ok(s.list("school_areas"), "成功");
            }
            JsonObject area = s.find("school_areas", "area_id", r.get("area_id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject school : s.where("schools", "area_id", r.get("area_id"))) {
                JsonObject item = school.deepCopy();
                item.add("area_name", area == null ? null : area.get("area_name"));
                items.add(item);
            }
            return ok(items, "成功");
        });

        // GET one level of the village picker: no city_type gives the provinces; city_type 1 (provice_id),
        // 2 (city_id), 3 (county_id), 4 (town_id) give the cities, counties, towns, villages under it.
        // CitySelectBean data [{<level>_id, <level>_name}] with the level's own key names.
        s.route("Portcilent/address", r -> {
            int level = r.getInt("city_type", 0);
            if (level < 0 || level >= LEVELS.length) {
                return fail("地区级别不正确");
            }
            String parent = level == 0 ? "" : r.get(LEVELS[level - 1] + "_id");
            JsonArray items = new JsonArray();
            for (JsonObject region : s.objects("regions")) {
                if (region.get("level").getAsInt() == level && region.get("parent").getAsString().equals(parent)) {
                    JsonObject item = new JsonObject();
                    item.add(LEVELS[level] + "_id", region.get("id"));
                    item.add(LEVELS[level] + "_name", region.get("name"));
                    items.add(item);
                }
            }
            return ok(items, "成功");
        });

        // POST member_id, pic (a picture file): keeps the picture, served at /avatar/<member_id>_<n>.<ext>, as the
        // member's member_avatar; CodeBean data (a message).
        s.route("memberinformation/upload_a", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            Server.Part pic = r.files.get("pic");
            if (pic == null || pic.bytes.length == 0) {
                return fail("请选择图片");
            }
            m.addProperty("member_avatar", s.keepAvatar(pic, m.get("member_id").getAsString()));
            return ok("头像修改成功", "头像修改成功");
        });

        // POST member_id, member_nickname; CodeBean data (a message).
        s.route("memberinformation/edit_nickname", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            if (r.get("member_nickname").isEmpty()) {
                return fail("请设置昵称");
            }
            setNickname(m, r.get("member_nickname"));
            return ok("昵称修改成功", "昵称修改成功");
        });

        // POST member_id, mobile, code (an SMS code sent to the new number): the member's phone (and login name, if
        // it was the phone) becomes the new number; ModifyPasswordEntity data (a message).
        s.route("modify/mobile", r -> {
            JsonObject m = s.member(r.get("member_id"));
            String mobile = r.get("mobile");
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (s.find("members", "member_mobile", mobile) != null) {
                return fail("该手机号已被绑定");
            }
            if (!useSmsCode(s, mobile, r.get("code"))) {
                return fail("验证码错误或已失效");
            }
            if (m.get("member_name").getAsString().equals(m.get("member_mobile").getAsString())) {
                m.addProperty("member_name", mobile);
            }
            m.addProperty("member_mobile", mobile);
            return ok("手机号修改成功", "手机号修改成功");
        });
    }

    /** The key names of the village picker's levels, from the province down. */
    private static final String[] LEVELS = {"provice", "city", "county", "town", "village"};

    /** Stores the nickname (empty: the stored one is kept; the 我的 pages show it as member_name), identity type and
     *  sex that a profile form sends; CompleteInfoBean data {member_id, type}. */
    private static Server.Answer setProfile(JsonObject m, String nickname, int type, String sex) {
        if (!nickname.isEmpty()) {
            setNickname(m, nickname);
        }
        m.addProperty("type", type);
        m.addProperty("sex", "2".equals(sex) ? "2" : "1");
        JsonObject data = new JsonObject();
        data.addProperty("member_id", m.get("member_id").getAsString());
        data.addProperty("type", type);
        return ok(data, "保存成功");
    }

    private static void setNickname(JsonObject m, String nickname) {
        m.addProperty("member_nickname", nickname);
        m.addProperty("member_name", nickname);
    }

    /** A profile edit's answer as the profile screen reads it (BaseStringDataBean: data a message). */
    private static Server.Answer edited(Server.Answer saved) {
        return saved.code == 200 ? ok("保存成功", "保存成功") : saved;
    }

    /** True if code is the last one sent to mobile; it is then used up. */
    private static boolean useSmsCode(Server s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
            return false;
        }
        s.smsCodes.remove(mobile);
        return true;
    }
}
