package cn.elnevio;

/** Answer of the club endpoints: code and data (a message text) are both strings. */
public class CreatPostBarBean {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
