/*
 * Shows the paged blocks of one course along with a sign-up button for it. initdata reads the
 * course id from the arguments, wires pull-to-refresh and load-more, and attaches a RecyclerView
 * adapter over dataList; load then requests a page. Each page reply sets the button from the
 * server's isapply flag and either replaces the list on page 1 or appends to it. The shared page
 * counter is rolled back when a later page fails. Tapping the button sends a sign-up request while
 * a loading dialog is shown and then dismissed through the handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseBlockFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Also used as the tag on each OkGo request, so the requests from this fragment share one tag.
     */
    private static final String TAG="CourseBlockFragment";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sign_up)
    TextView tvSignup;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Filled in place by getData and never replaced; the adapter is notified after each change.
     */
    private List<CourseBlockEntity.DataBean.CourseBean> dataList=new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * A 1-based page number. Load-more raises it before the request and every failure path lowers
     * it again. If page 3 fails, it returns to 2, and the next load-more asks for 3 again.
     */
    private int page=1;
    /**
     * Stays 0 if the arguments lack courseId. It is sent as id in list requests and as objid in
     * sign-up.
     */
    private int courseId;

    // 101 shows the loading dialog, 102 dismisses it
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from showing or dismissing the dialog goes to ExceptionUtil instead of
            // escaping the handler.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // This guard stops a second show message from showing the dialog again
                        // while it is already up.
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
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }

    });



    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        Bundle bundle=getArguments();
        if(null!=bundle){
            if(bundle.containsKey("courseId")){
                courseId = bundle.getInt("courseId");
            }

        }
        // This fragment listens only on the sign-up button, so onClick handles a single id.
        tvSignup.setOnClickListener(this);
    }
    @Override
    protected void load() {
        getData();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_block;
    }
    private void setData(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter=new BaseRecyclerViewAdapter(getActivity(),dataList,R.layout.item_course_block) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Each row casts its item to CourseBean and shows its title in tv_point.
                CourseBlockEntity.DataBean.CourseBean itemClass=(CourseBlockEntity.DataBean.CourseBean)item;
                TextView tvTitle=(TextView)holder.getView(R.id.tv_point);
                RelativeLayout rlVideoPlayer=(RelativeLayout)holder.getView(R.id.rl_video_player);
                tvTitle.setText(itemClass.getTitle());
                rlVideoPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private  void getData (){
        // When offline, no request is sent: the page is rolled back, the refresh and load-more
        // indicators end, and a network toast appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Log.d("mmmmmmmmd","000"+biz.getMember_id());
            HttpParams params = new HttpParams();
            // limit 10 asks for ten courses per page, alongside the course id, member id and page
            // number.
            params.put("id", courseId);
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            params.put("limit", 10);
            OkGo.<CourseBlockEntity>post("https://www.app-host.example/index.php/home/Course/courseBlock")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseBlockEntity>() {
                        @Override
                        public void onSuccess(Response<CourseBlockEntity> response) {
                            CourseBlockEntity data = response.body();
                            if (null != data && data.getCode() == 200) {
                                // isapply 0 means not yet applied, so the button offers sign-up
                                // and stays clickable. Any other value shows the signed-up text
                                // and makes the button unclickable. Both branches store the state
                                // on biz.
                                if (data.getData().getIsapply()==0){
                                    biz.setIsSignUp(false);
                                    tvSignup.setText("立即报名");
                                    tvSignup.setClickable(true);
                                }else{
                                    biz.setIsSignUp(true);
                                    tvSignup.setText("报名成功");
                                    tvSignup.setClickable(false);
                                }
                                List<CourseBlockEntity.DataBean.CourseBean> dataBeanList = data.getData().getCourse();
                                // Page 1 clears the list so a refresh replaces it, while later
                                // pages append. For example, ten rows from page 1 plus four from
                                // page 2 gives fourteen.
                                if (null != dataList && page == 1) {
                                    dataList.clear();
                                }
                                if (null != dataBeanList) {
                                    dataList.addAll(dataBeanList);
                                }
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            // Both are called so that whichever of refresh or load-more is
                            // running ends.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<CourseBlockEntity> response) {
                            super.onError(response);
                            // Does the same rollback and indicator cleanup as a failed reply, plus
                            // a busy-system toast.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            ToastUtils.showShort(context,"系统繁忙，请稍后再试！");
                        }
                    });

            // Logs the request URL with its parameters. It runs right after the request is queued,
            // not after its reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-host.example/index.php/home/Course/courseBlock"));
        } else {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "请检查网络");
        }

    }
    /**
     * Refresh restarts at page 1, and load-more advances page first, so getData always requests
     * the page currently stored.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sign_up:
                signUp();
                break;
        }
    }
    /**
     * The progress dialog goes up before the request, and both callbacks take it down first, so it
     * does not stay open after a reply or an error.
     */
    private void signUp() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            Map<String, String> params = new HashMap<>();
            // objid carries courseId as a string, and apply_objtype is fixed at 2 for this
            // request.
            params.put("objid", courseId+"");
            params.put("member_id", biz.getMember_id());
            params.put("apply_objtype", "2");
            OkGo.<SignUpBean>get("https://www.app-host.example/index.php/Home/article/applystuCourse")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<SignUpBean>() {
                        @Override
                        public void onSuccess(Response<SignUpBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Code 200 marks the member signed up on biz, hides the button and
                            // shows the success dialog. Every non-200 code shows the
                            // insufficient-points failure dialog.
                            if (response.body().getCode() == 200) {
                                biz.setIsSignUp(true);
                                tvSignup.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                MyApplication.getInstance().addActivitys(getActivity());
                                HoneybeeSuccessDialog successDialog = new HoneybeeSuccessDialog(context, R.style.DialogCentre, "报名成功！可在我的课程实践查看");
                                successDialog.show();
                            } else {
                                HoneybeeFailureDialog failureDialog = new HoneybeeFailureDialog(context, R.style.DialogCentre, "对不起，您当前的积分级别不足不能报名！ 多多参加实践活动可获得积分哟~");
                                failureDialog.show();
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Response<SignUpBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-host.example/index.php/Home/article/applystuCourse"));
        } else {
            // When offline, only a toast is shown; no dialog is opened, so there is nothing to
            // dismiss.
            ToastUtils.showShort(context, "请检查网络");
        }
    }

}
