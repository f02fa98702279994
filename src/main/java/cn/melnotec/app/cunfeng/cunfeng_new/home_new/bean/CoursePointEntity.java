/*
 * Data holder for a response made of an integer code and a data payload. The payload carries an
 * integer isapply flag and one nested emphasis entry that pairs an integer id with its text. Every
 * class here is a plain getter-and-setter bean with no logic.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

public class CoursePointEntity {

    private int code;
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

    /**
     * DataBean does not override toString, so the data part prints in Object's default
     * class-name-and-hash form rather than as its fields.
     */
    @Override
    public String toString() {
        return "CoursePointEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private EmphasisBean emphasis;
        /**
         * Left at 0 when never set, since it is a primitive int.
         */
        private int isapply;

        public EmphasisBean getEmphasis() {
            return emphasis;
        }

        public void setEmphasis(EmphasisBean emphasis) {
            this.emphasis = emphasis;
        }

        public int getIsapply() {
            return isapply;
        }

        public void setIsapply(int isapply) {
            this.isapply = isapply;
        }

        public static class EmphasisBean {

            private int id;
            private String emphasis;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getEmphasis() {
                return emphasis;
            }

            public void setEmphasis(String emphasis) {
                this.emphasis = emphasis;
            }

            @Override
            public String toString() {
                return "EmphasisBean{" +
                        "id=" + id +
                        ", emphasis='" + emphasis + '\'' +
                        '}';
            }
        }
    }
}
