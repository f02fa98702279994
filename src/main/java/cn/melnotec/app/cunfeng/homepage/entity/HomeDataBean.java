/*
 * Response with an int code and one data object holding four lists of item types. Three of the
 * item types implement Parcelable so a single item can be written to a Parcel; StaylistBean does
 * not. In each Parcelable item, the Parcel constructor and writeToParcel must agree field by field
 * in type and order.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only getters, so code and data stay at 0 and null unless assigned by reflection.
 */
public class HomeDataBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nothing here initializes the four lists, so any list the source leaves out stays null.
     */
    public static class DataBean {

        private List<StaylistBean> staylist;
        private List<ArticlelistBean> articlelist;
        private List<OptionlistBean> optionlist;
        private List<ProductslistBean> productslist;

        public List<StaylistBean> getStaylist() {
            return staylist;
        }

        public List<ArticlelistBean> getArticlelist() {
            return articlelist;
        }

        public List<OptionlistBean> getOptionlist() {
            return optionlist;
        }

        public List<ProductslistBean> getProductslist() {
            return productslist;
        }

        /**
         * Article summary item; article_time is kept as a raw string, not parsed.
         */
        public static class ArticlelistBean implements Parcelable {

            private int article_id;
            private String article_title;
            private String descript;
            private String article_time;
            private int article_browse;
            private String article_image;

            /**
             * Leaves every field at 0 or null; with no setters, values come only from reflection
             * or the Parcel constructor.
             */
            public ArticlelistBean() {
            }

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

            /**
             * Reads int, string, string, string, int, string, the same order writeToParcel writes.
             * Changing one side alone shifts every later field.
             */
            protected ArticlelistBean(Parcel in) {
                article_id = in.readInt();
                article_title = in.readString();
                descript = in.readString();
                article_time = in.readString();
                article_browse = in.readInt();
                article_image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here must stay in step with the Parcel constructor above.
                dest.writeInt(article_id);
                dest.writeString(article_title);
                dest.writeString(descript);
                dest.writeString(article_time);
                dest.writeInt(article_browse);
                dest.writeString(article_image);
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            /**
             * Android finds CREATOR by name to rebuild articles from a Parcel.
             */
            public static final Creator<ArticlelistBean> CREATOR = new Creator<ArticlelistBean>() {
                @Override
                public ArticlelistBean createFromParcel(Parcel in) {
                    return new ArticlelistBean(in);
                }

                @Override
                public ArticlelistBean[] newArray(int size) {
                    return new ArticlelistBean[size];
                }
            };
        }

        /**
         * Offer item carrying both goods_price and goods_promotion_price as strings, plus the two
         * int hotel fields.
         */
        public static class OptionlistBean implements Parcelable {

            private int goods_id;
            private String goods_name;
            private int hotel_room_type;
            private int hotel_apartment;
            private String goods_promotion_type;
            private String goods_promotion_price;
            private String goods_price;
            private String goods_image;

            /**
             * Leaves every field at 0 or null; there are no setters.
             */
            public OptionlistBean() {
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getHotel_room_type() {
                return hotel_room_type;
            }

            public int getHotel_apartment() {
                return hotel_apartment;
            }

            public String getGoods_promotion_type() {
                return goods_promotion_type;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_image() {
                return goods_image;
            }

            /**
             * Order is int, string, int, int, then four strings, matching writeToParcel.
             */
            protected OptionlistBean(Parcel in) {
                goods_id = in.readInt();
                goods_name = in.readString();
                hotel_room_type = in.readInt();
                hotel_apartment = in.readInt();
                goods_promotion_type = in.readString();
                goods_promotion_price = in.readString();
                goods_price = in.readString();
                goods_image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in the same order as the Parcel constructor; the two hotel ints sit
                // between the name and the promotion type.
                dest.writeInt(goods_id);
                dest.writeString(goods_name);
                dest.writeInt(hotel_room_type);
                dest.writeInt(hotel_apartment);
                dest.writeString(goods_promotion_type);
                dest.writeString(goods_promotion_price);
                dest.writeString(goods_price);
                dest.writeString(goods_image);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds offers from a Parcel through the protected constructor.
             */
            public static final Creator<OptionlistBean> CREATOR = new Creator<OptionlistBean>() {
                @Override
                public OptionlistBean createFromParcel(Parcel in) {
                    return new OptionlistBean(in);
                }

                @Override
                public OptionlistBean[] newArray(int size) {
                    return new OptionlistBean[size];
                }
            };
        }

        /**
         * Product item with an int sales count and a promotion price string.
         */
        public static class ProductslistBean implements Parcelable {

            private int goods_id;
            private String goods_promotion_price;
            private String goods_name;
            private int goods_salenum;
            private String goods_image;

            public ProductslistBean() {
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_salenum() {
                return goods_salenum;
            }

            public String getGoods_image() {
                return goods_image;
            }

            /**
             * Here the price is read before the name, unlike OptionlistBean. Both sides of this
             * class agree: int, string, string, int, string.
             */
            protected ProductslistBean(Parcel in) {
                goods_id = in.readInt();
                goods_promotion_price = in.readString();
                goods_name = in.readString();
                goods_salenum = in.readInt();
                goods_image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must mirror the Parcel constructor's order exactly.
                dest.writeInt(goods_id);
                dest.writeString(goods_promotion_price);
                dest.writeString(goods_name);
                dest.writeInt(goods_salenum);
                dest.writeString(goods_image);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds products from a Parcel through the protected constructor.
             */
            public static final Creator<ProductslistBean> CREATOR = new Creator<ProductslistBean>() {
                @Override
                public ProductslistBean createFromParcel(Parcel in) {
                    return new ProductslistBean(in);
                }

                @Override
                public ProductslistBean[] newArray(int size) {
                    return new ProductslistBean[size];
                }
            };
        }

        /**
         * Not Parcelable, unlike the other three item types, so it cannot be written to a Parcel
         * as it is.
         */
        public static class StaylistBean {

            private int goods_id;
            private String goods_name;
            private String goods_image;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
