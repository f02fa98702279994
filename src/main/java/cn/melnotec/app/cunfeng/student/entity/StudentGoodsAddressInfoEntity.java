/*
 * Holds the response that carries an order's receiver: the name sits at the common level, and the
 * address and mobile phone sit in a nested info object. Reaching the phone takes
 * getData().getExtend_order_common().getReciver_info(), and any link in that chain may be null
 * when the response lacks it.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class StudentGoodsAddressInfoEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ExtendOrderCommonBean extend_order_common;

        public ExtendOrderCommonBean getExtend_order_common() {
            return extend_order_common;
        }

        public static class ExtendOrderCommonBean {

            private ReciverInfoBean reciver_info;
            private String reciver_name;

            public ReciverInfoBean getReciver_info() {
                return reciver_info;
            }

            public String getReciver_name() {
                return reciver_name;
            }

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
        }
    }
}
