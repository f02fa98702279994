/*
 * Holds a code and data wrapping a list of title entries. Each entry has an int id and keeps its
 * ranking, score and title as strings, so numeric sorting or comparison needs parsing first.
 * Fields have getters only and are filled reflectively.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class CourseGrowListEntity {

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
         * This list is null if the payload omits titleList.
         */
        private List<TitleListBean> titleList;

        public List<TitleListBean> getTitleList() {
            return titleList;
        }

        public static class TitleListBean {

            private int id;
            private String ranking;
            private String score;
            private String title;

            public int getId() {
                return id;
            }

            public String getRanking() {
                return ranking;
            }

            public String getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
