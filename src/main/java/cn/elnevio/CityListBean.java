/*
 * Holds a status code and a list of area-name entries; the class has no constructor or setters, so
 * values arrive only by writing its private fields directly.
 */
package cn.elnevio;

import java.util.List;

public class CityListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String area_name;

        public String getArea_name() {
            return area_name;
        }
    }
}
