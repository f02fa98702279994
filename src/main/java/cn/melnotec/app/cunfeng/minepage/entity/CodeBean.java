package cn.melnotec.app.cunfeng.minepage.entity;

/** Answer whose data is a plain message text. */
public class CodeBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
