/*
 * Same shape as VideoBean: an int code and a data object with success and message Strings, both
 * null until filled.
 */
package cn.elnevio;

public class ZanPeopleSpeakBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String success;
        private String message;

        public String getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
