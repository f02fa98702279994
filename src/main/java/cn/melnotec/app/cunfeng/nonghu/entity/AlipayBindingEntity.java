package cn.melnotec.app.cunfeng.nonghu.entity;

public class AlipayBindingEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        private int success;

        public String getMessage() {
            return message;
        }

        public int getSuccess() {
            return success;
        }
    }
}
