/*
 * Models a second search response shaped like SearchGoods: an int code and a list of Data entries,
 * here with goods fields plus hotel and occupancy fields. Every field has one setter that stores
 * the value unchanged and one getter that returns it; nothing is computed or checked. Data is an
 * inner class, so entries are created through an enclosing SearchMinSu instance. Unset strings and
 * the list read null, and unset ints read 0.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class SearchMinSu {

    private int code;
    /**
     * The same list object passed to setData comes back from getData, so later edits to it are
     * visible here.
     */
    private List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data {

        private int goods_id;
        private String goods_name;
        private String goods_image;
        /**
         * goods_price and goods_promotion_price are independent text fields; neither is filled
         * from the other, so either may be null while the other is set.
         */
        private String goods_price;
        private String goods_promotion_price;
        /**
         * goods_commodity_type, hotel_room_type and hotel_apartment are raw ints; this class gives
         * no meaning to their values, and 0 is both the default and a possible received value.
         */
        private int goods_commodity_type;
        private int hotel_room_type;
        private int hotel_apartment;
        private String hotel_cexpress;
        /**
         * A String rather than an int, so a count such as "2" must be parsed before any
         * arithmetic.
         */
        private String num_people;
        /**
         * Another raw int that defaults to 0 and is stored as received.
         */
        private int goods_commend;

        private int goods_promotion_type;

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public void setGoods_commodity_type(int goods_commodity_type) {
            this.goods_commodity_type = goods_commodity_type;
        }

        public int getGoods_commodity_type() {
            return goods_commodity_type;
        }

        public void setHotel_room_type(int hotel_room_type) {
            this.hotel_room_type = hotel_room_type;
        }

        public int getHotel_room_type() {
            return hotel_room_type;
        }

        public void setHotel_apartment(int hotel_apartment) {
            this.hotel_apartment = hotel_apartment;
        }

        public int getHotel_apartment() {
            return hotel_apartment;
        }

        public void setHotel_cexpress(String hotel_cexpress) {
            this.hotel_cexpress = hotel_cexpress;
        }

        public String getHotel_cexpress() {
            return hotel_cexpress;
        }

        public void setNum_people(String num_people) {
            this.num_people = num_people;
        }

        public String getNum_people() {
            return num_people;
        }

        public void setGoods_commend(int goods_commend) {
            this.goods_commend = goods_commend;
        }

        public int getGoods_commend() {
            return goods_commend;
        }

        public void setGoods_promotion_type(int goods_promotion_type) {
            this.goods_promotion_type = goods_promotion_type;
        }

        public int getGoods_promotion_type() {
            return goods_promotion_type;
        }
    }
}
