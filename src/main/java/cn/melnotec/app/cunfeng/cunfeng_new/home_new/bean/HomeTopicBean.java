/*
 * Read-only holder for a status code and a list of entries, each with a String id, image and link;
 * with no setters, unfilled fields read as null or 0.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class HomeTopicBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The id here is a String, unlike the int ids of other list entries.
     */
    public static class DataBean {

        private String id;
        private String img;
        private String link;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
