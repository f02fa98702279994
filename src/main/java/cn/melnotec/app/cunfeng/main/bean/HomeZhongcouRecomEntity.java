/*
 * Holds a status code and a list of items, each with an int id, an image string and a title. The
 * fields have no setters, so only reflection can fill them, and renaming a field can break that
 * mapping.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class HomeZhongcouRecomEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
