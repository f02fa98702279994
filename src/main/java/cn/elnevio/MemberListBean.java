/*
 * Holds a status code and a list of members, each with an id, an avatar and a nickname.
 */
package cn.elnevio;

import java.util.List;

public class MemberListBean {

    /**
     * code is a String here, not an int as in most beans in this package, so a check must use
     * equals and allow for null.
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
        private String member_avatar;
        private String member_nickname;

        public int getMember_id() {
            return member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }
    }
}
