/*
 * Holds a code and a data object wrapping a list of members, each with hx_key and hx_nickname.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class GroupPeoplesListBean {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A slimmer form of the member entry in GroupDetailsBean, with no avatar and no setters.
         */
        public static class DataBean {

            private String hx_key;
            private String hx_nickname;

            public String getHx_key() {
                return hx_key;
            }

            public String getHx_nickname() {
                return hx_nickname;
            }
        }
    }
}
