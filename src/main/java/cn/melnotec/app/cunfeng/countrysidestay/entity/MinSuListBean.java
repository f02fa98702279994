/*
 * Holds a list reply: an integer code and a list of entries, each with integer goods_id,
 * hotel_room_type and hotel_apartment and string name, promotion, price and image fields, filled
 * by name and read-only after parsing.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

public class MinSuListBean {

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
        private String goods_name;
        private int hotel_room_type;
        private int hotel_apartment;
        private String goods_promotion_type;
        /**
         * Both prices are strings kept as sent, and goods_promotion_type is a string too, so any
         * comparison of it is a text comparison.
         */
        private String goods_promotion_price;
        private String goods_price;
        private String goods_image;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getHotel_room_type() {
            return hotel_room_type;
        }

        public int getHotel_apartment() {
            return hotel_apartment;
        }

        public String getGoods_promotion_type() {
            return goods_promotion_type;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
