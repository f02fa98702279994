/*
 * Response with an int code and a list of location rows. Each row carries id and name pairs for
 * five levels plus an id of its own. There are only getters, so the fields are filled directly
 * rather than through methods.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean;

import java.util.List;

public class CitySelectBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row: five id/name string pairs (provice, city, county, town, village) and a separate id,
     * all read through getters only.
     */
    public static class DataBean {

        private String city_id;
        private String city_name;
        private String county_id;
        private String county_name;
        /**
         * Row id, distinct from the five level ids beside it.
         */
        private String id;
        private String provice_id;
        private String provice_name;
        private String town_id;
        private String town_name;
        private String village_id;
        private String village_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCounty_id() {
            return county_id;
        }

        public String getCounty_name() {
            return county_name;
        }

        public String getId() {
            return id;
        }

        public String getProvice_id() {
            return provice_id;
        }

        public String getProvice_name() {
            return provice_name;
        }

        public String getTown_id() {
            return town_id;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getVillage_id() {
            return village_id;
        }

        public String getVillage_name() {
            return village_name;
        }
    }
}
