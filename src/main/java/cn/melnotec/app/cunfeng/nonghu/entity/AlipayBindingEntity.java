/*
 * Holds a code plus a nested message and an int success flag; unfilled fields read null or 0.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

public class AlipayBindingEntity {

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
         * success is an int, not a boolean, and 0 is also the unfilled default.
         */
        private int success;

        public String getMessage() {
            return message;
        }

        public int getSuccess() {
            return success;
        }
    }
}
