/*
 * Holds one integer code, read-only through getCode.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

public class GroupAddFriendBean {

    private int code;

    public int getCode() {
        return code;
    }
}
