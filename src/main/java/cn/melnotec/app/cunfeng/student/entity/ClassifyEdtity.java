/*
 * Carries a code, a msg string and a list of DataBean entries, each with an int gc_id, a gc_name
 * string and an int type.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class ClassifyEdtity {

    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * gc_id and type are ints, so a missing value reads as 0 and cannot be told apart from a
         * real zero.
         */
        private int gc_id;
        private String gc_name;
        private int type;

        public int getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public int getType() {
            return type;
        }
    }
}
