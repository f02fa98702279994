/*
 * Envelope for one page of training search results: an int code and a list of Data rows. The
 * search activity reads it from the list request, appends its rows only when code equals 200, and
 * checks getData for null before adding them. Accessors store and return fields as given.
 */
package cn.melnotec.app.cunfeng.trainingpage.entity;

import java.util.List;

public class TrainModel2 {

    private int code;
    /**
     * May be null, e.g. when a reply carries no data; the activity checks for null before adding
     * these rows.
     */
    private List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * A non-static inner class, so Java code outside TrainModel2 can only construct one through an
     * enclosing TrainModel2 instance.
     */
    public class Data {

        /**
         * A String shown as it stands with "更新" appended by the search list row.
         */
        private String training_createtime;
        private int training_id;
        private String training_image;
        private String training_name;
        /**
         * An int that the list row concatenates with "人报名".
         */
        private int training_signnum;
        private String training_title;

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_title(String training_title) {
            this.training_title = training_title;
        }

        public String getTraining_title() {
            return training_title;
        }

        public void setTraining_image(String training_image) {
            this.training_image = training_image;
        }

        public String getTraining_image() {
            return training_image;
        }

        public void setTraining_signnum(int training_signnum) {
            this.training_signnum = training_signnum;
        }

        public int getTraining_signnum() {
            return training_signnum;
        }

        public void setTraining_name(String training_name) {
            this.training_name = training_name;
        }

        public String getTraining_name() {
            return training_name;
        }

        public void setTraining_createtime(String training_createtime) {
            this.training_createtime = training_createtime;
        }

        public String getTraining_createtime() {
            return training_createtime;
        }
    }
}
