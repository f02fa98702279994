/*
 * Describes one goods item's detail under a code and a message: a detai_data block of names and
 * prices, an img_content list of typed parts, and a spec_data list in which each spec carries its
 * own images, storage and price. The three parts of DataBean are independent, so each may be null
 * on its own. Nothing here matches a spec's price to the prices in detai_data. All fields are
 * read-only and read null or 0 when absent.
 */
package cn.melnotec.app.cunfeng.nonghu;

import java.util.List;

public class CommoditiesInfoEntity {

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
         * Each entry pairs a type with a value, both text; the class itself does not interpret
         * type.
         */
        private List<ImgContentBean> img_content;
        private List<SpecDataBean> spec_data;

        public DetaiDataBean getDetai_data() {
            return detai_data;
        }

        public List<ImgContentBean> getImg_content() {
            return img_content;
        }

        public List<SpecDataBean> getSpec_data() {
            return spec_data;
        }

        public static class DetaiDataBean {

            private String gc_name;
            private String goods_advword;
            private String goods_costprice;
            private String goods_marketprice;
            private String goods_name;
            private String goods_verifyremark;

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

            public String getGoods_verifyremark() {
                return goods_verifyremark;
            }
        }

        public static class ImgContentBean {

            private String type;
            private String value;

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }

        public static class SpecDataBean {

            /**
             * Each spec carries its own image list, which may be null or empty separately from the
             * other specs.
             */
            private List<GoodsImagesBean> goods_images;
            private String goods_spec;
            /**
             * Storage and price are text here, so they need parsing before any comparison or sum.
             */
            private String goods_storage;
            private String spce_price;

            public List<GoodsImagesBean> getGoods_images() {
                return goods_images;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getSpce_price() {
                return spce_price;
            }

            public static class GoodsImagesBean {

                private String goodsimage_url;

                public String getGoodsimage_url() {
                    return goodsimage_url;
                }
            }
        }
    }
}
