/*
 * Holds a response with a status code and a list of goods items, each with an int goods_id, an
 * image string and a name. All fields are read-only through getters and start as 0 or null.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class HomeCommoditiesRecomEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int goods_id;
        private String goods_image;
        private String goods_name;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
