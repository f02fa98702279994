/*
 * Holds five mutable values, the strings guige, jiage and kucun and two image lists, each read and
 * replaced through a plain getter and setter pair.
 */
package cn.melnotec.app.cunfeng.student.entity;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so Java derives the version from the class
 * shape, and adding or removing a field makes earlier serialized forms unreadable.
 */
public class AddGoodsGuiGeEntity implements Serializable {

    private String guige;
    /**
     * imgList1 keeps images as strings and imgList2 as ImageItem objects from the image picker
     * library; the two lists are separate, and nothing here keeps them in step.
     */
    private List<String> imgList1;
    private List<ImageItem> imgList2;
    private String jiage;
    private String kucun;

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public List<String> getImgList1() {
        return imgList1;
    }

    public void setImgList1(List<String> imgList1) {
        this.imgList1 = imgList1;
    }

    public List<ImageItem> getImgList2() {
        return imgList2;
    }

    public void setImgList2(List<ImageItem> imgList2) {
        this.imgList2 = imgList2;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }
}
