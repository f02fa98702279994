/*
 * Carries a response made of an integer code and a list of Data records, each describing one
 * advertising entry by its ids, title, link, code, start and end values, sort order, enabled flag,
 * click count and background color. It is a plain holder with no logic: fields are filled and read
 * only through the accessors, so no call order is needed.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

/**
 * 首页 轮播图实体类
 */

public class HomeLunBoBean {

    private int code;
    /**
     * Null until setData is called; getData hands back the same list reference that was set, so
     * changes made through it show up here.
     */
    private List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so every instance belongs to an enclosing HomeLunBoBean;
     * code outside this class must create one as outer.new Data().
     */
    public class Data {
        private int type;
        private int obj_id;
        private int adv_id;
        private int ap_id;
        private String adv_title;
        private String adv_link;
        private String adv_code;
        /**
         * adv_startdate and adv_enddate are stored as long values; nothing in this class compares
         * them or checks that the start comes before the end.
         */
        private long adv_startdate;
        private long adv_enddate;
        private int adv_sort;
        /**
         * adv_enabled is an int, not a boolean; this class gives its values no meaning and filters
         * nothing by it.
         */
        private int adv_enabled;
        private int adv_clicknum;
        private String adv_bgcolor;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public void setAdv_id(int adv_id) {
            this.adv_id = adv_id;
        }

        public int getAdv_id() {
            return adv_id;
        }

        public void setAp_id(int ap_id) {
            this.ap_id = ap_id;
        }

        public int getAp_id() {
            return ap_id;
        }

        public void setAdv_title(String adv_title) {
            this.adv_title = adv_title;
        }

        public String getAdv_title() {
            return adv_title;
        }

        public void setAdv_link(String adv_link) {
            this.adv_link = adv_link;
        }

        public String getAdv_link() {
            return adv_link;
        }

        public void setAdv_code(String adv_code) {
            this.adv_code = adv_code;
        }

        public String getAdv_code() {
            return adv_code;
        }

        public void setAdv_startdate(long adv_startdate) {
            this.adv_startdate = adv_startdate;
        }

        public long getAdv_startdate() {
            return adv_startdate;
        }

        public void setAdv_enddate(long adv_enddate) {
            this.adv_enddate = adv_enddate;
        }

        public long getAdv_enddate() {
            return adv_enddate;
        }

        public void setAdv_sort(int adv_sort) {
            this.adv_sort = adv_sort;
        }

        public int getAdv_sort() {
            return adv_sort;
        }

        public void setAdv_enabled(int adv_enabled) {
            this.adv_enabled = adv_enabled;
        }

        public int getAdv_enabled() {
            return adv_enabled;
        }

        public void setAdv_clicknum(int adv_clicknum) {
            this.adv_clicknum = adv_clicknum;
        }

        public int getAdv_clicknum() {
            return adv_clicknum;
        }

        public void setAdv_bgcolor(String adv_bgcolor) {
            this.adv_bgcolor = adv_bgcolor;
        }

        public String getAdv_bgcolor() {
            return adv_bgcolor;
        }
    }
}
