/*
 * Models a question set response: a code, an isapply int and a list of problems, each with
 * answers, a state, a score and a title. que_state and ans_state are the only fields with setters,
 * so after parsing, only these states can be changed on the parsed objects. ExamPage reuses
 * ProblemsBean to group these objects into pages.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class CourseQuestionEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int isapply;
        /**
         * This list is null when problems is absent, so guard it before splitting it into pages.
         */
        private List<ProblemsBean> problems;

        public int getIsapply() {
            return isapply;
        }

        public List<ProblemsBean> getProblems() {
            return problems;
        }

        public static class ProblemsBean {

            /**
             * This list is null if a problem has no answer key.
             */
            private List<AnswerBean> answer;
            private int que_state;
            private String score;
            private String title;

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public int getQue_state() {
                return que_state;
            }

            /**
             * Sets que_state on this object only, and nothing else in the bean changes with it. An
             * ExamPage holding the same ProblemsBean reference sees the new value.
             */
            public void setQue_state(int que_state) {
                this.que_state = que_state;
            }

            public String getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }

            public static class AnswerBean {

                private int ans_state;
                private String content;
                /**
                 * Answer ids are strings here, while the ids in the other course beans are ints.
                 */
                private String id;

                public int getAns_state() {
                    return ans_state;
                }

                /**
                 * The only setter on AnswerBean; content and id stay as parsed.
                 */
                public void setAns_state(int ans_state) {
                    this.ans_state = ans_state;
                }

                public String getContent() {
                    return content;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
