/*
 * Shows a friend's profile and lets the user message or delete that friend. initData reads the
 * hxid, avatar and an isMyChatFragment flag from the intent and shows the hxid as a placeholder
 * name. load then asks the server for the profile and replaces that name with the returned
 * nickname. Deleting sends the owner and friend ease ids and closes the screen on code 200. A
 * Handler drives the loading dialog from show and dismiss messages, which both requests send
 * around their calls.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.UserInfoBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class FriendUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChatUserInfoActivity";
    private ImageView iv_back, iv_icon;
    private TextView tv_name, tv_send_mess, tv_del_friend;
    private String info, avatar;
    /**
     * When true, "send message" just closes this screen instead of opening a new chat.
     */
    private boolean isMyChatFragment;
    private String icon;
    private DialogLoad progressDialog;
    /**
     * Runs on the main thread. A show message displays the dialog only if it is hidden. Exceptions
     * go to ExceptionUtil, and false is returned in every case.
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

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_user_info;
    }

    @Override
    public void initData() {
        // The dialog must exist before any message reaches the handler, since the handler uses it
        // without a null check.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        info = getIntent().getStringExtra("hxid");
        avatar = getIntent().getStringExtra("avatar");
        isMyChatFragment = getIntent().getBooleanExtra("isMyChatFragment", false);
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        iv_icon = findViewById(R.id.iv_icon);
        tv_send_mess = findViewById(R.id.tv_send_mess);
        tv_del_friend = findViewById(R.id.tv_del_friend);
        tv_del_friend.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_send_mess.setOnClickListener(this);
        if (info != null) {
            // The hxid stays as the name until the server nickname arrives.
            tv_name.setText(info);
        }
        // If the hxid equals the student ease id held by biz, the delete button is hidden.
        if (info != null && info.equals(biz.getSmember_ease_id())) {
            tv_del_friend.setVisibility(View.GONE);
        }

        if (avatar != null) {
            GlideUtils.loadImage(context, avatar, iv_icon);
        }
    }

    @Override
    protected void load() {
        // Fetches the server profile for info.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_mess:
                if (isMyChatFragment) {
                    finish();
                } else {
                    // Both userId and to_nickname carry the hxid.
                    Intent intent = new Intent(context, MyChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", info);
                    intent.putExtra("to_nickname", info);

                    startActivityByIntent(intent, false);
                }
                break;
            case R.id.tv_del_friend:
                delFriend();
                break;
            default:
        }

    }


    //获取用户信息
    private void getUserInfo() {
        // Sends the hxid as "username". With no network, it shows a toast and makes no request.
        String url = "https://www.chat-api.example/index.php/home/Hxcall/getUser";//获取用户信息
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("username", info);

            //参数param添加到路径
            OkGo.<UserInfoBean>get(url)
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            // The dismiss message goes first, so the dialog closes for any
                            // response. A code other than 200 does nothing more.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // Only the first entity is used, and a missing data object or
                                // empty entity list shows the "no data" toast. For two returned
                                // entities, the nickname comes from index 0.
                                if (response.body().getData() != null
                                        && !response.body().getData().getEntities().isEmpty()) {
                                    UserInfoBean.DataBean.EntitiesBean userinfo = response.body().getData().getEntities().get(0);
                                    tv_name.setText(userinfo.getNickname());
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }

                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * The owner id comes from the student ease id when biz reports a student login, and from the
     * other member ease id otherwise. The friend id is the hxid.
     */
    private void delFriend() {
        String url = "https://www.chat-api.example/index.php/home/Hxcall/hx_contacts_delete";//删除好友
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (biz.isStudentLogin()) {
                map.put("owner_username", biz.getSmember_ease_id());
            } else {
                map.put("owner_username", biz.getFmember_ease_id());
            }
            map.put("friend_username", info);
            //参数param添加到路径
            OkGo.<UserInfoBean>get(url)
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // On code 200, the server's message is shown as a toast and the screen
                            // closes. Other codes only close the dialog.
                            if (response.body().getCode() == 200) {
                                ToastUtils.showShort(context, response.body().getMsg());
                                finish();
                            }

                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            // Errors close the dialog and show a generic busy toast. The screen
                            // stays open.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
