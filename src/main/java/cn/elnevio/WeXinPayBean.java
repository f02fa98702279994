/*
 * Holds an int code and a data object with appid, prepay_id, mch_id, nonce_str and sign Strings
 * and a timestamp.
 */
package cn.elnevio;

public class WeXinPayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String prepay_id;
        private String mch_id;
        private String nonce_str;
        /**
         * Stored as a long, the one field here wider than int, so a value above 2147483647 still
         * fits.
         */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
