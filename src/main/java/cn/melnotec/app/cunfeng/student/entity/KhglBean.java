/*
 * Holds an int code and a DataBean of three strings, client, collection and num, exposed through
 * getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class KhglBean {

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
         * All three are strings, so a missing key reads as null, not zero.
         */
        private String client;
        private String collection;
        private String num;

        public String getClient() {
            return client;
        }

        public String getCollection() {
            return collection;
        }

        public String getNum() {
            return num;
        }
    }
}
