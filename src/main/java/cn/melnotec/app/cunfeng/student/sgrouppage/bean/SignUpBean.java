/*
 * Holds a response with an int code and a data object whose only value, success, is a string; data
 * is null when absent.
 */
package cn.melnotec.app.cunfeng.student.sgrouppage.bean;

public class SignUpBean {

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

        public String getSuccess() {
            return success;
        }
    }
}
