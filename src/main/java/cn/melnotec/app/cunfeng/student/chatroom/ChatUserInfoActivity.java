/*
 * Shows a chat user's profile from the intent extras "hxid", "name" and "icon". The back button
 * closes the screen, and the add button opens StudentChatAddApplyActivity with the hxid passed as
 * "username". A Handler turns a loading dialog on and off in response to messages. getUserInfo
 * sends the show message before its network request and the dismiss message in both its success
 * and error callbacks.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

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

public class ChatUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChatUserInfoActivity";
    private ImageView info_back, iv_icon;
    private TextView tv_add_to_phonebook, tv_name;
    private String icon, info, name;
    private DialogLoad progressDialog;
    /**
     * Created with the activity, so it runs on the main thread. A show message displays the dialog
     * only if it isn't already visible, so repeated show messages leave one dialog. Exceptions are
     * passed to ExceptionUtil, and false is returned in every case.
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
        return R.layout.activity_chat_user_info;
    }

    @Override
    public void initData() {
        // The dialog must exist before any message reaches the handler, since the handler calls it
        // without a null check.
        progressDialog = new DialogLoad(context,R.style.CustomDialog);
        // The hxid is kept in info and later used as the user name in requests and in the
        // add-contact intent.
        info = getIntent().getStringExtra("hxid");
        name = getIntent().getStringExtra("name");
        icon = getIntent().getStringExtra("icon");
        info_back = findViewById(R.id.info_back);
        tv_add_to_phonebook = findViewById(R.id.tv_add_to_phonebook);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        info_back.setOnClickListener(this);
        tv_add_to_phonebook.setOnClickListener(this);
        // Name and icon are optional; when an extra is missing, the layout's default stays.
        if (name != null) {
            tv_name.setText(name);
        }
        if (icon != null) {
            GlideUtils.loadImage(context, icon, iv_icon);
        }
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_back:
                finish();
                break;
            case R.id.tv_add_to_phonebook:
                // The target screen receives the hxid under the key "username".
                Intent it=new Intent(context,StudentChatAddApplyActivity.class);
                it.putExtra("username",info);
                startActivity(it);
                break;
            default:
        }

    }


    //获取用户信息
    private void getUserInfo() {
        // Sends owner_username set to the hxid. With no network, it shows a toast and sends
        // nothing.
        String url = "https://www.chat-api.example/index.php/home/Hxcall/getUser";//获取用户信息
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("owner_username", info);

            //参数param添加到路径
            OkGo.<UserInfoBean>get(url)
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            // The dismiss message is sent before the result is checked, so the
                            // dialog closes for any response. A code other than 200 ends silently.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                if (response.body().getData() != null) {
                                    response.body().getData();
                                } else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }

                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            super.onError(response);
                            // Errors close the dialog and show a generic busy toast.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

}
