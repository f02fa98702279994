/*
 * Holds a status code and one data object for a single order. It carries identifiers (order_sn,
 * order_id, pay_sn, objid), add_time, commodity_type and order_state, a nested refund_extramsg,
 * images and title, money, two counts and contact fields. The seller_state sits one level down and
 * is read as getData().getRefund_extramsg().getSeller_state(); both intermediate calls can return
 * null.
 */
package cn.elnevio;

public class OrderDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_sn;
        private String add_time;
        private int commodity_type;
        private int order_state;
        /**
         * Null when absent, so check it before reading seller_state.
         */
        private RefundExtramsgBean refund_extramsg;
        private String images;
        /**
         * money is text, so any total must parse it and handle null.
         */
        private String money;
        /**
         * childnum and grownnum are separate ints that read 0 when unset.
         */
        private int childnum;
        private int grownnum;
        private String title;
        /**
         * objid is an int here, while HonourClassBean and HonourShopBean keep objid as a String.
         */
        private int objid;
        private int order_id;
        private String pay_sn;
        private String name;
        private String phone;
        private String remarks;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getCommodity_type() {
            return commodity_type;
        }

        public int getOrder_state() {
            return order_state;
        }

        public RefundExtramsgBean getRefund_extramsg() {
            return refund_extramsg;
        }

        public String getImages() {
            return images;
        }

        public String getMoney() {
            return money;
        }

        public int getChildnum() {
            return childnum;
        }

        public int getGrownnum() {
            return grownnum;
        }

        public String getTitle() {
            return title;
        }

        public int getObjid() {
            return objid;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemarks() {
            return remarks;
        }

        public static class RefundExtramsgBean {

            private int seller_state;

            public int getSeller_state() {
                return seller_state;
            }
        }
    }
}
