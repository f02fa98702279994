/*
 * Holds one entry under an int code: Data gives addtime, contact, content, remarks and an image
 * list, all exposed through getters only.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class DailyDetailModel {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data has no id, unlike DailyListModel.Data, so an entry read here cannot be matched back to
     * a list row by its own fields.
     */
    public static class Data {

        private String addtime;
        private String contact;
        private String content;
        /**
         * Null, not empty, when no images were filled in.
         */
        private List<String> image;
        private String remarks;

        public String getAddtime() {
            return addtime;
        }

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImage() {
            return image;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
