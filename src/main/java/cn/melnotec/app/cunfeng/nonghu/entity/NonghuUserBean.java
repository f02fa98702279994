/*
 * Holds one member's profile texts under a code; both the outer class and DataBean implement
 * Serializable, so the whole object can go through Java serialization.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

import java.io.Serializable;

public class NonghuUserBean implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable, because serializing the outer class with a non-null data otherwise
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String member_areainfo;
        private String member_avatar;
        private String member_mobile;
        private String member_name;
        private String member_nickname;

        public String getMember_areainfo() {
            return member_areainfo;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_nickname() {
            return member_nickname;
        }
    }
}
