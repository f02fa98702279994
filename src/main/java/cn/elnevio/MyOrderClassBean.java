/*
 * Holds a status code and a list of orders, each with order_id, order_state, seller_state, goods
 * image and name, add_time and goods_price.
 */
package cn.elnevio;

import java.util.List;

public class MyOrderClassBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;
        /**
         * order_state and seller_state are plain ints; this class defines no named values for
         * them.
         */
        private int order_state;
        private int seller_state;
        private String goods_image;
        private String goods_name;
        private String add_time;
        /**
         * goods_price is a String, so any arithmetic must parse it and handle null.
         */
        private String goods_price;

        public int getOrder_id() {
            return order_id;
        }

        public int getOrder_state() {
            return order_state;
        }

        public int getSeller_state() {
            return seller_state;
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

        public String getGoods_price() {
            return goods_price;
        }
    }
}
