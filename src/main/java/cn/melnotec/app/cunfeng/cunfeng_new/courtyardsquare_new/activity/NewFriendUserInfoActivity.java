/*
 * Shows one pending friend's avatar and name and lets the user accept the request. The id from the
 * "hxid" extra is the lookup key for the profile fetch and also the friend id sent when accepting.
 * Both network calls post show and dismiss messages to a shared Handler that drives a single
 * loading dialog. When the device is offline, both only show a toast. Accepting with code 200
 * returns RESULT_OK to the caller and closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.NewFriendsListBean;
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

/**
 * 好友信息
 */
public class NewFriendUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChatUserInfoActivity";

    /**
     * info holds the "hxid" extra. name and icon are optional starting values, shown until the
     * server replies.
     */
    private String icon, info, name;
    private ImageView info_back, iv_icon;
    private DialogLoad progressDialog;
    private TextView tv_add_to_phonebook, tv_name;

    /**
     * Built during field initialisation, so the Handler is tied to the looper of the thread that
     * constructs the activity. Every show and dismiss of the dialog is handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: {
                        // The isShowing check keeps overlapping requests from showing the dialog a
                        // second time.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    }
                    case Constant.MSG_DISMISS_PROGRESS: {
                        progressDialog.dismiss();
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure here, for example a dialog not yet created by initData, goes to
                // ExceptionUtil instead of propagating out of the handler.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_user_info;
    }

    @Override
    protected void load() {
        // Fetches the profile by info, so it depends on initData having already read the extras.
        getUserInfo();
    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        info = getIntent().getStringExtra("hxid");
        name = getIntent().getStringExtra("name");
        icon = getIntent().getStringExtra("icon");

        info_back = (ImageView) findViewById(R.id.info_back);
        tv_add_to_phonebook = (TextView) findViewById(R.id.tv_add_to_phonebook);
        // Replaces whatever text the layout gives this button with the accept label.
        tv_add_to_phonebook.setText("通过验证");
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);

        //监听
        info_back.setOnClickListener(this);
        tv_add_to_phonebook.setOnClickListener(this);

        // A missing extra leaves the layout's default text or image in place. A successful profile
        // fetch later replaces both.
        if (name != null) {
            tv_name.setText(name);
        }
        if (icon != null) {
            GlideUtils.loadImage(context, icon, iv_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_back:
                finish();
                break;
            case R.id.tv_add_to_phonebook://通过验证
                agreeRequest();
                break;
        }
    }

    /**
     * 通过环信id获取头像和昵称
     */
    private void getUserInfo() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // The id is sent as the "username" parameter of a GET request tagged with the screen
            // name.
            String url = "https://www.app-backend.example/index.php/home/Hxcall/getUser";

            params.put("username", info);
            OkGo.<UserInfoBean>get(url)
                    .params(params).
                    tag("ChatUserInfoActivity").
                    cacheTime(5000).
                    execute(new JsonCallback<UserInfoBean>() {

                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Only code 200 is handled; any other code just closes the dialog with
                            // no message. When the data block is present and has entities, the
                            // first entity's nickname and avatar replace the starting values. A
                            // null data block or an empty entity list shows "暂无数据" instead.
                            if (response.body().getCode() == 200) {
                                if (response.body().getData() != null
                                        && !response.body().getData().getEntities().isEmpty()) {
                                    UserInfoBean.DataBean bean = response.body().getData();
                                    tv_name.setText(bean.getEntities().get(0).getNickname());
                                    GlideUtils.loadFilletImage(context, bean.getEntities().get(0).getAvatar(),
                                            8, 0, iv_icon);
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            // The base callback's error handling runs first. Then the dialog
                            // closes and the busy toast appears.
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
     * 通过验证
     */
    private void agreeRequest() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            String url = "https://www.app-backend.example/index.php/home/Hxcall/friendRequst";
            // my_hx_id comes from the base class's biz object, and friend_hx_id is the id this
            // screen was opened with. The request goes out as a PUT.
            params.put("my_hx_id", biz.getSmember_ease_id());
            params.put("friend_hx_id", info);
            OkGo.<NewFriendsListBean>put(url)
                    .params(params).
                    tag("ChatUserInfoActivity").
                    cacheTime(5000).
                    execute(new JsonCallback<NewFriendsListBean>() {

                        @Override
                        public void onSuccess(Response<NewFriendsListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // On code 200 the screen closes with RESULT_OK. The result intent
                            // carries no extras, only StudentNewFriendsListActivity as its target.
                            // Any other code leaves the screen open with just the dialog
                            // dismissed.
                            if (response.body().getCode() == 200) {
                                Intent intent = new Intent(NewFriendUserInfoActivity.this, StudentNewFriendsListActivity.class);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<NewFriendsListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });

        } else {
            // When offline, nothing is sent and the loading dialog is never shown.
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
