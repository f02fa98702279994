/*
 * Share content categories. The single constant RISE_KNOWLEDGE carries the value 1.
 */
package cn.melnotec.app.cunfeng.utils;

/**
 * 分享的内容类别，决定各平台的分享参数
 */
public enum ShareFlagEnum {
    RISE_KNOWLEDGE(1);

    private final int val;

    ShareFlagEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
