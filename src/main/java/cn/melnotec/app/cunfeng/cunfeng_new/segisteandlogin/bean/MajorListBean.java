/*
 * Response with an int code and a list of string id/name pairs, read through getters only.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean;

import java.util.List;

public class MajorListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: string id and name.
     */
    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
