/*
 * Immutable entry for the 我的村蜂入驻 items: three title strings, an int image value and a url, all
 * fixed by the constructor and exposed through getters only.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

/**
 * 我的村蜂入驻实体类
 */
public class VillageBeesEnteringBean {
    private String title1, title2, title3;
    private int image;
    private String url;
    /**
     * There are no setters, so every field keeps the value passed here for the life of the object.
     */
    public VillageBeesEnteringBean(String title1, String title2, String title3, int image, String url) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.image = image;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public int getImage() {
        return image;
    }
}
