package cn.melnotec.app.cunfeng.countrysidestay.entity;

/** One facility of a homestay: its name and a drawable resource. */
public class HomeStayDetailFacilitiesBean {

    private String title;
    private int image;

    public HomeStayDetailFacilitiesBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
