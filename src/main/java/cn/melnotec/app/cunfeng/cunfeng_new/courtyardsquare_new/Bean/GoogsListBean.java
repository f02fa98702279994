/*
 * Holds a list of goods, each with id, image, name, price and home_days kept as strings; there is
 * no code field.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class GoogsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_image;
        private String goods_name;
        /**
         * Price and day count arrive as strings, so any arithmetic needs parsing first.
         */
        private String goods_price;
        private String home_days;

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

        public String getHome_days() {
            return home_days;
        }
    }
}
