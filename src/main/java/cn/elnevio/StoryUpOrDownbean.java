/*
 * Holds an int code and a data object whose single field is an int id, 0 when unset.
 */
package cn.elnevio;

public class StoryUpOrDownbean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
