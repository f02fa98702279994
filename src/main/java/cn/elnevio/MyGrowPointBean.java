/*
 * Holds a status code and one data object with member_points, a single level (icon, name), a list
 * of sports entries and a list of rule entries. Each rule gives a name with an int min_mum/max_mum
 * pair. Each sports entry gives a function name with fintegral_score and fintegral_dayscore.
 */
package cn.elnevio;

import java.util.List;

public class MyGrowPointBean {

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
         * member_points reads 0 when absent, which looks the same as a real balance of 0.
         */
        private int member_points;
        private LevelBean level;
        private List<SportsBean> sports;
        private List<RuleBean> rule;

        public int getMember_points() {
            return member_points;
        }

        public LevelBean getLevel() {
            return level;
        }

        public List<SportsBean> getSports() {
            return sports;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public static class LevelBean {

            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }

        public static class RuleBean {

            private String name;
            /**
             * min_mum and max_mum are plain ints, and nothing here keeps the ranges ordered,
             * contiguous or non-overlapping, so a lookup by points must handle gaps. For example,
             * rules of 0–99 and 100–199 cover 150 through the second entry, while 250 matches
             * neither.
             */
            private int min_mum;
            private int max_mum;

            public String getName() {
                return name;
            }

            public int getMin_mum() {
                return min_mum;
            }

            public int getMax_mum() {
                return max_mum;
            }
        }

        public static class SportsBean {

            /**
             * fintegral_function is text; the two int scores read 0 when unset.
             */
            private String fintegral_function;
            private int fintegral_score;
            private int fintegral_dayscore;

            public String getFintegral_function() {
                return fintegral_function;
            }

            public int getFintegral_score() {
                return fintegral_score;
            }

            public int getFintegral_dayscore() {
                return fintegral_dayscore;
            }
        }
    }
}
