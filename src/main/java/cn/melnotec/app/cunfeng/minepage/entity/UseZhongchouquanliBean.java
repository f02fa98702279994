/*
 * Holds the result code and the lists text returned for the 使用众筹权利 request, set and read through
 * plain accessors.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

/**
 * 使用众筹权利
 */
public class UseZhongchouquanliBean {
    private int code;
    private String lists;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }
}
