/*
 * Holds a single integer code, read-only through getCode.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

public class PhoneCodeBean {

    private int code;

    public int getCode() {
        return code;
    }
}
