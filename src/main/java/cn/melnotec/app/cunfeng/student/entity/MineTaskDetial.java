/*
 * Holds one item under an int code: Data gives content, title, starttime and endtime, all strings
 * exposed through getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class MineTaskDetial {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String content;
        /**
         * starttime and endtime are strings, so ordering or comparing them needs parsing; this
         * class does no date handling.
         */
        private String endtime;
        private String starttime;
        private String title;

        public String getContent() {
            return content;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }
    }
}
