/*
 * Pairs an int code with a list of DataBean entries, each an express_code and express_name string,
 * readable only through getters.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class ExpressCompanyDataEntity {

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
         * Both values are strings with no setter, so they are null until filled.
         */
        private String express_code;
        private String express_name;

        public String getExpress_code() {
            return express_code;
        }

        public String getExpress_name() {
            return express_name;
        }
    }
}
