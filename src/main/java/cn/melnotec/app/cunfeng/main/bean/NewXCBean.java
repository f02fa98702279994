/*
 * Holds a status code plus two independent lists: store rows (store_id, avatar, name) and village
 * rows (store_id, village_name). Nothing here links the two lists or keeps their orders aligned,
 * so matching a village row to a store row has to go through store_id.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class NewXCBean {

    private int code;
    private List<DataBean> data;
    /**
     * This list is null, not empty, when the data lacked it, so it needs its own null check apart
     * from data.
     */
    private List<VillagedataBean> villagedata;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<VillagedataBean> getVillagedata() {
        return villagedata;
    }

    public static class DataBean {

        private int store_id;
        private String store_avatar;
        private String store_name;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    public static class VillagedataBean {

        private int store_id;
        private String village_name;

        public int getStore_id() {
            return store_id;
        }

        public String getVillage_name() {
            return village_name;
        }
    }
}
