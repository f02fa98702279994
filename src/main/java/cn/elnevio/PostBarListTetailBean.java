/*
 * Holds a String status code and one data object with a single post_list object and a list of
 * post_comment entries. The post carries author avatar, nickname, list_time, content, images and
 * an int zan. Each comment carries author avatar, nickname, time and content.
 */
package cn.elnevio;

import java.util.List;

public class PostBarListTetailBean {

    /**
     * A String code is compared with equals and may be null.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Although the name says list, this is one object, and getPost_list returns null when it
         * is absent.
         */
        private PostListBean post_list;
        /**
         * Returned as the field reference itself; callers must handle both a null list and an
         * empty one.
         */
        private List<PostCommentBean> post_comment;

        public PostListBean getPost_list() {
            return post_list;
        }

        public List<PostCommentBean> getPost_comment() {
            return post_comment;
        }

        public static class PostCommentBean {

            private String member_avatar;
            private String member_nickname;
            /**
             * Comments use time while the post uses list_time, so code that formats both must call
             * different getters.
             */
            private String time;
            private String content;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }

        public static class PostListBean {

            private String member_avatar;
            private String member_nickname;
            private String list_time;
            private String content;
            private String images;
            /**
             * zan is an int that reads 0 when absent.
             */
            private int zan;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getList_time() {
                return list_time;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }

            public int getZan() {
                return zan;
            }
        }
    }
}
