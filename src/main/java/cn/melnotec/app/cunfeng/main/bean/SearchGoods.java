/*
 * Models a search response as an int code plus a list of Data entries, each a flat record of
 * goods, store, area and price fields. Setters store values as given and getters return them
 * unchanged; no field is derived from another. Data is an inner class, so each entry needs an
 * enclosing SearchGoods instance, e.g. result.new Data(). Until set, the list and all strings read
 * null and all ints read 0.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class SearchGoods {

    private int code;
    /**
     * Kept by reference, so an empty list and a null list stay distinct: getData returns exactly
     * what setData received.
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

    /**
     * Each of the fourteen fields has exactly one setter and one getter, though some pairs are not
     * placed next to each other.
     */
    public class Data {

        private int goods_id;
        private int evaluation_count;
        private int store_id;
        private String goods_advword;
        private String goods_name;
        private String goods_image;
        /**
         * price, goods_promotion_price and goods_freight are all text; comparing or summing them
         * needs parsing by the caller, and nothing here checks their format.
         */
        private String goods_promotion_price;
        private String goods_freight;
        /**
         * areaid_1 and areaid_2 are Strings while store_id and goods_id are ints, so area values
         * compare as text: "01" and "1" are not equal.
         */
        private String areaid_1;
        private String areaid_2;
        private int goods_salenum;
        /**
         * Kept as text; nothing here parses or sorts it.
         */
        private String goods_addtime;
        private String price;

        /**
         * A raw int with no link to goods_promotion_price; setting one leaves the other untouched.
         */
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

        public void setGoods_advword(String goods_advword) {
            this.goods_advword = goods_advword;
        }

        public String getGoods_advword() {
            return goods_advword;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setEvaluation_count(int evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public int getEvaluation_count() {
            return evaluation_count;
        }

        public void setGoods_addtime(String goods_addtime) {
            this.goods_addtime = goods_addtime;
        }

        public String getGoods_addtime() {
            return goods_addtime;
        }

        public void setGoods_freight(String goods_freight) {
            this.goods_freight = goods_freight;
        }

        public String getGoods_freight() {
            return goods_freight;
        }

        public void setAreaid_1(String areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public String getAreaid_1() {
            return areaid_1;
        }

        public void setAreaid_2(String areaid_2) {
            this.areaid_2 = areaid_2;
        }

        public String getAreaid_2() {
            return areaid_2;
        }

        public void setGoods_salenum(int goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public void setGoods_promotion_type(int goods_promotion_type) {
            this.goods_promotion_type = goods_promotion_type;
        }

        public int getGoods_promotion_type() {
            return goods_promotion_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }
    }
}
