/*
 * Read-only holder for a status code and one data object with two parallel lists. The order list
 * holds orders, each with a buyer, a finish time, a list of goods, an amount, a serial and split
 * hour and year strings. The row list holds rows, each with an advert, an amount and three
 * creation-time strings. The two lists are independent, and nothing here links a row to an order.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareWalletDetailsEntity {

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
         * Either list may be null when absent, so each needs its own null check before use.
         */
        private List<OrderBean> order;
        private List<RowBean> row;

        public List<OrderBean> getOrder() {
            return order;
        }

        public List<RowBean> getRow() {
            return row;
        }

        public static class OrderBean {

            private String buyer_name;
            private String finnshed_time;
            /**
             * A nested list of goods that holds only names; it may be null as well.
             */
            private List<GoodsBean> goods;
            /**
             * Amounts are Strings throughout this class, so totals need parsing first.
             */
            private String order_amount;
            private String order_sn;
            /**
             * Time is kept both as finnshed_time and as separate hour and year strings; nothing
             * here keeps them consistent.
             */
            private String time_hour;
            private String time_year;

            public String getBuyer_name() {
                return buyer_name;
            }

            public String getFinnshed_time() {
                return finnshed_time;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTime_hour() {
                return time_hour;
            }

            public String getTime_year() {
                return time_year;
            }

            public static class GoodsBean {

                private String goods_name;

                public String getGoods_name() {
                    return goods_name;
                }
            }
        }

        public static class RowBean {

            /**
             * advert is a nested object and may be null, so reading its title needs a check first.
             */
            private AdvertBean advert;
            private String chuan_money;
            /**
             * The three creation fields are separate Strings; none is derived from another here.
             */
            private String created_at;
            private String created_time;
            private String created_year;

            public AdvertBean getAdvert() {
                return advert;
            }

            public String getChuan_money() {
                return chuan_money;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getCreated_year() {
                return created_year;
            }

            public static class AdvertBean {

                private String adv_title;

                public String getAdv_title() {
                    return adv_title;
                }
            }
        }
    }
}
