/*
 * Holds a code and a list of money records, each with a nested advert, a creation time and a money
 * amount string.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class FunongMoneyBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * advert is null when a record has no advert key, so check it before calling getAdv_title.
         */
        private AdvertBean advert;
        private String created_at;
        /**
         * money is a string, so it must be parsed before summing.
         */
        private String money;

        public AdvertBean getAdvert() {
            return advert;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getMoney() {
            return money;
        }

        public static class AdvertBean {

            private String adv_title;

            public String getAdv_title() {
                return adv_title;
            }
        }
    }
}
