/*
 * Holds a status code and a list of goods rows with id, name, image, price and goods_salenum. The
 * price is text, so it displays as given but needs parsing for arithmetic. goods_salenum is an int
 * here, so a missing value reads as 0.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class GoodsNewBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private int goods_salenum;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }
    }
}
