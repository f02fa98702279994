/*
 * Read-only holder for a status code and a list of entries, each with a title, a description and
 * an image string.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.io.Serializable;
import java.util.List;

public class LoveEnterpriseEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Entries are Serializable, so one item can travel in an Intent or Bundle; that holds only
     * while every field stays serializable, as these three Strings are.
     */
    public static class DataBean implements Serializable {

        private String adv_title;
        private String desc;
        private String img;

        public String getAdv_title() {
            return adv_title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }
    }
}
