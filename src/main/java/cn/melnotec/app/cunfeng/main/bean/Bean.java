package cn.melnotec.app.cunfeng.main.bean;

/** One row of a settings list: title, value text and an icon resource (0 for none). */
public class Bean {

    private String title;
    private String titleMessage;
    private int image;

    public Bean(String title, String titleMessage, int image) {
        this.title = title;
        this.titleMessage = titleMessage;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public int getImage() {
        return image;
    }
}
