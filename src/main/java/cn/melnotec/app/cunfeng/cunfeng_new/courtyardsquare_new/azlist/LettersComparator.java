/*
 * Orders phone-book entries by their sort letter: equal letters tie, "#" sorts before every other
 * letter, "@" after every other letter, and any other pair falls back to String.compareTo.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;

import java.util.Comparator;

////////////////////////////////////
// 根据汉字拼音排序
////////////////////////////////////
public class LettersComparator implements Comparator<AZItemEntity<PhoneBookListBean.DataBean>> {

    /**
     * Checks run in order, so equality wins first; e.g. "#" against "B" returns -1, "B" against
     * "@" returns -1, and "B" against "A" returns a positive value from compareTo.
     */
    @Override
    public int compare(AZItemEntity<PhoneBookListBean.DataBean> o1, AZItemEntity<PhoneBookListBean.DataBean> o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return 1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
