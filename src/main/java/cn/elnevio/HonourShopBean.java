/*
 * Holds a status code and a data object with rewardnum, images and a list of EnternameBean
 * entries. HonourBookBean reuses EnternameBean as the element type of its own list.
 */
package cn.elnevio;

import java.util.List;

public class HonourShopBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int rewardnum;
        private String images;
        private List<EnternameBean> entername;

        public int getRewardnum() {
            return rewardnum;
        }

        public String getImages() {
            return images;
        }

        public List<EnternameBean> getEntername() {
            return entername;
        }

        /**
         * Shared with HonourBookBean.DataBean, so adding, removing or renaming a field here
         * affects both beans.
         */
        public static class EnternameBean {

            /**
             * objid is text here, unlike the int objid in OrderDetailBean.
             */
            private String objid;
            private String img;
            private String enterprise_name;

            public String getObjid() {
                return objid;
            }

            public String getImg() {
                return img;
            }

            public String getEnterprise_name() {
                return enterprise_name;
            }
        }
    }
}
