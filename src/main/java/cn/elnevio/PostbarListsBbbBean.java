/*
 * Immutable message holder: msg is set once in the constructor and only read after.
 */
package cn.elnevio;

public class PostbarListsBbbBean {
    private String msg;

    public PostbarListsBbbBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
