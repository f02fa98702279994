/*
 * Shows the details of one practice task. initdata reads practiceId, report and titleId from the
 * fragment arguments, creates the two loading dialogs and sets whether the report button is
 * visible. load then posts the task id and the member id to the taskDetail endpoint. On a 200
 * response it fills the bound text views. loadData shows and dismisses dialogLoad, which initView
 * creates, so initdata has to run before load. Tapping the report view opens
 * PracticeBaoGaoAddActivity with the task id.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeBaoGaoAddActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeTaskDetail2;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class PracticeTeamDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PracticeTeamDetailFragment";
    @BindView(R.id.grow_task_name)
    TextView grow_task_name;
    @BindView(R.id.grow_task_title)
    TextView grow_task_title;
    @BindView(R.id.grow_task_base)
    TextView grow_task_base;
    @BindView(R.id.grow_task_form)
    TextView grow_task_form;
    @BindView(R.id.grow_task_participation_requirements)
    TextView grow_task_participation_requirements;
    @BindView(R.id.grow_task_mode)
    TextView grow_task_mode;
    @BindView(R.id.grow_task_numerus_clausus)
    TextView grow_task_numerus_clausus;
    @BindView(R.id.grow_task_entry_time)
    TextView grow_task_entry_time;
    @BindView(R.id.grow_task_active_time)
    TextView grow_task_active_time;
    @BindView(R.id.grow_task_entry_requirements)
    TextView grow_task_entry_requirements;
    @BindView(R.id.grow_task_info)
    TextView grow_task_info;
    @BindView(R.id.grow_task_provide_resources)
    TextView grow_task_provide_resources;
    @BindView(R.id.tv_report)
    TextView tv_report;
    private DialogLoad dialogLoad;
    private DialogLoad progressDialog;

    private int courseId;
    private int practiceId;
    private String report;
    private String titleId;

    /**
     * Handles MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS on progressDialog, and routes any
     * exception to ExceptionUtil. It returns false, so Android also passes each message on to the
     * Handler's own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The check stops show being called on a dialog that is already on screen.
                        // If progressDialog is still null because initView has not run, the
                        // NullPointerException is caught below.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_practice_team_detail2;
    }

    /**
     * Holds the store names from the latest successful response. It is cleared before each refill,
     * so a repeated load does not pile up duplicates.
     */
    private List<String> basePlaceList = new ArrayList<>();

    @Override
    protected void initdata() {
        initView();
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key is read only if present. Otherwise practiceId stays 0 and report and
            // titleId stay null.
            if (arguments.containsKey("practiceId")) {
                practiceId = arguments.getInt("practiceId");
            }
            if (arguments.containsKey("report")) {
                report = arguments.getString("report");
            }
            if (arguments.containsKey("titleId")) {
                titleId = arguments.getString("titleId");
            }
        }
        // Shows the passed-in title until a successful response replaces it with the course title.
        grow_task_title.setText(titleId);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        // The listener is set even when the view ends up hidden. onClick only reacts to the
        // tv_report id.
        tv_report.setOnClickListener(this);
        // Using the constant as the receiver of equals makes a null report safe. "yes" shows the
        // button and "no" hides it. Any other value leaves the visibility from the layout.
        if ("yes".equals(report)) {
            tv_report.setVisibility(View.VISIBLE);
        } else if ("no".equals(report)) {
            tv_report.setVisibility(View.GONE);
        }

    }

    @Override
    protected void load() {
        loadData();
    }

    private void loadData() {
        // With no network nothing is requested and no message is shown, so the views keep their
        // layout defaults.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("id", practiceId);
            params.put("member_id", biz.getMember_id());
            // The request is tagged with TAG and given a 5000 ms cache time. The body is parsed
            // into PracticeTaskDetail2 by JsonCallback.
            OkGo.<PracticeTaskDetail2>post("https://www.app.example/index.php/home/newinterface/taskDetail")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<PracticeTaskDetail2>() {
                        @Override
                        public void onSuccess(Response<PracticeTaskDetail2> response) {
                            PracticeTaskDetail2 entity = response.body();
                            if (entity != null) {
                                int code = entity.getCode();
                                // Only code 200 fills the views. Any other code shows the server's
                                // msg in a toast instead.
                                if (200 == code) {
                                    //任务名称 基地 有几个基地拼接
                                    grow_task_title.setText(entity.getData().getCourse_title());
                                    grow_task_name.setText("任务名称：" + entity.getData().getTitle());
                                    List<PracticeTaskDetail2.DataBean.StoreListBean> store_list = entity.getData().getStore_list();
                                    basePlaceList.clear();
                                    // Store names are collected in response order and then joined.
                                    // For example, stores "A" and "B" give "任务基地：A,B".
                                    for (int i = 0; i < store_list.size(); i++) {
                                        basePlaceList.add(store_list.get(i).getStore_name());
                                    }

                                    grow_task_base.setText("任务基地：" + listToString(basePlaceList));
                                    //线上1 线下2
                                    if (entity.getData().getTaskform() == 1) {
                                        grow_task_form.setText("任务形式：线上");
                                    } else if (entity.getData().getTaskform() == 2) {
                                        grow_task_form.setText("任务形式：线下");
                                    }

                                    grow_task_participation_requirements.setText("专业要求：" + entity.getData().getProfess_name());
                                    //1个人 2团队
                                    if (entity.getData().getPattern() == 1) {
                                        grow_task_mode.setText("任务模式：个人模式");
                                    } else if (entity.getData().getPattern() == 2) {
                                        grow_task_mode.setText("任务模式：团队模式");
                                    }

                                    grow_task_numerus_clausus.setText("名额限制：" + entity.getData().getLarget_num());
                                    // Sign-up and activity periods are written as start--end,
                                    // using the server's strings as they are.
                                    grow_task_entry_time.setText("报名时间：" + entity.getData().getSinupstart() + "--" + entity.getData().getSinupend());
                                    grow_task_active_time.setText("活动时间：" + entity.getData().getStarttime() + "--" + entity.getData().getEndtime());
                                    grow_task_entry_requirements.setText(entity.getData().getEntry());
                                    grow_task_info.setText(entity.getData().getDetails());
                                    grow_task_provide_resources.setText(entity.getData().getResources());
                                } else {
                                    Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Dismissed after both a null body and a non-200 code, so the loading
                            // dialog never stays up after a response.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PracticeTaskDetail2> response) {
                            // After the superclass handling, a generic busy message is shown and
                            // the dialog is closed.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL built from the params. This runs right after the asynchronous
            // request is queued, not after it completes.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/newinterface/taskDetail"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                Bundle bundle = new Bundle();
                // The id is passed as a string under the key "taskid". For example, practiceId 12
                // becomes "12".
                bundle.putString("taskid", practiceId + "");
                enterPage(PracticeBaoGaoAddActivity.class, bundle);
                break;
        }
    }

    /**
     * Joins the items with commas and no trailing comma, so ["A","B","C"] becomes "A,B,C". A null
     * or empty list gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }
}
