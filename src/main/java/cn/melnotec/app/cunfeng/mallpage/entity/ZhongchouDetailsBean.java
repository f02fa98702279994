/*
 * Holds a status code and one lists object that is a single detail record rather than a list. The
 * record carries image and des as string lists, number and people as ints, money and the
 * validstart/validend times as text, progress as a double, and nested lists of honor entries
 * (name, avatar) and comment entries (avatar, geval_frommembername, time, content).
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class ZhongchouDetailsBean {

    private int code;
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        /**
         * Each List field here is null, not empty, when the data lacked it, so loops over image,
         * des, honor or comment need a null check.
         */
        private List<String> image;
        private int number;
        private String title;
        private String content;
        private int people;
        private String money;
        /**
         * Both times are Strings, so comparing validstart with validend, or either with the
         * current time, needs parsing first.
         */
        private String validstart;
        private String validend;
        private List<String> des;
        /**
         * progress is a double, so showing it in an int-based progress view needs an explicit
         * rounding choice; for example, a cast turns 37.5 into 37.
         */
        private double progress;
        private List<HonorBean> honor;
        private List<CommentBean> comment;
        private int is_time;

        public List<String> getImage() {
            return image;
        }

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getPeople() {
            return people;
        }

        public String getMoney() {
            return money;
        }

        public String getValidstart() {
            return validstart;
        }

        public String getValidend() {
            return validend;
        }

        public List<String> getDes() {
            return des;
        }

        public double getProgress() {
            return progress;
        }

        public List<HonorBean> getHonor() {
            return honor;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public int getIs_time() {
            return is_time;
        }

        public static class HonorBean {

            private String name;
            private String member_avatar;

            public String getName() {
                return name;
            }

            public String getMember_avatar() {
                return member_avatar;
            }
        }

        /**
         * Has the same fields as ZhongchouPinglunBean.ListsBean.DataBean, but the two are separate
         * types, so one cannot be passed where the other is expected.
         */
        public static class CommentBean {

            private String member_avatar;
            private String geval_frommembername;
            private String geval_addtime;
            private String geval_content;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public String getGeval_content() {
                return geval_content;
            }
        }
    }
}
