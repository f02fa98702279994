/*
 * Holds one order's full detail: totals and timestamps as text, yes/no flags as text, the goods
 * lines and a receiver block. DataBean nests a GoodsListBean for each line and a ReciverInfoBean
 * for delivery details. Of all fields, only is_refund on a goods line has a setter, so it is the
 * one value that can change after the object is filled. Everything else is read-only and stays
 * null or 0 when absent.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class OrderDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** The if_* flags come as "1" or "0", so their getters return the text. */
    public static class DataBean {

        /**
         * A null list means no goods array was filled; an empty list means one was filled with no
         * items.
         */
        private List<GoodsListBean> goods_list;
        /**
         * goods_amount and order_amount are separate text totals; nothing here computes either
         * from the goods lines or checks one against the other.
         */
        private String goods_amount;
        private String order_amount;
        private String order_sn;
        private String add_time;
        private String payment_time;
        private String shipping_time;
        private String if_refund_cancel;
        private String if_receive;
        private String if_cancel;
        private String if_evaluation;
        private ReciverInfoBean reciver_info;
        private int store_id;
        private String store_name;
        /**
         * order_state and commodity_type are plain ints with no named values here, so 0 also
         * stands for a missing value.
         */
        private int order_state;
        private int commodity_type;
        private String pay_sn;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_amount() {
            return order_amount;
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

        public String getShipping_time() {
            return shipping_time;
        }

        /**
         * Despite the is prefix this returns the raw String, so a test must compare text, e.g.
         * "1".equals(isIf_refund_cancel()), which also yields false when the value is null.
         */
        public String isIf_refund_cancel() {
            return if_refund_cancel;
        }

        public String isIf_receive() {
            return if_receive;
        }

        public String isIf_cancel() {
            return if_cancel;
        }

        public String isIf_evaluation() {
            return if_evaluation;
        }

        public ReciverInfoBean getReciver_info() {
            return reciver_info;
        }

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getOrder_state() {
            return order_state;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public static class GoodsListBean {

            private int order_id;
            private int goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_pay_price;
            private int goods_num;
            /**
             * is_refund starts as whatever was filled in and can be overwritten through
             * setIs_refund, so later reads see the new value rather than the received one.
             */
            private int is_refund;
            private String goods_price;
            private String refund_id;

            public int getOrder_id() {
                return order_id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getIs_refund() {
                return is_refund;
            }

            /**
             * Stores the value as given with no range check, so any int is accepted.
             */
            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getRefund_id() {
                return refund_id;
            }
        }

        public static class ReciverInfoBean {

            private String reciver_name;
            private String address_mob_phone;
            private String address;

            public String getReciver_name() {
                return reciver_name;
            }

            public String getAddress_mob_phone() {
                return address_mob_phone;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
