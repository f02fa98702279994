/*
 * Read-only holder for a status code and a list of groups. Each group pairs a list of awards, with
 * an icon and name, and a list of winners, with money and outer_name.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareWinnersEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The two lists are independent; nothing here matches an award to a name by position.
         */
        private List<AwardBean> award;
        private List<NameListBean> nameList;

        public List<AwardBean> getAward() {
            return award;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }

        /**
         * Winner entries have the same two String fields as the ranking list entries.
         */
        public static class NameListBean {

            private String money;
            private String outer_name;

            public String getMoney() {
                return money;
            }

            public String getOuter_name() {
                return outer_name;
            }
        }

        public static class AwardBean {

            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
