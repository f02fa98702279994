/*
 * Holds a status code plus one data object whose only field is a message string; reading the
 * message needs getData() to be non-null first.
 */
package cn.elnevio;

public class CunFengHonBean {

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

        public String getMessage() {
            return message;
        }
    }
}
