/*
 * Holds a response with a status code and a list of entries, each carrying an hx_key, an avatar, a
 * nickname and a mobile number as strings. Only getters, setters and toString exist, so unset
 * fields stay null or 0.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class PhoneBookListBean {

@Override
public String toString() {
    return "PhoneBookListBean{" +
            "code=" + code +
            ", data=" + data +
            '}';
}

    private int code;
    /**
     * Returned by reference from getData, so edits through the returned list change this bean;
     * null until set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Every field is quoted, so a null field prints as 'null' in quotes rather than bare null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "hx_key='" + hx_key + '\'' +
                    ", hx_avatar='" + hx_avatar + '\'' +
                    ", hx_nickname='" + hx_nickname + '\'' +
                    ", member_mobile='" + member_mobile + '\'' +
                    '}';
        }

        private String hx_key;
        private String hx_avatar;
        private String hx_nickname;
        /**
         * Kept as a String, so leading zeros or a leading plus sign survive unchanged.
         */
        private String member_mobile;

        public String getMember_mobile() {
            return member_mobile;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public String getHx_key() {
            return hx_key;
        }

        public void setHx_key(String hx_key) {
            this.hx_key = hx_key;
        }

        public String getHx_avatar() {
            return hx_avatar;
        }

        public void setHx_avatar(String hx_avatar) {
            this.hx_avatar = hx_avatar;
        }

        public String getHx_nickname() {
            return hx_nickname;
        }

        public void setHx_nickname(String hx_nickname) {
            this.hx_nickname = hx_nickname;
        }
    }
}
