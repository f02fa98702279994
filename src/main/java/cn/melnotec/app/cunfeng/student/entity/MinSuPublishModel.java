/*
 * Collects twenty string values, each with its own getter and setter. Twelve match
 * GoodsPublishModel: address, cate_id, maidian, name, price1, price2 and the id and name pairs for
 * area, city and province. Eight are added: dnum, fangshi, hstype, httype, kucun, pnum, sheshi and
 * xuzhi. There is no freight field, and unlike in GoodsPublishModel every field here can be set.
 * As a Serializable object, a filled instance can be written out whole.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized instances fail to read back.
 */
public class MinSuPublishModel implements Serializable {

    private String address;
    /**
     * The ids and names for area, city and province sit in separate fields with nothing linking
     * them, so setting an id without its matching name leaves the pair inconsistent.
     */
    private String areaid;
    private String areaname;
    private String cate_id;
    private String cityid;
    private String cityname;
    /**
     * dnum, kucun and pnum are strings, so a number typed in is stored as text and is never
     * checked as a number by this class.
     */
    private String dnum;
    private String fangshi;
    private String hstype;
    private String httype;
    private String kucun;
    private String maidian;
    private String name;
    private String pnum;
    /**
     * price1 and price2 are independent strings; nothing here compares or validates them.
     */
    private String price1;
    private String price2;
    private String provinceid;
    private String provincename;
    /**
     * sheshi and xuzhi hold a single string each, so any structure inside them is left to the code
     * that builds and reads that text.
     */
    private String sheshi;
    private String xuzhi;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDnum() {
        return dnum;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public String getFangshi() {
        return fangshi;
    }

    public void setFangshi(String fangshi) {
        this.fangshi = fangshi;
    }

    public String getHstype() {
        return hstype;
    }

    public void setHstype(String hstype) {
        this.hstype = hstype;
    }

    public String getHttype() {
        return httype;
    }

    public void setHttype(String httype) {
        this.httype = httype;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getMaidian() {
        return maidian;
    }

    public void setMaidian(String maidian) {
        this.maidian = maidian;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getSheshi() {
        return sheshi;
    }

    public void setSheshi(String sheshi) {
        this.sheshi = sheshi;
    }

    public String getXuzhi() {
        return xuzhi;
    }

    public void setXuzhi(String xuzhi) {
        this.xuzhi = xuzhi;
    }
}
