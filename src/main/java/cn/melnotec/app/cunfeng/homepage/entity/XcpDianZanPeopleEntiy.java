/*
 * Server response listing people: a status code, a message and a list of entries. Each entry
 * carries only a nickname and an avatar address, and every field is read through getters only.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class XcpDianZanPeopleEntiy {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String member_nickname;
        private String member_avatar;

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
