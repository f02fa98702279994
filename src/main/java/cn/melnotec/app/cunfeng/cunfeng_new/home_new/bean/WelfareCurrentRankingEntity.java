/*
 * Read-only holder for a status code and one ranking object. The object pairs the caller's own
 * entry, mine, with a rankList of entries. Each entry has a money String and an outer_name. Mine
 * also has an int is_empty flag and an int _level.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareCurrentRankingEntity {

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
         * mine is a separate object, not one element of rankList, so it can be shown even when the
         * list is empty or null.
         */
        private MineBean mine;
        private List<RankListBean> rankList;

        public MineBean getMine() {
            return mine;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class MineBean {

            /**
             * An int flag with no named values here; it reads 0 when absent.
             */
            private int is_empty;
            private String money;
            private String outer_name;
            private int _level;

            public int getIs_empty() {
                return is_empty;
            }

            public String getMoney() {
                return money;
            }

            public String getOuter_name() {
                return outer_name;
            }

            /**
             * The getter keeps the leading underscore, so callers use get_level.
             */
            public int get_level() {
                return _level;
            }
        }

        /**
         * A list entry holds only money and outer_name, a subset of mine's fields.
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
