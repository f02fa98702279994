/*
 * Holds a shop-summary reply: code and msg at the top, and a data block of six text fields
 * (goodsNum, is_stroe, persoNum, store_avatar, store_id, store_name), all read through getters.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.bean;

public class FarmerShopBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Every data field is a String, even goodsNum and store_id, so numeric use needs parsing,
         * and a missing key leaves null rather than zero.
         */
        private String goodsNum;
        private String is_stroe;
        private String persoNum;
        private String store_avatar;
        private String store_id;
        private String store_name;

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getIs_stroe() {
            return is_stroe;
        }

        public String getPersoNum() {
            return persoNum;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
