/*
 * Holds a reply with a status code and a data block carrying one version string, read through
 * getters.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.bean;

public class VersionBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;

        public String getVersion() {
            return version;
        }
    }
}
