/*
 * Holds an int code and a list of entries, each with four Strings: member_avatar, member_nickname,
 * createtime and content.
 */
package cn.elnevio;

import java.util.List;

public class ShortPlBean {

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
        /**
         * Kept as a String, so nothing here parses or orders it as a time.
         */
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
