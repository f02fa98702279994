/*
 * Holds an int code and a DataBean that groups figures into five nested beans: customer, goods,
 * income, order and store. Each bean is a set of strings read through getters only, so a figure is
 * null when its bean or key was not filled. Reaching one takes a chain such as
 * getData().getStore().getOrder_amount(). Numeric-looking values arrive as strings and need
 * parsing before arithmetic.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class JingYingFenXiEntity {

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
         * Any of the five beans can be null on its own, so each chain needs a null check at every
         * step, not only at getData().
         */
        private CustomerBean customer;
        private GoodsBean goods;
        private IncomeBean income;
        private OrderBean order;
        private StoreBean store;

        public CustomerBean getCustomer() {
            return customer;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public IncomeBean getIncome() {
            return income;
        }

        public OrderBean getOrder() {
            return order;
        }

        public StoreBean getStore() {
            return store;
        }

        /**
         * CustomerBean pairs customer_yesterday with visitor_yesterday; both are strings read as
         * given.
         */
        public static class CustomerBean {

            private String customer_yesterday;
            private String visitor_yesterday;

            public String getCustomer_yesterday() {
                return customer_yesterday;
            }

            public String getVisitor_yesterday() {
                return visitor_yesterday;
            }
        }

        public static class GoodsBean {

            private String sale_goods;
            private String sale_num;

            public String getSale_goods() {
                return sale_goods;
            }

            public String getSale_num() {
                return sale_num;
            }
        }

        /**
         * IncomeBean and OrderBean both declare refund_num. They are separate fields in separate
         * beans, and nothing ties their values together.
         */
        public static class IncomeBean {

            private String order_amount;
            private String refund_num;

            public String getOrder_amount() {
                return order_amount;
            }

            public String getRefund_num() {
                return refund_num;
            }
        }

        public static class OrderBean {

            private String order_num;
            private String refund_num;

            public String getOrder_num() {
                return order_num;
            }

            public String getRefund_num() {
                return refund_num;
            }
        }

        /**
         * StoreBean is the largest bean, with eight strings. Its order_amount is separate from
         * IncomeBean's order_amount, so reading the wrong bean gives a different figure with no
         * error.
         */
        public static class StoreBean {

            private String customer_num;
            private String deal_num_month;
            private String order_amount;
            private String payorder_num;
            /**
             * store_avatar and store_name sit beside six other strings here; ShomeBean.Data has
             * similar store fields but is a separate type, so values cannot be copied between them
             * without mapping.
             */
            private String store_avatar;
            private String store_collect;
            private String store_name;
            private String visitor_month;

            public String getCustomer_num() {
                return customer_num;
            }

            public String getDeal_num_month() {
                return deal_num_month;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getPayorder_num() {
                return payorder_num;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_collect() {
                return store_collect;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getVisitor_month() {
                return visitor_month;
            }
        }
    }
}
