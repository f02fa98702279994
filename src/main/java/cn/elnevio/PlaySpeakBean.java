/*
 * Holds a status code and a list of entries with id, author avatar and nickname, createtime,
 * title, content and zan_num.
 */
package cn.elnevio;

import java.util.List;

public class PlaySpeakBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String member_avatar;
        private String member_nickname;
        /**
         * createtime is a String, so sorting by it follows text order unless it is parsed.
         */
        private String createtime;
        private String title;
        private String content;
        /**
         * The field is zan_num here, while the MostPeopleSpeak beans spell it zannum, so the
         * matching int is read through getZan_num here and getZannum there.
         */
        private int zan_num;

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

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getZan_num() {
            return zan_num;
        }
    }
}
