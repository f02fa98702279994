package cn.melnotec.app.cunfeng.base;

/**
 * The JSON extra of a JPush notification (cn.jpush.android.EXTRA), read with Gson.
 */
public class BaseJpushBean {
    private String type;

    public String getType() {
        return type;
    }
}
