package cn.elnevio;

public class HonourBookBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String images;

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }
    }
}
