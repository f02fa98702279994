/*
 * Holds an int code and a DataBean that pairs a list of refund_data rows with one sign_num bean of
 * four int counters. Each row gives add_time, goods_image, goods_name and goods_state as strings
 * and order_id and seller_state as ints; all values are read through getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class RefundGoodsListEntity {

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
         * refund_data is null rather than empty when not filled, so iterating it needs a check
         * first.
         */
        private List<RefundDataBean> refund_data;
        private SignNumBean sign_num;

        public List<RefundDataBean> getRefund_data() {
            return refund_data;
        }

        public SignNumBean getSign_num() {
            return sign_num;
        }

        public static class RefundDataBean {

            private String add_time;
            private String goods_image;
            private String goods_name;
            private String goods_state;
            /**
             * order_id and seller_state are ints, so a missing value reads as 0, whereas
             * goods_state is a string and reads null.
             */
            private int order_id;
            private int seller_state;

            public String getAdd_time() {
                return add_time;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_state() {
                return goods_state;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getSeller_state() {
                return seller_state;
            }
        }

        /**
         * afterSale, paid, received and waiting are plain ints defaulting to 0, and nothing here
         * checks them against the size of refund_data.
         */
        public static class SignNumBean {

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
