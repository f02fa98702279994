/*
 * Holds a parsed course-list response: an int code and a list of course items. Each item carries
 * an id, a title, start and end time strings, and two int flags. The class has getters only, so
 * nothing in it sets the fields.
 */
package cn.melnotec.app.cunfeng.student.studentmainpage.entity;

import java.util.List;

public class StudentMyCourseEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Describes one course entry. Both time fields are kept as raw strings, as received.
     */
    public static class DataBean {

        private String id;
        private int isanswer;
        private int isoverdue;
        private String shakyenttime;
        private String shakystarttime;
        private String title;

        public String getId() {
            return id;
        }

        public int getIsanswer() {
            return isanswer;
        }

        public int getIsoverdue() {
            return isoverdue;
        }

        public String getShakyenttime() {
            return shakyenttime;
        }

        public String getShakystarttime() {
            return shakystarttime;
        }

        public String getTitle() {
            return title;
        }
    }
}
