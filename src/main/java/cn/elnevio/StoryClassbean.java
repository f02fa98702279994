/*
 * Holds an int code and a list of entries, each with int id and sort, and icon, title and readtime
 * Strings.
 */
package cn.elnevio;

import java.util.List;

public class StoryClassbean {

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
        private String icon;
        /**
         * An int carried with each entry; nothing here reorders the list by it, so callers sort if
         * they need that order.
         */
        private int sort;
        private String title;
        private String readtime;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getReadtime() {
            return readtime;
        }
    }
}
