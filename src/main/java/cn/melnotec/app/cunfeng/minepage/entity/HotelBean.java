/*
 * Holds a status code and a list of hotel goods rows: goods_id, goods_state, is_del as text, name,
 * hotel_room_type and hotel_apartment as ints, goods_promotion_type, favlog_msg, two prices as
 * text, image and favlog_id. Like GoodsBean.DataBean it has a mutable checked flag and otherwise
 * read-only fields, but the two row types are unrelated, so code that works on both must handle
 * each one separately.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class HotelBean {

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
        private boolean checked;
        private String goods_name;
        /**
         * hotel_room_type and hotel_apartment are ints, so a missing value reads as 0, the same as
         * a real 0.
         */
        private int hotel_room_type;
        private int hotel_apartment;
        /**
         * goods_promotion_type is text here, so comparing it with a number needs parsing or a
         * string match.
         */
        private String goods_promotion_type;
        private String favlog_msg;
        /**
         * Prices are text, so they must be parsed before any arithmetic, such as taking the
         * difference between goods_promotion_price and favlog_price.
         */
        private String goods_promotion_price;
        private String favlog_price;
        private String goods_image;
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

        public int getHotel_room_type() {
            return hotel_room_type;
        }

        public int getHotel_apartment() {
            return hotel_apartment;
        }

        public String getGoods_promotion_type() {
            return goods_promotion_type;
        }

        public String getFavlog_msg() {
            return favlog_msg;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public String getFavlog_price() {
            return favlog_price;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getFavlog_id() {
            return favlog_id;
        }
    }
}
