/*
 * Collects the profile a newly registered member must complete and submits it to the server
 * according to the chosen role. The role picked in a bottom sheet sets type and shows either the
 * student block (school area, school, major) or the farmer block (five-level village address,
 * detail text, feature labels). The save button validates the fields for that role and calls
 * sendUserInfo, sendStudentInfo or sendFarmerInfo. Every picker follows one pattern: a GET fills a
 * list field, and the reply either opens a BottomSheetDialog with a RecyclerView over that list or
 * refreshes the adapter of the sheet already open. Each submit call, on code 200, stores the
 * returned member id and identity in biz and calls getMemberMessage; students then see an
 * admission dialog whose share or close leads to MainFrameActivity, while the other roles go there
 * directly. A Handler built with the activity drives the loading dialog, the label display and
 * share results.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CitySelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CompleteInfoBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.LabelsBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.MajorListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.SchoolSelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CompleteInfoDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.LuquDialog;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.donkingliang.labels.LabelsView;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息-用户类型、头像、昵称、学校、专业、村庄
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag on every request this activity sends.
     */
    private static final String TAG = "CompleteInfoActivity";
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.mine_set_title)
    TextView mineSetTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_user_head_imge)
    ImageView ivUserHeadImge;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.rl_choise)
    RelativeLayout rlChoise;
    @BindView(R.id.rl_schoolads)
    RelativeLayout rlSchoolads;
    @BindView(R.id.tv_schoolads)
    TextView tvSchoolads;
    @BindView(R.id.rl_major)
    RelativeLayout rlMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_countrysideads)
    RelativeLayout rlCountrysideads;
    @BindView(R.id.tv_countrysideads)
    TextView tvCountrysideads;
    /**
     * Container of the student-only rows; the role sheet makes it visible only when type becomes
     * 1.
     */
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.rl_countryside)
    RelativeLayout rlCountryside;
    @BindView(R.id.tv_countryside)
    TextView tvCountryside;
    /**
     * Container of the farmer-only rows; the role sheet makes it visible only when type becomes 2.
     */
    @BindView(R.id.ll_nonghu)
    LinearLayout llNonghu;
    /**
     * Created by showCityDiaLog; getListData1 calls notifyDataSetChanged on it while the address
     * sheet is open or for levels above 0, and both only happen once the sheet has built it.
     */
    private BaseRecyclerViewAdapter citySelectAdapter;
    /**
     * Replaced each time showSchoolDiaLog opens; getSchoolList refreshes it instead of opening a
     * new sheet while isSchoolShow is true.
     */
    private BaseRecyclerViewAdapter schoolSelectAdapter;
    private BottomSheetDialog dialog_school;
    /**
     * Role picker sheet; a new instance is built on each tap of rl_choise.
     */
    private BottomSheetDialog bottomDialog;
    /**
     * Created in initData; the handler dereferences it without a null check, so progress messages
     * are only safe after initData has run.
     */
    private DialogLoad progressDialog;

    /**
     * Same list object as PictureConfig.list, since the cast does not copy; onActivityResult
     * replaces its contents with the one picked path and upHeadFile uploads element 0.
     */
    private ArrayList<String> ur = (ArrayList<String>) PictureConfig.list;
    protected List<String> qnpath = new ArrayList<>();//选中图片的ur
    /**
     * Role code used on save: 0 爱心人士, 1 学生, 2 农户, 11 游客. Only the role sheet changes it, so a
     * screen saved without opening that sheet is submitted as 游客.
     */
    private int type = 11;//11是游客
    /**
     * Receives progress show/dismiss messages from the request callbacks, message 1 from the label
     * request, and MSG_SHARE_HANDLE messages whose arg1 the share branch reads as 1 success, 2
     * error, 3 cancel.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Several requests can be in flight at once, so show only when the dialog
                        // is not already up.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // 继续执行下面的标签展示和分享结果处理
                    case 1:
                        // The label request sends 1 instead of MSG_DISMISS_PROGRESS, so this case
                        // closes the loading dialog itself.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //展示选中标签
                        labelsView.setLabels(testList, new LabelsView.LabelTextProvider<LabelsBean.DataBean>() {

                            @Override
                            public CharSequence getLabelText(TextView label, int position, LabelsBean.DataBean data) {
                                //根据实际情况返回最佳的字符串
                                label.setSelected(false);
                                return data.getGc_name();
                            }
                        });

                    // Also reached by fall-through from the three cases above. Those come from
                    // sendEmptyMessage, so obj is null and arg1 is 0: the cast yields null and no
                    // inner case matches.
                    case Constant.MSG_SHARE_HANDLE: {
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:
                                //成功
                                ToastUtils.showShort(context, "分享成功");
                                // luquDialog is only assigned after a successful student
                                // submission, which is the path whose share button starts sharing.
                                luquDialog.dismiss();
                                // Same exit, main page, completion event and finish sequence as
                                // onFinish in sendStudentInfo and the success path of
                                // sendUserInfo.
                                MyApplication.getInstance().exit();
                                enterPage(MainFrameActivity.class);
                                EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.complete.success.event"));//刷新数据
                                finish();
                                break;
                            case 2:
                                ToastUtils.showShort(context, "分享出错");
                                //失败
                                break;
                            case 3:
                                //取消
                                ToastUtils.showShort(context, "分享取消");

                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling a message is passed to ExceptionUtil; returning
                // false then lets Handler.handleMessage run, which this plain Handler does not
                // override.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private LabelsView labelsView;
    private LuquDialog luquDialog;
    /**
     * Ids picked at each address level; each one is sent as the parent filter when getListData1
     * asks for the next level down.
     */
    private String provice_id = "";
    private String city_id = "";
    private String county_id = "";
    private String town_id = "";
    private String village_id = "";
    /**
     * Area id of the chosen school location; null until an area row is tapped, and the school row
     * refuses to load schools until it is set.
     */
    private String areaid;
    /**
     * Sent as school_id in the student submission; set only by tapping a school row.
     */
    private String schoolId = "";
    /**
     * "1" for male, "2" for female, switched by the two sex icons together with their images.
     */
    private String sex = "1";//性别
    //    标签
    private String lables = "";
    /**
     * Feature labels from the nInfo status=1 request. LabelsView positions index into this list,
     * which is how a selected position becomes a gc_id in lables.
     */
    private ArrayList<LabelsBean.DataBean> testList = new ArrayList<LabelsBean.DataBean>();
    /**
     * Id of the picked major, sent as profession. It stays empty until the major sheet is used;
     * the save check reads only tvMajor's text.
     */
    private String majorId = "";//专业

    @Override
    public int getLayoutResource() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, so none of them may be used before this call.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        // Prefills avatar and nickname from biz only when those values exist.
        if (biz.getMember_icon() != null) {
            GlideUtils.loadCircleImage(context, biz.getMember_icon(), ivUserHeadImge);
        }
        if (biz.getMember_name() != null) {
            editUserName.setText("" + biz.getMember_name());
        }

        icBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlIcon.setOnClickListener(this);
        ivMale.setOnClickListener(this);
        ivFemale.setOnClickListener(this);
        rlChoise.setOnClickListener(this);
        rlSchoolads.setOnClickListener(this);
        rlMajor.setOnClickListener(this);
        rlSchool.setOnClickListener(this);
        rlCountrysideads.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Picker options are set once here, before the avatar row can launch ImageGridActivity.
        GlideUtils.pictureSelector(true, true, true, 500, 500);
        labelsView = findViewById(R.id.labels);
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Only selections change lables; a deselect leaves the string as it is. For
                // example, selecting the labels with gc_id 3 and then 7 gives "3,7".
                if (isSelect) {
                    // This identity check is true while lables still refers to its initial ""
                    // literal, so only the first appended id has no leading comma.
                    if (lables == "") {
                        lables += testList.get(position).getGc_id();
                    } else {
                        lables += "," + testList.get(position).getGc_id();
                    }

                }
            }
        });
    }

    @Override
    protected void load() {
        // Loads the farmer feature labels at start (status=1), so the label view is filled before
        // the farmer role is picked.
        sendFarmerInfo(true);//进来先请求标签
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // The back icon does not finish the screen itself: it registers this activity with
                // MyApplication and then shows CompleteInfoDialog.
                MyApplication.getInstance().addActivitys(this);
                CompleteInfoDialog completeInfoDialog = new CompleteInfoDialog(context, R.style.DialogCentre, "");
                completeInfoDialog.show();
                break;

            case R.id.rl_countrysideads:
                //村庄所在地
                getListData1(0);
                break;
            case R.id.rl_school:
                //获取掌上院校
                if (areaid != null && !areaid.isEmpty()) {
                    getSchoolList(areaid);
                } else {
                    ToastUtils.showShort(context, "请先选择学校所在地");
                }

                break;
            case R.id.rl_major:
                //获取专业
                sendStudentInfo(true);

                break;
            case R.id.rl_choise:
                showPhotoVideoDialog();
                break;
            case R.id.rl_icon:
                //自定义图库
                Intent intent = new Intent(context, ImageGridActivity.class);
                // Request code 1005 is matched in onActivityResult together with the picker's
                // result code 1004.
                startActivityForResult(intent, 1005);
                break;
            case R.id.rl_schoolads:
                //学校所在地
                getSchoolList("");
                break;
            case R.id.iv_male:
                sex = "1";
                ivMale.setImageResource(R.mipmap.sex_select_male);
                ivFemale.setImageResource(R.mipmap.sex_female);
                break;
            case R.id.iv_female:
                sex = "2";
                ivMale.setImageResource(R.mipmap.sex_male);
                ivFemale.setImageResource(R.mipmap.sex_select_female);
                break;
            case R.id.tv_save:
                //type---------------------------[0爱心人士  1学生  2农户  11游客]--------------------------


                if (type == 0) {//爱心人士
                    // Roles 0 and 11 need only a non-empty nickname without emoji; sendUserInfo
                    // then sends type unchanged. The checks run in order and the first failing one
                    // toasts and returns before any request.
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    sendUserInfo();
                }
                if (type == 1) {
                    //学生
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    // For example, a student with nickname, area and school but no major text
                    // stops at 学校专业不能为空 and nothing is sent.
                    if (StringUtils.isEmpty(tvSchoolads.getText().toString())) {
                        ToastUtils.showShort(context, "学校所在地不能为空");
                        return;
                    }
                    // tvSchool is cleared whenever a new area is picked, so changing the area
                    // forces a new school choice before saving.
                    if (StringUtils.isEmpty(tvSchool.getText().toString())) {
                        ToastUtils.showShort(context, "学校不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(tvMajor.getText().toString())) {
                        ToastUtils.showShort(context, "学校专业不能为空");
                        return;
                    }
                    sendStudentInfo(false);
                }

                if (type == 2) {
                    //农户
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    // This reads the displayed text, which the address sheet sets from the city
                    // step on, so an address walked only to city level already passes.
                    if (StringUtils.isEmpty(tvCountrysideads.getText().toString())) {
                        ToastUtils.showShort(context, "村庄所在地不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(tvCountryside.getText().toString())) {
                        ToastUtils.showShort(context, "村庄详细地址不能为空");
                        return;
                    }
                    // lables is non-empty once at least one feature label has been selected.
                    if (StringUtils.isEmpty(lables)) {
                        ToastUtils.showShort(context, "请选择村庄特色");
                        return;
                    }
                    sendFarmerInfo(false);
                }
                if (type == 11) {
                    //游客
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    sendUserInfo();
                }
                break;
        }
    }

    /*
        选择用户类型
     */
    private void showPhotoVideoDialog() {
        // Builds a new sheet on each call and relabels the generic layout's four TextViews as
        // roles: tv_delete is student, tv_title is 爱心人士, tv_cancle is farmer, and tv_youke is
        // tourist.
        bottomDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView mZhaoPian = view.findViewById(R.id.tv_delete);
        TextView mShiPin = view.findViewById(R.id.tv_title);
        TextView mQuXiao = view.findViewById(R.id.tv_cancle);
        TextView youke = view.findViewById(R.id.tv_youke);
        mShiPin.setVisibility(View.VISIBLE);
        youke.setVisibility(View.VISIBLE);
        youke.setText("我是游客");
        youke.setTextColor(getResources().getColor(R.color.color_333333));
        mShiPin.setText("我是爱心人士");
        mShiPin.setTextColor(getResources().getColor(R.color.color_333333));
        mZhaoPian.setText("我是学生");
        mZhaoPian.setTextColor(getResources().getColor(R.color.color_333333));
        mQuXiao.setText("我是农户");
        mQuXiao.setTextColor(getResources().getColor(R.color.color_333333));
        bottomDialog.setContentView(view);
        bottomDialog.show();
        // The sheet container is looked up after setContentView and show, when it exists in the
        // window, and its background is made transparent.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);


        // Each role handler dismisses the sheet, sets type, updates tvStatus and toggles the two
        // blocks; roles 0 and 11 hide both blocks, leaving nickname, sex and avatar.
        mQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                type = 2;//农户类型
                tvStatus.setText("我是农户");
                llStudent.setVisibility(View.GONE);
                llNonghu.setVisibility(View.VISIBLE);

            }
        });

        mZhaoPian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                tvStatus.setText("我是学生");
                type = 1;//学生
                llStudent.setVisibility(View.VISIBLE);
                llNonghu.setVisibility(View.GONE);
            }
        });


        mShiPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                type = 0;
                tvStatus.setText("我是爱心人士");
                llStudent.setVisibility(View.GONE);
                llNonghu.setVisibility(View.GONE);
            }
        });

        youke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                type = 11;
                tvStatus.setText("我是游客");
                llStudent.setVisibility(View.GONE);
                llNonghu.setVisibility(View.GONE);
            }
        });

    }


    //上传图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the launch from rl_icon with result 1004 is handled, and only when the returned
        // list holds exactly one item; other counts are ignored.
        if ((requestCode == 1005) && (resultCode == 1004)) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() == 1) {
                    // The preview is loaded from the local path at once, before the upload result
                    // is known.
                    GlideUtils.loadCircleImage(context, images.get(0).path, ivUserHeadImge);
                    //上传图片
                    if (ur != null) {
                        ur.clear();
                        ur.add(images.get(0).path);
                        upHeadFile();
                    }
                }
            }
        }
    }

    //上传图片
    private void upHeadFile() {
        // Sends member_id and the file at ur index 0 to upload_a. Code 200 posts the
        // modifying.nickname.head event and toasts success; any other code only logs the body, and
        // a transport error toasts a busy message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("pic", new File(ur.get(0)));
            PostRequest request = OkGo.post("https://www.app-server.example/index.php/home/memberinformation/upload_a")
                    .tag(TAG);
            request.params(params).execute(new JsonCallback<CodeBean>() {
                @Override
                public void onStart(Request<CodeBean, ? extends Request> request) {
                    LogUtils.e(TAG, "正在上传中...");
                }

                @Override
                public void onSuccess(Response<CodeBean> response) {

                    if (200 == response.body().getCode()) {
                        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.modifying.nickname.head"));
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
                    // fraction runs from 0 to 1, so the logged figure runs from 0 to 10000; for
                    // example, half uploaded logs 5000.0.
                    LogUtils.e(TAG, progress.toString() + "进度" + progress.fraction * 10000);
                }
            });
            // execute returns at once, so this logs the request URL built from params, not the
            // server's reply.
            LogUtils.e(TAG, "上传完成:" + StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/memberinformation/upload_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /*
        专业请求
    */
    private List<MajorListBean.DataBean> majorList = new ArrayList<>();

    /*
        省份请求
     */
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();


    /**
     * Loads one address level into city1List. Level 0 sends no filter; levels 1 to 4 send
     * city_type plus the parent id, from province down to town. The parameter shadows the field
     * jibie, while convert reads the field, which the item click sets before calling here.
     */
    private void getListData1(final int jibie) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            if (jibie == 1) {
                map.put("city_type", "1");
                map.put("provice_id", provice_id);
            }
            // For example, tapping a city sets field jibie to 2 and city_id, then calls this with
            // 2; the request carries city_type 2 and city_id, and the refreshed rows show county
            // names.
            if (jibie == 2) {
                map.put("city_type", "2");
                map.put("city_id", city_id);
            }
            if (jibie == 3) {
                map.put("city_type", "3");
                map.put("county_id", county_id);
            }
            if (jibie == 4) {
                map.put("city_type", "4");
                map.put("town_id", town_id);
            }
            GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/address").tag(TAG).params(map);
            request.cacheTime(5 * 1000L).execute(new JsonCallback<CitySelectBean>() {

                @Override
                public void onSuccess(Response<CitySelectBean> response) {
                    // The loading dialog is dismissed before the body is checked, so every
                    // successful HTTP reply closes it and, through the handler's fall-through,
                    // redraws the labels.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CitySelectBean data = response.body();
                    if (data != null) {
                        // The list is cleared for any non-null body but refilled only on code 200,
                        // so another code leaves the open sheet empty after its next refresh.
                        city1List.clear();
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                city1List.addAll(data.getData());
                            }
                            if (city1List.size() > 0) {
                                // While the sheet is open, the new rows replace the old ones in
                                // place; otherwise only a level-0 reply opens a new sheet.
                                if (isCityShow) {
                                    citySelectAdapter.notifyDataSetChanged();
                                } else {
                                    if (jibie == 0) {
                                        showCityDiaLog();
                                    } else {
                                        citySelectAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                ToastUtils.showShort(context, "暂无数据");
                            }
                        }
                    }

                }

                @Override
                public void onError(Response<CitySelectBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /*
        省份弹窗
     */
    private boolean isCityShow = false;

    private BottomSheetDialog dialog;
    private String cityListType = "1";
    private int jibie = 0;

    /**
     * Opens the address sheet on city1List's current rows, which come from a level-0 request, and
     * resets the step to "1". The adapter and item listener installed here remain in use for each
     * refresh that getListData1 triggers.
     */
    private void showCityDiaLog() {
        isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.select_address_pop_layout, null);
        TextView tv_sheng = view.findViewById(R.id.tv_sheng);
        TextView tv_view1 = view.findViewById(R.id.tv_view1);
        TextView tv_view2 = view.findViewById(R.id.tv_view2);
        TextView tv_view3 = view.findViewById(R.id.tv_view3);
        RecyclerView lv_list = view.findViewById(R.id.lv_list);
        lv_list.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        citySelectAdapter = new BaseRecyclerViewAdapter<CitySelectBean.DataBean>(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, CitySelectBean.DataBean item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                // Chooses the name getter from the field jibie, which names the level the rows in
                // city1List belong to: 0 province through 4 village.
                if (jibie == 0) {
                    tv_name.setText(city1List.get(position).getProvice_name());
                }
                if (jibie == 1) {
                    tv_name.setText(city1List.get(position).getCity_name());
                }
                if (jibie == 2) {
                    tv_name.setText(city1List.get(position).getCounty_name());
                }
                if (jibie == 3) {
                    tv_name.setText(city1List.get(position).getTown_name());
                }
                if (jibie == 4) {
                    tv_name.setText(city1List.get(position).getVillage_name());
                }
                tv_name.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lv_list.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();

        dialog.setContentView(view);
        dialog.show();

        // Tapping the first tab resets the walk to provinces; because isCityShow is still true,
        // the reply refreshes this sheet instead of opening another.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                cityListType = "1";
                jibie = 0;
                tv_view1.setTextColor(getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1(0);

            }
        });
        // cityListType is the step: "1" province, "2" city, "3" county, "4" town, "5" village.
        // Each step stores the tapped row's id and name, shows the path so far from the city step
        // on, and requests the next level; step "5" stores the village and closes the sheet.
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if ("1".equals(cityListType)) {
                    cityListType = "2";
                    jibie = 1;
                    // provice_id and cityiditem1 hold the same value: the first filters the next
                    // request, the second goes into the submitted address.
                    provice_id = city1List.get(position).getProvice_id() + "";
                    cityiditem1 = city1List.get(position).getProvice_id() + "";
                    citynameitem1 = city1List.get(position).getProvice_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    getListData1(1);
                } else if ("2".equals(cityListType)) {
                    cityListType = "3";
                    jibie = 2;
                    city_id = city1List.get(position).getCity_id() + "";
                    cityiditem2 = city1List.get(position).getCity_id() + "";
                    citynameitem2 = city1List.get(position).getCity_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    // With province A and city B chosen, the row shows "A B ".
                    tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " ");
                    getListData1(2);
                } else if ("3".equals(cityListType)) {
                    cityListType = "4";
                    jibie = 3;
                    county_id = city1List.get(position).getCounty_id() + "";
                    cityiditem3 = city1List.get(position).getCounty_id() + "";
                    citynameitem3 = city1List.get(position).getCounty_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3);
                    getListData1(3);
                } else if ("4".equals(cityListType)) {
                    cityListType = "5";
                    jibie = 4;
                    town_id = city1List.get(position).getTown_id() + "";
                    cityiditem4 = city1List.get(position).getTown_id() + "";
                    citynameitem4 = city1List.get(position).getTown_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3 + " " + citynameitem4);
                    getListData1(4);
                } else if ("5".equals(cityListType)) {
                    if (city1List.size() != 0) {
                        village_id = city1List.get(position).getVillage_id() + "";
                        cityiditem5 = city1List.get(position).getVillage_id() + "";
                        citynameitem5 = city1List.get(position).getVillage_name();
                        // With names A, B, C, D and E, the row shows "A B C DE  ", the town and
                        // village names joined without a space.
                        tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3 + " " + citynameitem4 + citynameitem5 + "  ");
                    } else {
                        // When the last level's list is empty, the row falls back to province and
                        // city only.
                        tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " ");
                    }
                    dialog.dismiss();

                }
            }
        });
        // Dismissal resets isCityShow and the field jibie but not the cityiditem and citynameitem
        // fields, so a reopened sheet overwrites them level by level and earlier picks stay until
        // replaced.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
                jibie = 0;
            }
        });


    }

    /**
     * Names and ids picked at each village address level; sendFarmerInfo joins the ids.
     * citynameitem1 is also overwritten by the school sheet with an area or school name.
     */
    private String citynameitem1, cityiditem1;
    private String citynameitem2, cityiditem2;
    private String citynameitem3, cityiditem3;
    private String citynameitem4, cityiditem4;
    private String citynameitem5, cityiditem5;

    /*
        专业弹窗
    */
    private boolean isMajorShow = false;
    private BottomSheetDialog dialog2;
    private BaseRecyclerViewAdapter majorSelectAdapter;

    /**
     * Reuses the address layout with its tab row hidden; rows show majorList names, and a tap
     * stores the id in majorId and the name in tvMajor, then closes the sheet.
     */
    private void showMajorDiaLog() {
        isMajorShow = true;
        dialog2 = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.select_address_pop_layout, null);
        TextView tv_sheng = view.findViewById(R.id.tv_sheng);
        TextView tv_view1 = view.findViewById(R.id.tv_view1);
        RecyclerView lv_list = view.findViewById(R.id.lv_list);
        LinearLayout ll_tab = view.findViewById(R.id.ll_tab);
        ll_tab.setVisibility(View.INVISIBLE);
        lv_list.setLayoutManager(new LinearLayoutManager(context));
        tv_view1.setVisibility(View.VISIBLE);
        majorSelectAdapter = new BaseRecyclerViewAdapter<MajorListBean.DataBean>(context, majorList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, MajorListBean.DataBean item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(majorList.get(position).getName());
                tv_name.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lv_list.setAdapter(majorSelectAdapter);
        majorSelectAdapter.notifyDataSetChanged();

        dialog2.setContentView(view);
        dialog2.show();

        // The first tab here only re-tints tv_view1; it triggers no request.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                tv_view1.setTextColor(getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
            }
        });
        majorSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                majorId = majorList.get(position).getId() + "";
                tvMajor.setText(majorList.get(position).getName());
                dialog2.dismiss();
            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isMajorShow = false;
            }
        });
    }

    /*
        学校弹窗
    */

    private void showSchoolDiaLog(boolean isSchoolarea) {
        // Serves two lists from schoolList. With isSchoolarea true, rows are areas and a tap sets
        // areaid and tvSchoolads and clears tvSchool. With false, rows are schools and a tap sets
        // schoolId and tvSchool.
        isSchoolShow = true;
        dialog_school = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.select_major_pop_layout, null);
        TextView tv_sheng = view.findViewById(R.id.tv_sheng);
        tv_sheng.setText("学校所在地");
        TextView txt_sheng = view.findViewById(R.id.tv_view1);
        RecyclerView lv_list = view.findViewById(R.id.lv_list);
        lv_list.setLayoutManager(new LinearLayoutManager(context));
        txt_sheng.setVisibility(View.VISIBLE);
        schoolSelectAdapter = new BaseRecyclerViewAdapter<SchoolSelectBean.DataBean>(context, schoolList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, SchoolSelectBean.DataBean item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                if (isSchoolarea) {
                    tv_name.setText(schoolList.get(position).getArea_name());
                } else {
                    tv_name.setText(schoolList.get(position).getSchool_name());
                }

                tv_name.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lv_list.setAdapter(schoolSelectAdapter);
        schoolSelectAdapter.notifyDataSetChanged();

        dialog_school.setContentView(view);
        dialog_school.show();
        schoolSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (isSchoolarea) {
                    areaid = schoolList.get(position).getArea_id() + "";
                    // citynameitem1 is shared with the village address sheet; a tap here replaces
                    // whatever province name it held.
                    citynameitem1 = schoolList.get(position).getArea_name();
                    tvSchoolads.setText(citynameitem1);
                    tvSchool.setText("");
                } else {
                    schoolId = schoolList.get(position).getSchool_id() + "";
                    citynameitem1 = schoolList.get(position).getSchool_name();
                    tvSchool.setText(citynameitem1);
                }
                dialog_school.dismiss();
            }
        });

        dialog_school.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isSchoolShow = false;
            }
        });

    }

    /*
        学校请求
     */
    private List<SchoolSelectBean.DataBean> schoolList = new ArrayList<>();
    private boolean isSchoolShow = false;

    /**
     * area_id is added only when areaid is not the very "" literal: the location row passes that
     * literal and gets areas, while the school row passes an id built by concatenation and gets
     * schools. The same identity check on success picks the sheet mode.
     */
    private void getSchoolList(final String areaid) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (areaid != "") {
                map.put("area_id", areaid);
            }

            GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/schoolList").tag(TAG);
            request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<SchoolSelectBean>() {


                @Override
                public void onSuccess(Response<SchoolSelectBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    SchoolSelectBean data = response.body();
                    if (data != null) {
                        // As with the address list, a non-null body clears schoolList even when
                        // the code is not 200.
                        schoolList.clear();
                        if (data.getCode() == 200) {
                            if (data.getData() != null) {
                                schoolList.addAll(data.getData());
                            }
                            if (schoolList.size() > 0) {
                                if (isSchoolShow) {
                                    schoolSelectAdapter.notifyDataSetChanged();
                                } else {
                                    if (areaid == "") {
                                        showSchoolDiaLog(true);
                                    } else {
                                        showSchoolDiaLog(false);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(context, "暂无数据");
                            }
                        }
                    }

                }

                @Override
                public void onError(Response<SchoolSelectBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /*
        完善学生信息
     */
    private void sendStudentInfo(boolean iszhuanye) {
        // Both modes call stuInfo. true sends status=1 and opens the major sheet with the reply;
        // false submits nickname, sex, school id and name, major and type 4 for the current
        // member.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (iszhuanye) {
                map.put("status", "1");
                GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/stuInfo").tag(TAG);
                request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<MajorListBean>() {


                    @Override
                    public void onSuccess(Response<MajorListBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        MajorListBean data = response.body();
                        if (data != null) {
                            if (data.getCode() == 200) {
                                majorList.clear();
                                // Each successful reply replaces majorList and builds a new sheet,
                                // even if one was opened before.
                                majorList.addAll(data.getData());
                                showMajorDiaLog();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<MajorListBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "完善信息失败");
                    }
                });
            } else {
                map.put("member_id", biz.getMember_id());
                map.put("member_nickname", editUserName.getText().toString());
                map.put("type", "4");
                map.put("school_id", schoolId);
                map.put("sex", sex);
                map.put("profession", majorId);
                map.put("school_name", tvSchool.getText().toString());
                GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/stuInfo").tag(TAG);
                request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<CompleteInfoBean>() {


                    @Override
                    public void onSuccess(Response<CompleteInfoBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        CompleteInfoBean data = response.body();
                        if (data != null) {
                            // The school list is cleared after submission, so reopening the picker
                            // starts from a fresh request.
                            schoolList.clear();
                            if (data.getCode() == 200) {
                                // Skipped only when the returned id converts to an empty string.
                                // The id and identity are written to biz before getMemberMessage,
                                // which reads the member id back from biz.
                                if (!(data.getData().getMember_id() + "").isEmpty()) {
                                    //保存用户member_id
                                    biz.setMember_id(data.getData().getMember_id() + "");
                                    //10村庄   4 学生
                                    biz.setIndentity(data.getData().getType());
                                    //请求个人信息
                                    getMemberMessage();
                                }

                                // The admission dialog appears after any code-200 reply, whether
                                // or not a member id came back.
                                luquDialog = new LuquDialog(context, R.style.DialogCentre, "");
                                luquDialog.setTitle("祝贺你被2049乡村振兴学院录取，学号为204910001，诚邀您共同参与中国大学生乡村实践精准扶贫活动，推动乡村振兴战略。");
                                luquDialog.show();
                                luquDialog.setSkipListener(new LuquDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        //执行截图方法，进行截图
                                        screenshot(dialog);
                                        // screenshot must write the file first, because the share
                                        // reads the same cunfeng.png path. handler is passed to
                                        // ShareUtils, and the MSG_SHARE_HANDLE branch above is
                                        // what leaves the page when arg1 is 1.
                                        ShareUtils.showShareLocalImg(context, handler, "村蜂小院", Environment.getExternalStorageDirectory().getPath() + File.separator + "cunfeng.png", "");

                                    }


                                    @Override
                                    public void onFinish() {
                                        luquDialog.dismiss();
                                        MyApplication.getInstance().exit();
                                        enterPage(MainFrameActivity.class);
                                        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.complete.success.event"));//刷新数据
                                        finish();
                                    }
                                });

                            }
                        }

                    }

                    @Override
                    public void onError(Response<CompleteInfoBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "完善信息失败");
                    }
                });
            }

            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /*
        完善用户类型信息
     */
    private void sendUserInfo() {
        // Submits nickname, sex and the raw type (0 or 11 from save) to mInfo. Code 200 leaves for
        // MainFrameActivity at once, without waiting for getMemberMessage's reply.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("member_nickname", editUserName.getText().toString());
            map.put("type", type + "");
            map.put("sex", sex);

            GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/mInfo").tag(TAG);
            request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<CompleteInfoBean>() {


                @Override
                public void onSuccess(Response<CompleteInfoBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CompleteInfoBean data = response.body();
                    if (data != null) {
                        if (data.getCode() == 200) {
                            if (!(data.getData().getMember_id() + "").isEmpty()) {
                                //保存用户member_id
                                biz.setMember_id(data.getData().getMember_id() + "");
                                //10村庄   4 学生
                                biz.setIndentity(data.getData().getType());
                                //请求个人信息
                                getMemberMessage();
                            }
                            MyApplication.getInstance().exit();
                            enterPage(MainFrameActivity.class);
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.complete.success.event"));//刷新数据
                            finish();

                        }
                    }

                }

                @Override
                public void onError(Response<CompleteInfoBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "完善信息失败");
                    // The dismiss comes after the toast here, the reverse of the other error
                    // paths; both run on the same message turn.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /*
        农户信息完善
     */
    private void sendFarmerInfo(boolean stateislabels) {
        // true loads feature labels into testList and is called from load; false submits the
        // farmer profile to the same nInfo endpoint with type 10.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            if (stateislabels) {
                map.put("status", "1");
                GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/nInfo").tag(TAG);
                request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<LabelsBean>() {


                    @Override
                    public void onSuccess(Response<LabelsBean> response) {
                        // sendEmptyMessage only queues message 1; the labels are drawn when the
                        // handler runs it, reading testList as filled just below.
                        handler.sendEmptyMessage(1);
                        LabelsBean data = response.body();
                        if (data != null) {
                            if (data.getCode() == 200) {
                                testList.clear();
                                testList.addAll(data.getData());
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LabelsBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "完善信息失败");
                    }
                });
            } else {
                map.put("member_id", biz.getMember_id());
                map.put("member_nickname", editUserName.getText().toString());
                map.put("type", "10");
                map.put("sex", sex);
                // Ids P, C, Q, T and V are sent as "P,C,Q,T,V"; a level never picked adds the text
                // null, since string concatenation renders null that way.
                map.put("address", cityiditem1 + "," + cityiditem2 + "," + cityiditem3 + "," + cityiditem4 + "," + cityiditem5);
                map.put("detailaddress", tvCountryside.getText().toString());
                // Comma-separated gc_id values built by the label selection listener.
                map.put("farmers_class", lables);
                GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/Portcilent/nInfo").tag(TAG);
                request.params(map).cacheTime(5 * 1000L).execute(new JsonCallback<CompleteInfoBean>() {


                    @Override
                    public void onSuccess(Response<CompleteInfoBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        CompleteInfoBean data = response.body();
                        if (data != null) {
                            if (data.getCode() == 200) {
                                if (!(data.getData().getMember_id() + "").isEmpty()) {
                                    //保存用户member_id
                                    biz.setMember_id(data.getData().getMember_id() + "");
                                    //10村庄   4 学生
                                    biz.setIndentity(data.getData().getType());
                                    //请求个人信息
                                    getMemberMessage();
                                }
                                // Unlike the other two submissions, this path neither calls
                                // MyApplication exit nor posts the completion event before opening
                                // the main page.
                                enterPage(MainFrameActivity.class);
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<CompleteInfoBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "完善信息失败");
                    }
                });
            }

            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /*
        个人信息--传参member_id----保存本地环信密码、id、头像、昵称、info_id
     */
    private void getMemberMessage() {
        // Fetches member_info for biz's member id, parsed as raw maps. On code 200 it copies only
        // the non-empty name, avatar, hx_key, hx_pwd and info_id into biz, then calls
        // loginEaseUser, posts the register-success event and finishes. Any other code shows data
        // as text and calls outLogin; a transport error does the same with a fixed message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            GetRequest request = OkGo.get("https://www.app-server.example/index.php/home/memberinformation/member_info").params(params).tag(TAG).cacheTime(5 * 1000L);
            request.execute(new JsonCallback<Object>() {

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Response<Object> response) {
                    // This method never sends a show message; the dismiss is harmless when nothing
                    // is showing, because the handler checks isShowing first.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    Map<String, Object> mapData = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "个人信息：" + mapData.toString());
                    if (mapData != null) {
                        int code = StringUtils.toInt(mapData.get("code"));
                        if (200 == code) {
                            // The data object is read as a nested map and each field is turned
                            // into a string before the emptiness checks below.
                            Map<String, Object> list = (Map<String, Object>) mapData.get("data");
                            String name = StringUtils.toString(list.get("member_name"));
                            String icon = StringUtils.toString(list.get("member_avatar"));
                            String hx_key = StringUtils.toString(list.get("hx_key"));
                            String hx_pwd = StringUtils.toString(list.get("hx_pwd"));
                            String infoid = StringUtils.toString(list.get("info_id"));

                            if (StringUtils.isNotEmpty(hx_key)) {
                                biz.setMember_ease_id(hx_key);
                            }
                            if (StringUtils.isNotEmpty(hx_pwd)) {
                                biz.setMember_ease_psw(hx_pwd);
                            }
                            if (StringUtils.isNotEmpty(name)) {
                                biz.setMember_name(name);
                            }
                            if (StringUtils.isNotEmpty(icon)) {
                                biz.setMember_icon(icon);
                            }
                            if (StringUtils.isNotEmpty(infoid)) {
                                biz.setInfo_id(infoid);
                            }
                            // The easemob id and password are stored in biz just above, before
                            // loginEaseUser runs.
                            loginEaseUser();
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.register.success.event"));//刷新登录状态
                            finish();
                        } else {
                            ToastUtils.showShort(context, mapData.get("data").toString());
                            outLogin();
                            return;
                        }
                    } else {
                        ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                        outLogin();
                        return;
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                    outLogin();
                    return;
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/memberinformation/member_info"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /*
      截屏
       */
    private void screenshot(Dialog dialog) {
        // Captures the dialog's decor view through the drawing cache and writes it as a PNG named
        // cunfeng.png at the root of external storage, the path the share call reads.
        View decorview = dialog.getWindow().getDecorView();
        //允许当前窗口保存缓存信息
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        //获取屏幕整张图片
        Bitmap bitmap = decorview.getDrawingCache();
        // A null cache bitmap writes nothing, so any earlier cunfeng.png at that path stays as it
        // was.
        if (bitmap != null) {
            try {
                //获取内置SD卡路径
                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                //图片文件路径
                String filePath = sdCardPath + File.separator + "cunfeng.png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
            }
        }
    }
}
