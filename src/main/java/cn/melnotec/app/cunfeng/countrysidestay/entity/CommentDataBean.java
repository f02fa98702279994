/*
 * Holds a page of comments: an integer code, and a data object with a total and the comment list.
 * Only the comment entries have setters, for name, avatar, time and content, so those four can be
 * rewritten after parsing while every other field stays as parsed.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

public class CommentDataBean {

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
         * Read from its own key rather than counted from comment, so it need not equal the size of
         * that list.
         */
        private int total;
        private List<CommentBean> comment;

        public int getTotal() {
            return total;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean {

            private String geval_isanonymous;
            private String geval_frommembername;
            private String member_avatar;
            private String geval_addtime;
            private String geval_content;
            /**
             * Each comment carries its images as a list of strings, unlike the single geval_image
             * string in HomeStayDetailBean's comments; null when the key is absent.
             */
            private List<String> image_item;

            public String getGeval_isanonymous() {
                return geval_isanonymous;
            }

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public void setGeval_frommembername(String geval_frommembername) {
                this.geval_frommembername = geval_frommembername;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public void setGeval_addtime(String geval_addtime) {
                this.geval_addtime = geval_addtime;
            }

            public String getGeval_content() {
                return geval_content;
            }

            public void setGeval_content(String geval_content) {
                this.geval_content = geval_content;
            }

            public List<String> getImage_item() {
                return image_item;
            }
        }
    }
}
