/*
 * Data holder for a list response: an integer code, a message string and a list of entries. Each
 * entry names a village by long id and name, with integer is_poor, default and obj_id values.
 * SerializedName is used only for the one field whose JSON key cannot be a Java name, and every
 * other field maps by its own name. No method holds logic beyond getting and setting.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyHelpListBean {

    private int code;

    private String msg;
    /**
     * Stays null until something sets it, so getData can return null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private long village_id;
        private int is_poor;

        public long getVillage_id() {
            return village_id;
        }

        public void setVillage_id(long village_id) {
            this.village_id = village_id;
        }

        public int getIs_poor() {
            return is_poor;
        }

        public void setIs_poor(int is_poor) {
            this.is_poor = is_poor;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "village_id=" + village_id +
                    ", is_poor=" + is_poor +
                    ", village_name='" + village_name + '\'' +
                    ", defaultX=" + defaultX +
                    ", obj_id=" + obj_id +
                    '}';
        }

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        private String village_name;
        /**
         * default is a reserved word in Java, so the field is named defaultX and this annotation
         * makes Gson read and write it under the JSON key default.
         */
        @SerializedName("default")
        private int defaultX;
        private int obj_id;


        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }
    }
}
