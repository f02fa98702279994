/*
 * Holds a status code and a list of store rows, each with an id, an avatar, village and area_info
 * texts, goods_salenum as text, and is_fan. is_fan is the only field with a setter, so a holder of
 * a row can change it in place after loading; every other field is read-only.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class HomeYuan {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int store_id;
        private String store_avatar;
        private String village;
        private String area_info;
        /**
         * goods_salenum is a String here, unlike the int of the same name in GoodsNewBean, so any
         * numeric use needs parsing first.
         */
        private String goods_salenum;
        private int is_fan;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getVillage() {
            return village;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public int getIs_fan() {
            return is_fan;
        }

        public void setIs_fan(int is_fan) {
            this.is_fan = is_fan;
        }
    }
}
