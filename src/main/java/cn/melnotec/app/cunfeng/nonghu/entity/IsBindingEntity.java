/*
 * Holds a code and a nested block with a message, two account texts and an int success flag; every
 * field is read-only.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

public class IsBindingEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        /**
         * Either account text is null when absent, and the class does not tell absent apart from
         * empty.
         */
        private String pay_ali_account;
        private String pay_wx_key;
        private int success;

        public String getMessage() {
            return message;
        }

        public String getPay_ali_account() {
            return pay_ali_account;
        }

        public String getPay_wx_key() {
            return pay_wx_key;
        }

        public int getSuccess() {
            return success;
        }
    }
}
