/*
 * Pairs an int code with a list of boxed Integer values; an element can be null, so unboxing needs
 * a check.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class KhglDetailBean {

    private int code;
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public List<Integer> getData() {
        return data;
    }
}
