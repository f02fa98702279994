/*
 * Holds a String code and a data object that wraps one list, school, whose entries pair an int id
 * with a city_name String.
 */
package cn.elnevio;

import java.util.List;

public class ProviceSchoolBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * May be null when not filled, so callers check it before iterating.
         */
        private List<SchoolBean> school;

        public List<SchoolBean> getSchool() {
            return school;
        }

        public static class SchoolBean {

            private int id;
            private String city_name;

            public int getId() {
                return id;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
