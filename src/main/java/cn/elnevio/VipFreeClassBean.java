/*
 * Holds an int code and a data object that wraps one list; each entry has title, images,
 * description and sellingprice Strings and an int signnum.
 */
package cn.elnevio;

import java.util.List;

public class VipFreeClassBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            /**
             * A single String, not a list.
             */
            private String images;
            private String description;
            /**
             * Held as a String, so nothing here does arithmetic on it; callers parse it if they
             * need a number.
             */
            private String sellingprice;
            private int signnum;

            public String getTitle() {
                return title;
            }

            public String getImages() {
                return images;
            }

            public String getDescription() {
                return description;
            }

            public String getSellingprice() {
                return sellingprice;
            }

            public int getSignnum() {
                return signnum;
            }
        }
    }
}
