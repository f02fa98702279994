/*
 * Lets a logged-in student view and edit profile settings: intended city and nickname, avatar,
 * bound phone, password, and logout. Startup fills the views first from the "initValues" bundle
 * and then from a profile request, which also records the loaded city and nickname used later to
 * detect unchanged input. Saving validates the input, sends city and nickname to the profile
 * endpoint and, only on code 200, sends the nickname to a second endpoint before finishing with
 * result 4097. Avatar and phone changes go through activities started for a result and come back
 * in onActivityResult. Every request is tagged with TAG so onDestroy can cancel any still running.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.ChangeNickNameBean;
import cn.melnotec.app.cunfeng.student.entity.StuconBean;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity itself is the one OnClickListener for every clickable view; onClick dispatches on
 * the view id.
 */
public class StudentSetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentSetActivity";
    private LinearLayout tv_change_phone;
    private LinearLayout tv_change_pass;
    private EditText et_nicheng;
    private ImageView mBack;
    private TextView tv_save;
    private TextView mine_set_user_head;
    private ImageView mine_set_user_head_imge;
    private DialogLoad progressDialog;
    private TextView edit_user_name;
    private EditText et_city;
    private TextView et_zhuanye;
    private TextView et_school;
    private TextView et_phone;
    private TextView tv_zhanghao;
    private Bundle bundle;
    private boolean operateLimitFlag = false;
    /**
     * Holds the same list object as PictureConfig.list, not a copy, so clear and add here change
     * that shared list. Each write in this class clears it and adds one entry, the current avatar
     * URL or picked path, which both the preview and the upload read.
     */
    private ArrayList<String> ur = (ArrayList<String>) PictureConfig.list;
    private TextView tv_sout;
    private String user_name;
    private String user_zhuanye;
    private String user_school;
    private String user_phone;
    private String sAccount;
    private String user_city;
    /**
     * city and nickname come from the last successful load in getUserName and stay null until
     * then; editUserName compares the typed values against them.
     */
    private String city;
    private String nickname;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_set;
    }

    @Override
    public void initData() {
        // initView must run first because getUserName shows progressDialog and writes into views
        // that initView looks up and creates.
        initView();
        getUserName();
    }

    @Override
    protected void load() {
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.mine_set_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        mine_set_user_head = (TextView) findViewById(R.id.mine_set_user_head);
        mine_set_user_head_imge = (ImageView) findViewById(R.id.mine_set_user_head_imge);
        edit_user_name = (TextView) findViewById(R.id.edit_user_name);
        et_city = (EditText) findViewById(R.id.et_city);
        et_zhuanye = (TextView) findViewById(R.id.et_zhuanye);
        et_school = (TextView) findViewById(R.id.et_school);
        et_phone = (TextView) findViewById(R.id.et_phone);
        tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
        tv_sout = (TextView) findViewById(R.id.tv_sout);
        tv_change_phone = (LinearLayout) findViewById(R.id.tv_change_phone);
        tv_change_pass = (LinearLayout) findViewById(R.id.ll_zhanghao);
        et_nicheng = (EditText) findViewById(R.id.et_nicheng);

        mBack.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_sout.setOnClickListener(this);
        mine_set_user_head.setOnClickListener(this);
        mine_set_user_head_imge.setOnClickListener(this);
        tv_change_phone.setOnClickListener(this);
        tv_change_pass.setOnClickListener(this);
        // Every request method calls show on this dialog, so it has to exist before getUserName
        // runs.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        GlideUtils.pictureSelector(true, false);
        // Values passed by the launching screen. When the bundle is absent, each field keeps its
        // layout text until the profile request fills city, school, profession and nickname; name
        // and phone are only ever set from here.
        bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("user_head")) {
                // ur is emptied first so the preview list holds only the passed avatar and not an
                // earlier entry.
                ur.clear();
                ur.add(bundle.getString("user_head"));
                GlideUtils.loadFilletImage(context, bundle.getString("user_head"), 14, 0, mine_set_user_head_imge);
            }
            if (bundle.containsKey("user_name")) {
                user_name = bundle.getString("user_name");
                if (StringUtils.isNotEmpty(user_name)) {
                    edit_user_name.setText(user_name);
                }
            }
            if (bundle.containsKey("user_city")) {
                user_city = bundle.getString("user_city");
                if (StringUtils.isNotEmpty(user_city)) {
                    et_city.setText(user_city);
                    // Puts the cursor after the last character, e.g. a 7-character city places it
                    // at 7.
                    et_city.setSelection(user_city.length());
                }
            }
            if (bundle.containsKey("user_zhuanye")) {
                user_zhuanye = bundle.getString("user_zhuanye");
                if (StringUtils.isNotEmpty(user_zhuanye)) {
                    et_zhuanye.setText(user_zhuanye);
                }
            }
            if (bundle.containsKey("user_school")) {
                user_school = bundle.getString("user_school");
                if (StringUtils.isNotEmpty(user_school)) {
                    et_school.setText(user_school);
                }
            }
            if (bundle.containsKey("user_mobile")) {
                user_phone = bundle.getString("user_mobile");
                if (StringUtils.isNotEmpty(user_phone)) {
                    et_phone.setText(user_phone);
                }
            }
            if (bundle.containsKey("user_account")) {
                sAccount = bundle.getString("user_account");
                // The account text is set even when it is empty, unlike the fields above, which
                // skip empty values.
                tv_zhanghao.setText(sAccount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.tv_save: {
                operateLimitFlag = true;
                // Checks run in order: city, nickname, then emoji. The first failure shows its
                // toast and returns, so with both city and nickname empty only the city message
                // appears.
                if (StringUtils.isEmpty(et_city.getText().toString())) {
                    ToastUtils.showShort(context, "请填写意向城市");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(et_nicheng.getText().toString())) {
                    ToastUtils.showShort(context, "请填写昵称");
                    operateLimitFlag = false;
                    return;
                }
                // Any emoji in these five fields blocks the save before any request is made.
                if (containsEmoji(edit_user_name.getText().toString()) ||
                        containsEmoji(et_nicheng.getText().toString()) ||
                        containsEmoji(et_city.getText().toString()) ||
                        containsEmoji(et_zhuanye.getText().toString()) ||
                        containsEmoji(et_school.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情");
                    operateLimitFlag = false;
                    return;
                }
                // Starts a two-request chain: editUserName saves city and nickname, then calls
                // changeNickname on success.
                editUserName();
            }
            break;
            case R.id.mine_set_user_head: {
                // pick a new avatar image
                Intent personal = new Intent(context, ImageGridActivity.class);
                // Request 1005 is matched in onActivityResult, where result code 1004 carries the
                // picked images.
                startActivityForResult(personal, 1005);
            }
            break;
            case R.id.mine_set_user_head_imge: {
                // The preview opens only when ur has an entry, from the bundle or from a pick.
                if (ur.size() > 0) {
                    PictureConfig builder = new PictureConfig.Builder()
                            .setListData(ur)//图片数据List<String> list
                            .setPosition(1)//图片下标
                            .setIsShowNumber(true)//开启预览时图片计数
                            .needDownload(true)//开启长按保存图片
                            .setPlacrHolder(R.drawable.icon_default_2)//占位图（加载失败图）
                            .build();
                    ImagePagerActivity.startActivity(context, builder);
                }
            }
            break;
            case R.id.tv_change_phone: {
                // change the bound phone number; the new number comes back in onActivityResult
                Intent personal = new Intent(context, MineStudentChangePhoneActivity.class);
                startActivityForResult(personal, 1009);
            }
            break;
            case R.id.ll_zhanghao:
                // The password screen is opened without waiting for a result.
                enterPage(MineStudentChangePassActivity.class);
                break;
            case R.id.tv_sout:
                // The static MainActivity2 instance is finished, if set, before logging out and
                // opening MainActivity, so it does not stay behind the new screen.
                if (MainActivity2.mainActivity2 != null) {
                    MainActivity2.mainActivity2.finish();
                }
                outLoginStudent();
                enterPage(MainActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                if (resultCode == 1004) {
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // Only a selection of exactly one image is applied; zero or several images
                        // leave the avatar and ur unchanged.
                        if (images.size() == 1) {
                            // The avatar view is updated at once from the local path, before the
                            // upload's outcome is known.
                            GlideUtils.loadFilletImage(context, images.get(0).path, 14, 0, mine_set_user_head_imge);
                            if (ur != null) {
                                ur.clear();
                                ur.add(images.get(0).path);
                                // upHeadFile reads ur.get(0), so the new path has to be added
                                // before it is called.
                                upHeadFile();
                            }
                        }
                    }
                } else {
                    LogUtils.e(TAG, "失败");
                }
                break;
            case 1009:
                // Only result code 0 is taken as a change here. The new number is shown but not
                // sent by this screen, and user_phone keeps the old value.
                if (resultCode == 0) {
                    if (data != null) {
                        String mobile = data.getStringExtra("phone");
                        et_phone.setText(mobile);
                    }
                } else {
                    LogUtils.e(TAG, "失败");
                }
                break;
        }
    }

    private void upHeadFile() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getSmember_id());
            // The picked local path is sent as a file part named pic, together with member_id, in
            // a POST request.
            params.put("pic", new File(ur.get(0)));
            PostRequest request = OkGo.post("https://www.campus.example/index.php/home/memberinformation/upload_a")
                    .tag(TAG)
                    .params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onStart(Request<CodeBean, ? extends Request> request) {
                    LogUtils.e(TAG, "正在上传中...");
                }

                @Override
                public void onSuccess(Response<CodeBean> response) {
                    // Only code 200 sets result 4097 and shows success; the screen stays open,
                    // unlike after a nickname save. Any other code only logs the body.
                    if (response.body().getCode() == 200) {
                        setResult(4097);
                        ToastUtils.showShort(context, "修改成功");
                    }
                    LogUtils.e(TAG, "上传完成:" + response.body().toString());
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }

                @Override
                public void uploadProgress(Progress progress) {
                    LogUtils.e(TAG, progress.toString() + "进度" + (progress.fraction * 10000));
                }
            });
            // Runs as soon as the request is enqueued, logging the target URL combined with the
            // params.
            LogUtils.e(TAG, "上传完成:" + StringUtils.getRequstUrl(params.toString(),
                    "https://www.campus.example/index.php/home/memberinformation/upload_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Second step of a save, called only from editUserName's success path. It sends the nickname
     * for the id from biz.getSmember_ease_id() to a separate endpoint. A 200 reply ends the save
     * with result 4097 and closes the screen; any other code shows the server message and keeps
     * the screen open, while the city stays saved by the first step.
     */
    private void changeNickname() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // editUserName's callback has just dismissed the dialog, so it is shown again here;
            // the check avoids calling show on a dialog that is already visible.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams params = new HttpParams();
            params.put("owner_username", biz.getSmember_ease_id());
            params.put("nickname", et_nicheng.getText().toString());
            GetRequest request = OkGo.get("https://www.campus.example/index.php/home/Hxcall/hx_user_update_nickname")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params);
            request.execute(new JsonCallback<ChangeNickNameBean>() {
                @Override
                public void onSuccess(Response<ChangeNickNameBean> response) {
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    ChangeNickNameBean body = response.body();
                    // A null body dismisses the dialog and shows no message.
                    if (body != null) {
                        if (body.getCode() == 200) {
                            setResult(4097);
                            ToastUtils.showShort(context, "修改成功");
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<ChangeNickNameBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.campus.example/index.php/home/Hxcall/hx_user_update_nickname"));
        } else {
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * First step of a save. When a profile has been loaded, an unchanged city and nickname stop
     * here. Otherwise it sends info_id, aims_city and nickname to the same profile URL that
     * getUserName reads with info_id alone, and parses the reply as CodeBean.
     */
    private void editUserName() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringUtils.isEmpty(edit_user_name.getText().toString());
            // city is null when no load has succeeded, so the comparison is skipped and the save
            // is always sent. Also, if the loaded nickname is null, equals returns false and the
            // request goes out even when the city is unchanged.
            if (city != null) {
                // city and nickname hold the last profile load. When the typed city and nickname
                // still match them, nothing is sent and no dialog is shown.
                if (city.equals(et_city.getText().toString()) && et_nicheng.getText().toString().equals(nickname)) {
                    ToastUtils.showShort(context, "信息未修改，请修改后再提交");
                    return;
                }
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams params = new HttpParams();
            params.put("info_id", biz.getStudent_id());
            params.put("aims_city", et_city.getText().toString());
            params.put("nickname", et_nicheng.getText().toString());
            GetRequest request = OkGo.get("https://www.campus.example/index.php/home/Stucon/profile")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    CodeBean body = response.body();
                    if (body != null) {
                        // Only code 200 continues to changeNickname. The dialog was dismissed just
                        // above and changeNickname shows it again for the second request.
                        if (body.getCode() == 200) {
                            changeNickname();
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.campus.example/index.php/home/Stucon/profile"));
        } else {
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Loads the student's profile by info_id and fills city, school, profession and nickname from
     * the reply's data. The returned city and nickname become the baseline that editUserName
     * compares against.
     */
    private void getUserName() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringUtils.isEmpty(edit_user_name.getText().toString());
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams params = new HttpParams();
            params.put("info_id", biz.getStudent_id());
            GetRequest
                    request = OkGo.get("https://www.campus.example/index.php/home/Stucon/profile")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params);
            request.execute(new JsonCallback<StuconBean>() {
                @Override
                public void onSuccess(Response<StuconBean> response) {
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    StuconBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            // These setText calls overwrite what the bundle put in city, school
                            // and profession, so the server values replace the passed ones.
                            et_city.setText(body.getData().getAims_city());
                            et_school.setText(body.getData().getSchool());
                            et_zhuanye.setText(body.getData().getProfession());
                            et_nicheng.setText(body.getData().getMember_nickname());
                            // The baseline comes from the reply rather than from the views, so
                            // later typing does not change it.
                            city = body.getData().getAims_city();
                            nickname = body.getData().getMember_nickname();
                        } else {
                            // A non-200 code leaves the fields and the baseline as they were, so
                            // city stays null and editUserName skips its unchanged check.
                            ToastUtils.showShort(context, "暂无数据");
                        }
                    }
                }

                @Override
                public void onError(Response<StuconBean> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    operateLimitFlag = false;
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.campus.example/index.php/home/Stucon/profile"));
        } else {
            operateLimitFlag = false;
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged TAG, which covers the upload, both profile requests and
        // the nickname request started from this screen.
        OkGo.getInstance().cancelTag(TAG);
    }
}
