/*
 * Holds a code and a list of people, each with avatar, nickname and username strings.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class PossibleRememberListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The data list holds these entries directly, with no inner data level.
     */
    public static class DataBean {

        private String avatar;
        private String nickname;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
