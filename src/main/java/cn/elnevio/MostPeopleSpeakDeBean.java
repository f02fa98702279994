/*
 * Holds a status code and one data object for a single item: author avatar and nickname, content,
 * createtime, zannum, count, iszan and a list of replies. Each ReviewreplyBean repeats the author,
 * time, content, zannum and iszan fields and adds an id, but it has no count. Reaching a reply
 * takes getData(), then getReviewreply(), then an index, and each step can meet null or an empty
 * list.
 */
package cn.elnevio;

import java.util.List;

public class MostPeopleSpeakDeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String member_avatar;
        private String member_nickname;
        private String content;
        private String createtime;
        /**
         * zannum and count are ints that read 0 when absent, which looks the same as a real zero.
         */
        private int zannum;
        private int count;
        /**
         * iszan is a String, not a boolean, so it is tested by its text.
         */
        private String iszan;
        /**
         * Returned as the field itself, so edits made through the list change this bean.
         */
        private List<ReviewreplyBean> reviewreply;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getZannum() {
            return zannum;
        }

        public int getCount() {
            return count;
        }

        public String getIszan() {
            return iszan;
        }

        public List<ReviewreplyBean> getReviewreply() {
            return reviewreply;
        }

        /**
         * Replies carry an id, unlike the outer DataBean, which has none.
         */
        public static class ReviewreplyBean {

            private int id;
            private String member_avatar;
            private String member_nickname;
            private String createtime;
            private String content;
            private int zannum;
            private String iszan;

            public int getId() {
                return id;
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

            public String getIszan() {
                return iszan;
            }
        }
    }
}
