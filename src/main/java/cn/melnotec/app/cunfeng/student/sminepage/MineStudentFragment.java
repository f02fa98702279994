/*
 * Student profile tab: it loads the member's details for the stored member id, copies the name,
 * avatar and account into biz and shows them in the header, then sends the avatar URL to a second
 * endpoint. initdata must run initView before refreshLoad, because the refresh listener is
 * attached to the layout that initView finds. Pull-to-refresh and load() reach getMemberMessage
 * only when a member id exists. The success, error and offline branches each end the refresh
 * indicator. Row clicks open student pages, and the header opens a settings screen whose return
 * reloads the profile.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.main.bean.UserBean;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

//个人中心
public class MineStudentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the tag on each OkGo request made here and as the log prefix.
     */
    private static final String TAG = "MineStudentFragment";
    private SmartRefreshLayout refreshLayout;

    private LinearLayout ll_user;//用户详情
    private ImageView iv_user_icon;//头像
    private TextView tv_name;//姓名
    private TextView tv_account;//账号
    private LinearLayout ll_task;//任务
    private LinearLayout ll_keti;//课题
    private LinearLayout ll_chuangye;//创业项目
    private LinearLayout ll_journal;//日志
    private LinearLayout ll_growup;//成长档案
    private Button btn_change_identity;//切换至新农人

    /**
     * Set from every success response, even one whose code isn't 200; onClick checks its nested
     * data before using it.
     */
    private UserBean userBean;
    /**
     * Created in initView, so no show or dismiss message may reach the handler before initView has
     * run.
     */
    private DialogLoad progressDialog;

    /**
     * Routes show and dismiss requests for the loading dialog through a message queue on the
     * looper of the thread that builds the fragment. The network callbacks post messages here
     * instead of touching the dialog directly. Any exception raised while handling a message is
     * caught and passed to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        //加载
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
            // Returning false lets Handler fall through to its own handleMessage, which this
            // handler does not override.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_mine;
    }

    @Override
    protected void initdata() {
        // Order matters: refreshLoad uses refreshLayout, which stays null until initView looks it
        // up.
        initView();
        refreshLoad();
    }

    //初始化控件
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);

        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        ll_keti = (LinearLayout) findViewById(R.id.ll_keti);
        ll_chuangye = (LinearLayout) findViewById(R.id.ll_chuangye);
        ll_journal = (LinearLayout) findViewById(R.id.ll_journal);
        ll_growup = (LinearLayout) findViewById(R.id.ll_growup);
        btn_change_identity = (Button) findViewById(R.id.btn_change_identity);

        ll_user.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        ll_keti.setOnClickListener(this);
        ll_chuangye.setOnClickListener(this);
        ll_journal.setOnClickListener(this);
        ll_growup.setOnClickListener(this);
        btn_change_identity.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    //获取个人信息
    private void getMemberMessage() {
        // Offline case: a toast is shown and the refresh is ended, so the spinner stops without
        // any request being sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getSmember_id());
            OkGo.<UserBean>get("https://app-server.example/index.php/home/memberinformation/center")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<UserBean>() {
                        @Override
                        public void onSuccess(Response<UserBean> response) {
                            // The dismiss is queued before the body is read, so the dialog closes
                            // even when the code is not 200.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            userBean = response.body();
                            LogUtils.i(TAG, "个人信息：" + userBean);
                            // Only a non-null body with code 200 and member info updates biz and
                            // the header. Otherwise the old values stay, and only the refresh is
                            // ended.
                            if (userBean != null && 200 == userBean.getCode()) {
                                if (userBean.getData().getMember_info() != null) {
                                    // Writing to biz first matters, because sendAvatar reads the
                                    // avatar URL back through biz.getSmember_icon().
                                    biz.setSmember_name(userBean.getData().getMember_info().getMember_name());//姓名
                                    biz.setSmember_icon(userBean.getData().getMember_info().getMember_avatar());//头像URL
                                    biz.setSmember_nikename(userBean.getData().getMember_info().getAccount_number());//账号

                                    tv_name.setText(userBean.getData().getMember_info().getMember_name());//姓名
                                    tv_account.setText(userBean.getData().getMember_info().getAccount_number());//账号
                                    // Math.random() appends a random key query value, so the image
                                    // URL differs on every load, e.g. "avatar.png?key=0.42".
                                    GlideUtils.loadCircleImage(getContext(), userBean.getData().getMember_info().getMember_avatar() + "?key=" + Math.random(), iv_user_icon);//头像

                                    // Runs only after biz holds the new avatar URL. It shows the
                                    // progress dialog again right after the dismiss queued above.
                                    sendAvatar();
                                }
                            }
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<UserBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                        }
                    });
            // Logs the full request URL built from params; the request itself is already running
            // asynchronously.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://app-server.example/index.php/home/memberinformation/center"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            refreshLayout.finishRefresh();
        }
    }

    //上传环信头像
    private void sendAvatar() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // Sends the chat id stored in biz together with the avatar URL that getMemberMessage
            // has just saved.
            params.put("username", biz.getSmember_ease_id());
            params.put("avatar", biz.getSmember_icon());
            OkGo.<CodeBean>get("https://app-server.example/index.php/home/Hxcall/editAvatar")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (userBean != null && 200 == response.body().getCode()) {

                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://app-server.example/index.php/home/Hxcall/editAvatar"));
        } else {
            // This method never touches refreshLayout; the refresh is ended by getMemberMessage's
            // success path after this call returns.
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    @Override
    protected void load() {
        // An empty member id skips the request entirely, so the header keeps what it already
        // shows.
        if (!StringUtils.isEmpty(biz.getSmember_id())) {
            getMemberMessage();
        }
    }

    //刷新加载控件
    private void refreshLoad() {
        // Pull-up loading is turned off, leaving only pull-down refresh.
        refreshLayout.setEnableLoadmore(false);//是否启用加载
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!StringUtils.isEmpty(biz.getSmember_id())) {
                    load();
                } else {
                    // The refresh must be finished here as well, or the spinner would stay visible
                    // with no request to end it.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case maps a view id wired in initView to an action; any other id does nothing.
        switch (view.getId()) {
            //用户中心
            case R.id.iv_user_icon:
            // The avatar and the user row fall through to the same handling.
            case R.id.ll_user:
                // 个人信息尚未加载时不跳转
                if (userBean == null || userBean.getData() == null || userBean.getData().getMember_info() == null) {
                    break;
                }
                // Passes seven fields of the loaded profile under fixed string keys.
                Bundle bundle = new Bundle();
                bundle.putString("user_name", userBean.getData().getMember_info().getMember_name());
                bundle.putString("user_head", userBean.getData().getMember_info().getMember_avatar());
                bundle.putString("user_city", userBean.getData().getMember_info().getWorking_city());
                bundle.putString("user_zhuanye", userBean.getData().getMember_info().getProfession());
                bundle.putString("user_school", userBean.getData().getMember_info().getSchool());
                bundle.putString("user_mobile", userBean.getData().getMember_info().getMember_mobile());
                bundle.putString("user_account", userBean.getData().getMember_info().getAccount_number());
                // onActivityResult checks for this request code and reloads the profile when it
                // sees it.
                enterPageForResult(StudentSetActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                break;
            //任务
            case R.id.ll_task:
                enterPage(StudentTaskActivity.class);
                break;
            //课题
            case R.id.ll_keti:
                enterPage(StudentKeTiXiangMuActivity.class);
                break;
            //创业项目
            case R.id.ll_chuangye:
                enterPage(StudentChuangYeXiangMuActivity.class);
                break;
            //日志
            case R.id.ll_journal:
                enterPage(StudentDailyActivity.class);
                break;
            //成长档案
            case R.id.ll_growup:
                enterPage(StudentGrowupActivity.class);
                break;
            //切换至新农人
            case R.id.btn_change_identity:
                identityChangeDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && requestCode == Constant.START_ACTIVITY_REQUESTCODE1) {
            // Fetches the profile again on return from the screen opened with this request code,
            // whatever the result code. Unlike load(), it does not check the member id first.
            getMemberMessage();
        }
    }

    //切换身份弹窗
    private void identityChangeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // dialog sizes the view.
        View thisview = LayoutInflater.from(context).inflate(R.layout.dl_student_identity_change_dialog_layout, null);
        TextView tv_sure = (TextView) thisview.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) thisview.findViewById(R.id.tv_cancle);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The hosting activity is finished before MainActivity starts, so pressing back
                // from MainActivity does not return to this student screen.
                getActivity().finish();
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(thisview);
        // Clears the bottom sheet container's background, so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued show or dismiss messages, so none reach the dialog after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
