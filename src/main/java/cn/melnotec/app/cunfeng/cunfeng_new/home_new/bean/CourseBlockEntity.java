/*
 * Holds a response with a numeric code and a data block containing a course list and an isapply
 * int. Each course has an int id plus title, video and videoicon strings. There are no setters or
 * constructors, so values come only from reflective deserialization, and any missing key stays 0
 * or null.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class CourseBlockEntity {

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
         * This list is null when the payload has no course key, so check it before iterating.
         */
        private List<CourseBean> course;
        private int isapply;

        public List<CourseBean> getCourse() {
            return course;
        }

        public int getIsapply() {
            return isapply;
        }

        public static class CourseBean {

            private int id;
            private String title;
            private String video;
            private String videoicon;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo() {
                return video;
            }

            public String getVideoicon() {
                return videoicon;
            }
        }
    }
}
