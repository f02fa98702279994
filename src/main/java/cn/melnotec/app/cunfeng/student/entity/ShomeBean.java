/*
 * Holds an int code, a msg string and one Data record with store fields: avatar, name, collect,
 * customer and deal counts, views and an int store_id, all read through getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class ShomeBean {

    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {

        /**
         * Count-like fields such as customer_num, deal_num and views_num are strings and need
         * parsing before arithmetic.
         */
        private String customer_num;
        private String deal_num;
        private String store_avatar;
        private String store_collect;
        /**
         * store_id is the only int in Data, so a missing id reads as 0, while the six string
         * fields read null.
         */
        private int store_id;
        private String store_name;
        private String views_num;

        public String getCustomer_num() {
            return customer_num;
        }

        public String getDeal_num() {
            return deal_num;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getStore_collect() {
            return store_collect;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getViews_num() {
            return views_num;
        }
    }
}
