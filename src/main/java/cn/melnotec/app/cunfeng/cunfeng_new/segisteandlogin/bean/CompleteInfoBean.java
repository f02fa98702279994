/*
 * Response with an int code and a single data object holding a member_id string and an int type.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean;

public class CompleteInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String here, while the rows in FansListBean hold member_id as an int.
         */
        private String member_id;
        private int type;

        public String getMember_id() {
            return member_id;
        }

        public int getType() {
            return type;
        }
    }
}
