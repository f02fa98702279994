/*
 * Describes one place listing under a code and a message: a detai_data block of text fields and
 * two int type codes, plus an img_data list of goodsimage_url strings. Most values, storage, day
 * counts and people counts included, are text rather than numbers, so any arithmetic must parse
 * them first. hotel_apartment and hotel_room_type are the only ints. All fields are read-only, and
 * anything absent reads null or 0.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

import java.util.List;

public class PlacesInfoEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private DetaiDataBean detai_data;
        /**
         * A null list means no images were filled; an empty one means a list came with none.
         */
        private List<ImgDataBean> img_data;

        public DetaiDataBean getDetai_data() {
            return detai_data;
        }

        public List<ImgDataBean> getImg_data() {
            return img_data;
        }

        public static class DetaiDataBean {

            private String area_info;
            private String gc_name;
            private String goods_advword;
            private String goods_costprice;
            private String goods_marketprice;
            private String goods_name;
            /**
             * Storage is text, e.g. "12"; Integer.parseInt turns that into 12 but throws on null
             * or non-digit text.
             */
            private String goods_storage;
            private String goods_verifyremark;
            private String home_address;
            private String home_days;
            /**
             * hotel_apartment and hotel_room_type have no named values here, so 0 is both a
             * possible code and the unfilled default.
             */
            private int hotel_apartment;
            private String hotel_cexpress;
            private int hotel_room_type;
            /**
             * num_people and home_days are text, so comparing them needs parsing; as text, "10"
             * sorts before "9".
             */
            private String num_people;
            private String reservation;
            private String usage_mode;

            public String getArea_info() {
                return area_info;
            }

            public String getGc_name() {
                return gc_name;
            }

            public String getGoods_advword() {
                return goods_advword;
            }

            public String getGoods_costprice() {
                return goods_costprice;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getGoods_verifyremark() {
                return goods_verifyremark;
            }

            public String getHome_address() {
                return home_address;
            }

            public String getHome_days() {
                return home_days;
            }

            public int getHotel_apartment() {
                return hotel_apartment;
            }

            public String getHotel_cexpress() {
                return hotel_cexpress;
            }

            public int getHotel_room_type() {
                return hotel_room_type;
            }

            public String getNum_people() {
                return num_people;
            }

            public String getReservation() {
                return reservation;
            }

            public String getUsage_mode() {
                return usage_mode;
            }
        }

        public static class ImgDataBean {

            private String goodsimage_url;

            public String getGoodsimage_url() {
                return goodsimage_url;
            }
        }
    }
}
