/*
 * Holds a status code and a list of goods rows: goods_id, goods_state, is_del as text, name,
 * city_1 and city_2, goods_salenum, image, two prices as text, and favlog_id. checked is the only
 * field with a setter, so it is the one value a holder of the rows can flip in place; every other
 * field stays as loaded.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class GoodsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int goods_id;
        private int goods_state;
        private String is_del;
        /**
         * checked is a primitive boolean, so it is false after loading unless the data carried it,
         * and setChecked changes only this row.
         */
        private boolean checked;
        private String goods_name;
        private String city_1;
        private String city_2;
        private int goods_salenum;
        private String goods_image;
        /**
         * Both prices are Strings, so comparing goods_promotion_price with favlog_price needs
         * parsing. Comparing the text directly would put "9.00" after "10.00".
         */
        private String goods_promotion_price;
        private String favlog_price;
        private int favlog_id;

        public int getGoods_id() {
            return goods_id;
        }

        public int getGoods_state() {
            return goods_state;
        }

        public String getIs_del() {
            return is_del;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCity_1() {
            return city_1;
        }

        public String getCity_2() {
            return city_2;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getFavlog_price() {
            return favlog_price;
        }

        public int getFavlog_id() {
            return favlog_id;
        }
    }
}
