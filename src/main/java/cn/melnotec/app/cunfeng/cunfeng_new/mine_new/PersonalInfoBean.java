/*
 * Read-only holder for a status code and one profile object. The object holds address, farmer
 * address, class and detailed address, avatar, nickname, profession and school as Strings, and
 * three int sex fields.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new;

public class PersonalInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * address and the three farmers_ address fields are separate Strings; nothing here derives
         * one from another.
         */
        private String address;
        private String farmers_address;
        private String farmers_class;
        private String farmers_detailaddress;
        /**
         * farmers_sex, member_sex and sex are three independent ints with no named values here;
         * each reads 0 when absent.
         */
        private int farmers_sex;
        private String member_avatar;
        private String member_nickname;
        private int member_sex;
        private String profession;
        private String school;
        private int sex;

        public String getAddress() {
            return address;
        }

        public String getFarmers_address() {
            return farmers_address;
        }

        public String getFarmers_class() {
            return farmers_class;
        }

        public String getFarmers_detailaddress() {
            return farmers_detailaddress;
        }

        public int getFarmers_sex() {
            return farmers_sex;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public int getMember_sex() {
            return member_sex;
        }

        public String getProfession() {
            return profession;
        }

        public String getSchool() {
            return school;
        }

        public int getSex() {
            return sex;
        }
    }
}
