/*
 * Holds a status code and a data object with name, images and a list whose elements are
 * HonourShopBean.DataBean.EnternameBean.
 */
package cn.elnevio;

import java.util.List;

public class HonourBookBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String images;
        /**
         * The element type comes from HonourShopBean, so changing that nested class also changes
         * what this list holds.
         */
        private List<HonourShopBean.DataBean.EnternameBean> entername;

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }

        public List<HonourShopBean.DataBean.EnternameBean> getEntername() {
            return entername;
        }
    }
}
