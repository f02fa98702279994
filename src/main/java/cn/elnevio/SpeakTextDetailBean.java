/*
 * Holds an int code and one data object describing a single item: its id, author avatar and
 * nickname, createtime, title and content, two int counts and a review list. Each ReviewBean entry
 * carries the same four author and text Strings as the top item but no id or counts.
 */
package cn.elnevio;

import java.util.List;

public class SpeakTextDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * A String rather than a boolean; callers compare its text.
         */
        private String iszan;
        private String member_avatar;
        private String member_nickname;
        private String createtime;
        private String title;
        private String content;
        private int zan_num;
        /**
         * A separate int that nothing here derives from the review list, so the two can differ,
         * e.g. 12 here with only 3 entries in review.
         */
        private int review_num;
        /**
         * Null until filled.
         */
        private List<ReviewBean> review;

        public int getId() {
            return id;
        }

        public String getIszan() {
            return iszan;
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

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getZan_num() {
            return zan_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public List<ReviewBean> getReview() {
            return review;
        }

        public static class ReviewBean {

            private String member_avatar;
            private String member_nickname;
            private String createtime;
            private String content;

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
        }
    }
}
