/*
 * Holds a status code and one data object that carries a list of post entries plus two counters,
 * num and joins. Each PostBean exposes an id, name, portrait, content and two ints, member_num and
 * post_num.
 */
package cn.elnevio;

import java.util.List;

public class CorporationBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * getPost returns this list reference itself, not a copy, so changes made through it alter
         * the bean; it is null when never set.
         */
        private List<PostBean> post;
        /**
         * num and joins read 0 when unset, which looks the same as a real zero.
         */
        private int num;
        private int joins;

        public List<PostBean> getPost() {
            return post;
        }

        public int getNum() {
            return num;
        }

        public int getJoins() {
            return joins;
        }

        public static class PostBean {

            private int id;
            private String name;
            private String portrait;
            private String content;
            private int member_num;
            private int post_num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getContent() {
                return content;
            }

            public int getMember_num() {
                return member_num;
            }

            public int getPost_num() {
                return post_num;
            }
        }
    }
}
