package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class ChangeNickNameBean {

    private int code;

    public int getCode() {
        return code;
    }
}
