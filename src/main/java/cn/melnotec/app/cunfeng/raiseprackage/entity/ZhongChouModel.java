/*
 * Holds a list reply: a status code and data as a list of entries, each with id, title, money as a
 * double, amount as text, istime as an int and an image string.
 */
package cn.melnotec.app.cunfeng.raiseprackage.entity;

import java.util.List;

public class ZhongChouModel {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String title;
        private double money;
        /**
         * amount is text here while money is a double, so comparing or combining them needs a
         * parse first.
         */
        private String amount;
        private int istime;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getAmount() {
            return amount;
        }

        public int getIstime() {
            return istime;
        }

        public String getImage() {
            return image;
        }
    }
}
