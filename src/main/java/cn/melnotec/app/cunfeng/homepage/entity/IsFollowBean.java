/*
 * Response whose data object holds one int follow value, read through getters only.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

public class IsFollowBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int follow;

        public int getFollow() {
            return follow;
        }
    }
}
