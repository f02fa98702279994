/*
 * Shows a farmer's profile (avatar, nickname, city, phone) and saves changes to it. The fields are
 * filled from a serialized NonghuUserBean passed in the intent. Picking an avatar starts the image
 * picker with request 1005, and onActivityResult uploads the chosen file at once through
 * upHeadFile. Save runs a chain of calls: onClick validates the fields, then editUserName sends
 * the profile, and only on code 200 does changeNickname update the chat nickname, set result 4097
 * and finish. operateLimitFlag is shared by these three methods so that only one save chain runs
 * at a time.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.ChangeNickNameBean;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.nonghu.entity.NonghuUserBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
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

/**
 * 功能： 农户个人设置主页面
 */
public class NonghuPersonalDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag for every request sent from this
     * screen.
     */
    private static final String TAG = "NonghuPersonalDataActivity";
    private ImageView mine_set_back;
    private TextView tv_save, tv_zhanghao;
    private ImageView mine_set_user_head_imge;
    private TextView mine_set_user_head;
    /**
     * A cast, not a copy: this is the same list object as PictureConfig.list, so clearing or
     * adding here changes that shared list too. It holds at most one entry, either the server
     * avatar URL or a picked local path, and upHeadFile reads index 0.
     */
    private ArrayList<String> ur = (ArrayList<String>) PictureConfig.list;
    private EditText et_city;
    private TextView et_phone;
    private EditText et_nicheng;
    /**
     * Null when the extra is absent; the fields then stay empty and ur keeps whatever
     * PictureConfig.list already held.
     */
    private NonghuUserBean persondata;
    private String city;
    private String nicheng;
    private DialogLoad progressDialog;
    /**
     * Set when save starts and cleared when the attempt ends, whether by a failed check, no
     * network, an error or the final response. While it is set, taps on save return early.
     */
    private boolean operateLimitFlag = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_personal_data;
    }

    @Override
    public void initData() {
        GlideUtils.pictureSelector(true, false);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
        mine_set_back.setOnClickListener(this);
        mine_set_user_head_imge = (ImageView) findViewById(R.id.mine_set_user_head_imge);
        mine_set_user_head = (TextView) findViewById(R.id.mine_set_user_head);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
        mine_set_user_head_imge.setOnClickListener(this);
        mine_set_user_head.setOnClickListener(this);
        tv_zhanghao.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_city = (EditText) findViewById(R.id.et_city);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_nicheng = (EditText) findViewById(R.id.et_nicheng);
        et_phone.setOnClickListener(this);
        // When the bean is present, getData() is dereferenced without a check, so it must be
        // non-null.
        persondata = (NonghuUserBean)getIntent().getSerializableExtra("persondata");
        if(persondata != null){
            // Replaces the shared list's contents with the server avatar URL, so the preview
            // opened from the avatar image shows the current picture.
            ur.clear();
            ur.add(persondata.getData().getMember_avatar());
            GlideUtils.loadImage(context,persondata.getData().getMember_avatar(),mine_set_user_head_imge);
            et_nicheng.setText(persondata.getData().getMember_nickname());
            city = persondata.getData().getMember_areainfo();
            nicheng = persondata.getData().getMember_nickname();
            et_city.setText(persondata.getData().getMember_areainfo());
            et_phone.setText(persondata.getData().getMember_mobile());
        }
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.mine_set_user_head:
                Intent intentPhoto1 = new Intent(context, ImageGridActivity.class);
                // Request code 1005 is matched in onActivityResult. The picked image is uploaded
                // there, separately from the save button.
                startActivityForResult(intentPhoto1, 1005);
                break;
            case R.id.mine_set_user_head_imge:
                // 预览当前头像
                if (ur.size() > 0) {
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(ur)
                            .setPosition(1)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
                break;

            case R.id.tv_save:
                // Blocks a second tap while a save chain is still running.
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // The checks run in a fixed order: city, then nickname, then emoji in either
                // field. Each failing check clears the flag before returning, so the user can fix
                // the field and tap again.
                if (StringUtils.isEmpty(et_city.getText().toString())){
                    ToastUtils.showShort(context,"请填写意向城市");
                    operateLimitFlag= false;
                    return;
                }
                if (StringUtils.isEmpty(et_nicheng.getText().toString())){
                    ToastUtils.showShort(context,"请填写昵称");
                    operateLimitFlag= false;
                    return;
                }
                if (containsEmoji(et_nicheng.getText().toString()) || containsEmoji(et_city.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情");
                    operateLimitFlag = false;
                    return;
                } else {
                    // The flag stays set here. From this point editUserName and changeNickname are
                    // responsible for clearing it.
                    editUserName();
                }
                break;
            default:
                break;
        }
    }

    /*

    * 修改头像
    * */
    private void upHeadFile() {
        // Uploads the avatar as a multipart POST with the member id and the file. It shows no
        // dialog and never touches operateLimitFlag, so it can run alongside a save.
        if (NetworkUtil.isNetWorkConnected(context)) {
            //组装请求参数
            HttpParams params = new HttpParams();
            params.put("fmember_id", biz.getFmember_id());
            // ur.get(0) is the local path that onActivityResult placed in the list just before
            // calling this method.
            params.put("pic", new File(ur.get(0)));
            OkGo.<CodeBean>post("https://www.server.example/index.php/home/frmers/upload_a")//
                    .tag(TAG)//
                    .params(params)//
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onStart(Request<CodeBean, ? extends Request> request) {
                            LogUtils.e(TAG, "正在上传中...");
                        }

                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            // Code 200 sets result 4097 but does not finish the screen; the caller
                            // receives it when the activity later ends. Any other code, or a null
                            // body, only logs.
                            if (response.body() != null && response.body().getCode() == 200) {
                                setResult(4097);
                                ToastUtils.showShort(context,"修改成功");
                            }
                            LogUtils.e(TAG, "上传完成:" + response.body());
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            LogUtils.e(TAG, progress.toString() + "进度" + (progress.fraction * 10000));
                        }
                    });
            // Runs as soon as the request is queued, not when it completes. It logs the parameters
            // in URL form for debugging.
            LogUtils.e(TAG, "上传完成:" + StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/frmers/upload_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                // Only result code 1004 from the picker is treated as a successful pick. Any other
                // code is just logged.
                if (resultCode == 1004) {
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // Exactly one image is required. An empty or multi-image result changes
                        // nothing.
                        if (images.size() == 1) {
                            // Shows the picked image right away, before the upload finishes, so
                            // the view does not depend on the server response.
                            GlideUtils.loadFilletImage(context, images.get(0).path, 14, 0, mine_set_user_head_imge);
                            if (ur != null) {
                                ur.clear();
                                ur.add(images.get(0).path);
                                upHeadFile();
                            }
                        }
                    }
                } else {
                    LogUtils.e(TAG, "失败");
                }
                break;
            // Result code 0 with data copies the "phone" extra into the phone field. Any other
            // result code only logs.
            case 1009:
                if (resultCode == 0) {
                    if (data != null) {
                        String phone = data.getStringExtra("phone");
                        et_phone.setText(phone);
                    }
                } else {
                    LogUtils.e(TAG, "失败");
                }
                break;
            default:
                break;
        }
    }


    /*
 * 用户编辑用户名
 */
    private void editUserName() {
        // Sends nickname and city as a GET request with a 5-second cache time (5 * 1000 ms),
        // showing the shared loading dialog while it runs.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            //组装请求参数
            HttpParams params = new HttpParams();
            params.put("fmember_id", biz.getFmember_id());
            params.put("member_nickname", et_nicheng.getText().toString());
            params.put("member_areainfo", et_city.getText().toString());

            OkGo.<CodeBean>get("https://www.server.example/index.php/home/frmers/edit_n")
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {

                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            // The dialog is dismissed before the code is checked. changeNickname
                            // shows it again if the chain continues.
                            progressDialog.dismiss();
                            CodeBean codeBean = response.body();
                            // A null body only dismisses the dialog; no message is shown. The
                            // flag stays set while changeNickname runs, which clears it.
                            if (codeBean != null && codeBean.getCode() == 200) {
                                ToastUtils.showShort(context,"修改成功");
                                // Returns without clearing the flag, so the save stays locked
                                // until changeNickname's callback clears it.
                                changeNickname();
                                return;
                            }
                            operateLimitFlag = false;
                            if (codeBean != null) {
                                // For a non-200 code the server's own message is shown.
                                ToastUtils.showShort(context, codeBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            operateLimitFlag= false;
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                        }

                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/frmers/edit_n"));
        } else {
            // No request was sent, so no callback will clear the flag; it has to be cleared here.
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 功能：调用修改EASEMOB用户昵称
     */
    private void changeNickname() {
        // Second step of the save: sends the chat account id from biz and the nickname that was
        // just saved.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams params = new HttpParams();
            params.put("owner_username", biz.getFmember_ease_id());
            params.put("nickname", et_nicheng.getText().toString());
            OkGo.<ChangeNickNameBean>get("https://www.server.example/index.php/home/Hxcall/hx_user_update_nickname")//
                    .tag(TAG)//
                    .cacheTime(5 * 1000)//
                    .params(params).execute(new JsonCallback<ChangeNickNameBean>() {

                @Override
                public void onSuccess(Response<ChangeNickNameBean> response) {
                    progressDialog.dismiss();
                    // Cleared whatever the body says. Only code 200 sets result 4097 and finishes;
                    // other codes leave the screen open with no message.
                    operateLimitFlag = false;
                    ChangeNickNameBean codeBean = response.body();
                    if (codeBean != null) {
                        if (codeBean.getCode() == 200) {
                            // This is the same result code the avatar upload sets, so the caller
                            // gets one signal for either kind of change.
                            setResult(4097);
                            ToastUtils.showShort(context,"修改成功");
                            finish();
                        }
                    }
                }

                @Override
                public void onError(Response<ChangeNickNameBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                }

            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Hxcall/hx_user_update_nickname"));
        } else {
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
