/*
 * Lists stores as id, name and avatar under a status code; fields are read-only and read null or 0
 * when absent.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class ShopConcernBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * store_id is the int key for each store; 0 also means unfilled.
         */
        private int store_id;
        private String store_name;
        private String store_avatar;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }
    }
}
