/*
 * Holds a parsed refund-order detail response. The data object repeats the plain order-detail
 * fields, without the comment, and adds a refund block with the refund's id, serial, reason,
 * seller message and its own time. Every value except code and refund_id is a string as received.
 * Callers walk from getData() to getRefund_extramsg() and should expect either object to be null
 * when the response omits it.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class StudentRefundOrderDetailBean {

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
         * The order-level time; the refund block has its own add_time, which is a separate field.
         */
        private String add_time;
        private String discount;
        private String express_method;
        private String goods_amount;
        private String goods_image;
        private String goods_name;
        private String goods_pay_price;
        private String goods_serial;
        private String integral;
        private String member_name;
        private String member_nickname;
        private String num;
        private String order_sn;
        private String order_state;
        private String payment_name;
        private String payment_time;
        private ReciverInfoBean reciver_info;
        private String reciver_name;
        /**
         * Only this detail class has the refund block; it is null when the response lacks it.
         */
        private RefundExtramsgBean refund_extramsg;
        private String shipping_fee;

        public String getAdd_time() {
            return add_time;
        }

        public String getDiscount() {
            return discount;
        }

        public String getExpress_method() {
            return express_method;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_pay_price() {
            return goods_pay_price;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public String getIntegral() {
            return integral;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getNum() {
            return num;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getPayment_time() {
            return payment_time;
        }

        public ReciverInfoBean getReciver_info() {
            return reciver_info;
        }

        public String getReciver_name() {
            return reciver_name;
        }

        public RefundExtramsgBean getRefund_extramsg() {
            return refund_extramsg;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        /**
         * A distinct type from the receiver classes of the other order beans, even though the
         * fields match.
         */
        public static class ReciverInfoBean {

            private String address;
            private String mob_phone;

            public String getAddress() {
                return address;
            }

            public String getMob_phone() {
                return mob_phone;
            }
        }

        public static class RefundExtramsgBean {

            private String add_time;
            private String reason_info;
            /**
             * An int, unlike refund_sn, which stays a string; it reads 0 when absent.
             */
            private int refund_id;
            private String refund_sn;
            /**
             * Null when the response omits it.
             */
            private String seller_message;

            public String getAdd_time() {
                return add_time;
            }

            public String getReason_info() {
                return reason_info;
            }

            public int getRefund_id() {
                return refund_id;
            }

            public String getRefund_sn() {
                return refund_sn;
            }

            public String getSeller_message() {
                return seller_message;
            }
        }
    }
}
