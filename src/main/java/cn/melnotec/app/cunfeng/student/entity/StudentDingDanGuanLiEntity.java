/*
 * Holds a parsed order-management response: a status code and a data block with a list of orders
 * and a set of per-state counts. Each order carries its id, store id, commodity type and a list of
 * goods lines, and each goods line keeps its name, image, quantity and prices as strings. No class
 * here has setters or constructors, so fields can only be filled reflectively, for example by a
 * JSON parser matching the snake_case field names.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class StudentDingDanGuanLiEntity {

    /**
     * Status code sent with the response; it reads 0 when the response omits it, since an int
     * field defaults to 0.
     */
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
         * Null rather than empty when the response has no order_list, so check it before
         * iterating.
         */
        private List<OrderListBean> order_list;
        private SignNumBean sign_num;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public SignNumBean getSign_num() {
            return sign_num;
        }

        public static class OrderListBean {

            /**
             * Kept as an int, so it is 0 when the response omits it.
             */
            private int commodity_type;
            private List<ExtendOrderGoodsBean> extend_order_goods;
            private int order_id;
            private String store_id;

            public int getCommodity_type() {
                return commodity_type;
            }

            public List<ExtendOrderGoodsBean> getExtend_order_goods() {
                return extend_order_goods;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public static class ExtendOrderGoodsBean {

                private String goods_image;
                private String goods_name;
                /**
                 * Quantity and both prices are strings as received; parse them before doing
                 * arithmetic, and expect a parse failure on empty or non-numeric values.
                 */
                private String goods_num;
                private String goods_pay_price;
                private String goods_price;

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_pay_price() {
                    return goods_pay_price;
                }

                public String getGoods_price() {
                    return goods_price;
                }
            }
        }

        public static class SignNumBean {

            /**
             * Four per-state order counts; each stays 0 when the response omits it.
             */
            private int afterSale;
            private int paid;
            private int received;
            private int waiting;

            public int getAfterSale() {
                return afterSale;
            }

            public int getPaid() {
                return paid;
            }

            public int getReceived() {
                return received;
            }

            public int getWaiting() {
                return waiting;
            }
        }
    }
}
