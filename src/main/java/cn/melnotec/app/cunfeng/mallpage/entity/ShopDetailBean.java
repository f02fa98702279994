/*
 * Holds a status code and a single store object, not a list, with avatar, fans, name and is_fan.
 * getData is null when the response had no data object, and both int fields read 0 when absent.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

public class ShopDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String store_avatar;
        private int fans;
        private String store_name;
        private int is_fan;

        public String getStore_avatar() {
            return store_avatar;
        }

        public int getFans() {
            return fans;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getIs_fan() {
            return is_fan;
        }
    }
}
