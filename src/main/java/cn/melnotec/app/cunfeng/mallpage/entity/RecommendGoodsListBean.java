/*
 * Holds a response with an int code and a list of goods entries. Each entry is a record of goods,
 * price, store and location fields, each with a public getter and setter. No method checks or
 * converts a value: each setter stores its argument, and the matching getter returns that same
 * field. Fields that were never set keep the Java defaults, which are 0 for ints and null for the
 * Strings and the list.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐拼团列表
 */

public class RecommendGoodsListBean implements Serializable {

    /**
     * Starts at 0 until setCode runs. Nothing in this class gives any code value a meaning.
     */
    private int code;
    /**
     * Null until setData runs. getData returns this same list reference, so changes made through
     * it are seen by every holder of this bean.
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
     * Data is a non-static inner class. An instance can only be made through an outer object, as
     * in bean.new Data(), and it keeps a hidden link to that object. Java serialization writes the
     * linked outer object out with it.
     */
    public class Data implements Serializable {

        private int goods_id;
        private String goods_name;
        private String goods_advword;
        private String goods_image;
        private int store_id;
        /**
         * Prices are kept as text, not numbers, so any arithmetic or formatting requires the
         * caller to parse them first.
         */
        private String goods_price;
        private int goods_promotion_type;

        private int goods_salenum;

        public int getGoods_promotion_type() {
            return goods_promotion_type;
        }

        public void setGoods_promotion_type(int goods_promotion_type) {
            this.goods_promotion_type = goods_promotion_type;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public void setGoods_salenum(int goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        /**
         * Declared apart from the other fields but handled the same way: a String that stays null
         * unless setGoods_promotion_price is called.
         */
        private String goods_promotion_price;

        private int evaluation_count;
        private String goods_addtime;
        private String goods_freight;
        /**
         * Area ids here are Strings, while XiaDanModel's Store_cart_list keeps fields of the same
         * names as ints, so copying values between the two needs a conversion.
         */
        private String areaid_1;
        private String areaid_2;
        private String city;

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


        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }


        public void setEvaluation_count(int evaluation_count) {
            this.evaluation_count = evaluation_count;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
