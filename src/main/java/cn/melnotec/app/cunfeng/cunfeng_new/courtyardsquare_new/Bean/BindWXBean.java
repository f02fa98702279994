/*
 * Holds an integer code and a data object with message and success, both strings.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class BindWXBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        /**
         * success is text, not a boolean, so callers compare strings.
         */
        private String success;

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }
    }
}
