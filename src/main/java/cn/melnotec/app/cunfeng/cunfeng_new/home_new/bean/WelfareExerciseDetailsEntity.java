/*
 * Read-only holder for a status code and one detail object: a description string plus a list of
 * awards, each an icon and a name.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareExerciseDetailsEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String activity_desc;
        private List<AwardBean> award;

        public String getActivity_desc() {
            return activity_desc;
        }

        public List<AwardBean> getAward() {
            return award;
        }

        /**
         * Each award carries only display strings, an icon and a name.
         */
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
