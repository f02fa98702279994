/*
 * Holds a status code and one data block describing the previewed order: store name, image,
 * content, money and total as text, and num as an int, all read through getters.
 */
package cn.melnotec.app.cunfeng.raiseprackage.activity;

import java.io.Serializable;

/**
 * Crowdfunding order preview (buy_step1_crowdfunding); handed on to MakeSureRaiseOrderActivity
 * in a Bundle.
 */
public class ZhongChouDd implements Serializable {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data has to be Serializable too, since serializing the outer object writes this field as
     * well; otherwise writing it would fail with NotSerializableException.
     */
    public static class Data implements Serializable {

        private String store_name;
        private String image;
        private String content;
        private String money;
        private String total;
        private int num;

        public String getStore_name() {
            return store_name;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getTotal() {
            return total;
        }

        public int getNum() {
            return num;
        }
    }
}
