/*
 * Describes a list of orders under one status code, where each order has its own list of goods
 * lines. The outer data list and each order's extend_order_goods list form two nested levels, so a
 * full walk goes order by order and then goods by goods. Nothing here assigns fields; an absent
 * list stays null rather than empty, and an absent int stays 0.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class MyOrderListBean {

    private int code;
    /**
     * Null, not an empty list, when never filled, so iterate only after a null check.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;
        private String order_sn;
        private String pay_sn;
        private String store_name;
        /**
         * order_state, lock_state, evaluation_state and commodity_type are bare ints with no named
         * values here, so 0 is both a possible code and the unfilled default.
         */
        private int order_state;
        private int lock_state;
        private int evaluation_state;
        private int commodity_type;
        private List<ExtendOrderGoodsBean> extend_order_goods;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getOrder_state() {
            return order_state;
        }

        public int getLock_state() {
            return lock_state;
        }

        public int getEvaluation_state() {
            return evaluation_state;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public List<ExtendOrderGoodsBean> getExtend_order_goods() {
            return extend_order_goods;
        }

        public static class ExtendOrderGoodsBean {

            private String goods_image;
            private String goods_name;
            /**
             * goods_price and goods_pay_price are two separate text values; nothing here relates
             * them to each other or parses them to numbers.
             */
            private String goods_price;
            private String goods_pay_price;
            private int goods_num;
            private int seller_state;
            private int refund_state;
            private String refund_id;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getSeller_state() {
                return seller_state;
            }

            public int getRefund_state() {
                return refund_state;
            }

            public String getRefund_id() {
                return refund_id;
            }
        }
    }
}
