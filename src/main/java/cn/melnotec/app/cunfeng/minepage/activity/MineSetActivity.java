/*
 * Lets the member change their nickname and avatar, open address management and log out from a
 * settings screen. initView fills the nickname field and the shared image list from the optional
 * initValues bundle. Picking an image through request 1005 uploads it at once, while saving the
 * nickname goes through validation, an unchanged-name shortcut and then editUserName.
 * operateLimitFlag blocks a second save until the nickname request ends. Both update paths post
 * the same EventBus event on success, and every request carries TAG so onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.activity.TheGoodsAddressListActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：设置页面
 */

public class MineSetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MineSetActivity";
    private ImageView mBack, mine_set_user_head_imge;
    private TextView mine_set_user_head, tv_save;
    private EditText edit_user_name;
    private RelativeLayout rl_address_manage;
    private DialogLoad progressDialog;

    /**
     * Refers to the list held by PictureConfig.list rather than a copy, so clearing and adding
     * here changes that shared list. Index 0 is the avatar: either the current head URL from
     * initValues or a newly picked local path.
     */
    private ArrayList<String> userHeadList = (ArrayList) PictureConfig.list;
    private String user_name;

    /**
     * Raised when a save starts and lowered on every path that keeps the screen open: validation
     * failure, request success or error, and no network. The unchanged-nickname path finishes the
     * activity without lowering it.
     */
    private boolean operateLimitFlag = false; //不可重复提交

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.mine_set_back);
        tv_save = (TextView) findViewById(R.id.tv_save);

        mine_set_user_head = (TextView) findViewById(R.id.mine_set_user_head);
        mine_set_user_head_imge = (ImageView) findViewById(R.id.mine_set_user_head_imge);
        edit_user_name = (EditText) findViewById(R.id.edit_user_name);
        rl_address_manage = (RelativeLayout) findViewById(R.id.rl_address_manage);
        tvOut = (TextView) findViewById(R.id.mine_set_out_login);

        mBack.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        mine_set_user_head.setOnClickListener(this);
        mine_set_user_head_imge.setOnClickListener(this);
        rl_address_manage.setOnClickListener(this);
        tvOut.setOnClickListener(this);


        // Created once and reused; editUserName shows it only if it is not already showing.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        GlideUtils.pictureSelector(true, true, true, 500, 500);
        // initValues is optional, and each of its keys is applied independently of the other.
        Bundle extras = getIntent().getBundleExtra("initValues");
        if (extras != null) {
            if (extras.containsKey("user_name")) {
                user_name = extras.getString("user_name");
                edit_user_name.setText(user_name);
                // Places the cursor after the prefilled nickname.
                edit_user_name.setSelection(user_name.length());
            }
            if (extras.containsKey("user_head")) {
                // Replaces whatever the shared list held with the current avatar URL, so index 0
                // reflects this member.
                userHeadList.clear();
                userHeadList.add(extras.getString("user_head"));
                GlideUtils.loadFilletImage(context, extras.getString("user_head"), 14, 0, mine_set_user_head_imge);
            }
        }
        EditTextUtils.setEditextMax(edit_user_name, 10);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.mine_set_user_head:
                headPortrait();
                break;
            case R.id.mine_set_user_head_imge:
                headPortrait();
                break;
            case R.id.rl_address_manage:
                //收货地址
                startActivityByIntent(context, TheGoodsAddressListActivity.class, false);
                break;
            case R.id.tv_save:
                //保存资料
                if (operateLimitFlag) return;
                operateLimitFlag = true;

                // The empty check and the emoji check each lower the flag before returning, so the
                // user can correct the name and tap again.
                if (StringUtils.isEmpty(edit_user_name.getText().toString())) {
                    ToastUtils.showShort(context, "请设置昵称");
                    operateLimitFlag = false;
                    return;
                }
                if (containsEmoji(edit_user_name.getText().toString())) {
                    ToastUtils.showShort(context, "昵称不能含有表情");
                    operateLimitFlag = false;
                    return;
                }

                // An unchanged nickname closes the screen without a request. Without a user_name
                // from initValues every nickname counts as changed.
                if (edit_user_name.getText().toString().equals(user_name)) {
                    finish();
                } else {
                    editUserName();
                }
                break;
            case R.id.mine_set_out_login:
                //退出登录
                outLogin();
                break;
        }
    }

    /**
     * 图片选择
     */
    private void headPortrait() {
        Intent intent = new Intent(context, ImageGridActivity.class);
        // Request code 1005 ties the picker result back to onActivityResult below.
        startActivityForResult(intent, 1005);
    }

    private TextView tvOut;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {// 图片选择
            // A pick counts as successful only with result code 1004, and the picks arrive under
            // extra_result_items. Any other result code is only logged.
            if (resultCode == 1004) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // Only exactly one picked image is used; zero or several are ignored without
                    // feedback. The new image is shown immediately, before the upload finishes.
                    if (images.size() == 1) {
                        GlideUtils.loadFilletImage(context, images.get(0).path, 14, 0, mine_set_user_head_imge);
                        if (userHeadList != null) {
                            userHeadList.clear();
                            userHeadList.add(images.get(0).path);
                            // upHeadFile reads the path back from index 0 of userHeadList, so it
                            // must run after the list is updated.
                            upHeadFile();
                        }
                    }
                }
            } else {
                LogUtils.e(TAG, "失败");
            }
        }
    }

    private void upHeadFile() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // Sends the picked file as an upload part. upHeadFile does not touch operateLimitFlag,
            // so an avatar upload can overlap a nickname save.
            params.put("pic", new File(userHeadList.get(0)));

            OkGo.<CodeBean>post("https://shop.example/index.php/home/memberinformation/upload_a")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void uploadProgress(Progress progress) {
                            // fraction runs from 0 to 1, so the logged value runs from 0 to 10000.
                            LogUtils.e(TAG, progress.toString() + "进度" + (10000 * progress.fraction));
                        }

                        @Override
                        public void onStart(Request<CodeBean, ? extends Request> request) {
                            LogUtils.e(TAG, "正在上传中...");
                        }

                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            // Code 200 posts the same event as a nickname change. Other codes are
                            // only logged, with no message shown to the user.
                            if (response.body().getCode() == 200) {
                                EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.modifying.nickname.head"));
                                ToastUtils.showShort(context, "修改成功");
                            }
                            LogUtils.e(TAG, "上传完成:" + response.body().toString());
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, "上传完成:" + StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/memberinformation/upload_a"));

        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    /**
     * 修改昵称
     */
    private void editUserName() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!StringUtils.isEmpty(edit_user_name.getText().toString())) {
                // Guarded so a dialog that is already visible is not shown a second time.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HttpParams params = new HttpParams();
                params.put("member_id", biz.getMember_id());
                params.put("member_nickname", edit_user_name.getText().toString());
                OkGo.<CodeBean>post("https://shop.example/index.php/home/memberinformation/edit_nickname")
                        .tag(TAG)
                        .cacheTime(5000)
                        .params(params)
                        .execute(new JsonCallback<CodeBean>() {
                            @Override
                            public void onSuccess(Response<CodeBean> response) {
                                // Dismiss the dialog and lower the save lock first, so every
                                // reply, including a null body or a non-200 code, lets the user
                                // retry.
                                progressDialog.dismiss();
                                operateLimitFlag = false;
                                CodeBean bean = response.body();
                                if (bean != null) {
                                    // On 200, subscribers are notified and the screen closes.
                                    // Otherwise the data text from the reply is shown and the user
                                    // stays to edit.
                                    if (bean.getCode() == 200) {
                                        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.modifying.nickname.head"));
                                        ToastUtils.showShort(context, bean.getData());
                                        finish();
                                    } else {
                                        ToastUtils.showShort(context, bean.getData());
                                    }
                                }
                                LogUtils.e(TAG, "修改昵称:" + response.body().toString());
                            }

                            @Override
                            public void onError(Response<CodeBean> response) {
                                super.onError(response);
                                progressDialog.dismiss();
                                operateLimitFlag = false;
                                ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                            }
                        });
                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/memberinformation/edit_nickname"));
            }
        } else {
            // No request is sent, so the save lock is lowered here instead of in a callback.
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with TAG, which covers the nickname and avatar calls
        // made by this activity.
        OkGo.getInstance().cancelTag(TAG);

    }
}
