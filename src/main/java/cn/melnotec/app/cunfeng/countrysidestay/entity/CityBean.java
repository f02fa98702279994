/*
 * Holds a reply with an integer code and a list of areas, each an integer area_id with its
 * area_name; the list is null when its key is missing.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

public class CityBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int area_id;
        private String area_name;

        public int getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
