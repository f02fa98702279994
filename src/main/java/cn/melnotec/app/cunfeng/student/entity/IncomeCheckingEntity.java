/*
 * Holds an int code, a msg string and a DataBean that groups totals with item lists: month and
 * today are lists of name and price pairs, while month_total, today_total and total_amount are
 * strings. Nothing here sums the lists, so the totals are exactly as delivered.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class IncomeCheckingEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<MonthBean> month;
        /**
         * Totals are strings and need parsing before any arithmetic.
         */
        private String month_total;
        private List<TodayBean> today;
        private String today_total;
        private String total_amount;

        public List<MonthBean> getMonth() {
            return month;
        }

        public String getMonth_total() {
            return month_total;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public String getToday_total() {
            return today_total;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        /**
         * MonthBean and TodayBean declare the same two fields but are distinct types, so a list of
         * one cannot be passed where a list of the other is expected.
         */
        public static class MonthBean {

            private String goods_name;
            private String goods_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }

        public static class TodayBean {

            private String goods_name;
            private String goods_price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
