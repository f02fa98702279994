/*
 * Holds one detail response: a status code and a data object with title, content, amount, start
 * time, an istime string, an image list and a list of GerasBean entries. Each entry carries
 * content, description, instock and money, all as strings exactly as received.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class ZhongchouDetailEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String amount;
        private String content;
        /**
         * Each entry keeps instock and money as strings, while zhongchoudangweiBean.gerasBean
         * holds them as ints, so convert when moving values between the two.
         */
        private List<GerasBean> geras;
        /**
         * Image entries are plain strings; the list is null when absent.
         */
        private List<String> img;
        private String istime;
        private String starttime;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public List<GerasBean> getGeras() {
            return geras;
        }

        public List<String> getImg() {
            return img;
        }

        public String getIstime() {
            return istime;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }

        public static class GerasBean {

            private String content;
            private String description;
            private String instock;
            private String money;

            public String getContent() {
                return content;
            }

            public String getDescription() {
                return description;
            }

            public String getInstock() {
                return instock;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
