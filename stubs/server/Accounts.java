// Stand-in for the app's backend server (see Server): the account endpoints. SMS codes are made here, printed to
// the server's log and used once; members live in the "members" collection (password in the private _password).
// Callers read these answers as maps: LoginActivity, LoginActivity1, RegisterActivity, ForgetPasswordActivity,
// CompleteInfoActivity (member_info), MineFragment1 (member_info as NewStudentBookBean: data.stu_num).
package server;

import com.google.gson.JsonObject;

import static server.Server.fail;
import static server.Server.ok;
import static server.Server.out;

final class Accounts {

    private Accounts() {
    }

    static void register(final Server s) {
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
        // info_id, type, stu_num, ...).
        s.route("memberinformation/member_info", r -> {
            JsonObject m = s.member(r.get("member_id"));
            if (m == null) {
                return fail("该账号不存在或已被删除");
            }
            return ok(out(m), "成功");
        });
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
