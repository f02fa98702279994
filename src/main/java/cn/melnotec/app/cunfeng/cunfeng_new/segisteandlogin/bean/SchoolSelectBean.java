/*
 * Response with an int code and a list of schools, each tagged by id and name with the area it
 * belongs to.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean;

import java.util.List;

public class SchoolSelectBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One school: area id and name plus school id and name, all strings with getters only.
     */
    public static class DataBean {

        private String area_id;
        private String area_name;
        private String school_id;
        private String school_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }
    }
}
