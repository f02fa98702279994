/*
 * Holds a status code and one data object describing an item: images, name, goodsnum, money, a
 * rank pair, villagemoney, quotalimit and a start/end time pair.
 */
package cn.elnevio;

public class LoveGroupDetileBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String images;
        private String name;
        private int goodsnum;
        /**
         * money and villagemoney are strings, so any sum or comparison must parse them first and
         * handle null.
         */
        private String money;
        /**
         * startrank and endrank are separate ints with no ordering kept between them; both read 0
         * when absent.
         */
        private int startrank;
        private int endrank;
        private String villagemoney;
        private int quotalimit;
        /**
         * starttime and endtime are raw strings, so ordering them by time needs parsing rather
         * than a plain text comparison.
         */
        private String starttime;
        private String endtime;

        public String getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public int getGoodsnum() {
            return goodsnum;
        }

        public String getMoney() {
            return money;
        }

        public int getStartrank() {
            return startrank;
        }

        public int getEndrank() {
            return endrank;
        }

        public String getVillagemoney() {
            return villagemoney;
        }

        public int getQuotalimit() {
            return quotalimit;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
