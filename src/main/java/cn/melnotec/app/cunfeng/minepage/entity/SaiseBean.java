/*
 * Carries a list of Data entries under a status code; each entry has fixed facts with getters only
 * and one checked flag with a setter.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class SaiseBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int fav_id;
        private String title;
        private String rate;
        private int people;
        private int remain_time;
        private String goods_image;
        /**
         * checked is the only writable field; it starts false and changes through setChecked, so a
         * selection can be kept per entry without touching the other values.
         */
        private boolean checked;

        public int getFav_id() {
            return fav_id;
        }

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public int getPeople() {
            return people;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
