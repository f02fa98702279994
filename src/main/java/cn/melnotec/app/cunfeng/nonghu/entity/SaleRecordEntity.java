/*
 * Holds a sale-record reply: a status code and a data block whose goods_list has one entry per
 * item, with its name, picture, spec, amount and price fields. The classes have only getters, with
 * no setters or constructors, so every value is filled in from outside the class.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

import java.util.List;

public class SaleRecordEntity {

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
         * Stays null when nothing fills it, so callers that walk the list must check for null
         * first.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private int goods_commodity_type;
            private String goods_image;
            private String goods_name;
            /**
             * goods_num, goods_price, goods_storage and total are kept as text, so any sum or
             * comparison needs parsing first; only goods_commodity_type is numeric.
             */
            private String goods_num;
            private String goods_price;
            private String goods_spec;
            private String goods_storage;
            private String total;

            public int getGoods_commodity_type() {
                return goods_commodity_type;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
