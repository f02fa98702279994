/*
 * Immutable pair of title and text resource ids for one card page, set once in the constructor.
 */
package cn.melnotec.app.cunfeng.student.adapter;

public class CardItem {
    private int mTitleResource;
    private int mTextResource;

    public CardItem(int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
