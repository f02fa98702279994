/*
 * Holds an int status code and a list of entries, each with code, name, icon and descript.
 */
package cn.elnevio;

import java.util.List;

public class ListenStoryBean {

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
         * This code is a String held on each entry, separate from the outer int code, so the two
         * are different fields of different types.
         */
        private String code;
        private String name;
        private String icon;
        private String descript;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescript() {
            return descript;
        }
    }
}
