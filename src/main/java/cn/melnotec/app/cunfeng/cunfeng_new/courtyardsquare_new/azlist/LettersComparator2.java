/*
 * Orders group-member entries by their sort letter with the same rules as the phone-book
 * comparator: equal letters tie, "#" comes first, "@" comes last, and every other pair uses
 * String.compareTo.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupPeoplesListBean;

import java.util.Comparator;

////////////////////////////////////
// 根据汉字拼音排序
////////////////////////////////////
public class LettersComparator2 implements Comparator<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> {

    /**
     * The "@" and "#" tests come after the equality check, so two "@" entries tie instead of both
     * returning 1; e.g. "@" against "Z" returns 1, so "@" lands after "Z".
     */
    @Override
    public int compare(AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean> o1, AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean> o2) {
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
