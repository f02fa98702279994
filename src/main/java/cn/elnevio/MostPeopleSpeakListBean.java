/*
 * Holds a status code and a list of entries with id, member_id, avatar, nickname, createtime,
 * content, zannum and count. It matches the outer data of MostPeopleSpeakDeBean, except that it
 * adds id and member_id and has no iszan or replies.
 */
package cn.elnevio;

import java.util.List;

public class MostPeopleSpeakListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id and member_id are separate ints, and both read 0 when absent.
         */
        private int id;
        private int member_id;
        private String member_avatar;
        private String member_nickname;
        private String createtime;
        private String content;
        private int zannum;
        private int count;

        public int getId() {
            return id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public int getZannum() {
            return zannum;
        }

        public int getCount() {
            return count;
        }
    }
}
