/*
 * Read-only holder for a status code and a list of entries, each an addtime and an id, both
 * Strings.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class PracticeReportListEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * addtime stays a String; no date parsing or checking happens here.
         */
        private String addtime;
        private String id;

        public String getAddtime() {
            return addtime;
        }

        public String getId() {
            return id;
        }
    }
}
