/*
 * Server response for comments: a status code, a message and a list of entries. Each entry holds
 * an id, the author's member id, avatar, nickname and text, plus one nested ReplyBean with its own
 * nickname and text. All fields are read-only.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class XcpOneLevelCommentEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int member_id;
        private String member_avatar;
        private String member_nickname;
        private String content;
        /**
         * A single object rather than a list, so through this type each comment exposes at most
         * one reply.
         */
        private ReplyBean reply;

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

        public String getContent() {
            return content;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public static class ReplyBean {

            private String member_nickname;
            private String content;

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
