/*
 * Shows one practice task's details and lets the user sign up for it. initView reads the task id,
 * image and title from the launching Intent. loadData then posts the task id and the member id to
 * the task-detail endpoint and fills the labelled TextViews from the reply, including whether the
 * signup button is enabled. A tap on that button is routed by the user's identity value, and only
 * identity 4 reaches signupPractice. A completed signup call always reloads the details so the
 * button shows the new status. The detail load shows dialogLoad directly, while the signup call
 * shows progressDialog through the Handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticePersonSignup;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeTaskDetail2;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself so one onClick serves both the back button and the signup
 * button.
 */
public class PracticePersonDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PracticePersonDetailActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.iv_img)
    ImageView iv_img;


    @BindView(R.id.grow_task_name)
    TextView grow_task_name;

    @BindView(R.id.grow_task_title)
    TextView grow_task_title;
    //任务基地
    @BindView(R.id.grow_task_base)
    TextView grow_task_base;
    //任务形式
    @BindView(R.id.grow_task_form)
    TextView grow_task_form;
    //专业要求
    @BindView(R.id.grow_task_participation_requirements)
    TextView grow_task_participation_requirements;
    //任务模式
    @BindView(R.id.grow_task_mode)
    TextView grow_task_mode;
    //名额限制
    @BindView(R.id.grow_task_numerus_clausus)
    TextView grow_task_numerus_clausus;
    //报名时间
    @BindView(R.id.grow_task_entry_time)
    TextView grow_task_entry_time;
    //活动时间
    @BindView(R.id.grow_task_active_time)
    TextView grow_task_active_time;
    //报名要求
    @BindView(R.id.grow_task_entry_requirements)
    TextView grow_task_entry_requirements;
    //活动说明
    @BindView(R.id.grow_task_info)
    TextView grow_task_info;
    //提供资源
    @BindView(R.id.grow_task_provide_resources)
    TextView grow_task_provide_resources;

    @BindView(R.id.tv_entry)
    TextView tv_entry;

    /**
     * Loading dialog used only by loadData; it is shown before the request and dismissed in both
     * onSuccess and onError.
     */
    private DialogLoad dialogLoad;
    private String pictureId;
    private String titleId;
    private int courseId, practiceId;
    /**
     * Loading dialog used only during signup, and only through handler messages, never shown or
     * dismissed directly.
     */
    private DialogLoad progressDialog;
    /**
     * Created during field initialisation with no explicit Looper, so it runs on the thread that
     * builds the activity and shows or dismisses progressDialog there; a message that arrives
     * before initView has created the dialog throws, and the catch passes that to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: {
                        if (!progressDialog.isShowing()) progressDialog.show();
                        break;
                    }
                    case Constant.MSG_DISMISS_PROGRESS: {
                        progressDialog.dismiss();
                        break;
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false only reports the message as unhandled by this callback; the dialog
            // work above has already been done.
            return false;
        }
    });
    /**
     * Reused across reloads; loadData clears it before refilling, so each reload lists every store
     * only once.
     */
    private List<String> basePlaceList = new ArrayList<>();

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_detail);
    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        // Both ids default to 0 when the Intent lacks the extra; practiceId is the only one sent
        // to the server.
        courseId = getIntent().getIntExtra("courseId", 0);
        practiceId = getIntent().getIntExtra("practiceId", 0);
        pictureId = getIntent().getStringExtra("pictureId");
        titleId = getIntent().getStringExtra("titleId");
        btnBack.setOnClickListener(this);
        tv_entry.setOnClickListener(this);
        GlideUtils.loadFilletImage(context, pictureId, 0, 0, iv_img);
        grow_task_title.setText(titleId);
    }

    @Override
    protected void load() {
        loadData();
    }

    /**
     * Does nothing at all when there is no network, with no message to the user; runs from load()
     * and again from every onResume.
     */
    private void loadData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", practiceId);
            httpParams.put("member_id", biz.getMember_id());
            Log.d("mmmmmmn", "practiceId:" + practiceId + "member_id:" + biz.getMember_id());
            // Tagged with TAG so OkGo can cancel it by tag; the same tag is used for the signup
            // request.
            OkGo.<PracticeTaskDetail2>post("https://www.sample-host.example/index.php/home/newinterface/taskDetail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<PracticeTaskDetail2>() {
                        @Override
                        public void onSuccess(Response<PracticeTaskDetail2> response) {
                            Log.d("mmmmmmn", "11111");
                            PracticeTaskDetail2 taskDetail = response.body();
                            // A null body skips every view update, but the loading dialog is still
                            // dismissed below.
                            if (taskDetail != null) {
                                Log.d("mmmmmmn", "00008：" + taskDetail.getCode() + "00009:" + taskDetail.getMsg());
                                // Only code 200 fills the views; any other code shows the server's
                                // msg as a toast and leaves the views as they were.
                                if (200 == taskDetail.getCode()) {
                                    //任务名称
                                    grow_task_name.setText("任务名称：" + taskDetail.getData().getTitle());
                                    //任务基地
                                    List<PracticeTaskDetail2.DataBean.StoreListBean> store_list = taskDetail.getData().getStore_list();
                                    //清空数据源重新添加 防止重复添加

                                    basePlaceList.clear();
                                    // Assumes store_list is non-null; a null list would throw
                                    // inside onSuccess before dialogLoad is dismissed.
                                    for (int i = 0; i < store_list.size(); i++) {
                                        basePlaceList.add(store_list.get(i).getStore_name());
                                    }
                                    // For example, stores named A and B give the label text
                                    // followed by "A,B"; an empty list gives the label alone.
                                    grow_task_base.setText("任务基地：" + listToString(basePlaceList));
                                    //如果是1则是线上 2线下
                                    if (taskDetail.getData().getTaskform() == 1) {
                                        grow_task_form.setText("任务形式：线上");
                                    } else if (taskDetail.getData().getTaskform() == 2) {
                                        grow_task_form.setText("任务形式：线下");
                                    }
                                    //专业要求
                                    grow_task_participation_requirements.setText("专业要求：" + taskDetail.getData().getProfess_name());
                                    //任务模式
                                    if (taskDetail.getData().getPattern() == 1) {
                                        grow_task_mode.setText("任务模式：个人模式");
                                    } else if (taskDetail.getData().getPattern() == 2) {
                                        grow_task_mode.setText("任务模式：团队模式");
                                    }
                                    //状态
                                    //0可以报名 1已报名
                                    if (taskDetail.getData().getStatus() == 0) {
                                        tv_entry.setText("立即报名");
                                        tv_entry.setEnabled(true);
                                        tv_entry.setBackgroundResource(R.drawable.mine_set_logout_shape);
                                    } else if (taskDetail.getData().getStatus() == 1) {
                                        tv_entry.setText("已报名");
                                        tv_entry.setEnabled(false);
                                        tv_entry.setBackgroundResource(R.drawable.practice_sign_up_success_shape);
                                    }
                                    //名额限制
                                    grow_task_numerus_clausus.setText("名额限制：" + taskDetail.getData().getLarget_num());
                                    //报名时间
                                    grow_task_entry_time.setText("报名时间：" + taskDetail.getData().getSinupstart() + "--" + taskDetail.getData().getSinupend());
                                    //活动时间
                                    grow_task_active_time.setText("活动时间：" + taskDetail.getData().getStarttime() + "--" + taskDetail.getData().getEndtime());
                                    //报名要求
                                    grow_task_entry_requirements.setText(taskDetail.getData().getEntry());
                                    //活动说明
                                    grow_task_info.setText(taskDetail.getData().getDetails());
                                    //提供资源
                                    grow_task_provide_resources.setText(taskDetail.getData().getResources());
                                } else {
                                    // Uses the activity rather than context as the toast's
                                    // Context.
                                    Toast.makeText(PracticePersonDetailActivity.this, taskDetail.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after both the success and the non-200 branch, so the dialog
                            // closes for any parsed reply, including a null body.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PracticeTaskDetail2> response) {
                            super.onError(response);
                            // Logs the raw reply body, message and HTTP code of the failed
                            // request.
                            Log.d("mmmmmmn", "00001：" + response.body() + "00002:" + response.message() + "00003:" + response.code());
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL built from the same parameters; it runs right after the
            // asynchronous request is queued, not after the reply.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.sample-host.example/index.php/home/newinterface/taskDetail"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_entry:
                //立即报名
                if (biz.getIndentity() == 11) {
                    toCompletetPop();
                } else if (biz.getIndentity() == 10) {
                    new HoneybeeFailureDialog(context, R.style.CustomDialog, "该模块只对学生开放").show();
                } else if (biz.getIndentity() == 4) {
                    signupPractice();
                } else {
                    toCompletetPop();
                }
                break;
        }
    }

    /**
     * 报名实践任务
     */
    @SuppressWarnings("unchecked")
    private void signupPractice() {
        // Offline, the signup is not attempted and only a short network warning is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Sent through the handler so the dialog is shown by its callback; the matching
            // dismiss message is sent on both success and error.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> parameter = new HashMap();
            // Concatenated with an empty string because the parameter map holds only strings.
            parameter.put("id", practiceId + "");
            parameter.put("member_id", biz.getMember_id());
            OkGo.<PracticePersonSignup>get("https://www.sample-host.example/index.php/home/newinterface/personSign")
                    .params(parameter)
                    .tag(TAG)
                    .cacheTime(5000)//缓存
                    .execute(new JsonCallback<PracticePersonSignup>() {
                        @Override
                        public void onSuccess(Response<PracticePersonSignup> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            PracticePersonSignup baseBean = response.body();
                            // Reads the body without a null check, so an empty parsed body would
                            // throw here after the progress dialog is dismissed.
                            if (baseBean.getCode() == 200) {
                                // An issuccess value other than 1 with code 200 shows no dialog
                                // and changes no text; the reload below still runs.
                                if (baseBean.getData().getIssuccess() == 1) {
                                    tv_entry.setText("报名成功");
                                    new HoneybeeSuccessDialog(context, R.style.DialogCentre, "报名成功！可在我的课程实践查看").show();
                                }
                            } else {
                                new HoneybeeFailureDialog(context, R.style.DialogCentre, baseBean.getMsg()).show();
                            }
                            // Reloads the details after every parsed reply so the button's text,
                            // enabled state and background follow the server's status.
                            loadData();
                        }

                        @Override
                        public void onError(Response<PracticePersonSignup> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The error path does not reload, so the page keeps its previous
                            // state.
                            ToastUtils.showShort(context, "服务器繁忙");

                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(parameter, "https://www.sample-host.example/index.php/home/newinterface/personSign"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * list转string类型
     */
    public static String listToString(List<String> list) {

        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {    //这里是处理最后的一个数据，不要逗号
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_person_detail_person;
    }


    /**
     * Reloads whenever the activity returns to the foreground, such as after CompleteInfoActivity
     * closes, so the button reflects a changed status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Builds a two-button prompt; the custom layout is set on the dialog's window only after
     * show(), replacing the AlertDialog's default content.
     */
    private void toCompletetPop() {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dl_to_login_dialog_layout);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);

        // The layout's title is cleared and hidden so only the message and the two buttons show.
        tv_title.setText("");
        tv_title.setVisibility(View.GONE);
        tv_sure.setText("完善");
        tv_content.setText("该模块只针对学生开放，是否完成学生认证，解锁该模块？");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt before opening CompleteInfoActivity so it is gone when the
                // user comes back.
                dlg.dismiss();
                enterPage(CompleteInfoActivity.class);
            }
        });

    }
}
