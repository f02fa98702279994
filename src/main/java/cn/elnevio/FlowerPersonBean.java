/*
 * Carries only an int code and a msg string, with no data object.
 */
package cn.elnevio;

public class FlowerPersonBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
