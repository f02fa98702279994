/*
 * Server response for replies: a status code, a message and one data object whose rev_list holds
 * nickname, text and avatar entries. Unlike the one-level comment type, the list sits under data,
 * so callers go through getData before getRev_list.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class XcpTwoLevelCommentEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RevListBean> rev_list;

        public List<RevListBean> getRev_list() {
            return rev_list;
        }

        public static class RevListBean {

            private String member_nickname;
            private String content;
            private String member_avatar;

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getContent() {
                return content;
            }

            public String getMember_avatar() {
                return member_avatar;
            }
        }
    }
}
