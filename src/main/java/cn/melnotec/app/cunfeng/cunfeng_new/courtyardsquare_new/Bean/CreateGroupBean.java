/*
 * Holds a code and a doubly nested data object whose inner level carries one group id.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class CreateGroupBean {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Unlike the group list beans, this inner data is a single object, not a list.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String groupid;

            public String getGroupid() {
                return groupid;
            }
        }
    }
}
