/*
 * Pairs an int code with a list of entries, each exposing addtime, contact, content and id; code
 * stays 0 and data stays null unless something fills them reflectively.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class DailyListModel {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String addtime;
        private String contact;
        private String content;
        /**
         * id is the one field here that DailyDetailModel.Data lacks.
         */
        private String id;

        public String getAddtime() {
            return addtime;
        }

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }
    }
}
