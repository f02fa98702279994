/*
 * Lets the user open a wallet page, or share an invitation link fetched for the current member.
 * load() requests the link when the network is connected and stores it in shareurl. The share
 * button hands ShareUtils the value of shareurl at the moment of the click, a fixed title and
 * text, and handler. The share result comes back through handler, which shows a toast for success,
 * failure or cancel.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.ShareInvitationBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_red_paper)
    ImageView ivRedPaper;
    @BindView(R.id.btn_creat)
    Button btnCreat;
    private String TAG = "InviteFriendsActivity";
    /**
     * Holds the link from the last successful invitUrl response. It keeps its initial value until
     * then, including when the device was offline during load().
     */
    private String shareurl = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initData() {
        ivBack.setOnClickListener(this);
        ivRedPaper.setOnClickListener(this);
        btnCreat.setOnClickListener(this);
    }

    @Override
    protected void load() {
        getShareUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定视图
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_red_paper://我的红包钱包
                enterPage(WelfareCenterWalletActivity.class);
                break;
            case R.id.btn_creat://分享邀请链接
                // handler is passed along so the share outcome is delivered back to this activity
                // as a message.
                ShareUtils.showShare(context,handler,"村蜂小院","乡村振兴智能终端",
                      shareurl);
                break;
        }
    }

    /**
     * Reacts only to messages whose what equals Constant.MSG_SHARE_HANDLE. An arg1 of 1, 2 or 3
     * picks the toast; any other value shows nothing. Exceptions thrown in here go to
     * ExceptionUtil instead of out of the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (msg.what == Constant.MSG_SHARE_HANDLE) {
                    Platform platform = (Platform) msg.obj;
                    switch (msg.arg1) {
                        case 1: //成功
                            ToastUtils.showShort(context, "分享成功");
                            break;
                        case 2: //失败
                            ToastUtils.showShort(context, "分享出错");
                            break;
                        case 3: //取消
                            ToastUtils.showShort(context, "分享取消");
                            break;
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * 获取邀请分享链接
     * member_id   用户id
     */
    private void getShareUrl() {

        // When offline, no request is made and only a toast is shown; load() has to run again to
        // fetch the link.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            GetRequest<ShareInvitationBean> request = OkGo.<ShareInvitationBean>get("https://www.app-server.example/index.php/home/Portcilent/invitUrl")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000);
            request.execute(new JsonCallback<ShareInvitationBean>() {
                @Override
                public void onSuccess(Response<ShareInvitationBean> response) {
                    ShareInvitationBean bean = response.body();
                    // A body without code 200, or an error, leaves shareurl unchanged.
                    if (bean != null && bean.getCode() == 200) {
                        shareurl = bean.getData();

                    }
                }
                @Override
                public void onError(Response<ShareInvitationBean> response) {
                    super.onError(response);
                }
            });
            // Logged as soon as the request is queued, not when it completes; the response arrives
            // later in the callback.
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/invitUrl");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


}
