/*
 * Carries a growth index summary: a code plus data with a level badge, level bar, level name,
 * people count and ranking rank, gift, number and score. It mirrors the level and ranking fields
 * of CourseGrowDetailEntity.DataBean but adds levelBadge and has no score log, title or package.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class CourseGrowthIndexEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String levelBadge;
        /**
         * levelBar is the only int here, so an absent key reads as 0. The ranking values are
         * strings and must be parsed before any arithmetic.
         */
        private int levelBar;
        private String levelName;
        private String peoNum;
        private String rank;
        private String rankingGift;
        private String rankingNum;
        private String rankingScore;

        public String getLevelBadge() {
            return levelBadge;
        }

        public int getLevelBar() {
            return levelBar;
        }

        public String getLevelName() {
            return levelName;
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
    }
}
