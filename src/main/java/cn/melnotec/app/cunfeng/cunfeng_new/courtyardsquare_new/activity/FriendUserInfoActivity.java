/*
 * Shows a chat contact's profile screen. initData reads the contact id, avatar and a flag from the
 * launching Intent, binds the views and shows the id as the name. getUserInfo, run through load,
 * then asks the server for the nickname and puts it in place of the id. Clicks can close the
 * screen, delete the friend through a second request that closes the screen on success, or open a
 * chat. Both requests post show and dismiss messages to one Handler that drives the loading dialog
 * created in initData.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FriendUserInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the OkGo tag of both requests, so they can be identified together by this value.
     */
    private static final String TAG ="ChatUserInfoActivity";
    private ImageView iv_back;
    private TextView tv_name;
    /**
     * Contact id from the "hxid" extra; it is the username queried, the friend deleted, the chat
     * target and the name shown until a nickname arrives.
     */
    private String info;
    private DialogLoad progressDialog;
    private TextView tv_send_mess;
    /**
     * From the "isMyChatFragment" extra, false when absent; when true, the send-message button
     * finishes this activity instead of starting MyChatActivity.
     */
    private boolean isMyChatFragment;
    private ImageView iv_icon;
    private String icon;
    private String avatar;

    /**
     * Created along with the activity, so messages sent from the network callbacks are handled on
     * that thread. An exception, such as a message arriving before initData has created
     * progressDialog, goes to ExceptionUtil instead of propagating. Returning false lets Handler's
     * own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // No isShowing check here; Android ignores dismiss on a dialog that is not
                        // showing.
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private TextView tv_del_friend;
    private LinearLayout ll_setnicheng;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_user_info;
    }

    @Override
    protected void load() {
        getUserInfo();
    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        info = getIntent().getStringExtra("hxid");
        avatar = getIntent().getStringExtra("avatar");
        isMyChatFragment = getIntent().getBooleanExtra("isMyChatFragment",false);

        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_name = (TextView)findViewById(R.id.tv_name);
        iv_icon = (ImageView)findViewById(R.id.iv_icon);
        tv_send_mess = (TextView)findViewById(R.id.tv_send_mess);
        tv_del_friend = (TextView)findViewById(R.id.tv_del_friend);
        ll_setnicheng = (LinearLayout)findViewById(R.id.ll_setnicheng);

        ll_setnicheng.setOnClickListener(this);
        tv_del_friend.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_send_mess.setOnClickListener(this);

        // The raw id is shown as the name until getUserInfo's reply sets the nickname.
        if (info != null) {
            tv_name.setText(info);
        }
        // When the id equals biz.getSmember_ease_id(), the delete button is hidden.
        if(info != null && info.equals(biz.getSmember_ease_id())){
            tv_del_friend.setVisibility(View.GONE);
        }
        // Without an avatar extra the icon keeps what the layout gives it.
        if (avatar != null){
            GlideUtils.loadImage(context, avatar,
                    iv_icon);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 退出页面
                finish();
                break;
            case R.id.tv_del_friend:
                delFriend();
                break;
            case R.id.tv_send_mess:
                if(isMyChatFragment){
                    finish();
                }else{
                    //联系人页面跳转到聊天详情
                    Intent intent = new Intent(context,MyChatActivity.class);
                    // The contact id is passed both as userId and as to_nickname, so the chat gets
                    // the id, not the fetched nickname.
                    intent.putExtra("chatType",1);
                    intent.putExtra("userId",info);
                    intent.putExtra("to_nickname",info);
                    startActivityByIntent(intent, false);
                }

                break;
            default:
                break;
        }
    }

    private void getUserInfo(){

        // When offline, nothing is sent and only a toast is shown; the dialog is never opened, so
        // no dismiss is needed.
        if (NetworkUtil.isNetWorkConnected(context)) {

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            Map<String, String> params_crow = new HashMap<>();
            params_crow.put("username", info);

            // GET with username=info, tagged with TAG and given a 5000 ms cache time.
            OkGo.<UserInfoBean>get("https://www.server.example/index.php/home/Hxcall/getUser").params(params_crow).tag(TAG).cacheTime(5000L)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            // The dialog closes before the body is checked, so it closes on every
                            // success callback whatever the code.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            if (response.body().getCode() == 200) {
                                // Guards against both a missing data object and an empty entity
                                // list; only the first entity is used, so a reply with two
                                // entities shows the first one's nickname.
                                if (response.body().getData() != null
                                        && !response.body().getData().getEntities().isEmpty()) {
                                    UserInfoBean.DataBean.EntitiesBean information = response.body().getData().getEntities().get(0);

                                    tv_name.setText(information.getNickname());

                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            // On failure the dialog closes and a server-busy toast appears.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    private void delFriend(){

        if (NetworkUtil.isNetWorkConnected(context)) {

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            Map<String, String> params_crow = new HashMap<>();
            // owner_username comes from biz.getMember_ease_id() and friend_username from the hxid
            // extra.
            params_crow.put("owner_username",biz.getMember_ease_id());
            params_crow.put("friend_username", info);

            OkGo.<UserInfoBean>get("https://www.server.example/index.php/home/Hxcall/hx_contacts_delete").params(params_crow).tag(TAG).cacheTime(5000L)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            // On code 200 the server's msg is toasted and the screen closes; other
                            // codes leave the screen open with no message.
                            if (response.body().getCode() == 200) {
                                ToastUtils.showShort(context, response.body().getMsg());

                                finish();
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
}
