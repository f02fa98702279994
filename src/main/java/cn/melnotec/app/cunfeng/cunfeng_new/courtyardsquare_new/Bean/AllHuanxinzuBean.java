/*
 * Maps a reply holding an integer code and a data object that wraps a list of groups, each with an
 * id and a name.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class AllHuanxinzuBean {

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
         * The group list sits two levels down, at data.data; a level the reply leaves out stays
         * null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String groupid;
            private String groupname;

            public String getGroupid() {
                return groupid;
            }

            public String getGroupname() {
                return groupname;
            }
        }
    }
}
