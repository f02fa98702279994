/*
 * Maps a reply with an integer code and a data object of five parts. Activity entries carry an
 * image and a link, crops and goods share the same four goods fields, dynamic entries carry an
 * image and a title, and village is one object holding a description. Every value is read-only
 * through getters.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class MyCourtyardBean {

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
         * Entries carrying an image and a link.
         */
        private List<ActivityBean> activity;
        /**
         * Same fields as goods but a separate type.
         */
        private List<CropsBean> crops;
        /**
         * Entries carrying an image and a title.
         */
        private List<DynamicBean> dynamic;
        private List<GoodsBean> goods;
        /**
         * A single object rather than a list.
         */
        private VillageBean village;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public List<CropsBean> getCrops() {
            return crops;
        }

        public List<DynamicBean> getDynamic() {
            return dynamic;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public VillageBean getVillage() {
            return village;
        }

        public static class ActivityBean {

            private String img;
            private String link;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * CropsBean and GoodsBean share their four fields but are distinct types, so a list of one
         * cannot be passed where the other is expected.
         */
        public static class CropsBean {

            private String goods_id;
            private String goods_image;
            private String goods_name;
            private String goods_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            /**
             * Kept as a string, so it is shown as sent.
             */
            public String getGoods_price() {
                return goods_price;
            }
        }

        public static class DynamicBean {

            private String img;
            private String title;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class GoodsBean {

            private String goods_id;
            private String goods_image;
            private String goods_name;
            private String goods_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }

        /**
         * Only the description is mapped from the village object.
         */
        public static class VillageBean {

            private String village_desc;

            public String getVillage_desc() {
                return village_desc;
            }
        }
    }
}
