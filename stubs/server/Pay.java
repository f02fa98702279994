// Stand-in for the app's backend server (see Server): the endpoints of payment, orders and the host-service screens (share, chat, location).
// Collections (seed-pay.json):
//   pay_accounts  the merchant's accounts: alipay {app_id}; wxpay {app_id, mch_id, _key (the API key that signs)}
//   pay_orders    orders waiting for payment, by pay_sn: {pay_sn, order_sn, member_id, kind, subject, amount, state, ...};
//                 buy/buy_step2_curr|group|spell (w), buy/ali_app and buy/wx_app (r; wx_app keeps the prepay_id)
// The order strings are made as the payment services ask for them; nobody pays here, so an order stays "unpaid".
package server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import static server.Server.fail;
import static server.Server.now;
import static server.Server.ok;

final class Pay {

    /** The merchant's key that signs the Alipay order strings (made once per server). */
    private static KeyPair alipayKey;

    private Pay() {
    }

    static void register(final Server s) {
        s.seed("seed-pay.json");

        // POST curriculum_id, member_id, name, phone, grownnum, childnum, remarks, allmoney (ClassShopOrderActivity;
        // _group starts a group, _spell joins group_id); ClassOrderPayBean: data {pay_sn}.
        s.route("buy/buy_step2_curr", r -> courseOrder(s, r, "curriculum"));
        s.route("buy/buy_step2_group", r -> courseOrder(s, r, "group"));
        s.route("buy/buy_step2_spell", r -> courseOrder(s, r, "spell"));

        // GET or POST member_id, pay_sn, type; ZhiFuBaoPayBean / BaseCodeBean: data {ali} = the signed order string
        // that PayTask.payV2 takes.
        s.route("buy/ali_app", r -> {
            JsonObject order = unpaidOrder(s, r);
            if (order == null) {
                return fail(orderProblem(s, r));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ali", alipayOrderString(s, order));
            return ok(data, "成功");
        });

        // GET or POST member_id, pay_sn, type; WeXinPayBean / BaseCodeBean: data {appid, mch_id, prepay_id, nonce_str,
        // timestamp, sign}, signed for the app's PayReq (package "Sign=WXPay").
        s.route("buy/wx_app", r -> {
            JsonObject order = unpaidOrder(s, r);
            if (order == null) {
                return fail(orderProblem(s, r));
            }
            JsonObject account = s.find("pay_accounts", "channel", "wxpay");
            if (!order.has("prepay_id")) {
                order.addProperty("prepay_id", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(20));
            }
            String nonce = s.digits(32);
            long timestamp = System.currentTimeMillis() / 1000;
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", account.get("app_id").getAsString());
            signed.put("partnerid", account.get("mch_id").getAsString());
            signed.put("prepayid", order.get("prepay_id").getAsString());
            signed.put("package", "Sign=WXPay");
            signed.put("noncestr", nonce);
            signed.put("timestamp", String.valueOf(timestamp));
            JsonObject data = new JsonObject();
            data.addProperty("appid", signed.get("appid"));
            data.addProperty("mch_id", signed.get("partnerid"));
            data.addProperty("prepay_id", signed.get("prepayid"));
            data.addProperty("nonce_str", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("sign", md5(join(signed, false) + "&key=" + account.get("_key").getAsString()).toUpperCase());
            return ok(data, "成功");
        });
    }

    /** A course sign-up: checks the form and keeps an unpaid order under a new pay_sn. */
    private static Server.Answer courseOrder(Server s, Server.Request r, String kind) {
        if (s.member(r.get("member_id")) == null) {
            return fail("请先登录");
        }
        JsonObject course = s.find("curriculums", "id", r.get("curriculum_id"));
        if (course == null) {
            return fail("课程不存在");
        }
        if ("spell".equals(kind) && r.get("group_id").isEmpty()) {
            return fail("拼团不存在");
        }
        if (r.get("name").isEmpty() || !r.get("phone").matches("1\\d{10}")) {
            return fail("请填写正确的姓名和手机号");
        }
        int grown = r.getInt("grownnum", -1);
        int child = r.getInt("childnum", -1);
        double amount;
        try {
            amount = Double.parseDouble(r.get("allmoney"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (grown < 0 || child < 0 || grown + child == 0 || amount <= 0) {
            return fail("请选择您购买课程的数量");
        }
        String paySn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(6);
        JsonObject order = new JsonObject();
        order.addProperty("pay_sn", paySn);
        order.addProperty("order_sn", "C" + paySn);
        order.addProperty("member_id", r.get("member_id"));
        order.addProperty("kind", kind);
        order.addProperty("curriculum_id", course.get("id").getAsString());
        order.addProperty("group_id", r.get("group_id"));
        order.addProperty("subject", course.get("title").getAsString());
        order.addProperty("name", r.get("name"));
        order.addProperty("phone", r.get("phone"));
        order.addProperty("grownnum", grown);
        order.addProperty("childnum", child);
        order.addProperty("remarks", r.get("remarks"));
        order.addProperty("amount", String.format("%.2f", amount));
        order.addProperty("state", "unpaid");
        order.addProperty("add_time", now());
        s.list("pay_orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("pay_sn", paySn);
        return ok(data, "下单成功");
    }

    /** The requesting member's unpaid order of this pay_sn, or null. */
    private static JsonObject unpaidOrder(Server s, Server.Request r) {
        JsonObject order = s.find("pay_orders", "pay_sn", r.get("pay_sn"));
        if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))
                || !"unpaid".equals(order.get("state").getAsString())) {
            return null;
        }
        return order;
    }

    private static String orderProblem(Server s, Server.Request r) {
        JsonObject order = s.find("pay_orders", "pay_sn", r.get("pay_sn"));
        if (order == null || !order.get("member_id").getAsString().equals(r.get("member_id"))) {
            return "订单不存在";
        }
        return "订单已支付";
    }

    /** app_id, biz_content, ... sorted, signed with SHA256withRSA over the plain pairs, values URL-encoded. */
    private static String alipayOrderString(Server s, JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("pay_sn").getAsString());
        biz.addProperty("total_amount", order.get("amount").getAsString());
        biz.addProperty("subject", order.get("subject").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", s.find("pay_accounts", "channel", "alipay").get("app_id").getAsString());
        params.put("biz_content", Server.GSON.toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKey().getPrivate());
            rsa.update(join(params, false).getBytes(StandardCharsets.UTF_8));
            return join(params, true) + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized KeyPair alipayKey() throws GeneralSecurityException {
        if (alipayKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            alipayKey = generator.generateKeyPair();
        }
        return alipayKey;
    }

    /** k=v&k=v in key order, values URL-encoded if asked. */
    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
