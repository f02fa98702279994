package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

/**
 * One row of an A-Z list: the name shown, its index letter, the row's data and whether the row is
 * picked. Contact lists keep their data in phonedata, group member lists in groupdata.
 */
public class AZItemEntity<T> {
    private String value;
    private String sortLetters;
    private T phonedata;
    private T groupdata;
    private boolean select;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public T getPhonedata() {
        return phonedata;
    }

    public void setPhonedata(T phonedata) {
        this.phonedata = phonedata;
    }

    public T getGroupdata() {
        return groupdata;
    }

    public void setGroupdata(T groupdata) {
        this.groupdata = groupdata;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
