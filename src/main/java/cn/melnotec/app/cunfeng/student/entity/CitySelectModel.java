/*
 * Pairs an int code with a list of area entries, each an area_id and area_name string; with no
 * setters, a field stays 0 or null unless filled reflectively.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class CitySelectModel {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
