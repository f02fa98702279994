/*
 * Holds a String status code and a list of entries that pair a member (id, avatar, nickname) with
 * a post_id and a user_time string.
 */
package cn.elnevio;

import java.util.List;

public class MessageListBean {

    /**
     * Because code is a String, it must be compared with equals rather than ==, and it may be
     * null.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int member_id;
        /**
         * post_id is an int, so a missing value reads 0.
         */
        private int post_id;
        private String member_avatar;
        private String member_nickname;
        private String user_time;

        public int getMember_id() {
            return member_id;
        }

        public int getPost_id() {
            return post_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getUser_time() {
            return user_time;
        }
    }
}
