/*
 * Holds a response with an int code, a text message and one Data payload, which nests address,
 * cart-row and promotion records as non-static inner classes. Data carries one Address_info, two
 * String lists, a two-level list of Store_cart_list rows, a double total and two id strings. Each
 * row can in turn carry one Xianshi_info record. Every member is a private field with a plain
 * getter and setter, so no method computes, checks or copies anything. A read path such as
 * getData().getStore_cart_list().get(0).get(0).getXianshi_info() meets null at any level that was
 * never set.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.io.Serializable;
import java.util.List;

public class XiaDanModel implements Serializable {

    /**
     * Defaults to 0. This class gives no meaning to any value, so callers decide which codes count
     * as success.
     */
    private int code;
    /**
     * A single object, unlike the list payload in RecommendGoodsListBean. It is null until setData
     * is called.
     */
    private Data data;
    /**
     * Free text kept as given, and null if never set.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class: creating one needs an outer instance, as in model.new Data(). Each
     * Data keeps a hidden link to that model, so serializing a Data also writes out the enclosing
     * XiaDanModel.
     */
    public class Data implements Serializable {

        /**
         * At most one address per payload. It is null unless setAddress_info is called, so callers
         * must check before reading its fields.
         */
        private Address_info address_info;
        /**
         * Both lists hold plain Strings. Any structure inside those strings is left for the caller
         * to parse.
         */
        private List<String> store_premiums_list;
        private List<String> store_mansong_rule_list;
        /**
         * A two-level list, where getStore_cart_list().get(i).get(j) reaches one row. Either level
         * may be null or empty and nothing here checks, so callers should test sizes before
         * indexing. For example, an outer list holding inner lists of sizes 3 and 1 gives four
         * rows in all.
         */
        private List<List<Store_cart_list>> store_cart_list;
        /**
         * The only floating-point amount in this file. Prices and totals in Store_cart_list and
         * Xianshi_info are Strings, so comparing them with this value means parsing those strings
         * first.
         */
        private double store_goods_total;
        /**
         * Each id field is one String rather than a list. If it holds several ids, splitting them
         * is up to the caller.
         */
        private String can_buy_ids;
        /**
         * Spelled stord_ids, and the accessors use that same spelling, so any code that reads it
         * must match the name exactly.
         */
        private String stord_ids;

        public void setStore_goods_total(double store_goods_total) {
            this.store_goods_total = store_goods_total;
        }

        public double getStore_goods_total() {
            return store_goods_total;
        }

        /**
         * Stores the caller's list as is, so later changes to that list show through
         * getStore_cart_list.
         */
        public void setStore_cart_list(List<List<Store_cart_list>> store_cart_list) {
            this.store_cart_list = store_cart_list;
        }

        /**
         * Returns the stored outer list itself, so writing to it changes this Data.
         */
        public List<List<Store_cart_list>> getStore_cart_list() {
            return store_cart_list;
        }

        public void setAddress_info(Address_info address_info) {
            this.address_info = address_info;
        }

        public Address_info getAddress_info() {
            return address_info;
        }

        public void setStore_premiums_list(List<String> store_premiums_list) {
            this.store_premiums_list = store_premiums_list;
        }

        public List<String> getStore_premiums_list() {
            return store_premiums_list;
        }

        public void setStore_mansong_rule_list(List<String> store_mansong_rule_list) {
            this.store_mansong_rule_list = store_mansong_rule_list;
        }

        public List<String> getStore_mansong_rule_list() {
            return store_mansong_rule_list;
        }


        public void setCan_buy_ids(String can_buy_ids) {
            this.can_buy_ids = can_buy_ids;
        }

        public String getCan_buy_ids() {
            return can_buy_ids;
        }

        public void setStord_ids(String stord_ids) {
            this.stord_ids = stord_ids;
        }

        public String getStord_ids() {
            return stord_ids;
        }

        /**
         * Another non-static inner class, created through a Data instance as data.new
         * Address_info(). It holds a link back to that Data.
         */
        public class Address_info implements Serializable {

            /**
             * Numeric ids default to 0 when never set, which a caller cannot tell apart from a
             * real 0.
             */
            private int address_id;
            private int member_id;
            private String address_realname;
            private int city_id;
            private int area_id;
            private String area_info;
            private String address_detail;
            /**
             * Both phone numbers are Strings, so leading zeros and symbols survive, and no format
             * is checked.
             */
            private String address_tel_phone;
            private String address_mob_phone;
            /**
             * A String rather than a boolean, so callers compare its text. No parsing happens
             * here.
             */
            private String address_is_default;
            /**
             * An int like the other ids, defaulting to 0 when absent.
             */
            private int dlyp_id;
            /**
             * Coordinates are kept as Strings. Converting them to numbers is left to the caller,
             * and a null or non-numeric value passes through unchanged.
             */
            private String address_longitude;
            private String address_latitude;

            public void setAddress_id(int address_id) {
                this.address_id = address_id;
            }

            public int getAddress_id() {
                return address_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setAddress_realname(String address_realname) {
                this.address_realname = address_realname;
            }

            public String getAddress_realname() {
                return address_realname;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_info(String area_info) {
                this.area_info = area_info;
            }

            public String getArea_info() {
                return area_info;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_tel_phone(String address_tel_phone) {
                this.address_tel_phone = address_tel_phone;
            }

            public String getAddress_tel_phone() {
                return address_tel_phone;
            }

            public void setAddress_mob_phone(String address_mob_phone) {
                this.address_mob_phone = address_mob_phone;
            }

            public String getAddress_mob_phone() {
                return address_mob_phone;
            }

            public void setAddress_is_default(String address_is_default) {
                this.address_is_default = address_is_default;
            }

            public String getAddress_is_default() {
                return address_is_default;
            }

            public void setDlyp_id(int dlyp_id) {
                this.dlyp_id = dlyp_id;
            }

            public int getDlyp_id() {
                return dlyp_id;
            }

            public void setAddress_longitude(String address_longitude) {
                this.address_longitude = address_longitude;
            }

            public String getAddress_longitude() {
                return address_longitude;
            }

            public void setAddress_latitude(String address_latitude) {
                this.address_latitude = address_latitude;
            }

            public String getAddress_latitude() {
                return address_latitude;
            }
        }

        /**
         * One row of the two-level cart list. It is created via a Data instance as data.new
         * Store_cart_list(), so it keeps a link to that Data.
         */
        public class Store_cart_list implements Serializable {

            /**
             * cart_id, buyer_id, store_id and goods_id are independent ints with no link enforced
             * between them or to any other record.
             */
            private int cart_id;
            private int buyer_id;
            private int store_id;
            private String store_name;
            private int goods_id;
            private String goods_name;
            /**
             * goods_price and goods_total are Strings and goods_num is an int. Nothing here
             * derives goods_total from the other two; it holds whatever was last set.
             */
            private String goods_price;
            private int goods_num;
            private String goods_image;
            private int bl_id;
            /**
             * The three boolean fields default to false when unset. Their getters are named
             * getState, getStorage_state and getIfxianshi.
             */
            private boolean state;
            private boolean storage_state;
            private int goods_commonid;
            private int gc_id;
            private int transport_id;
            private String goods_freight;
            private int goods_vat;
            /**
             * goods_storage and goods_storage_alarm are plain ints. No method compares them with
             * each other or with goods_num.
             */
            private int goods_storage;
            private int goods_storage_alarm;
            /**
             * Flag-like values kept as ints, not booleans. The class attaches no meaning to
             * particular numbers.
             */
            private int is_goodsfcode;
            private int is_have_gift;
            /**
             * Int-typed here, while RecommendGoodsListBean.Data keeps areaid_1 and areaid_2 as
             * Strings.
             */
            private int areaid_1;
            private int areaid_2;
            /**
             * Kept as plain Strings, unlike xianshi_info, which is a nested object.
             */
            private String groupbuy_info;
            private String mgdiscount_info;
            /**
             * Null unless set, so readers must check it before calling its getters. Its goods_id
             * and store_id are separate from this row's own fields, and nothing keeps them in
             * step.
             */
            private Xianshi_info xianshi_info;
            private int promotions_id;
            /**
             * Held apart from xianshi_info: setting one does not change the other, so a true value
             * here can sit beside a null xianshi_info.
             */
            private boolean ifxianshi;
            private String goods_total;
            /**
             * Status text with no checks. Any set of allowed values lives outside this class.
             */
            private String goods_status;

            public String getGoods_status() {
                return goods_status;
            }

            public void setGoods_status(String goods_status) {
                this.goods_status = goods_status;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
            }

            public int getCart_id() {
                return cart_id;
            }

            public void setBuyer_id(int buyer_id) {
                this.buyer_id = buyer_id;
            }

            public int getBuyer_id() {
                return buyer_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_name() {
                return store_name;
            }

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

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            /**
             * Accepts any int, including zero or negative counts, with no check.
             */
            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setBl_id(int bl_id) {
                this.bl_id = bl_id;
            }

            public int getBl_id() {
                return bl_id;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            public boolean getState() {
                return state;
            }

            public void setStorage_state(boolean storage_state) {
                this.storage_state = storage_state;
            }

            public boolean getStorage_state() {
                return storage_state;
            }

            public void setGoods_commonid(int goods_commonid) {
                this.goods_commonid = goods_commonid;
            }

            public int getGoods_commonid() {
                return goods_commonid;
            }

            public void setGc_id(int gc_id) {
                this.gc_id = gc_id;
            }

            public int getGc_id() {
                return gc_id;
            }

            public void setTransport_id(int transport_id) {
                this.transport_id = transport_id;
            }

            public int getTransport_id() {
                return transport_id;
            }

            public void setGoods_freight(String goods_freight) {
                this.goods_freight = goods_freight;
            }

            public String getGoods_freight() {
                return goods_freight;
            }

            public void setGoods_vat(int goods_vat) {
                this.goods_vat = goods_vat;
            }

            public int getGoods_vat() {
                return goods_vat;
            }

            public void setGoods_storage(int goods_storage) {
                this.goods_storage = goods_storage;
            }

            public int getGoods_storage() {
                return goods_storage;
            }

            public void setGoods_storage_alarm(int goods_storage_alarm) {
                this.goods_storage_alarm = goods_storage_alarm;
            }

            public int getGoods_storage_alarm() {
                return goods_storage_alarm;
            }

            public void setIs_goodsfcode(int is_goodsfcode) {
                this.is_goodsfcode = is_goodsfcode;
            }

            public int getIs_goodsfcode() {
                return is_goodsfcode;
            }

            public void setIs_have_gift(int is_have_gift) {
                this.is_have_gift = is_have_gift;
            }

            public int getIs_have_gift() {
                return is_have_gift;
            }

            public void setAreaid_1(int areaid_1) {
                this.areaid_1 = areaid_1;
            }

            public int getAreaid_1() {
                return areaid_1;
            }

            public void setAreaid_2(int areaid_2) {
                this.areaid_2 = areaid_2;
            }

            public int getAreaid_2() {
                return areaid_2;
            }

            public void setGroupbuy_info(String groupbuy_info) {
                this.groupbuy_info = groupbuy_info;
            }

            public String getGroupbuy_info() {
                return groupbuy_info;
            }

            public void setMgdiscount_info(String mgdiscount_info) {
                this.mgdiscount_info = mgdiscount_info;
            }

            public String getMgdiscount_info() {
                return mgdiscount_info;
            }

            /**
             * Replaces the nested record by reference. Passing null clears it, and later reads
             * then return null.
             */
            public void setXianshi_info(Xianshi_info xianshi_info) {
                this.xianshi_info = xianshi_info;
            }

            public Xianshi_info getXianshi_info() {
                return xianshi_info;
            }

            public void setPromotions_id(int promotions_id) {
                this.promotions_id = promotions_id;
            }

            public int getPromotions_id() {
                return promotions_id;
            }

            public void setIfxianshi(boolean ifxianshi) {
                this.ifxianshi = ifxianshi;
            }

            public boolean getIfxianshi() {
                return ifxianshi;
            }

            public void setGoods_total(String goods_total) {
                this.goods_total = goods_total;
            }

            public String getGoods_total() {
                return goods_total;
            }

            /**
             * Innermost inner class, built as row.new Xianshi_info(). It links to its
             * Store_cart_list, which links to Data and then the XiaDanModel, so serializing one
             * writes that whole chain.
             */
            public class Xianshi_info implements Serializable {

                /**
                 * xianshigoods_id and xianshi_id are distinct ints, and each setter changes only
                 * its own field.
                 */
                private int xianshigoods_id;
                private int xianshi_id;
                private String xianshi_name;
                private String xianshi_title;
                private String xianshi_explain;
                private int goods_id;
                private int store_id;
                private String goods_name;
                /**
                 * goods_price, xianshigoods_price, xianshi_discount and down_price are all
                 * Strings. No method relates or computes one from another.
                 */
                private String goods_price;
                private String goods_image;
                private String xianshigoods_price;
                /**
                 * Start and end times are longs whose unit is not fixed here. Nothing checks that
                 * the end comes after the start.
                 */
                private long xianshigoods_starttime;
                private long xianshigoods_end_time;
                /**
                 * Defaults to 0 when unset. No method enforces it against goods_num in the owning
                 * row.
                 */
                private int xianshigoods_lower_limit;
                /**
                 * State and recommend values are ints whose meaning is not defined in this class.
                 */
                private int xianshigoods_state;
                private int xianshigoods_recommend;
                private int gc_id_1;
                /**
                 * Both URLs are kept as given; none are built or checked here.
                 */
                private String goods_url;
                private String image_url;
                private String xianshi_discount;
                private String down_price;

                public void setXianshigoods_id(int xianshigoods_id) {
                    this.xianshigoods_id = xianshigoods_id;
                }

                public int getXianshigoods_id() {
                    return xianshigoods_id;
                }

                public void setXianshi_id(int xianshi_id) {
                    this.xianshi_id = xianshi_id;
                }

                public int getXianshi_id() {
                    return xianshi_id;
                }

                public void setXianshi_name(String xianshi_name) {
                    this.xianshi_name = xianshi_name;
                }

                public String getXianshi_name() {
                    return xianshi_name;
                }

                public void setXianshi_title(String xianshi_title) {
                    this.xianshi_title = xianshi_title;
                }

                public String getXianshi_title() {
                    return xianshi_title;
                }

                public void setXianshi_explain(String xianshi_explain) {
                    this.xianshi_explain = xianshi_explain;
                }

                public String getXianshi_explain() {
                    return xianshi_explain;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public void setStore_id(int store_id) {
                    this.store_id = store_id;
                }

                public int getStore_id() {
                    return store_id;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_image(String goods_image) {
                    this.goods_image = goods_image;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public void setXianshigoods_price(String xianshigoods_price) {
                    this.xianshigoods_price = xianshigoods_price;
                }

                public String getXianshigoods_price() {
                    return xianshigoods_price;
                }

                /**
                 * Stores any long, including 0 or negative values, unchanged.
                 */
                public void setXianshigoods_starttime(long xianshigoods_starttime) {
                    this.xianshigoods_starttime = xianshigoods_starttime;
                }

                public long getXianshigoods_starttime() {
                    return xianshigoods_starttime;
                }

                public void setXianshigoods_end_time(long xianshigoods_end_time) {
                    this.xianshigoods_end_time = xianshigoods_end_time;
                }

                public long getXianshigoods_end_time() {
                    return xianshigoods_end_time;
                }

                public void setXianshigoods_lower_limit(int xianshigoods_lower_limit) {
                    this.xianshigoods_lower_limit = xianshigoods_lower_limit;
                }

                public int getXianshigoods_lower_limit() {
                    return xianshigoods_lower_limit;
                }

                public void setXianshigoods_state(int xianshigoods_state) {
                    this.xianshigoods_state = xianshigoods_state;
                }

                public int getXianshigoods_state() {
                    return xianshigoods_state;
                }

                public void setXianshigoods_recommend(int xianshigoods_recommend) {
                    this.xianshigoods_recommend = xianshigoods_recommend;
                }

                public int getXianshigoods_recommend() {
                    return xianshigoods_recommend;
                }

                public void setGc_id_1(int gc_id_1) {
                    this.gc_id_1 = gc_id_1;
                }

                public int getGc_id_1() {
                    return gc_id_1;
                }

                public void setGoods_url(String goods_url) {
                    this.goods_url = goods_url;
                }

                public String getGoods_url() {
                    return goods_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setXianshi_discount(String xianshi_discount) {
                    this.xianshi_discount = xianshi_discount;
                }

                public String getXianshi_discount() {
                    return xianshi_discount;
                }

                public void setDown_price(String down_price) {
                    this.down_price = down_price;
                }

                /**
                 * Like every getter in this file, returns the field directly, which is null if
                 * never set.
                 */
                public String getDown_price() {
                    return down_price;
                }
            }
        }
    }
}
