/*
 * Server response with a status code and one data object holding a total count and an avatar
 * address; nothing here sets the fields.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

public class XcpMyMessageBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private String member_avatar;

        public int getTotal() {
            return total;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
