/*
 * Holds an int code and a DataBean of two strings, message and success. success is text, not a
 * boolean, so callers compare its string value.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class EditGoodsAddressInfoEntity {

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
        private String success;

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }
    }
}
