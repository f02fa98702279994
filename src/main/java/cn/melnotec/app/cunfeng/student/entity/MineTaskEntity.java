/*
 * Pairs an int code with a list of entries, each holding only an id and a title string; code reads
 * 0 and the list reads null when not filled.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class MineTaskEntity {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
