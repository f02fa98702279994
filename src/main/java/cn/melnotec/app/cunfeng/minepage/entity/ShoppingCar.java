/*
 * Models a cart reply as a list of stores, each with a store_info header and a list of goods
 * lines. Selection state lives at two levels, on each Stores and on each Goods, and the class does
 * not link them: setting one leaves the other unchanged. Any cascading, such as marking every line
 * when its store is marked, is left to the caller. Per-line quantity, promotion price, total and
 * selection are writable, while the other goods fields stay read-only.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class ShoppingCar {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Stores> stores;

        public List<Stores> getStores() {
            return stores;
        }

        /** isselected (here and in Goods) is the cart screen's own selection state. */
        public static class Stores {

            private StoreInfo store_info;
            /**
             * Null if unfilled; the list holds this store's group of lines.
             */
            private List<Goods> goods;
            /**
             * Defaults to false; its setter stores any value without touching the flags on this
             * store's goods.
             */
            private boolean isselected;

            public StoreInfo getStore_info() {
                return store_info;
            }

            public List<Goods> getGoods() {
                return goods;
            }

            public boolean isIsselected() {
                return isselected;
            }

            public void setIsselected(boolean isselected) {
                this.isselected = isselected;
            }

            public static class StoreInfo {

                private int store_id;
                private String store_name;

                public int getStore_id() {
                    return store_id;
                }

                public String getStore_name() {
                    return store_name;
                }
            }

            public static class Goods {

                private int cart_id;
                private int goods_id;
                private String goods_name;
                private String goods_image;
                private String city;
                /**
                 * goods_storage is an int with no check against goods_num here; setGoods_num
                 * accepts any value, including zero, negatives or more than storage.
                 */
                private int goods_storage;
                /**
                 * Price and total are text and independent: setGoods_num(3) leaves goods_total as
                 * it was, so a new total such as 3 × "2.50" = "7.50" has to be stored with
                 * setGoods_total.
                 */
                private String goods_promotion_price;
                private int goods_num;
                private String goods_total;
                private boolean isselected;

                public int getCart_id() {
                    return cart_id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getCity() {
                    return city;
                }

                public int getGoods_storage() {
                    return goods_storage;
                }

                public String getGoods_promotion_price() {
                    return goods_promotion_price;
                }

                public void setGoods_promotion_price(String goods_promotion_price) {
                    this.goods_promotion_price = goods_promotion_price;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_total() {
                    return goods_total;
                }

                public void setGoods_total(String goods_total) {
                    this.goods_total = goods_total;
                }

                public boolean isIsselected() {
                    return isselected;
                }

                public void setIsselected(boolean isselected) {
                    this.isselected = isselected;
                }
            }
        }
    }
}
