/*
 * Shows a paged list of course blocks fetched from the server, with pull-to-refresh and load-more
 * sharing one page counter, and a sign-up button that sends a separate request. initdata wires the
 * views and the refresh listeners, and each fetch goes through getData. A good response sets the
 * sign-up button and the sign-up flag on biz, rebuilds dataList and hands it to the adapter. Row
 * clicks and a successful sign-up report the chosen block to other screens through
 * LocalBroadcastManager with the actions "course_module" and "course_video". A Handler shows and
 * dismisses the loading dialog in response to the two progress message constants.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.adapter.CourseBlockAdapter2;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseBlockEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.SignUpBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the sign-up view (onClick) and as the adapter's row listener
 * (onItemClick), so both kinds of input end in this class.
 */
public class CourseBlockFragment2 extends BaseFragment implements View.OnClickListener, CourseBlockAdapter2.ListItemClickListener {
    private final static String TAG = "CourseBlockFragment2";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_sign_up)
    TextView tvSignup;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows of every page loaded so far and is cleared only when a page-1 response
     * arrives; it is the list passed to the adapter, so a click position indexes straight into it.
     */
    private List<CourseBlockEntity.DataBean.CourseBean> dataList = new ArrayList<>();
    /**
     * The 1-based page to request: onRefresh sets it to 1, onLoadmore adds 1 before the request,
     * and a failed or offline request takes 1 back but never goes below 1. For example, at page 3
     * a load-more asks for page 4, and if that fails page is 3 again.
     */
    private int page = 1;
    /**
     * Stays 0 unless the arguments carry "courseId".
     */
    private int courseId;
    private CourseBlockAdapter2 adapter;
    /**
     * Built in initView and only shown or dismissed through handler, which dereferences it without
     * a null check.
     */
    private DialogLoad progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_block;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        Bundle b = getArguments();
        // With no arguments, or no "courseId" key, courseId keeps its default of 0.
        if (null != b) {
            /** 获取传递过来的参数 */
            if (b.containsKey("courseId")) {
                courseId = b.getInt("courseId");
            }
        }
        tvSignup.setOnClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseBlockAdapter2(getActivity());
        rvList.setAdapter(adapter);
        // Row clicks from the adapter come back to onItemClick with the row position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void load() {
        getData();
    }

    /**
     * Sends no request when offline; the indicators are then finished and the page is restored.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {

            HttpParams params = new HttpParams();
            // The course id and member id come from biz, and the page size is fixed at 10 rows.
            params.put("id", biz.getCourseId());
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            params.put("limit", 10);
            String url = "https://www.app.example/index.php/home/Course/courseBlock";
            // Tagged with TAG so OkGo can find or cancel these requests by tag.
            OkGo.<CourseBlockEntity>post(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseBlockEntity>() {
                        @Override
                        public void onSuccess(Response<CourseBlockEntity> response) {
                            CourseBlockEntity bean = response.body();
                            // Only code 200 updates the list.
                            if (null != bean && bean.getCode() == 200) {
                                // An isapply of 0 leaves the button clickable as "立即报名"; any other
                                // value marks biz as signed up and hides the button, making it
                                // unclickable.
                                if (bean.getData().getIsapply() == 0) {
                                    biz.setIsSignUp(false);
                                    tvSignup.setText("立即报名");
                                    tvSignup.setClickable(true);
                                } else {
                                    biz.setIsSignUp(true);
                                    tvSignup.setVisibility(View.GONE);
                                    tvSignup.setText("已报名");
                                    tvSignup.setBackgroundResource(R.drawable.practice_sign_up_success_shape);
                                    tvSignup.setClickable(false);
                                }
                                List<CourseBlockEntity.DataBean.CourseBean> lists = bean.getData().getCourse();
                                // The list is cleared on page 1, so an empty first page empties it.
                                if (null != dataList && page == 1) {
                                    dataList.clear();
                                }
                                // After appending page 1, the selected block is set to the first row.
                                if (null != lists && lists.size() != 0) {
                                    dataList.addAll(lists);
                                    //默认选中第一个模块
                                    if (page == 1) {
                                        biz.setBlockId(dataList.get(0).getId());
                                    }
                                }
                                // The adapter gets the whole accumulated list each time, followed
                                // by a full redraw rather than a ranged insert.
                                if (adapter != null) {
                                    adapter.updateItems(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Both indicators are finished on every success, including a null body
                            // or a code other than 200, because the same callback serves a refresh
                            // and a load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<CourseBlockEntity> response) {
                            super.onError(response);
                            // Rolling back page means the next load-more asks for the same page
                            // again instead of skipping one.
                            if (page > 1) {
                                page = page - 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        }
                    });
            // The request runs asynchronously, so this log line is written before any response
            // arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/Course/courseBlock"));
        } else {
            if (page > 1) {
                page = page - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again at page 1, which makes the success callback clear
                // dataList.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getData undoes this when the request
                // fails.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the sign-up view is handled; clicks on any other view are ignored.
            case R.id.tv_sign_up:
                signUp();
                break;
        }
    }

    private void signUp() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The loading dialog is shown through handler and dismissed in both onSuccess and
            // onError.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("objid", "" + biz.getCourseId());
            params.put("member_id", biz.getMember_id());
            // objid is the course id turned into a string, and apply_objtype is always "2".
            params.put("apply_objtype", "2");
            String Url = "https://www.app.example/index.php/Home/article/applystuCourse";
            GetRequest<SignUpBean> request = OkGo.<SignUpBean>get(Url)
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000);
            request.execute(new JsonCallback<SignUpBean>() {
                @Override
                public void onSuccess(Response<SignUpBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Only code 200 counts as a successful sign-up; every other code shows the
                    // failure dialog about an insufficient points level.
                    if (response.body().getCode() == 200) {
                        biz.setIsSignUp(true);
                        tvSignup.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // After sign-up the first block is announced as playable, sending
                        // iscanPlay from biz (now true) and isfinish false, so a listener can
                        // start that block's video.
                        if (dataList.size() != 0 && null != dataList) {
                            Intent intent = new Intent("course_video");
                            intent.putExtra("change", "" + dataList.get(0).getId());
                            intent.putExtra("video", dataList.get(0).getVideo());
                            intent.putExtra("video_icon", dataList.get(0).getVideoicon());
                            intent.putExtra("iscanPlay", biz.getIsSignUp());
                            intent.putExtra("isfinish", false);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            MyApplication.getInstance().addActivitys(getActivity());
                        }
                        HoneybeeSuccessDialog dialog = new HoneybeeSuccessDialog(context, R.style.DialogCentre, "报名成功！可在我的课程实践查看");
                        dialog.show();
                    } else {
                        HoneybeeFailureDialog dialog = new HoneybeeFailureDialog(context, R.style.DialogCentre,
                                "对不起，您当前的积分级别不足不能报名！ 多多参加实践活动可获得积分哟~");
                        dialog.show();
                    }
                    // Redraws the list after either outcome, so rows reflect the current sign-up
                    // flag.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<SignUpBean> response) {
                    super.onError(response);
                    // Dismissing on error as well keeps the loading dialog from staying on screen
                    // when the request fails.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app.example/index.php/Home/article/applystuCourse"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    // 101 显示加载框，102 关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {

        // Shows the dialog only if it is not already showing and dismisses on the other constant;
        // any exception goes to ExceptionUtil. It returns false, so the Handler's own
        // handleMessage also runs.
        @Override
        public boolean handleMessage(Message msg) {
            try {

                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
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
    public void onItemClick(final int position) {
        // Records the chosen block on biz and highlights that row, then sends two broadcasts:
        // "course_module" with only the block id, and "course_video" with the id, video, icon and
        // current sign-up flag. Unlike the broadcast after sign-up, this one carries no isfinish
        // extra.
        biz.setBlockId(dataList.get(position).getId());
        adapter.setThisPosition(position);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent("course_module");
        intent.putExtra("change", "" + dataList.get(position).getId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        //发送视频广播
        Intent videoIntent = new Intent("course_video");
        videoIntent.putExtra("change", "" + dataList.get(position).getId());
        videoIntent.putExtra("video", dataList.get(position).getVideo());
        videoIntent.putExtra("video_icon", dataList.get(position).getVideoicon());
        videoIntent.putExtra("iscanPlay", biz.getIsSignUp());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(videoIntent);
    }
}
