/*
 * Shows one chat user's profile and lets the viewer start an add-contact request for that user.
 * initData reads the user's chat id, name and avatar URL from the launching Intent and shows the
 * name and avatar at once. load() then asks the server for the same user and overwrites both with
 * the first returned entity's nickname and avatar. The progress dialog is driven only by messages
 * to handler: it is shown before the request and dismissed in both callbacks. The add button
 * forwards the same chat id to StudentChatAddApplyActivity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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
    private ImageView info_back;
    private DialogLoad progressDialog;
    /**
     * Chat id of the user shown, taken from the "hxid" extra; it is both the server query value
     * and the id passed to the add screen.
     */
    private String info;
    private String name;
    private String icon;
    private TextView tv_add_to_phonebook;
    private ImageView iv_icon;
    private TextView tv_name;

    @Override
    public void initData() {

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        info = getIntent().getStringExtra("hxid");
        name = getIntent().getStringExtra("name");
        icon = getIntent().getStringExtra("icon");
        info_back = (ImageView) findViewById(R.id.info_back);
        tv_add_to_phonebook = (TextView) findViewById(R.id.tv_add_to_phonebook);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        info_back.setOnClickListener(this);
        tv_add_to_phonebook.setOnClickListener(this);
        // The passed name and icon are optional; when present they fill the view before the
        // network reply arrives, and a null simply leaves the layout default.
        if (name != null) {
            tv_name.setText(name);
        }
        if (icon != null) {
            GlideUtils.loadImage(context,icon,iv_icon);
        }
    }

    @Override
    protected void load() {
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_back:
                finish();
                break;
            case R.id.tv_add_to_phonebook:
                Intent intent = new Intent(context, StudentChatAddApplyActivity.class);
                // The id received under the "hxid" key is passed on under the "username" key.
                intent.putExtra("username", info);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_user_info;
    }

    /**
     * Bound to the main thread because it is created during construction; messages only show or
     * hide the dialog, exceptions go to ExceptionUtil.handle, and returning false lets Handler's
     * own handleMessage also run.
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
                    default:
                        break;
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }

    });

    private void getUserInfo() {
        // Without a connection only a toast appears, and the values taken from the Intent stay on
        // screen.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("username", info);
            OkGo.<UserInfoBean>get("https://www.server.example/index.php/home/Hxcall/getUser").params(params).tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // All three checks guard the get(0) below: a null data object,
                                // null entities or an empty list all lead to the no-data toast
                                // instead.
                                if (response.body().getData()!=null && response.body().getData().getEntities()!=null
                                        && !response.body().getData().getEntities().isEmpty()){
                                    UserInfoBean.DataBean data = response.body().getData();
                                    tv_name.setText(data.getEntities().get(0).getNickname());
                                    // This rounded-corner load replaces any avatar already set
                                    // from the Intent extra.
                                    GlideUtils.loadFilletImage(context,data.getEntities().get(0).getAvatar(),8,0,iv_icon);
                                }else {
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            super.onError(response);
                            // On error the dialog closes and a server-busy toast shows, while the
                            // Intent values stay on screen.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else ToastUtils.showShort(context, "请检查网络");
    }
}
