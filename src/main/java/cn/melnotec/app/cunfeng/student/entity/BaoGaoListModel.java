/*
 * Mirrors a two-level list reply: code, then lists, whose data holds records with addtime,
 * content, id and title. Reaching one record takes getLists().getData().get(i).
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class BaoGaoListModel {

    private int code;
    private Lists lists;

    public int getCode() {
        return code;
    }

    public Lists getLists() {
        return lists;
    }

    /**
     * Either level can be null when it was not filled, so getLists() and getData() each need a
     * check before indexing.
     */
    public static class Lists {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String addtime;
            private String content;
            private String id;
            private String title;

            public String getAddtime() {
                return addtime;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
