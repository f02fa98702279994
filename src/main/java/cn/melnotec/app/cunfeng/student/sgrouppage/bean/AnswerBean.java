/*
 * Holds a response with an int code and a data object whose ispoints and success values are both
 * strings, so callers compare them as text rather than as booleans or numbers.
 */
package cn.melnotec.app.cunfeng.student.sgrouppage.bean;

public class AnswerBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ispoints;
        private String success;

        public String getIspoints() {
            return ispoints;
        }

        public String getSuccess() {
            return success;
        }
    }
}
