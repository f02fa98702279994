/*
 * Models a daily bonus response with no code field, only data. Data holds a day count, a journal
 * list, a percentage string, a slit list, a state int and a student int. Journal entries carry
 * content and a create time, and slit entries carry only a create time.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class DailyBonusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * day, state and student are ints and read as 0 when absent.
         */
        private int day;
        /**
         * Both this list and slit are null if their keys are absent, so guard them before
         * iterating.
         */
        private List<JournalBean> journal;
        /**
         * percentage is a string, so it must be parsed before any arithmetic.
         */
        private String percentage;
        private List<SlitBean> slit;
        private int state;
        private int student;

        public int getDay() {
            return day;
        }

        public List<JournalBean> getJournal() {
            return journal;
        }

        public String getPercentage() {
            return percentage;
        }

        public List<SlitBean> getSlit() {
            return slit;
        }

        public int getState() {
            return state;
        }

        public int getStudent() {
            return student;
        }

        public static class JournalBean {

            private String content;
            private String createtime;

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }

        public static class SlitBean {

            private String createtime;

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
