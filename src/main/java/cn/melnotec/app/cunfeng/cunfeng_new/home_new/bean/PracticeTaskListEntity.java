/*
 * Read-only holder for a status code and one data object that wraps a list of task entries. Each
 * entry has an int id and pattern, plus images, integral and title Strings.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class PracticeTaskListEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The list sits one level down inside data, so reaching it needs two null checks: data,
         * then list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String images;
            /**
             * integral is a String, so summing or comparing values needs parsing first.
             */
            private String integral;
            private int pattern;
            private String title;

            public int getId() {
                return id;
            }

            public String getImages() {
                return images;
            }

            public String getIntegral() {
                return integral;
            }

            public int getPattern() {
                return pattern;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
