/*
 * Holds one refund's details under a status code: reason, amount, time and serial as text, plus
 * goods facts. Nothing in the class assigns fields, so anything not filled reads null or 0, and
 * getData() itself can return null.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

public class RefundDetailsEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String reason_info;
        /**
         * The amount is text; turning it into a number needs parsing, which fails on null or
         * non-numeric input.
         */
        private String refund_amount;
        private String add_time;
        private String refund_sn;
        private String goods_name;
        private int goods_num;
        private String pay_from;
        private String goods_image;
        /**
         * seller_state is an int with no named values here, so 0 also means unfilled.
         */
        private int seller_state;

        public String getReason_info() {
            return reason_info;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getRefund_sn() {
            return refund_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getPay_from() {
            return pay_from;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getSeller_state() {
            return seller_state;
        }
    }
}
