/*
 * Holds a status code and a data object with rewardnum, images and a list of course entries
 * (objid, coverimg, title). Its data shape matches HonourShopBean's, except for the list element
 * type.
 */
package cn.elnevio;

import java.util.List;

public class HonourClassBean {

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
        private List<CoursenameBean> coursename;

        public int getRewardnum() {
            return rewardnum;
        }

        public String getImages() {
            return images;
        }

        public List<CoursenameBean> getCoursename() {
            return coursename;
        }

        public static class CoursenameBean {

            /**
             * objid is a String here, while OrderDetailBean holds objid as an int, so values from
             * the two cannot be compared without converting one of them.
             */
            private String objid;
            private String coverimg;
            private String title;

            public String getObjid() {
                return objid;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
