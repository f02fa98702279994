/*
 * Holds an int code and a list of entries, each with an int id and four Strings: icon, name,
 * descript and subtitle.
 */
package cn.elnevio;

import java.util.List;

public class RewardBean {

    private int code;
    /**
     * Null, not empty, until filled, so callers check it before reading entries.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String icon;
        private String name;
        private String descript;
        private String subtitle;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getDescript() {
            return descript;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
