/*
 * Holds a code and a list of recommended course summaries. Each summary has a cover image, honor,
 * an int id, a sign count string and a title.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class CourseRecommendEntity {

    private int code;
    /**
     * data is a list here, while the detail entity has a single object. An empty list means no
     * recommendations, and null means the key was absent.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coverimg;
        private String honor;
        private int id;
        /**
         * signnum is a string, so it must be parsed before any counting.
         */
        private String signnum;
        private String title;

        public String getCoverimg() {
            return coverimg;
        }

        public String getHonor() {
            return honor;
        }

        public int getId() {
            return id;
        }

        public String getSignnum() {
            return signnum;
        }

        public String getTitle() {
            return title;
        }
    }
}
