/*
 * Holds a login result: an int code plus a DataBean with the fmember_id and the hx_key and
 * hx_password strings. Plain getters and setters move the values in and out with no checks.
 */
package cn.melnotec.app.cunfeng.student.entity;

/**
 * 登录数据实体类
 */
public class LoginBean {

    private int code;
    private DataBean data;

    @Override
    public String toString() {
        return "LoginBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created on its own without a LoginBean.
     */
    public static class DataBean {

        private int fmember_id;
        private String hx_key;
        private String hx_password;

        /**
         * Renders all three fields, the hx_password value included in plain text, so anything that
         * logs a DataBean or its LoginBean also writes that string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "fmember_id=" + fmember_id +
                    ", hx_key='" + hx_key + '\'' +
                    ", hx_password='" + hx_password + '\'' +
                    '}';
        }

        public int getFmember_id() {
            return fmember_id;
        }

        public void setFmember_id(int fmember_id) {
            this.fmember_id = fmember_id;
        }

        public String getHx_key() {
            return hx_key;
        }

        public void setHx_key(String hx_key) {
            this.hx_key = hx_key;
        }

        public String getHx_password() {
            return hx_password;
        }

        public void setHx_password(String hx_password) {
            this.hx_password = hx_password;
        }
    }
}
