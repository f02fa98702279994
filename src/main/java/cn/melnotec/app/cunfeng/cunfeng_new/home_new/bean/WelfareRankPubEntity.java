/*
 * Read-only holder for a status code and one ranking object that pairs the caller's own entry with
 * a rank_list of money and name entries.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareRankPubEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MineBean mine;
        /**
         * This holder uses the key rank_list and a getter getRank_list, while
         * WelfareCurrentRankingEntity uses rankList; the two are not interchangeable.
         */
        private List<RankListBean> rank_list;

        public MineBean getMine() {
            return mine;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public static class MineBean {

            /**
             * Here the own entry has a plain int level and no is_empty flag, unlike the _level and
             * is_empty pair in the other ranking holder.
             */
            private int level;
            private String money;
            private String outer_name;

            public int getLevel() {
                return level;
            }

            public String getMoney() {
                return money;
            }

            public String getOuter_name() {
                return outer_name;
            }
        }

        /**
         * A list entry holds only money and outer_name, both Strings.
         */
        public static class RankListBean {

            private String money;
            private String outer_name;

            public String getMoney() {
                return money;
            }

            public String getOuter_name() {
                return outer_name;
            }
        }
    }
}
