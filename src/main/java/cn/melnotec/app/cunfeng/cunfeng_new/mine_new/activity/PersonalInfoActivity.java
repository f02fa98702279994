/*
 * Shows and edits a member's profile, and lets a member whose identity is 11 complete it as a
 * donor (identity 0), a student (4) or a farmer (10). initData fills the form from biz and wires
 * the listeners, and load then fetches the farmer label catalogue plus, for identities other than
 * 11, the stored profile. Every network call goes through OkGo with a JsonCallback and updates
 * fields and views in its callback. A Handler with codes for showing and hiding the loading
 * dialog, and code 1 for redrawing labels, carries those UI steps. tv_save picks a submit method
 * from biz's identity and the chooser's type; on success each one opens MainFrameActivity and
 * finishes, sending the ids that the school, major and five-level address bottom sheets collected.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.PersonalInfoBean;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.BaseStringDataBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CitySelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CompleteInfoBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.LabelsBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.MajorListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.SchoolSelectBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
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
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 资料修改和完善信息
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also as the OkGo tag of every request made in this class, so one
     * cancel by this tag reaches all of them.
     */
    private static final String TAG = "CompleteInfoActivity";

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.mine_set_title)
    TextView mineSetTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Row that opens the identity chooser; initData gives it a click listener only when biz's
     * identity is 11.
     */
    @BindView(R.id.rl_choise)
    RelativeLayout rlChoise;
    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.tv_schoolads)
    TextView tvSchoolads;
    @BindView(R.id.rl_schoolads)
    RelativeLayout rlSchoolads;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.rl_major)
    RelativeLayout rlMajor;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.tv_countrysideads)
    TextView tvCountrysideads;
    @BindView(R.id.rl_countrysideads)
    RelativeLayout rlCountrysideads;
    @BindView(R.id.tv_countryside)
    TextView tvCountryside;
    @BindView(R.id.rl_countryside)
    RelativeLayout rlCountryside;
    @BindView(R.id.ll_nonghu)
    LinearLayout llNonghu;
    @BindView(R.id.iv_user_head_imge)
    ImageView ivUserHeadImge;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    /**
     * Last reply of getPersonalInfo; its callback reads the data object straight from this field
     * to fill the form.
     */
    private PersonalInfoBean personalInfoBean;
    private LabelsView labelsView; //选择器
    /**
     * Refers to PictureConfig.list itself rather than a copy, so onActivityResult replacing its
     * content with the picked path is visible to any other holder of that list; upHeadFile uploads
     * the entry at index 0.
     */
    private ArrayList<String> ur = (ArrayList<String>) PictureConfig.list;
    protected List<String> qnpath = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * Identity picked in this screen's chooser: 11 until a choice is made, then 0 for donor, 1 for
     * student or 2 for farmer. The chooser codes 1 and 2 differ from the identity codes 4 and 10
     * that biz uses, and onClick maps each code to its submit method.
     */
    private int type= 11; //记录当前选择的状态，爱心人士，学生和农户

    /**
     * Step of the address picker as a string from "1" to "5" (province, city, county, town,
     * village); a tap at step n records that level and advances to n+1, and a tap at step "5"
     * closes the dialog.
     */
    private String cityListType = "1";
    /**
     * Level whose names the address adapter shows, 0 for provinces up to 4 for villages. It runs
     * one behind cityListType, e.g. cityListType "3" pairs with jibie 2 (counties), and the
     * dialog's dismiss listener resets it to 0.
     */
    private int jibie = 0;

    @Override
    public void initData() {
        // Cached values from biz appear at once; for identities other than 11 the reply of
        // getPersonalInfo later overwrites avatar and nickname.
        if (biz.getMember_icon() != null) {
            GlideUtils.loadCircleImage(context, biz.getMember_icon(), ivUserHeadImge);
        }
        if (biz.getMember_name() != null) {
            editUserName.setText("" + biz.getMember_name());
        }
        // Each known identity code sets the status text and which extra section is visible:
        // student fields for 4, farmer fields for 10, neither for 0 and 11. Any other code leaves
        // the layout's own visibility untouched.
        if (biz.getIndentity() == 0) {
            tvStatus.setText("我是爱心人士");
            llStudent.setVisibility(View.GONE);
            llNonghu.setVisibility(View.GONE);
        }
        if (biz.getIndentity() == 4) {
            tvStatus.setText("我是学生");
            llStudent.setVisibility(View.VISIBLE);
            llNonghu.setVisibility(View.GONE);
        }
        if (biz.getIndentity() == 10) {
            tvStatus.setText("我是农户");
            llStudent.setVisibility(View.GONE);
            llNonghu.setVisibility(View.VISIBLE);
        }
        if (biz.getIndentity() == 11) {
            tvStatus.setText("我是普通用户");
            llStudent.setVisibility(View.GONE);
            llNonghu.setVisibility(View.GONE);
        }
        icBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlIcon.setOnClickListener(this);
        ivMale.setOnClickListener(this);
        ivFemale.setOnClickListener(this);
        // The chooser and the school, major and address pickers are wired only while the profile
        // is being completed (identity 11); for 0, 4 and 10 those rows only display what
        // getPersonalInfo loaded. Avatar, sex and save work for every identity.
        if (biz.getIndentity() == 11){
            rlChoise.setOnClickListener(this);
            rlSchoolads.setOnClickListener(this);
            rlMajor.setOnClickListener(this);
            rlSchool.setOnClickListener(this);
            rlCountrysideads.setOnClickListener(this);
        }
        // The handler dereferences this dialog for every progress message, so it must exist before
        // the first such message is handled.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        GlideUtils.pictureSelector(true, true, true, 500, 500);
        /**
         * 标签 设置内容
         * **/
        labelsView = findViewById(R.id.labels);
        // Keeps each testList entry's isselect flag in step with the tapped label, then rebuilds
        // lables as the gc_ids of all selected entries in list order, joined by commas. For
        // example, entries 3 and 7 selected and 5 not give "3,7"; with none selected the string
        // stays empty. sendFarmerInfo1 sends it as farmers_class.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                if (isSelect) {
                    //选中要做的处理
                    testList.get(position).setIsselect(true);
                } else {
                    testList.get(position).setIsselect(false);
                }
                // Reset before the loop so a deselected id drops out; the first selected id is
                // written without a leading comma.
                lables = "";
                for (int i = 0; i < testList.size(); i++) {
                    if (testList.get(i).isIsselect()) {
                        if (lables == "") {
                            lables = testList.get(i).getGc_id() + "";
                        } else {
                            lables = lables + "," + testList.get(i).getGc_id() + "";
                        }
                    }
                }
            }
        });

    }

    /**
     * Message codes: MSG_SHOW_PROGRESS shows the loading dialog if it is hidden;
     * MSG_DISMISS_PROGRESS hides it and falls through into case 1; code 1 hides it too and redraws
     * all labels from testList. Because sendEmptyMessage only queues, a callback that sends the
     * message first and edits testList afterwards still has its edits drawn. Any exception is
     * handed to ExceptionUtil instead of propagating.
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
                        // 关闭加载框后继续刷新标签
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    // Reached both by code 1 and by fall-through from MSG_DISMISS_PROGRESS, so
                    // every dismissal of the loading dialog also redraws the labels.
                    case 1:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The provider marks each label whose testList entry is flagged as
                        // selected and returns gc_name as its text, so flags set by the listener
                        // or by the marking loops show up after every redraw.
                        labelsView.setLabels(testList, new LabelsView.LabelTextProvider<LabelsBean.DataBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, LabelsBean.DataBean data) {
                                if (testList.get(position).isIsselect()) {
                                    label.setSelected(true);
                                }
                                return data.getGc_name();
                            }
                        });
                        break;
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void load() {
        // The label catalogue is fetched for every identity. For farmers, earlier choices are
        // marked from hasSelectList, which getPersonalInfo fills from its own reply. Both requests
        // are asynchronous, so whichever of the two replies arrives second does the marking.
        sendFarmerInfo(true);
        // For identity 11 no stored profile is requested, so hasSelectList stays empty and no
        // label starts out marked.
        if (biz.getIndentity() != 11){
            getPersonalInfo();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            // Every branch first rejects an empty nickname or one containing emoji with a toast
            // and returns. The branch taken follows biz's identity and, inside it, type picks the
            // endpoint; type leaves 11 only through the chooser, which opens only while the
            // identity is 11.
            case R.id.tv_save:
                //  用户信息修改
                if (biz.getIndentity() == 0) {
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())){
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    sendUserInfo();
                }
                //  学生信息修改
                if (biz.getIndentity() == 4) {
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())){
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    // type == 1 needs the chooser, which opens only for identity 11; otherwise
                    // sendStudentInfo runs, and it sends nickname and sex without school or major.
                    if (type == 1){
                        sendStudentInfo1(false);
                    }else {
                        sendStudentInfo();
                    }
                }
                //  农户信息修改
                if (biz.getIndentity() == 10) {
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())){
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    // sendFarmerInfo(false) sends nickname and sex only; the address ids and the
                    // selected labels are sent only by sendFarmerInfo1.
                    if (type == 2){
                        sendFarmerInfo1(false);
                    }else {
                        sendFarmerInfo(false);
                    }
                }

                // 完善信息
                if (biz.getIndentity() == 11){
                    if (StringUtils.isEmpty(editUserName.getText().toString())) {
                        ToastUtils.showShort(context, "请设置昵称");
                        return;
                    }
                    if (containsEmoji(editUserName.getText().toString())){
                        ToastUtils.showShort(context, "昵称不能含有表情");
                        return;
                    }
                    // Types 11 and 0 both submit through sendUserInfo. That method sends 0 as type
                    // for the 爱心人士 choice and biz's identity, 11 in this branch, otherwise.
                    if (type == 11) {
                        sendUserInfo();
                    }else if (type == 1) {
                        sendStudentInfo1(false);
                    }else if (type == 2) {
                        sendFarmerInfo1(false);
                    }else if (type == 0) {
                        sendUserInfo();
                    }

                }
                break;
            // sex holds "1" or "2" exactly as sent to the server; the two icons are swapped so
            // only one of them shows as selected.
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
            // Fetches the major list; the major dialog opens from the reply.
            case R.id.rl_major:
                sendStudentInfo1(true);
                break;
            case R.id.rl_choise:
                if (biz.getIndentity() == 11) {
                    showPhotoVideoDialog();
                }
                break;
            // The empty literal asks for the area list, so getSchoolList shows area names and a
            // tap stores areaid.
            case R.id.rl_schoolads:

                getSchoolList("");
                break;
            case R.id.rl_school:
                // Schools are listed only for a chosen area; areaid is set by a tap in the area
                // dialog.
                if (areaid == null || areaid.isEmpty()) {
                    ToastUtils.showShort(context, "请先选择学校所在地");
                    return;
                }
                getSchoolList(areaid);
                break;
            case R.id.rl_countrysideads:  // 弹窗选择地址
                // Starts the address picker at provinces, level 0.
                getListData1(0);
                break;
            // The picker's reply comes back in onActivityResult under request code 1005.
            case R.id.rl_icon: // 选择图片
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, 1005);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1005 with result 1004 and non-null data is handled, and only when exactly
        // one image came back. The circle preview updates from the local path before the upload,
        // so it shows the new picture even if upHeadFile then fails.
        if (requestCode == 1005 && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() == 1) {
                GlideUtils.loadCircleImage(context, images.get(0).path, ivUserHeadImge);
                // The path replaces ur's content so upHeadFile can read it at index 0; with ur
                // null only the preview changes and nothing is uploaded.
                if (ur != null) {
                    ur.clear();
                    ur.add(images.get(0).path);
                    upHeadFile(); // 上传图片
                }
            }
        }
    }

    /**
     * 修改头像
     */
    private void upHeadFile() {

        // Posts member_id and the file at ur.get(0) as a multipart form. A code of 200 posts the
        // EventBus message and shows a success toast; other codes only log the body, and onError
        // shows a busy toast. Without a network only a toast is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-server.example/index.php/home/memberinformation/upload_a";
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("pic", new File(ur.get(0)));


            OkGo.<CodeBean>post(url)//
                    .tag(TAG)//
                    .params(params)//
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onStart(Request<CodeBean, ? extends Request> request) {
                            LogUtils.e(TAG, "正在上传中...");
                        }

                        @Override
                        public void onSuccess(Response<CodeBean> response) {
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

                        @Override
                        public void uploadProgress(Progress progress) {
                            LogUtils.e(TAG, progress.toString() + "进度" + progress.fraction * 10000);
                        }
                    });
            // Runs right after execute queues the request, before any reply, and logs the request
            // URL built from params.
            LogUtils.e(TAG, "上传完成:" + StringUtils.getRequstUrl(params.toString(), url));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Loads the stored profile for biz's member id and identity, then fills the form by identity;
     * each of 0, 10 and 4 reads sex from a different field of the reply (member_sex, farmers_sex,
     * sex). A code other than 200 calls outLogin. Success and error both queue
     * MSG_DISMISS_PROGRESS, whose fall-through also redraws the labels.
     */
    private void getPersonalInfo() {
        if (NetworkUtil.isNetWorkConnected(context)) {

            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/info";
            param.put("member_id", biz.getMember_id());
            param.put("type", "" + biz.getIndentity());

            OkGo.<PersonalInfoBean>get(url)
                    .params(param)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<PersonalInfoBean>() {
                        @Override
                        public void onSuccess(Response<PersonalInfoBean> response) {
                            // Queued before the form is filled; since it is handled after this
                            // callback returns, the label redraw it triggers sees the marks set
                            // further down.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            personalInfoBean = response.body();
                            if (personalInfoBean.getCode() == 200) {
                                if (biz.getIndentity() == 0) {
                                    GlideUtils.loadCircleImage(context, personalInfoBean.getData().getMember_avatar(), ivUserHeadImge);

                                    // A sex of 1 selects the male icon and any other value, e.g. 0
                                    // or 2, selects the female one. sex is then copied from the
                                    // reply, so saving without tapping an icon resends the stored
                                    // value.
                                    if (personalInfoBean.getData().getMember_sex() == 1) {
                                        ivMale.setImageResource(R.mipmap.sex_select_male);
                                        ivFemale.setImageResource(R.mipmap.sex_female);
                                    } else {
                                        ivMale.setImageResource(R.mipmap.sex_male);
                                        ivFemale.setImageResource(R.mipmap.sex_select_female);
                                    }
                                    editUserName.setText(personalInfoBean.getData().getMember_nickname());
                                    sex = "" + personalInfoBean.getData().getMember_sex();
                                } else if (biz.getIndentity() == 10) {
                                    GlideUtils.loadCircleImage(context, personalInfoBean.getData().getMember_avatar(), ivUserHeadImge);
                                    if (personalInfoBean.getData().getFarmers_sex() == 1) {
                                        ivMale.setImageResource(R.mipmap.sex_select_male);
                                        ivFemale.setImageResource(R.mipmap.sex_female);
                                    } else {
                                        ivMale.setImageResource(R.mipmap.sex_male);
                                        ivFemale.setImageResource(R.mipmap.sex_select_female);
                                    }

                                    sex = "" + personalInfoBean.getData().getFarmers_sex();
                                    editUserName.setText(personalInfoBean.getData().getMember_nickname());
                                    tvCountrysideads.setText(personalInfoBean.getData().getFarmers_address());
                                    tvCountryside.setText(personalInfoBean.getData().getFarmers_detailaddress());

                                    // farmers_class is a comma list of gc_ids, and spaces are
                                    // stripped first so Integer.parseInt sees only digits: " 3, 7"
                                    // becomes "3,7" and yields two entries with gc_id 3 and 7. An
                                    // empty piece, such as the single one an empty string splits
                                    // into, adds an entry whose gc_id is left unset.
                                    String farmersClass = personalInfoBean.getData().getFarmers_class().replace(" ", "");
                                    List<String> labelIds = Arrays.asList(farmersClass.split(","));
                                    for (int i = 0; i < labelIds.size(); i++) {
                                        LabelsBean.DataBean label = new LabelsBean.DataBean();
                                        if ((labelIds.get(i) != null) && !labelIds.get(i).isEmpty()) {
                                            label.setGc_id(Integer.parseInt(labelIds.get(i)));
                                        }
                                        hasSelectList.add(label);
                                    }
                                    // Marks the saved labels when the catalogue reply came first.
                                    for (int i = 0; i < testList.size(); i++) {
                                        for (int j = 0; j < hasSelectList.size(); j++) {
                                            if (testList.get(i).getGc_id() == hasSelectList.get(j).getGc_id()) {
                                                testList.get(i).setIsselect(true);
                                            }
                                        }
                                    }
                                } else if (biz.getIndentity() == 4) {
                                    GlideUtils.loadCircleImage(context, personalInfoBean.getData().getMember_avatar(), ivUserHeadImge);
                                    if (personalInfoBean.getData().getSex() == 1) {
                                        ivMale.setImageResource(R.mipmap.sex_select_male);
                                        ivFemale.setImageResource(R.mipmap.sex_female);
                                    } else {
                                        ivMale.setImageResource(R.mipmap.sex_male);
                                        ivFemale.setImageResource(R.mipmap.sex_select_female);
                                    }

                                    PersonalInfoBean.DataBean dataBean = personalInfoBean.getData();
                                    sex = "" + personalInfoBean.getData().getSex();
                                    // Address, school and major overwrite the layout's text only
                                    // when the reply has a value; a null keeps whatever was there.
                                    editUserName.setText("" + personalInfoBean.getData().getMember_nickname());
                                    if (dataBean.getAddress() != null) {
                                        tvSchoolads.setText("" + personalInfoBean.getData().getAddress());
                                    }
                                    if (dataBean.getSchool() != null) {
                                        tvSchool.setText("" + personalInfoBean.getData().getSchool());
                                    }
                                    if (dataBean.getProfession() != null) {
                                        tvMajor.setText("" + personalInfoBean.getData().getProfession());
                                    }

                                }


                            } else {
                                outLogin();
                            }

                        }

                        @Override
                        public void onError(Response<PersonalInfoBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(param, "https://www.app-server.example/index.php/home/memberinformation/member_info"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }


    /**
     * Sex code sent by every submit method: "1" or "2" from the icons, or the value
     * getPersonalInfo copied from the reply; starts as "1".
     */
    private String sex = "1";
    /**
     * Comma list of selected gc_ids, rebuilt by the label listener and empty when nothing is
     * selected.
     */
    private String lables = "";
    /**
     * Label catalogue in server order; position i in the LabelsView is entry i here. Each entry's
     * isselect flag is the one selection state shared by the listener, the marking loops and the
     * handler's redraw.
     */
    private ArrayList<LabelsBean.DataBean> testList = new ArrayList<>(); // 分类信息
    /**
     * Labels the farmer saved earlier, holding only gc_id; filled by getPersonalInfo and matched
     * against testList by gc_id.
     */
    private ArrayList<LabelsBean.DataBean> hasSelectList = new ArrayList<>(); // 已经选择的信息

    //农户提交信息
    private void sendFarmerInfo(boolean status) {
        // With status true it GETs the label catalogue (status=1), replaces testList, marks
        // entries found in hasSelectList, and queues message 1 to draw them even when the body is
        // null or the code is not 200. With status false it POSTs nickname, sex and type 10 to the
        // same endpoint; 200 opens MainFrameActivity and finishes, any other code toasts the
        // reply's data.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/nInfo";
            if (status) {
                param.put("status", "1");
                OkGo.<LabelsBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<LabelsBean>() {
                    @Override
                    public void onSuccess(Response<LabelsBean> response) {
                        LabelsBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // Clearing first keeps a single copy of each label when the
                                // catalogue is fetched again; the entries are the reply's own
                                // objects, so earlier marks come back only through hasSelectList.
                                testList.clear();
                                testList.addAll(body.getData());
                                //标记已选过的标签
                                for (int i = 0; i < testList.size(); i++) {
                                    for (int j = 0; j < hasSelectList.size(); j++) {
                                        if (testList.get(i).getGc_id() == hasSelectList.get(j).getGc_id()) {
                                            //选中要做的处理
                                            testList.get(i).setIsselect(true);
                                        }
                                    }
                                }
                            }
                        }
                        // Queued after the lists are updated; message 1 hides the loading dialog
                        // and redraws the labels.
                        handler.sendEmptyMessage(1);


                    }

                    @Override
                    public void onError(Response<LabelsBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "完善信息失败");
                    }
                });
            } else {
                param.put("member_id", biz.getMember_id());
                param.put("member_nickname", editUserName.getText().toString());
                param.put("type", "10");
                param.put("sex", sex);

                OkGo.<BaseStringDataBean>post(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<BaseStringDataBean>() {
                    @Override
                    public void onSuccess(Response<BaseStringDataBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        // A null body only hides the dialog; the screen stays open.
                        BaseStringDataBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                enterPage(MainFrameActivity.class);
                                finish();
                            } else {
                                ToastUtils.showShort(context, body.getData());
                            }
                        }


                    }

                    @Override
                    public void onError(Response<BaseStringDataBean> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "请修改信息");
                    }
                });
            }


            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    //学生提交信息
    private void sendStudentInfo() {
        // POSTs nickname, sex and type 4 only; school and major are not part of this request. A
        // code of 200 opens MainFrameActivity and finishes, another code toasts the reply's data,
        // and an error toasts a failure.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/stuInfo";
            param.put("member_id", biz.getMember_id());
            param.put("member_nickname", editUserName.getText().toString());
            param.put("type", "4");
            param.put("sex", sex);

            OkGo.<BaseStringDataBean>post(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<BaseStringDataBean>() {
                @Override
                public void onSuccess(Response<BaseStringDataBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    BaseStringDataBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            enterPage(MainFrameActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.getData());
                        }
                    }


                }

                @Override
                public void onError(Response<BaseStringDataBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "完善信息失败");
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    //爱心人士信息提交
    private void sendUserInfo() {
        // Submits to mInfo. type is sent as 0 when the chooser picked the donor option and as
        // biz's identity otherwise: an identity-11 member who did not choose sends 11, and a donor
        // editing the profile sends 0.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/mInfo";
            param.put("member_id", biz.getMember_id());
            param.put("member_nickname", editUserName.getText().toString());
            param.put("type", (type == 0 ? 0 : biz.getIndentity()) + "");
            param.put("sex", sex);

            OkGo.<CompleteInfoBean>post(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<CompleteInfoBean>() {
                @Override
                public void onSuccess(Response<CompleteInfoBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CompleteInfoBean body = response.body();
                    if (body != null) {
                        // On 200 a non-empty member_id in the reply replaces biz's id and identity
                        // and starts getMemberMessage; MainFrameActivity is opened and this screen
                        // finished right away, without waiting for that second request. Other
                        // codes and a null body only hide the dialog.
                        if (body.getCode() == 200) {
                            if (!("" + body.getData().getMember_id()).isEmpty()) {
                                biz.setMember_id("" + body.getData().getMember_id());
                                biz.setIndentity(body.getData().getType());
                                getMemberMessage();
                            }
                            enterPage(MainFrameActivity.class);
                            finish();
                        }
                    }


                }

                @Override
                public void onError(Response<CompleteInfoBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "请修改信息");
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/Portcilent/stuInfo");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Refreshes biz from member_info after a submission changed the identity. The reply is read as
     * a generic map: code is converted with StringUtils.toInt and compared with 200, and then
     * loginEaseUser runs, the register-success event is posted and the screen finishes. A null
     * body or a failed request shows an account-missing toast and calls outLogin.
     */
    private void getMemberMessage() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/memberinformation/member_info";
            param.put("member_id", biz.getMember_id());
            OkGo.<Object>get(url).params(param).tag(TAG).cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> personalInfoBean = (Map<String, Object>) response.body();
                            if (personalInfoBean != null) {
                                LogUtils.i(TAG, "个人信息：" + personalInfoBean.get("code"));
                                if (200 == StringUtils.toInt(personalInfoBean.get("code"))) {
                                    Map<String, Object> map = (Map<String, Object>) personalInfoBean.get("data");
                                    String name = StringUtils.toString(map.get("member_name"));
                                    String icon = StringUtils.toString(map.get("member_avatar"));
                                    String easeId = StringUtils.toString(map.get("hx_key"));
                                    String easePsw = StringUtils.toString(map.get("hx_pwd"));
                                    String infoId = StringUtils.toString(map.get("info_id"));

                                    // Only non-empty values overwrite biz, so a field missing from
                                    // data keeps its earlier value.
                                    if (StringUtils.isNotEmpty(easeId)) biz.setMember_ease_id(easeId);
                                    if (StringUtils.isNotEmpty(easePsw))
                                        biz.setMember_ease_psw(easePsw);
                                    if (StringUtils.isNotEmpty(name)) biz.setMember_name(name);
                                    if (StringUtils.isNotEmpty(icon)) biz.setMember_icon(icon);
                                    if (StringUtils.isNotEmpty(infoId)) biz.setInfo_id(infoId);
                                    loginEaseUser();
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.register.success.event"));
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, personalInfoBean.get("data").toString());
                                }
                            } else {
                                ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                                outLogin();
                            }

                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                            outLogin();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(param, url));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    //     爱心人士 农户 学生选择
    private BottomSheetDialog bottomDialog;

    /**
     * Reuses a three-row bottom sheet as the identity chooser: the title row becomes donor (type
     * 0), the tv_delete row student (type 1) and the tv_cancle row farmer (type 2). Each tap
     * closes the sheet, sets type and the status text and shows the matching section; nothing is
     * submitted until tv_save. A new dialog is built on every call.
     */
    private void showPhotoVideoDialog() {

        bottomDialog = new BottomSheetDialog(context);
        View bottomView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
        TextView delete = (TextView) bottomView.findViewById(R.id.tv_delete);
        TextView tv_title = (TextView) bottomView.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) bottomView.findViewById(R.id.tv_cancle);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("我是爱心人士");
        tv_title.setTextColor(getResources().getColor(R.color.color_333333));
        delete.setText("我是学生");
        delete.setTextColor(getResources().getColor(R.color.color_333333));
        tv_cancle.setText("我是农户");
        tv_cancle.setTextColor(getResources().getColor(R.color.color_333333));
        bottomDialog.setContentView(bottomView);
        bottomDialog.show();
        // The container is looked up through the delegate after setContentView and show, and its
        // background is set to transparent.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                type = 2;
                tvStatus.setText("我是农户");
                llStudent.setVisibility(View.GONE);
                llNonghu.setVisibility(View.VISIBLE);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                tvStatus.setText("我是学生");
                type = 1;
                llStudent.setVisibility(View.VISIBLE);
                llNonghu.setVisibility(View.GONE);

            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                type = 0;
                tvStatus.setText("我是爱心人士");
                llStudent.setVisibility(View.GONE);
                llNonghu.setVisibility(View.GONE);
            }
        });

    }

    //  学校地区选择界面
    private BottomSheetDialog dialog_school;
    /**
     * True while the school dialog is open; a reply arriving then only refreshes the existing
     * adapter instead of building a second dialog. The dismiss listener resets it.
     */
    private boolean isSchoolShow = false;
    /**
     * Shared by both school dialog modes: it holds areas when fetched without an area and schools
     * when fetched with one; every reply with a body clears it first.
     */
    private List<SchoolSelectBean.DataBean> schoolList = new ArrayList<>();
    private BaseRecyclerViewAdapter schoolSelectAdapter;
    /**
     * Area picked in the area dialog; the school row refuses to open while it is null or empty.
     * getSchoolList's parameter of the same name shadows it inside that method.
     */
    private String areaid;
    /**
     * Sent as school_id by sendStudentInfo1; empty until a school is tapped.
     */
    private String schoolId = "";
    /**
     * The literal "" passed for the area list sends no area_id, while a stored areaid is sent as
     * area_id. On 200 with rows, an open dialog is refreshed, otherwise a new one opens in area
     * mode for the area call and in school mode for the school call; no rows gives a "no data"
     * toast.
     */
    private void getSchoolList(String areaid) {

        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/schoolList";
            if (areaid != "") {
                param.put("area_id", areaid + "");
            }

            OkGo.<SchoolSelectBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<SchoolSelectBean>() {
                @Override
                public void onSuccess(Response<SchoolSelectBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    SchoolSelectBean body = response.body();
                    if (body != null) {
                        schoolList.clear();
                        if (body.getCode() == 200) {
                            if (body.getData() != null) {
                                schoolList.addAll(body.getData());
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
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Shared by both pickers: the school dialog stores the tapped area or school name here, and
     * the address picker stores the province name, which the address text then starts with.
     */
    private String citynameitem1;

    // 显示学校选择内容
    private void showSchoolDiaLog(boolean isSchoolarea) {
        isSchoolShow = true;
        dialog_school = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_major_pop_layout, null);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_sheng);
        tv_city.setText("学校所在地");
        TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tv_view1.setVisibility(View.VISIBLE);
        schoolSelectAdapter = new BaseRecyclerViewAdapter(context, schoolList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                if (isSchoolarea) {

                    tv_name.setText(schoolList.get(position).getArea_name());
                } else {
                    tv_name.setText(schoolList.get(position).getSchool_name());
                }

                tv_name.setTextColor(PersonalInfoActivity.this.getResources().getColor(R.color.black_deep));
            }
        };
        recyclerView.setAdapter(schoolSelectAdapter);

        //需要重新加载新的刷新时，使用它
        schoolSelectAdapter.notifyDataSetChanged();

        dialog_school.setContentView(view);
        dialog_school.show();
        schoolSelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // Choosing an area clears the school text, because the school shown belonged to
                // the previous area.
                if (isSchoolarea) {
                    areaid = schoolList.get(position).getArea_id() + "";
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

    //城市 list 数组集合
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();

    //获取地区数据信息
    private void getListData1(int jibie) {

        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/address";
            if (jibie == 1) {
                param.put("city_type", "1");
                param.put("provice_id", provice_id + "");
            }
            if (jibie == 2) {
                param.put("city_type", "2");
                param.put("city_id", city_id + "");
            }
            if (jibie == 3) {
                param.put("city_type", "3");
                param.put("county_id", county_id + "");
            }

            if (jibie == 4) {
                param.put("city_type", "4");
                param.put("town_id", town_id + "");
            }

            OkGo.<CitySelectBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<CitySelectBean>() {
                @Override
                public void onSuccess(Response<CitySelectBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    CitySelectBean body = response.body();
                    if (body != null) {
                        city1List.clear();
                        if (body.getCode() == 200) {
                            if (body.getData() != null) {
                                city1List.addAll(body.getData());
                            }
                            if (city1List.size() > 0) {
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
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/dynamic/area_list");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Filter ids for the next address level, each set by a tap one level up and sent by
     * getListData1; provice_id goes with city_type=1, town_id with city_type=4.
     */
    private String provice_id = "";
    private String city_id = "";
    private String county_id = "";
    private String town_id = "";
    private String village_id = "";
    /**
     * Created by showCityDiaLog; getListData1 refreshes it for every level after the first.
     */
    private BaseRecyclerViewAdapter citySelectAdapter;
    private BottomSheetDialog dialog;
    /**
     * True while the address dialog is open, so replies refresh the adapter rather than opening
     * another dialog; reset on dismiss.
     */
    private boolean isCityShow = false;

    /**
     * Ids per level, province first, collected for the address parameter of sendFarmerInfo1;
     * cityiditem4 and cityiditem5 hold town and village.
     */
    private String cityiditem1 = "";
    private String cityiditem2 = "";
    private String cityiditem3 = "";
    private String cityiditem4 = "";  // 街道id

    private String cityiditem5 = "";  //村id
    /**
     * Names per level, joined into the address text as the steps advance.
     */
    private String citynameitem2;
    private String citynameitem3;
    private String citynameitem4;  // 街道
    private String citynameitem5;
    // 显示城市弹窗
    private void showCityDiaLog() {
        isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_sheng);
        TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        TextView tv_view2 = (TextView) view.findViewById(R.id.tv_view2);
        TextView tv_view3 = (TextView) view.findViewById(R.id.tv_view3);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);

                // Reads the field jibie, since this method has no parameter of that name, so row
                // text follows the level most recently set by a tap or by the header.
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
                tv_name.setTextColor(PersonalInfoActivity.this.getResources().getColor(R.color.black_deep));
            }
        };
        recyclerView.setAdapter(citySelectAdapter);


        //需要重新加载新的刷新时，使用它
        citySelectAdapter.notifyDataSetChanged();

        dialog.setContentView(view);

        dialog.show();
        // Tapping the header goes back to provinces: both step values are reset and level 0 is
        // fetched again; ids and names chosen earlier stay until overwritten.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                cityListType = "1";
                jibie = 0;
                tv_view1.setTextColor(PersonalInfoActivity.this.getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                getListData1(0);

            }
        });
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // Each branch stores the tapped id twice, once in the filter field read by
                // getListData1 and once in the cityiditem field used for the address parameter,
                // then advances both step values before fetching, so the reply is drawn with the
                // next level's names.
                if ("1".equals(cityListType)) {
                    cityListType = "2";
                    jibie = 1;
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
                    // The address text grows with each step: after the city tap it reads province,
                    // a space and city, e.g. "A B "; later steps append county and then town.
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
                        tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " " + citynameitem3 + " " + citynameitem4 + citynameitem5 + "  ");
                    } else {
                        tvCountrysideads.setText(citynameitem1 + " " + citynameitem2 + " ");
                    }

                    dialog.dismiss();
                }

            }
        });

        // Closing the dialog by any means resets jibie to 0 and clears isCityShow, so the next
        // open starts at provinces; showCityDiaLog itself resets cityListType to "1".
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
                jibie = 0;
            }
        });
    }

    // 专业选择弹窗
    private BaseRecyclerViewAdapter majorSelectAdapter;
    private boolean isMajorShow;
    private BottomSheetDialog dialog2;
    /**
     * Majors from the last successful fetch, replaced entirely each time.
     */
    private List<MajorListBean.DataBean> majorList = new ArrayList<>(); // 专业信息

    // 学生信息提交
    private void sendStudentInfo1(boolean status) {
        // With status true it GETs the major list (status=1) and opens the major dialog on 200.
        // With status false it sends the full student profile as GET parameters: nickname, sex,
        // type 4, school_id, the chosen major id as profession, and the school text as
        // school_name. On 200 a non-empty member_id updates biz and starts getMemberMessage, then
        // MainFrameActivity opens and this screen finishes.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/stuInfo";
            if (status) {

                param.put("status", "1");
                OkGo.<MajorListBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<MajorListBean>() {
                    @Override
                    public void onSuccess(Response<MajorListBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        MajorListBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                majorList.clear();
                                majorList.addAll(body.getData());
                                // A new dialog is built on every successful fetch.
                                showMajorDiaLog(); //显示专业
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
                param.put("member_id", biz.getMember_id());
                param.put("member_nickname", editUserName.getText().toString());
                param.put("type", "4");
                param.put("school_id", schoolId);
                param.put("sex", sex);
                param.put("profession", majorId);
                param.put("school_name", tvSchool.getText().toString());
                OkGo.<CompleteInfoBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<CompleteInfoBean>() {

                    @Override
                    public void onSuccess(Response<CompleteInfoBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        CompleteInfoBean body = response.body();
                        if (body != null) {
                            schoolList.clear();
                            if (body.getCode() == 200) {
                                if (!("" + body.getData().getMember_id()).isEmpty()) {
                                    biz.setMember_id("" + body.getData().getMember_id());
                                    biz.setIndentity(body.getData().getType());
                                    getMemberMessage();
                                }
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

    // 显示专业弹窗
    private void showMajorDiaLog() {
        isMajorShow = true;
        dialog2 = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_sheng);
        TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_list);
        LinearLayout ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        ll_tab.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tv_view1.setVisibility(View.VISIBLE);
        majorSelectAdapter = new BaseRecyclerViewAdapter(context, majorList, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);

                tv_name.setText(majorList.get(position).getName());
                tv_name.setTextColor(PersonalInfoActivity.this.getResources().getColor(R.color.black_deep));
            }
        };
        recyclerView.setAdapter(majorSelectAdapter);


        //需要重新加载新的刷新时，使用它
        majorSelectAdapter.notifyDataSetChanged();

        dialog2.setContentView(view);

        dialog2.show();
        tv_city.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                tv_view1.setTextColor(PersonalInfoActivity.this.getResources().getColor(R.color.black_deep));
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

    /**
     * Major id sent as profession by sendStudentInfo1; empty until a major is tapped.
     */
    private String majorId = "";

    //农户提交信息
    private void sendFarmerInfo1(boolean status) {
        // Farmer counterpart of sendStudentInfo1. With status true it refetches the label
        // catalogue; message 1 is queued before testList is refilled and is handled after this
        // callback, but no hasSelectList marking happens here. With status false it sends
        // nickname, sex, type 10, the five address ids, the detail-address text and lables as
        // farmers_class.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> param = new HashMap<>();
            String url = "https://www.app-server.example/index.php/home/Portcilent/nInfo";
            if (status) {
                param.put("status", "1");
                OkGo.<LabelsBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<LabelsBean>() {
                    @Override
                    public void onSuccess(Response<LabelsBean> response) {
                        handler.sendEmptyMessage(1);
                        LabelsBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                testList.clear();
                                testList.addAll(body.getData());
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
                param.put("member_id", biz.getMember_id());
                param.put("member_nickname", editUserName.getText().toString());
                param.put("type", "10");
                param.put("sex", sex);
                // Ids are joined in level order with commas even when some levels were never
                // picked, e.g. province 11, city 1101, county 110105 and no town or village give
                // "11,1101,110105,,".
                param.put("address", cityiditem1 + "," + cityiditem2 + "," + cityiditem3 + "," + cityiditem4 + "," + cityiditem5);

                param.put("detailaddress", tvCountryside.getText().toString());
                param.put("farmers_class", lables);

                OkGo.<CompleteInfoBean>get(url).tag(TAG).params(param).cacheTime(5000).execute(new JsonCallback<CompleteInfoBean>() {
                    @Override
                    public void onSuccess(Response<CompleteInfoBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        CompleteInfoBean body = response.body();
                        if (body != null) {
                            // As in sendUserInfo, a non-empty member_id updates biz and starts
                            // getMemberMessage, and the screen leaves at once without waiting for
                            // that reply.
                            if (body.getCode() == 200) {

                                if (!("" + body.getData().getMember_id()).isEmpty()) {
                                    biz.setMember_id("" + body.getData().getMember_id());
                                    biz.setIndentity(body.getData().getType());
                                    getMemberMessage();
                                }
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

}
