/*
 * Lists refund reasons, each pairing display text with an int id; the list is null when unfilled.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import java.util.List;

public class RefundReasonBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String reason_info;
        /**
         * The id is the numeric key, and 0 doubles as the unfilled default.
         */
        private int reason_id;

        public String getReason_info() {
            return reason_info;
        }

        public int getReason_id() {
            return reason_id;
        }
    }
}
