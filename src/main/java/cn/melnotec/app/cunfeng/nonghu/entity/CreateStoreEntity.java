/*
 * Carries just a status code and a message, which are 0 and null when unset.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

public class CreateStoreEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
