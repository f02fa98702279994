/*
 * Holds a status code and one data object that groups a MeBean, a list of cards, a list of entries
 * and a list of discount entries. MeBean carries an avatar, an ismember value and start/end
 * strings. CardBean pairs an id and a type with a price string. ListBean and DiscountBean have the
 * same shape, except that the price field is sellingprice in one and childmeprice in the other, so
 * code that handles both must call different getters.
 */
package cn.elnevio;

import java.util.List;

public class PersonVipCenterBean {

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
         * Null when absent, so read its fields only after a check.
         */
        private MeBean me;
        /**
         * card, list and discount are returned as the field references themselves, so edits made
         * through them change this bean, and each is null when unset.
         */
        private List<CardBean> card;
        private List<ListBean> list;
        private List<DiscountBean> discount;

        public MeBean getMe() {
            return me;
        }

        public List<CardBean> getCard() {
            return card;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<DiscountBean> getDiscount() {
            return discount;
        }

        public static class CardBean {

            private int id;
            /**
             * type is a plain int with no named values here.
             */
            private int type;
            /**
             * price is a String, so parse it before comparing or summing.
             */
            private String price;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class DiscountBean {

            private int id;
            private String title;
            private String images;
            private String description;
            /**
             * childmeprice takes the place of ListBean's sellingprice, and both are strings.
             */
            private String childmeprice;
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

            public String getDescription() {
                return description;
            }

            public String getChildmeprice() {
                return childmeprice;
            }

            public int getSignnum() {
                return signnum;
            }
        }

        public static class ListBean {

            private int id;
            private String title;
            private String images;
            private String description;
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

        public static class MeBean {

            private String member_avatar;
            /**
             * ismember is an int, not a boolean, and this class does not define which values count
             * as membership.
             */
            private int ismember;
            /**
             * memberstart and memberend are raw strings, so comparing them with a date needs
             * parsing.
             */
            private String memberstart;
            private String memberend;

            public String getMember_avatar() {
                return member_avatar;
            }

            public int getIsmember() {
                return ismember;
            }

            public String getMemberstart() {
                return memberstart;
            }

            public String getMemberend() {
                return memberend;
            }
        }
    }
}
