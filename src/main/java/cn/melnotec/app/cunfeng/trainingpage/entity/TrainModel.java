/*
 * Holds the training home response: an int code plus a data object with two item lists, hotlist
 * and newlist. Items in both lists share id, title, sign-up count and image. Newlist items also
 * carry a name and a creation time string. Every member is a getter, so the fields are filled from
 * outside the class.
 */
package cn.melnotec.app.cunfeng.trainingpage.entity;

import java.util.List;

public class TrainModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Wraps the two lists. Either list may be absent in the payload, so callers should check for
     * null before iterating.
     */
    public static class DataBean {

        private List<HotlistBean> hotlist;
        private List<NewlistBean> newlist;

        public List<HotlistBean> getHotlist() {
            return hotlist;
        }

        public List<NewlistBean> getNewlist() {
            return newlist;
        }

        /**
         * A hotlist item: numeric id, title, sign-up count and image string.
         */
        public static class HotlistBean {

            private int training_id;
            private String training_title;
            private int training_signnum;
            private String training_image;

            public int getTraining_id() {
                return training_id;
            }

            public String getTraining_title() {
                return training_title;
            }

            public int getTraining_signnum() {
                return training_signnum;
            }

            public String getTraining_image() {
                return training_image;
            }
        }

        /**
         * A newlist item. It has the hotlist fields plus training_name and training_createtime,
         * which is kept as an unparsed string.
         */
        public static class NewlistBean {

            private int training_id;
            private String training_title;
            private int training_signnum;
            private String training_name;
            private String training_createtime;
            private String training_image;

            public int getTraining_id() {
                return training_id;
            }

            public String getTraining_title() {
                return training_title;
            }

            public int getTraining_signnum() {
                return training_signnum;
            }

            public String getTraining_name() {
                return training_name;
            }

            public String getTraining_createtime() {
                return training_createtime;
            }

            public String getTraining_image() {
                return training_image;
            }
        }
    }
}
