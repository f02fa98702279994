/*
 * Holds a status code and a list of entries with id, icon, level, mark, name and isreceive; the
 * getters return the fields unchanged.
 */
package cn.elnevio;

import java.util.List;

public class HonourBean {

    private int code;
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
        /**
         * level and mark are ints that read 0 when absent.
         */
        private int level;
        private int mark;
        private String name;
        /**
         * isreceive is a String rather than a boolean, so testing it is a text comparison, and
         * null must be handled.
         */
        private String isreceive;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public int getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public String getIsreceive() {
            return isreceive;
        }
    }
}
