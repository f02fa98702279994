/*
 * Holds an int code and a data object whose only field is the ali String, null until filled.
 */
package cn.elnevio;

public class ZhiFuBaoPayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ali;

        public String getAli() {
            return ali;
        }
    }
}
