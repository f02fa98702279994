/*
 * Read-only holder for a status code and one nested object whose only field is a money amount.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class MyWalletDatailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The amount is a String, so any arithmetic needs parsing first, and an absent value reads
         * as null rather than 0.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
