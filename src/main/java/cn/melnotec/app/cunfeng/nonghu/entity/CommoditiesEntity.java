/*
 * Holds a list of goods summaries, each with an int fype, a goods_commonid key, and image, name
 * and price text, nested as code, then data, then goods_list. Every field is read-only, and an
 * absent list is null, not empty.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

import java.util.List;

public class CommoditiesEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private int fype;
            /**
             * goods_commonid is the int key for an item; 0 also means unfilled.
             */
            private int goods_commonid;
            private String goods_image;
            private String goods_name;
            private String goods_price;

            public int getFype() {
                return fype;
            }

            public int getGoods_commonid() {
                return goods_commonid;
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
        }
    }
}
