/*
 * Pairs an int code with a list of DataBean rows whose string fields describe one item each: ids,
 * image, name, price, sale count, storage and store id. Only the select flag can be changed after
 * creation, so a row can be marked in place without touching its other values.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class GoodsManageListEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_commonid;
        private String goods_id;
        private String goods_image;
        private String goods_name;
        /**
         * Price, sale count and storage are strings, so they must be parsed before any arithmetic
         * or numeric sorting.
         */
        private String goods_price;
        private String goods_salenum;
        private String goods_storage;
        private String store_id;
        /**
         * select starts false in each new row and is the only field in DataBean with a setter.
         */
        private boolean select;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getStore_id() {
            return store_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
