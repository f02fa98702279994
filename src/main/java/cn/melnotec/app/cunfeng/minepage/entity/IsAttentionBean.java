/*
 * Carries a code and a nested attention int; nothing in the class sets them, so unfilled fields
 * read 0 or null.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

public class IsAttentionBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int attention;

        public int getAttention() {
            return attention;
        }
    }
}
