/*
 * Holds a code and a list of student entries, each with a contact string and a student image
 * string.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class FineStudentsListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * Null when data is absent.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String contact;
        private String stu_image;

        public String getContact() {
            return contact;
        }

        public String getStu_image() {
            return stu_image;
        }
    }
}
