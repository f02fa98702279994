/*
 * Holds an int code and a data object whose only field is the pay_sn String, null until filled.
 */
package cn.elnevio;

public class VipOpenBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pay_sn;

        public String getPay_sn() {
            return pay_sn;
        }
    }
}
