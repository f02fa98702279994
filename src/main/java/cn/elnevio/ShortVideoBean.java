/*
 * Holds an int code and a list of entries; each entry pairs text fields (avatar, nickname,
 * createtime, content, video, videoicon) with an int id, two int counts and an iscollect String.
 * Nothing here assigns the fields, so unset Strings are null and unset ints are 0.
 */
package cn.elnevio;

import java.util.List;

public class ShortVideoBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_avatar;
        private String member_nickname;
        private String createtime;
        private String content;
        private String video;
        private String videoicon;
        private int id;
        private int review_num;
        private int zan_num;
        /**
         * A String, not a boolean, so callers compare its text and must allow for null.
         */
        private String iscollect;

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

        public String getVideo() {
            return video;
        }

        public String getVideoicon() {
            return videoicon;
        }

        public int getId() {
            return id;
        }

        public int getReview_num() {
            return review_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public String getIscollect() {
            return iscollect;
        }
    }
}
