/*
 * Holds an int code and a DataBean with an int isapply and a ModeBean that carries the descriptive
 * fields: text such as title, name, details, require and resources, four time strings, and the
 * ints larget_num, pattern and taskform. Values are reached through chains like
 * getData().getMode().getTitle(), and every level has getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class PracticeTaskInfoEntity {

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
         * isapply is an int, so an absent value reads as 0 and looks the same as a real 0.
         */
        private int isapply;
        private ModeBean mode;

        public int getIsapply() {
            return isapply;
        }

        public ModeBean getMode() {
            return mode;
        }

        public static class ModeBean {

            /**
             * item is typed as a list of ItemBean, which declares no fields, so its elements carry
             * no readable values through this class.
             */
            private List<ItemBean> item;
            private String details;
            private String endtime;
            private String entry;
            /**
             * images is one string, not a list, so any split into several images is left to the
             * code that reads it.
             */
            private String images;
            /**
             * larget_num, pattern and taskform are ints and default to 0 when absent, while the
             * string fields beside them default to null.
             */
            private int larget_num;
            private String name;
            private int pattern;
            private String require;
            private String resources;
            /**
             * The four time strings, starttime, endtime, sinupstart and sinupend, are kept as text
             * with no parsing and no check of their order.
             */
            private String sinupend;
            private String sinupstart;
            private String starttime;
            private String store_name;
            private int taskform;
            private String title;

            public List<ItemBean> getItem() {
                return item;
            }

            public String getDetails() {
                return details;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getEntry() {
                return entry;
            }

            public String getImages() {
                return images;
            }

            public int getLarget_num() {
                return larget_num;
            }

            public String getName() {
                return name;
            }

            public int getPattern() {
                return pattern;
            }

            public String getRequire() {
                return require;
            }

            public String getResources() {
                return resources;
            }

            public String getSinupend() {
                return sinupend;
            }

            public String getSinupstart() {
                return sinupstart;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getStore_name() {
                return store_name;
            }

            public int getTaskform() {
                return taskform;
            }

            public String getTitle() {
                return title;
            }

            public static class ItemBean {
            }
        }
    }
}
