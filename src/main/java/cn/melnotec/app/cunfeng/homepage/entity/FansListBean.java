/*
 * Response with an int code and a list of members, each with an int id, nickname, avatar and an
 * int is_attention. is_attention alone has a setter, so it is the one row field that can change
 * after loading.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class FansListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int member_id;
        private String member_nickname;
        private String member_avatar;
        private int is_attention;

        public int getMember_id() {
            return member_id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * Changes the row in place; the other row fields have no setters.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }
}
