/*
 * Holds a response made of an integer code and a list of DataBean entries, each a flat set of
 * per-entry fields with plain getters and setters. Nothing here validates, copies or converts
 * values: each setter stores what it is given and each getter hands back that same value or
 * reference, so int fields read 0 and object fields read null until something sets them.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

/**
 * 景区
 */
public class ArticleSightsListBean {

    /**
     * Defaults to 0 when never set, so this class alone cannot tell a 0 apart from a value that
     * was never supplied.
     */
    private int code;
    /**
     * May be null or empty; getData returns the stored list itself, so any change a caller makes
     * to it is seen by every later reader of this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list; it defines no equals or hashCode, so two entries with the same
     * sights_id are still distinct objects inside sets and maps.
     */
    public static class DataBean {

        private int sights_id;
        private String sights_title;
        private String sights_pic;
        /**
         * Start, end and creation times are plain strings with no format enforced, so any ordering
         * or date arithmetic must parse them first.
         */
        private String sights_starttime;
        private String sights_endtime;
        private String sights_createtime;
        private String sights_person;
        private String sights_phone;
        private String sights_introduce;
        private int areaid_1;
        private int region_id;
        private String sights_url;
        private String area_info;
        /**
         * Coordinates are kept as text, so code that needs numbers must parse them, and
         * Double.parseDouble on a null value throws NullPointerException.
         */
        private String sights_longitude;
        private String sights_latitude;
        private String sights_address;
        /**
         * Held as a String here, whereas ScenicSpotDetailDataBean stores evaluan_num as an int in
         * both DetailsBean and RecomyouBean, so code moving values between them must convert.
         */
        private String evaluan_num;
        /**
         * An int here and in RecomyouBean but a String in DetailsBean, so copying it between these
         * types needs an explicit conversion; when unset it reads 0.
         */
        private int start;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getEvaluan_num() {
            return evaluan_num;
        }

        public void setEvaluan_num(String evaluan_num) {
            this.evaluan_num = evaluan_num;
        }

        public int getSights_id() {
            return sights_id;
        }

        public void setSights_id(int sights_id) {
            this.sights_id = sights_id;
        }

        public String getSights_title() {
            return sights_title;
        }

        public void setSights_title(String sights_title) {
            this.sights_title = sights_title;
        }

        public String getSights_pic() {
            return sights_pic;
        }

        public void setSights_pic(String sights_pic) {
            this.sights_pic = sights_pic;
        }

        public String getSights_starttime() {
            return sights_starttime;
        }

        public void setSights_starttime(String sights_starttime) {
            this.sights_starttime = sights_starttime;
        }

        public String getSights_endtime() {
            return sights_endtime;
        }

        public void setSights_endtime(String sights_endtime) {
            this.sights_endtime = sights_endtime;
        }

        public String getSights_createtime() {
            return sights_createtime;
        }

        public void setSights_createtime(String sights_createtime) {
            this.sights_createtime = sights_createtime;
        }

        public String getSights_person() {
            return sights_person;
        }

        public void setSights_person(String sights_person) {
            this.sights_person = sights_person;
        }

        public String getSights_phone() {
            return sights_phone;
        }

        public void setSights_phone(String sights_phone) {
            this.sights_phone = sights_phone;
        }

        public String getSights_introduce() {
            return sights_introduce;
        }

        public void setSights_introduce(String sights_introduce) {
            this.sights_introduce = sights_introduce;
        }

        public int getAreaid_1() {
            return areaid_1;
        }

        public void setAreaid_1(int areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public String getSights_url() {
            return sights_url;
        }

        public void setSights_url(String sights_url) {
            this.sights_url = sights_url;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getSights_address() {
            return sights_address;
        }

        public void setSights_address(String sights_address) {
            this.sights_address = sights_address;
        }

        public String getSights_longitude() {
            return sights_longitude;
        }

        public void setSights_longitude(String sights_longitude) {
            this.sights_longitude = sights_longitude;
        }

        public String getSights_latitude() {
            return sights_latitude;
        }

        public void setSights_latitude(String sights_latitude) {
            this.sights_latitude = sights_latitude;
        }
    }
}
