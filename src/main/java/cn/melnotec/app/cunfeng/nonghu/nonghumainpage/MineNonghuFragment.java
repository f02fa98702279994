/*
 * Shows the signed-in farmer's profile page: name, account and avatar, plus rows that open the
 * personal data, ranking, wallet and settings screens. initdata finds the views first, then sets
 * up pull-to-refresh and fetches the profile, because both later steps use those views. A
 * successful fetch stores the name and avatar in biz, fills the header, and then calls sendAvatar,
 * which reports the stored avatar to a second endpoint. Both requests post show and dismiss
 * messages to one Handler that drives a loading dialog. onDestroy cancels requests tagged with the
 * fragment and drops pending messages.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.nonghu.entity.NonghuUserBean;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuPersonalDataActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuRankActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuSettingActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuWalletActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class MineNonghuFragment  extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MineNonghuFragment";
    private DialogLoad progressDialog;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout ll_user;

    private ImageView iv_user_icon;
    private TextView tv_name;
    private LinearLayout ll_task;
    private LinearLayout ll_keti;
    private LinearLayout ll_setting;
    private TextView tv_account;
    /**
     * Holds the last profile reply received, whatever its code. onClick passes it to the personal
     * data screen, and it is null before the first reply.
     */
    private NonghuUserBean userBean;

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        // Fetches without the empty member id check that load and pull-to-refresh apply.
        getMemberMessage();
    }



    private void initView() {


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);

        ll_user = (LinearLayout) findViewById(R.id.ll_user);

        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
        tv_name  = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        ll_keti = (LinearLayout) findViewById(R.id.ll_keti);

        ll_user.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        ll_keti.setOnClickListener(this);

        // This is the loading dialog the handler drives; handler messages reach it only after
        // initView has created it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        ll_setting.setOnClickListener(this);



    }

    /**
     * Runs on the looper of the thread that creates the fragment. SHOW opens the dialog only if it
     * is not already open, so a second SHOW while it is open does nothing. Any exception from show
     * or dismiss goes to ExceptionUtil instead of propagating. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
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

    /**
     * Offline, this shows a toast, ends the refresh spinner and sends no request.
     */
    private void getMemberMessage() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown before the request and dismissed in both callbacks.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            //创建当前流程的请求参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("fmember_id", biz.getFmember_id());

            GetRequest getRequest = OkGo.<NonghuUserBean>get("https://www.village-api.example/index.php/home/frmers/center")
                    .tag(this)
                    .params(params)
                    .cacheTime(5000L);
            getRequest.execute(new JsonCallback<NonghuUserBean>() {
                @Override
                public void onSuccess(Response<NonghuUserBean> response) {

                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    userBean = response.body();
                    LogUtils.i(TAG, "个人信息：" + userBean);
                    // Views and biz are updated only for a code 200 reply with data; other replies
                    // still end the refresh below.
                    if (userBean != null && 200 == userBean.getCode()) {
                        if (userBean.getData() != null) {
                            // Stores the name and avatar in biz before sendAvatar runs, because
                            // sendAvatar reads the avatar back from biz.
                            biz.setFmember_name(userBean.getData().getMember_name());
                            biz.setFmember_icon(userBean.getData().getMember_avatar());

                            tv_name.setText(userBean.getData().getMember_nickname());
                            tv_account.setText(userBean.getData().getMember_name());

                            GlideUtils.loadCircleImage(getContext(), userBean.getData().getMember_avatar(), iv_user_icon);
                            sendAvatar();
                        }
                    }
                    // Reached on every successful reply, so the spinner stops even when nothing
                    // was updated.
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onError(Response<NonghuUserBean> response) {
                    super.onError(response);

                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                    refreshLayout.finishRefresh();
                }
            });
            // Logs the full request URL built from params after the request has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.village-api.example/index.php/home/frmers/center"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void load() {

        // An empty member id means there is nobody to fetch, so nothing is sent.
        if (!StringUtils.isEmpty(biz.getFmember_id())) {
            getMemberMessage();
        }
    }

    private void refreshLoad() {

        // Only pull-down refresh is used; load more is turned off.
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!StringUtils.isEmpty(biz.getFmember_id())) {
                    load();
                } else {
                    // Without a member id the refresh ends at once, so the spinner does not stay
                    // up.
                    MineNonghuFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nonghu_mine;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and the user row open the same screen. It receives the current userBean
            // under persondata and may report back through onActivityResult.
            case R.id.iv_user_icon:
            case R.id.ll_user://用户资料
                Intent intent = new Intent(context, NonghuPersonalDataActivity.class);
                intent.putExtra("persondata", userBean);
                startActivityForResult(intent, Constant.START_ACTIVITY_REQUESTCODE1);
                break;
            case R.id.ll_task://任务
                enterPage(NonghuRankActivity.class);
                break;
            case R.id.ll_keti://代币
                enterPage(NonghuWalletActivity.class);
                break;
            case R.id.ll_setting:  //设置
                enterPage(NonghuSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sets result code 4097 triggers a profile refetch; requestCode
        // is not checked.
        if (resultCode == 4097) {
            getMemberMessage();
        }
    }

    /**
     * Bottom confirm sheet: confirming closes the host activity and starts MainActivity, while
     * cancelling just closes the sheet.
     */
    private void identityChangeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dl_student_identity_change_dialog_layout, null);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().finish();

                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Once the content is set, the sheet container's background is cleared so only the
        // inflated layout's own background shows.
        dialog.setContentView(view);
        ((View) dialog.getWindow().findViewById(R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests are tagged with this fragment, so this cancels whichever are still
        // running. Removing messages keeps a queued SHOW from opening the dialog after
        // destruction.
        OkGo.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
    }

    private void sendAvatar() {
        // Sends biz's ease id as username together with the avatar URL that getMemberMessage just
        // stored; when offline it only shows a toast.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            //创建当前流程的请求参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", biz.getFmember_ease_id());

            params.put("avatar", biz.getFmember_icon());

            GetRequest getRequest = OkGo.<CodeBean>get("https://www.village-api.example/index.php/home/Hxcall/editAvatar")
                    .tag(this)
                    .params(params)
                    .cacheTime(5000L);
            getRequest.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {

                    // Success and error both only dismiss the loading dialog.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    if (userBean != null && response.body() != null) {
                        int code = response.body().getCode();


                    }

                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);

                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.village-api.example/index.php/home/Hxcall/editAvatar"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }



}
