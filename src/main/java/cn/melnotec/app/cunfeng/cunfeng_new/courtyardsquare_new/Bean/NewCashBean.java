/*
 * Holds an integer code and a data object carrying a success string.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class NewCashBean {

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
         * A string, not a boolean, so callers compare its text.
         */
        private String success;

        public String getSuccess() {
            return success;
        }
    }
}
