/*
 * Holds a status code plus a data object whose only field is stu_num, held as a String.
 */
package cn.elnevio;

public class NewStudentBookBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Held as text, the value keeps any leading zeros that an int would drop.
         */
        private String stu_num;

        public String getStu_num() {
            return stu_num;
        }
    }
}
