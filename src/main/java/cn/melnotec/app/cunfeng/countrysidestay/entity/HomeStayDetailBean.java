/*
 * Holds the detail reply for one item as a tree of read-only beans: an integer code and a data
 * object grouping article entries, comments, a goods list, icon entries and one details object,
 * plus two integers. Each nested bean is filled by matching its field names to JSON keys, and Gson
 * skips keys it has no field for, so a renamed field reads as null or 0 rather than failing. Lists
 * and details are null when their keys are absent and empty when the key holds an empty array.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

public class HomeStayDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StrategyBean> strategy;
        private List<CommentBean> comment;
        private List<GoodslistBean> goodslist;
        private List<IconitemBean> iconitem;
        private DetailsBean details;
        /**
         * An integer read as sent; a missing key gives 0.
         */
        private int iscolle;
        /**
         * Read from its own key, so it need not equal the size of comment.
         */
        private int comment_count;

        public List<StrategyBean> getStrategy() {
            return strategy;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public List<IconitemBean> getIconitem() {
            return iconitem;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public int getIscolle() {
            return iscolle;
        }

        public int getComment_count() {
            return comment_count;
        }

        public static class CommentBean {

            private String member_avatar;
            private String geval_frommembername;
            private String geval_addtime;
            private String geval_content;
            /**
             * One string for the images, where CommentDataBean's comments carry a list of strings;
             * this bean does no splitting of it.
             */
            private String geval_image;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public String getGeval_content() {
                return geval_content;
            }

            public String getGeval_image() {
                return geval_image;
            }
        }

        public static class DetailsBean {

            private String goods_name;
            /**
             * A string, so any numeric use needs parsing, and null or non-numeric text then fails
             * at the caller.
             */
            private String home_days;
            /**
             * Gson accepts a JSON number or a numeric string for an int field; any other string
             * fails the whole parse with a JsonSyntaxException, not just this field.
             */
            private int home_isbespoke;
            private int areaid_1;
            private int store_id;
            private String store_phone;
            /**
             * Prices arrive as strings and are kept as sent, with no rounding or conversion, so
             * their formatting stays as the server wrote it.
             */
            private String goods_promotion_price;
            private int hotel_apartment;
            private String goods_advword;
            private String goods_promotion_type;
            private String goods_marketprice;
            private String area_info;
            private String home_address;
            /**
             * The coordinates are strings; any map or distance use has to parse them, and null or
             * empty text fails that parse.
             */
            private String home_latitude;
            private String home_longitude;
            private String usage_mode;
            private String reservation;
            private String hotel_cexpress;

            public String getGoods_name() {
                return goods_name;
            }

            public String getHome_days() {
                return home_days;
            }

            public int getHome_isbespoke() {
                return home_isbespoke;
            }

            public int getAreaid_1() {
                return areaid_1;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getStore_phone() {
                return store_phone;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public int getHotel_apartment() {
                return hotel_apartment;
            }

            public String getGoods_advword() {
                return goods_advword;
            }

            public String getGoods_promotion_type() {
                return goods_promotion_type;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getHome_address() {
                return home_address;
            }

            public String getHome_latitude() {
                return home_latitude;
            }

            public String getHome_longitude() {
                return home_longitude;
            }

            public String getUsage_mode() {
                return usage_mode;
            }

            public String getReservation() {
                return reservation;
            }

            public String getHotel_cexpress() {
                return hotel_cexpress;
            }
        }

        public static class GoodslistBean {

            /**
             * An integer while the price beside it is a string, so the two need different handling
             * when read.
             */
            private int goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            /**
             * Defaults to 0 when the key is absent.
             */
            private int goods_salenum;
            /**
             * Each goods entry carries its own home_address, separate from the one in details.
             */
            private String home_address;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_salenum() {
                return goods_salenum;
            }

            public String getHome_address() {
                return home_address;
            }
        }

        public static class IconitemBean {

            private String goodsimage_url;

            /**
             * Each icon entry carries only this one string.
             */
            public String getGoodsimage_url() {
                return goodsimage_url;
            }
        }

        public static class StrategyBean {

            private int article_id;
            private String article_title;
            private String descript;
            private String article_time;
            /**
             * Integer, 0 when absent, while article_time beside it is kept as a string exactly as
             * sent.
             */
            private int article_browse;
            private String article_image;

            public int getArticle_id() {
                return article_id;
            }

            public String getArticle_title() {
                return article_title;
            }

            public String getDescript() {
                return descript;
            }

            public String getArticle_time() {
                return article_time;
            }

            public int getArticle_browse() {
                return article_browse;
            }

            public String getArticle_image() {
                return article_image;
            }
        }
    }
}
