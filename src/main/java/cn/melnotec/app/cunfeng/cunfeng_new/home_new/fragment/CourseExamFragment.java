/*
 * Shows a course quiz and submits the answers. It fetches the questions for the current block,
 * member and course, then either shows a message panel (not signed up, video not finished, already
 * answered, or no questions) or builds one card per question with tappable options. Tapping an
 * option records the choice in the question beans and restyles the option markers kept in
 * textlist. Submit walks the questions, stops at the first unanswered one, joins the chosen option
 * ids with commas and sends them. A 200 reply to the submit, or a "course_module" local broadcast,
 * triggers a fresh fetch.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseQuestionEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.ExamPage;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.AnswerBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseExamFragment extends BaseFragment {
    private static final String TAG = "AnswerQuestionFragment";
    private int courseId;
    RelativeLayout rlExam;
    TextView  tvBgtext;
    private ExamPage the_page;
    /**
     * Rebuilt on each fetch that returns questions; it holds every question under page id "1".
     */
    private ExamPage page;
    private LinearLayout  test_layout;
    private LayoutInflater xInflater;
    /**
     * Scratch references to the most recently inflated question card and option row; they are
     * overwritten on every loop pass.
     */
    private View que_view, ans_view;
    /* 题目部分的一个view, 选项部分的一个view*/
    private LinearLayout add_layout;
    /**
     * Holds the options of whichever question was processed last; initViews and the submit loop
     * both reassign it.
     */
    private List<CourseQuestionEntity.DataBean.ProblemsBean.AnswerBean> the_answer_list = new ArrayList<>();
    private ArrayList<CourseQuestionEntity.DataBean.ProblemsBean> the_quesition_list = new ArrayList<>();   //该部分该页中所有的题目
    /**
     * Questions copied from the latest reply; cleared and refilled on each fetch before the cards
     * are rebuilt.
     */
    ArrayList<CourseQuestionEntity.DataBean.ProblemsBean> quesitionsList=new ArrayList<>();
    /**
     * One list of option marker views per question: the outer index is the question's position and
     * the inner index is the option's position, matching the indices the option listeners
     * captured.
     */
    private ArrayList<ArrayList<TextView>> textlist =new ArrayList<ArrayList<TextView>>();
    private  ArrayList<TextView> textlist2;
    private boolean isSignUp=false;//是否报名
    /**
     * Comma-joined chosen option ids built by the submit listener; reset at the start of every
     * submit click.
     */
    private String answers;
    private String blockId;
    private LinearLayout ll_question;
    private boolean isOverdue;//视频是否过期
    /**
     * Set from the broadcast's "isfinish" extra, with true when the extra is absent.
     */
    private  boolean isfinish=true;
    private LocalBroadcastManager broadcastManager;
    Unbinder unbinder;
    @Override
    protected void initdata() {
        // Registers for reloads first; broadcastManager is assigned there and later used in
        // onDetach.
        registerReceiver();
         ll_question=(LinearLayout)findViewById(R.id.ll_question);
         rlExam=(RelativeLayout)findViewById(R.id.rl_exam);
         tvBgtext=(TextView)findViewById(R.id.tv_bgtxt);
        // Arguments are optional; without them courseId stays 0 and blockId stays null.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("courseId")) {
                courseId = arguments.getInt("courseId");
            }
            if (arguments.containsKey("blockId")) {
                blockId = arguments.getString("blockId");
            }
        }
        xInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView submit = (TextView) findViewById(R.id.tv_commit);
        // The listener is built with page as it stands now, but its onClick reads the shared
        // the_quesition_list, so it sees whatever questions the latest fetch rendered.
        submit.setOnClickListener(new submitOnClickListener(page));
    }
    @Override
    protected void load() {
        getModuleTwo();
    }
    private void initViews(ExamPage functional_page) {
        Log.d("mmmmmmmmaa", "quesitionsList:"+quesitionsList.toString());
        test_layout= (LinearLayout)findViewById(R.id.lly_test);
        // Drops the previous cards so a re-fetch does not stack duplicates; textlist is not
        // cleared here, so getModuleTwo must empty it before calling this.
        test_layout.removeAllViews();
        the_quesition_list = functional_page.getQuesitions();
        Log.d("mmmmmmmmaa", "the_quesition_list:"+the_quesition_list.toString());
        for (int i = 0; i < the_quesition_list.size(); i ++) {
            que_view = xInflater.inflate(R.layout.quesition_layout, test_layout, false);
            TextView question=(TextView)que_view.findViewById(R.id.txt_question_item);
            add_layout  = (LinearLayout) que_view.findViewById(R.id.lly_answer);
            add_layout.removeAllViews();
            // For i = 1 the title reads "第2题：<title>(单选题：<score>分)".
            question.setText("第" + (i + 1) + "题：" + the_quesition_list.get(i).getTitle()+"(单选题：" + the_quesition_list.get(i).getScore() + "分)");
            the_answer_list = the_quesition_list.get(i).getAnswer();   //第i题中所有选项
            textlist2 = new ArrayList<TextView>();
            for (int j = 0; j < the_answer_list.size(); j ++) {
                ans_view = xInflater.inflate(R.layout.answer_layout, add_layout, false);
                TextView txt_answer = (TextView) ans_view.findViewById(R.id.txt_answer_item);
                TextView tv_menu = (TextView) ans_view.findViewById(R.id.tv_menu);
                // An option that arrives already chosen also marks its question answered, so
                // submit will not reject that question.
                if (the_answer_list.get(j).getAns_state() == 1) {     //选项j被选中
                    the_quesition_list.get(i).setQue_state(1);
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.student_message_shape_click));
                } else {
                    tv_menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.student_message_shape_unclick));
                }
                textlist2.add(tv_menu);
                // Positions 0 to 3 get the labels A to D; an option at position 4 or later gets no
                // text set.
                if (j == 0){
                    txt_answer.setText("A." + the_answer_list.get(j).getContent());
                }else if (j == 1){
                    txt_answer.setText("B." + the_answer_list.get(j).getContent());
                }else if (j == 2){
                    txt_answer.setText("C." + the_answer_list.get(j).getContent());
                }else if (j == 3){
                    txt_answer.setText("D." + the_answer_list.get(j).getContent());
                }
                LinearLayout itemLayout = (LinearLayout) ans_view.findViewById(R.id.lly_answer_size);
                // Captures this question's index, the option's index and this question's own
                // option list, so later reassignments of the_answer_list do not change what the
                // listener updates.
                itemLayout.setOnClickListener(new answerItemOnClickListener(i, j, the_answer_list, txt_answer));
                add_layout.addView(ans_view);
            }
            // Because textlist was emptied before rendering, the list added here lands at index i,
            // the same index the option listeners use.
            textlist.add(textlist2);
            test_layout.addView(que_view);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has created the view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    private void getModuleTwo(){
        // When offline, only a toast is shown and no request is made.
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> params = new HashMap<>();
            // The request uses the ids held by biz, not the courseId or blockId fields of this
            // fragment.
            params.put("id", biz.getBlockId()+"");
            params.put("member_id", biz.getMember_id());
            params.put("courseid", biz.getCourseId()+"");
            Log.d("mmmmmmmmaa", "blockId1:"+biz.getBlockId()+"member_id:"+biz.getMember_id()+"courseid:"+biz.getCourseId());
            OkGo.<CourseQuestionEntity>get("https://www.course-host.example/index.php/home/Course/courseAnswer")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<CourseQuestionEntity>() {
                        @Override
                        public void onSuccess(Response<CourseQuestionEntity> response) {
                            CourseQuestionEntity questionEntity = response.body();
                            // Any code other than 200 leaves the current panels and cards
                            // unchanged.
                            if (questionEntity.getCode() == 200) {
                                if(questionEntity.getData()!=null){
                                    // Checked in order: sign-up state from biz, then isapply 0
                                    // (video not finished), then 2 (already answered); any other
                                    // isapply value shows the questions.
                                    if(!biz.getIsSignUp()){
                                        ll_question.setVisibility(View.GONE);
                                        rlExam.setVisibility(View.VISIBLE);
                                        tvBgtext.setText("请先报名才可以答题");
                                    }else if(questionEntity.getData().getIsapply()==0){
                                        ll_question.setVisibility(View.GONE);
                                        rlExam.setVisibility(View.VISIBLE);
                                        tvBgtext.setText("请先观看完视频再答题");
                                    }else if(questionEntity.getData().getIsapply()==2){
                                        ll_question.setVisibility(View.GONE);
                                        rlExam.setVisibility(View.VISIBLE);
                                        tvBgtext.setText("您已经答完该试题");
                                    }else {
                                        // quesitionsList is initialised at declaration and never
                                        // reassigned, so the clears always run; emptying textlist
                                        // keeps its indices aligned with the new cards.
                                        if(quesitionsList!=null){
                                            quesitionsList.clear();
                                            the_answer_list.clear();
                                            the_quesition_list.clear();
                                            textlist.clear();
                                        }
                                        ll_question.setVisibility(View.VISIBLE);
                                        rlExam.setVisibility(View.GONE);
                                        quesitionsList.addAll(questionEntity.getData().getProblems());
                                        // An empty problem list shows the message panel instead of
                                        // an empty card area.
                                        if(quesitionsList.size()==0){
                                            ll_question.setVisibility(View.GONE);
                                            rlExam.setVisibility(View.VISIBLE);
                                            tvBgtext.setText("没有试题哦~");
                                        }else {
                                            ll_question.setVisibility(View.VISIBLE);
                                            rlExam.setVisibility(View.GONE);
                                            page = new ExamPage();
                                            page.setPageId("1");
                                            page.setStatus("0");
                                            page.setQuesitions(quesitionsList);
                                            initViews(page);
                                        }
                                    }
                                }else {
                                    // With null data the message panel is shown but its text is
                                    // not changed, so it keeps whatever text it had before.
                                    ll_question.setVisibility(View.GONE);
                                    rlExam.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        @Override
                        public void onError(Response<CourseQuestionEntity> response) {
                            super.onError(response);
                            ll_question.setVisibility(View.GONE);
                            rlExam.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(context,"服务器繁忙");
                        }
                    });
            // Logs the full request URL right after enqueueing, before any reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.course-host.example/index.php/home/Course/courseAnswer"));
        }else {
            ToastUtils.showShort(context,"请检查网络");
        }
    }
    class submitOnClickListener implements View.OnClickListener {
        private ExamPage page;

        public submitOnClickListener(ExamPage page){
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            JSONArray ans_json_array = new JSONArray();
           // Cleared so ids from an earlier submit are not carried into this one.
           answers="";
                for(int j = 0; j < the_quesition_list.size(); j ++) {//遍历所有题目
                    the_answer_list = the_quesition_list.get(j).getAnswer();
                    // The first question with que_state 0 stops the submit with its 1-based number
                    // in a toast, and nothing is sent.
                    if(the_quesition_list.get(j).getQue_state()==0){
                        Toast.makeText(getContext(), "您第"+(j+1)+"题没有答完", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject ans_json = new JSONObject();
                    String eid="";
                    // With a single question, answers is just that question's chosen id.
                    if(the_quesition_list.size()==1){//只有一题
                        for(int k = 0; k < the_answer_list.size(); k ++) {   //遍历所有选项
                            if (the_answer_list.get(k).getAns_state() == 1) {
                                try {
                                    eid= the_answer_list.get(k).getId()+"";
                                    answers=eid;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else {
                        for(int k = 0; k < the_answer_list.size(); k ++) {   //遍历所有选项
                            if (the_answer_list.get(k).getAns_state() == 1) {
                                // The first question starts the string and each later one appends
                                // ",id"; with chosen ids 11, 25 and 37 on three questions, answers
                                // becomes "11,25,37".
                                if(j==0){
                                    eid= the_answer_list.get(k).getId()+"";
                                    answers=eid;
                                }else {
                                    eid=","+ the_answer_list.get(k).getId();
                                    answers=answers+eid;
                                }
                            }
                        }
                    }
                    try {
                        ans_json.put("answer", answers);
                        ans_json.put("eid", eid);
                        ans_json_array.put(ans_json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            // Reached only when every question passed the que_state check.
            answer(answers);
        }
    }
    //提交答案
    private void answer(String asns){
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> params = new HashMap<>();
            params.put("id", biz.getBlockId()+"");
            // asns is the comma-joined id list built by the submit listener.
            params.put("answer", asns);
            params.put("member_id", biz.getMember_id());
            params.put("courseid", biz.getCourseId()+"");
            OkGo.<AnswerBean>get("https://www.course-host.example/index.php/Home/article/answerproblems")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<AnswerBean>() {
                        @Override
                        public void onSuccess(Response<AnswerBean> response) {
                            AnswerBean answerBean = response.body();
                            if (answerBean.getCode() == 200) {
                                    // The success string is parsed as an int; 1, 2, 3 and 5 each
                                    // pick a dialog, and any other value shows none.
                                    int success=Integer.parseInt(answerBean.getData().getSuccess());
                                if(success==1){
                                    // Value 1 shows the success dialog with the points reported by
                                    // getIspoints.
                                    HoneybeeSuccessDialog dialog=new HoneybeeSuccessDialog(context, R.style.DialogCentre, "获得"+answerBean.getData().getIspoints()+"积分，恭喜完成");
                                    dialog.show();
                                }if(success==2){
                                    HoneybeeFailureDialog failureDialog=new HoneybeeFailureDialog(context, R.style.DialogCentre, "\n" +
                                            "分值太低，未获得积分\n" +
                                            "下次继续努力呀~\n" );
                                    failureDialog.show();
                                }if(success==3){
                                    HoneybeeFailureDialog failureDialog=new HoneybeeFailureDialog(context, R.style.DialogCentre, "您已经答过题了！请勿重复提交！");
                                    failureDialog.show();
                                }if(success==5){
                                    HoneybeeFailureDialog failureDialog=new HoneybeeFailureDialog(context, R.style.DialogCentre, "请先观看完视频");
                                    failureDialog.show();
                                }
                                // Runs for every 200 reply, whatever the success value, so the
                                // panels reflect whatever state the server reports next.
                                getModuleTwo();
                            }
                        }
                        @Override
                        public void onError(Response<AnswerBean> response) {
                            super.onError(response);
                            // A failed submit only shows a toast; the current selections stay on
                            // screen for another try.
                            ToastUtils.showShort(context,"服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.course-host.example/index.php/Home/article/answerproblems"));
        }else {
            ToastUtils.showShort(context,"请检查网络");
        }
    }
    class answerItemOnClickListener implements View.OnClickListener {
        private int the_que_index;
        private int the_left_index;
        private List<CourseQuestionEntity.DataBean.ProblemsBean.AnswerBean> the_answer_lists;
        private TextView txt;

        public answerItemOnClickListener(int the_que_index, int the_left_index,
                                         List<CourseQuestionEntity.DataBean.ProblemsBean.AnswerBean> the_answer_lists,
                                         TextView txt) {
            this.the_que_index = the_que_index;
            this.the_left_index = the_left_index;
            this.the_answer_lists = the_answer_lists;
            this.txt = txt;
        }
        @Override
        public void onClick(View v) {
            // Walks every option of the tapped question, so the tapped one ends with ans_state 1
            // and all the others with 0. For example, tapping C (index 2) of four options marks
            // index 2 with the clicked shape and white text, and resets 0, 1 and 3 to the
            // unclicked shape and dark text.
            for(int i = 0; i < the_answer_lists.size(); i ++){
                if(i==the_left_index){
                    textlist.get(the_que_index).get(the_left_index).setBackgroundDrawable(getResources().getDrawable(R.drawable.student_message_shape_click));
                    textlist.get(the_que_index).get(the_left_index).setTextColor(getResources().getColor(R.color.colorWhite));
                    the_answer_lists.get(i).setAns_state(1);
                    // Set in both branches, so any tap marks the question answered for the submit
                    // check.
                    the_quesition_list.get(the_que_index).setQue_state(1);
                }else {
                    the_answer_lists.get(i).setAns_state(0);
                    the_quesition_list.get(the_que_index).setQue_state(1);
                    textlist.get(the_que_index).get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.student_message_shape_unclick));
                    textlist.get(the_que_index).get(i).setTextColor(getResources().getColor(R.color.black_deep));
                }
            }
        }
    }
    private BroadcastReceiver courseModuleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "change" extra becomes blockId, although getModuleTwo builds its request from
            // biz rather than from this field.
            final   String change = intent.getStringExtra("change");
             isfinish=intent.getBooleanExtra("isfinish",true);
            Handler handler = null;
           // LocalBroadcastManager delivers on the main thread, so this Handler uses the main
           // looper and the reload runs after onReceive returns.
           handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    blockId=change;
                    getModuleTwo();
                }
            });
        }
    };
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_answerqunestio;
    }
    /**
     * Listens only for the "course_module" action, on the host activity's LocalBroadcastManager
     * instance.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("course_module");
        broadcastManager.registerReceiver(courseModuleReceiver, intentFilter);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters with the same manager instance assigned in registerReceiver, which must
        // therefore have run first.
        broadcastManager.unregisterReceiver(courseModuleReceiver);
    }
}
