/*
 * Holds only a list of entries with id, images and title; unlike most beans in this package, it
 * has no code field.
 */
package cn.elnevio;

import java.util.List;

public class HuoDongBean {

    /**
     * getData returns null when the list was never set, so check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String images;
        private String title;

        public int getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }
    }
}
