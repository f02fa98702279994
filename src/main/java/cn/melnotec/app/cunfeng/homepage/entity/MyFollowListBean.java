/*
 * Response with an int code and a list of followed members: an int follow_member_id plus nickname
 * and avatar strings, with getters only.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class MyFollowListBean {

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
         * An int, like member_id in FansListBean's rows.
         */
        private int follow_member_id;
        private String member_nickname;
        private String member_avatar;

        public int getFollow_member_id() {
            return follow_member_id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
