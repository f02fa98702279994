/*
 * Holds a reply with an integer code, a message and a data object of string fields, filled by
 * field name when parsed with Gson, as JsonCallback does for its type argument; only getters
 * exist, so the values stay as parsed.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

public class BaseCodeBean {

    /**
     * A missing key leaves this at 0, so it cannot be told apart from a code of 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object; each DataBean field is likewise null when its key is
     * absent, and all of them are strings whatever their content.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String pay_sn;
        private String success;
        private String message;
        private String ali;
        private String total;
        private String nonce_str;
        private String timestamp;
        private String sign;
        private String appid;
        private String prepay_id;
        private String mch_id;

        public String getToken() {
            return token;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getAli() {
            return ali;
        }

        public String getTotal() {
            return total;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getAppid() {
            return appid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getMch_id() {
            return mch_id;
        }
    }
}
