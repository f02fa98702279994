/*
 * Models a growth detail response: a code plus data holding a score log list, a level bar and
 * level name, ranking figures, a title and a package value. Each ScoreLogBean entry holds a create
 * time, score and title, all strings. There are getters only, so every value comes from Gson
 * deserialization, and absent keys leave fields null or 0.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseGrowDetailEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ScoreLogBean> scoreLog;
        /**
         * levelBar is the only int in DataBean; the other figures are strings, such as
         * rankingScore "120", which need parsing before any arithmetic.
         */
        private int levelBar;
        private String levelName;
        /**
         * The JSON key "package" is a Java reserved word, so Gson's SerializedName maps it onto
         * packageX. Without the annotation, Gson would look for a key named packageX and the field
         * would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String peoNum;
        private String rank;
        private String rankingGift;
        private String rankingNum;
        private String rankingScore;
        private String title;

        /**
         * This list is null when scoreLog is absent, so guard it before iterating.
         */
        public List<ScoreLogBean> getScoreLog() {
            return scoreLog;
        }

        public int getLevelBar() {
            return levelBar;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPeoNum() {
            return peoNum;
        }

        public String getRank() {
            return rank;
        }

        public String getRankingGift() {
            return rankingGift;
        }

        public String getRankingNum() {
            return rankingNum;
        }

        public String getRankingScore() {
            return rankingScore;
        }

        public String getTitle() {
            return title;
        }

        public static class ScoreLogBean {

            private String create_time;
            private String score;
            private String title;

            public String getCreate_time() {
                return create_time;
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
