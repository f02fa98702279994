/*
 * Maps a reply with a code and a list of videos. Each entry carries ids, image and URL strings,
 * the member's avatar and nickname, a title and two counters. state and znum are the only fields
 * that can be changed after parsing, through their setters.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class VideoListBean {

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
         * A string, while znum is an int, so only znum can take arithmetic directly.
         */
        private String fnum;
        private String id;
        private String img;
        private String member_avatar;
        private String member_nickname;
        /**
         * An integer with a setter, so an entry's state can change after parsing.
         */
        private int state;
        private String title;
        private String url;
        /**
         * The one counter kept as an int with a setter, so it can be changed in place.
         */
        private int znum;

        public String getFnum() {
            return fnum;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getZnum() {
            return znum;
        }

        public void setZnum(int znum) {
            this.znum = znum;
        }
    }
}
