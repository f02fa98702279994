/*
 * Holds a numeric status code and a list of entries, each with an id, a title, an image, a name,
 * an age pair, area text, a price string and a count. The getters only read the fields and change
 * nothing.
 */
package cn.elnevio;

import java.util.List;

public class ClassHomeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String images;
        private String name;
        private int min_age;
        /**
         * min_age and max_age are separate ints; nothing here keeps min_age at or below max_age,
         * and both read 0 when unset.
         */
        private int max_age;
        private String area_info;
        /**
         * sellingprice is text, so any numeric use must parse it and cope with null.
         */
        private String sellingprice;
        private int signnum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public int getMin_age() {
            return min_age;
        }

        public int getMax_age() {
            return max_age;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getSellingprice() {
            return sellingprice;
        }

        public int getSignnum() {
            return signnum;
        }
    }
}
