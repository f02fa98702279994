/*
 * Holds an int code and a DataBean of four strings, aims_city, member_nickname, profession and
 * school, each read through a getter only.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class StuconBean {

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
         * With no setters, these strings stay null unless filled reflectively, so any display of
         * them must handle null for each.
         */
        private String aims_city;
        private String member_nickname;
        private String profession;
        private String school;

        public String getAims_city() {
            return aims_city;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getProfession() {
            return profession;
        }

        public String getSchool() {
            return school;
        }
    }
}
