/*
 * Carries an int code and a String data with getters only, so both keep their defaults unless
 * assigned by reflection.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity;

public class ModifyPasswordEntity {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
