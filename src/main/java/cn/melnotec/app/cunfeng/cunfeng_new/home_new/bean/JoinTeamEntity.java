/*
 * Read-only holder for a status code and a message string; unset fields read as 0 and null.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class JoinTeamEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
