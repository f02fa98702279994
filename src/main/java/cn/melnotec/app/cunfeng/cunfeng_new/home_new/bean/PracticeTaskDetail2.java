/*
 * Read-only holder for a status code, a message and one detail object. The object carries text
 * fields such as titles, details, entry and resources. It also has start, end and sign-up window
 * times, all kept as Strings, plus the int fields pattern, status and taskform and a nested list
 * of store names. There are no setters, so every field reads null or 0 until filled from outside.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class PracticeTaskDetail2 {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String course_title;
        private String details;
        private String endtime;
        private String entry;
        /**
         * The number is kept as a String, so comparing it with a count needs parsing first.
         */
        private String larget_num;
        private int pattern;
        private String profess_name;
        private String resources;
        /**
         * The sign-up window bounds are Strings, so no ordering between start and end is checked
         * here.
         */
        private String sinupend;
        private String sinupstart;
        private String starttime;
        /**
         * status, pattern and taskform are plain ints with no named values here; each reads 0 when
         * absent.
         */
        private int status;
        /**
         * May be null when absent; iterating without a check would throw.
         */
        private List<StoreListBean> store_list;
        private int taskform;
        private String title;

        public String getCourse_title() {
            return course_title;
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

        public String getLarget_num() {
            return larget_num;
        }

        public int getPattern() {
            return pattern;
        }

        public String getProfess_name() {
            return profess_name;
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

        public int getStatus() {
            return status;
        }

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public int getTaskform() {
            return taskform;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Each store entry holds only its name.
         */
        public static class StoreListBean {

            private String store_name;

            public String getStore_name() {
                return store_name;
            }
        }
    }
}
