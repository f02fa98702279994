/*
 * Holds a status code and a list of refund entries, each with refund_state, goods image and name,
 * add_time and order_id.
 */
package cn.elnevio;

import java.util.List;

public class OrderRefundBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * refund_state is a plain int with no named values here, and it reads 0 when absent.
         */
        private int refund_state;
        private String goods_image;
        private String goods_name;
        private String add_time;
        /**
         * order_id is an int, the same type as order_id in MyOrderClassBean and OrderDetailBean.
         */
        private int order_id;

        public int getRefund_state() {
            return refund_state;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getOrder_id() {
            return order_id;
        }
    }
}
