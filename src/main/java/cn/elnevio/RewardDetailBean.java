/*
 * Holds an int code and one data object with icon, name, descript, content and isreceive Strings
 * and an int min_mum.
 */
package cn.elnevio;

public class RewardDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String name;
        private String descript;
        private int min_mum;
        private String content;
        /**
         * A String rather than a boolean, so callers compare its text; it is null if the value was
         * never set.
         */
        private String isreceive;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getDescript() {
            return descript;
        }

        public int getMin_mum() {
            return min_mum;
        }

        public String getContent() {
            return content;
        }

        public String getIsreceive() {
            return isreceive;
        }
    }
}
