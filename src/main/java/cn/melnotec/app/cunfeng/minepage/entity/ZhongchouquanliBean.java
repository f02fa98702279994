/*
 * Wraps a list of entries, each an int id with image, title and paytime text, one level deeper
 * than a flat reply: code, then lists, then data.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class ZhongchouquanliBean {

    private int code;
    /**
     * The list sits under lists rather than directly under the reply, and if lists is null,
     * getLists().getData() throws a NullPointerException.
     */
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String img;
            private String title;
            private String paytime;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getPaytime() {
                return paytime;
            }
        }
    }
}
