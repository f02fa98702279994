/*
 * Holds a status code and a list whose DataBean elements declare no fields, so the elements carry
 * nothing that can be read.
 */
package cn.elnevio;

import java.util.List;

public class MyCollectBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

    }
}
