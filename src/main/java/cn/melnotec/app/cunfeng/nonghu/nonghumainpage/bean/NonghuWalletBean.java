/*
 * Holds a reply with a status code and a data block carrying one double, orderamount, read through
 * getters.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.bean;

public class NonghuWalletBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double orderamount;

        public double getOrderamount() {
            return orderamount;
        }
    }
}
