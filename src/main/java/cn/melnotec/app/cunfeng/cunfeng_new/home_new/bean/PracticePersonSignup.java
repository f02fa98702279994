/*
 * Read-only holder for a status code, a message and a nested object with one int flag.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class PracticePersonSignup {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * As an int, the flag reads 0 when absent, which looks the same as an explicit 0.
         */
        private int issuccess;

        public int getIssuccess() {
            return issuccess;
        }
    }
}
