/*
 * Carries one recommended course's detail: a code plus data with advantage, cover image, honor and
 * title strings. All fields are read-only.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class CourseRecommendDetailEntity {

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
         * All four fields are strings, and any key missing from the payload leaves its field null.
         */
        private String advantage;
        private String coverimg;
        private String honor;
        private String title;

        public String getAdvantage() {
            return advantage;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getHonor() {
            return honor;
        }

        public String getTitle() {
            return title;
        }
    }
}
