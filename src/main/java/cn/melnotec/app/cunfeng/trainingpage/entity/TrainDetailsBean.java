/*
 * Plain data holder with a code field and a data object that nests a training record and an int
 * isapply flag. It has the same code-plus-data layout that the search activity reads from
 * TrainModel2, but here data is a single object and not a list. Every member is a plain getter or
 * setter that stores or returns the field as given, with no checks or conversion.
 */
package cn.melnotec.app.cunfeng.trainingpage.entity;

/**
 * Each instance holds one code and at most one DataBean; no defaults are set beyond Java's 0 and
 * null.
 */
public class TrainDetailsBean {

    /**
     * A plain int with no meaning enforced here; the activity's TrainModel2 counterpart is
     * compared against 200.
     */
    private int code;
    /**
     * Stays null unless set, and getData returns it without a null check.
     */
    private DataBean data;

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
     * A static nested class, so it can be created on its own without a TrainDetailsBean instance.
     */
    public static class DataBean {

        private TrainingBean training;
        /**
         * Kept as an int and not a boolean, so any value is stored and returned unchanged.
         */
        private int isapply;

        public TrainingBean getTraining() {
            return training;
        }

        public void setTraining(TrainingBean training) {
            this.training = training;
        }

        public int getIsapply() {
            return isapply;
        }

        public void setIsapply(int isapply) {
            this.isapply = isapply;
        }

        /**
         * Holds one training's fields. training_id and training_signnum are ints and every other
         * field is a String, including training_browse.
         */
        public static class TrainingBean {

            /**
             * Same int id type as TrainModel2.Data, which the search activity passes as the
             * "training_id" bundle extra.
             */
            private int training_id;
            private String training_video;
            private String training_videoicon;
            private String training_title;
            private String training_desc;
            private int training_signnum;
            private String training_name;
            private String training_dsimg;
            private String training_description;
            private String training_background;
            private String training_core;
            /**
             * Stored as a String and not a number, so any arithmetic on it needs parsing by the
             * caller.
             */
            private String training_browse;

            public int getTraining_id() {
                return training_id;
            }

            public void setTraining_id(int training_id) {
                this.training_id = training_id;
            }

            public String getTraining_video() {
                return training_video;
            }

            public void setTraining_video(String training_video) {
                this.training_video = training_video;
            }

            public String getTraining_videoicon() {
                return training_videoicon;
            }

            public void setTraining_videoicon(String training_videoicon) {
                this.training_videoicon = training_videoicon;
            }

            public String getTraining_title() {
                return training_title;
            }

            public void setTraining_title(String training_title) {
                this.training_title = training_title;
            }

            public String getTraining_desc() {
                return training_desc;
            }

            public void setTraining_desc(String training_desc) {
                this.training_desc = training_desc;
            }

            public int getTraining_signnum() {
                return training_signnum;
            }

            public void setTraining_signnum(int training_signnum) {
                this.training_signnum = training_signnum;
            }

            public String getTraining_name() {
                return training_name;
            }

            public void setTraining_name(String training_name) {
                this.training_name = training_name;
            }

            public String getTraining_dsimg() {
                return training_dsimg;
            }

            public void setTraining_dsimg(String training_dsimg) {
                this.training_dsimg = training_dsimg;
            }

            public String getTraining_description() {
                return training_description;
            }

            public void setTraining_description(String training_description) {
                this.training_description = training_description;
            }

            public String getTraining_background() {
                return training_background;
            }

            public void setTraining_background(String training_background) {
                this.training_background = training_background;
            }

            public String getTraining_core() {
                return training_core;
            }

            public void setTraining_core(String training_core) {
                this.training_core = training_core;
            }

            public String getTraining_browse() {
                return training_browse;
            }

            public void setTraining_browse(String training_browse) {
                this.training_browse = training_browse;
            }
        }
    }
}
