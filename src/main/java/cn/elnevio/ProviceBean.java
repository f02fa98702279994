/*
 * Holds a String code and a list of entries, each an int id paired with a provice_name String;
 * nothing here assigns them, so unset values stay null or 0.
 */
package cn.elnevio;

import java.util.List;

public class ProviceBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String provice_name;

        public int getId() {
            return id;
        }

        public String getProvice_name() {
            return provice_name;
        }
    }
}
