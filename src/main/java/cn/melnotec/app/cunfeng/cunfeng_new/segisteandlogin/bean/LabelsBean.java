/*
 * Response with an int code and a list of labels. Each label has an int id, a name and a boolean
 * selection flag.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean;

import java.util.List;

public class LabelsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int gc_id;
        private String gc_name;
        /**
         * Has a setter, unlike gc_name, so selection can be changed on the bean after loading; it
         * stays false until set.
         */
        private boolean isselect;

        public int getGc_id() {
            return gc_id;
        }

        public void setGc_id(int gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
