/*
 * Holds an integer code and a msg string, read through getters.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class ChangeNickNameBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
