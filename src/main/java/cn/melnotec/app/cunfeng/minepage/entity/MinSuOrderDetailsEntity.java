/*
 * Holds one order's details: a status code, a message and a DataBean of text values plus an int
 * order_state. No constructor or setter assigns any field, so values arrive only from outside
 * ordinary method calls. Anything not supplied stays at Java's default: null for text and the
 * nested bean, 0 for the ints.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

public class MinSuOrderDetailsEntity {

    private int code;
    private String msg;
    /**
     * Stays null if never filled, and reading a field through getData() then throws a
     * NullPointerException.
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

        private String makename;
        private String buyer_mobile;
        private String starttime;
        private String home_address;
        private String order_sn;
        private String add_time;
        private String payment_time;
        /**
         * The price is kept as text, so arithmetic needs parsing first; a null or non-numeric
         * value fails at that parse, not here.
         */
        private String goods_price;
        private String goods_name;
        private String goods_image;
        private int order_state;
        private String pay_sn;

        public String getMakename() {
            return makename;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getHome_address() {
            return home_address;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getOrder_state() {
            return order_state;
        }

        public String getPay_sn() {
            return pay_sn;
        }
    }
}
