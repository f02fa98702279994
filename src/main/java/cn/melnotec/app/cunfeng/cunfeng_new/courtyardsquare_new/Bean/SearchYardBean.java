/*
 * Holds a code and a single village object with its id and name.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class SearchYardBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One object, not a list, so a reply yields at most one village.
     */
    public static class DataBean {

        private String village_id;
        private String village_name;

        public String getVillage_id() {
            return village_id;
        }

        public String getVillage_name() {
            return village_name;
        }
    }
}
