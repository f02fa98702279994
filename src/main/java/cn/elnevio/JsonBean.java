/*
 * Flat record of goods_image, goods_name and time; time is the only field callers can overwrite,
 * through setTime.
 */
package cn.elnevio;

public class JsonBean {

    private String goods_image;
    private String goods_name;
    private String time;

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
