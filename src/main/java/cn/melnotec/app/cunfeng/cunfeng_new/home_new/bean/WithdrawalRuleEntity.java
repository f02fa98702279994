/*
 * Read-only holder for a status code and a single String payload; an unset payload reads as null.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class WithdrawalRuleEntity {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
