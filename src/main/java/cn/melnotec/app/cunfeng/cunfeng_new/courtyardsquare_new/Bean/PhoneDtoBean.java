package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

/**
 * One phone-book row read from the device contacts: the contact name and one of its numbers.
 */
public class PhoneDtoBean {

    private String name;
    private String num;

    public PhoneDtoBean(String name, String num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }
}
