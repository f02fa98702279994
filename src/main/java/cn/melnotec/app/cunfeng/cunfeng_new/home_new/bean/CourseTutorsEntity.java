/*
 * Holds a code and a list of tutor entries. Each entry has an image, a name, and pratime, review,
 * stucount and traincount values, all strings, so numeric use needs parsing.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class CourseTutorsEntity {

    private int code;
    /**
     * Null when the payload lacks data; check it before binding rows.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        private String name;
        private String pratime;
        private String review;
        private String stucount;
        private String traincount;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPratime() {
            return pratime;
        }

        public String getReview() {
            return review;
        }

        public String getStucount() {
            return stucount;
        }

        public String getTraincount() {
            return traincount;
        }
    }
}
