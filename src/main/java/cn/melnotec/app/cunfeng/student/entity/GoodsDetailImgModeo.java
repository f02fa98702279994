/*
 * Holds two mutable strings, content and image, set and read through plain getters and setters;
 * unlike GoodsDetailImgModeo2 it does not override toString.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class GoodsDetailImgModeo {

    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
