/*
 * Holds a code and data wrapping an ad list. Each ad has an activity description, an activity
 * name, an image, an int allownum and an adv_id string. Values are read-only after
 * deserialization.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class FuliBannerBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This list is null if ad is absent, and empty if there are no ads.
         */
        private List<AdBean> ad;

        public List<AdBean> getAd() {
            return ad;
        }

        public static class AdBean {

            private String activity_desc;
            private String activity_name;
            private String adv_image;
            /**
             * allownum is the only int in AdBean and defaults to 0 when absent.
             */
            private int allownum;
            /**
             * adv_id is a string, not an int, so compare it with equals.
             */
            private String adv_id;

            public String getActivity_desc() {
                return activity_desc;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public String getAdv_image() {
                return adv_image;
            }

            public int getAllownum() {
                return allownum;
            }

            public String getAdv_id() {
                return adv_id;
            }
        }
    }
}
