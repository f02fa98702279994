/*
 * Groups questions from CourseQuestionEntity into a page, with a page id and a status string.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseQuestionEntity.DataBean.ProblemsBean;

import java.util.ArrayList;

public class ExamPage {

    private ArrayList<ProblemsBean> quesitions;
    private String pageId;
    private String status;

    public ArrayList<ProblemsBean> getQuesitions() {
        return quesitions;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the list or to que_state on
     * its items show through getQuesitions.
     */
    public void setQuesitions(ArrayList<ProblemsBean> quesitions) {
        this.quesitions = quesitions;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
