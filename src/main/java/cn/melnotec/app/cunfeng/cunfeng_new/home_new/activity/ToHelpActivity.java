/*
 * Opened with img, des and villageName extras, this screen shows the image and a collapsible
 * description. It picks which of three entry rows (student, farmer, aixinrenshi) are visible from
 * biz.getIndentity(). onClick then sends each row to login, to a dialog saying a default village
 * already exists, or on to the matching next screen. The identity codes 10 and 0 that choose the
 * visible row are also passed as the type extra to FarmerHelpCountrysideActivity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.CollapsibleTextView;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

public class ToHelpActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ToHelpActivity";
    private String img;
    private String des;
    /**
     * Defaults to empty, but initData replaces it with getStringExtra, which returns null when the
     * extra is absent.
     */
    private String villageName="";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_student)
    RelativeLayout rlStudent;
    @BindView(R.id.rl_farmer)
    RelativeLayout rlFarmer;
    @BindView(R.id.rl_aixinrenshi)
    RelativeLayout rlAixinrenshi;
    @BindView(R.id.tv_introduce_content)
    CollapsibleTextView tvIntroduceContent;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields. initData and onClick use them, so binding must come first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        img = getIntent().getStringExtra("img");
        des = getIntent().getStringExtra("des");
        villageName = getIntent().getStringExtra("villageName");
        btnBack.setOnClickListener(this);
        rlStudent.setOnClickListener(this);
        rlFarmer.setOnClickListener(this);
        rlAixinrenshi.setOnClickListener(this);
        // Identity codes: 11 shows all three rows, 4 shows only student, 10 shows only farmer, and
        // 0 shows only aixinrenshi. Any other value leaves the visibility as the layout sets it.
        if (biz.getIndentity()==11){
            rlStudent.setVisibility(View.VISIBLE);
            rlFarmer.setVisibility(View.VISIBLE);
            rlAixinrenshi.setVisibility(View.VISIBLE);
        }
        if (biz.getIndentity()==4){
            rlStudent.setVisibility(View.VISIBLE);
            rlFarmer.setVisibility(View.GONE);
            rlAixinrenshi.setVisibility(View.GONE);
        }
        if (biz.getIndentity()==10){
            rlStudent.setVisibility(View.GONE);
            rlFarmer.setVisibility(View.VISIBLE);
            rlAixinrenshi.setVisibility(View.GONE);
        }
        if (biz.getIndentity()==0){
            rlStudent.setVisibility(View.GONE);
            rlFarmer.setVisibility(View.GONE);
            rlAixinrenshi.setVisibility(View.VISIBLE);

        }
        GlideUtils.loadImage(this,img,ivImg);
        toolbarTitle.setText("乡村助力中心");
        // The description view is given the full des text and then set to start collapsed.
        tvIntroduceContent.setFullString(des);
        tvIntroduceContent.setExpanded(false);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_student://大学生助力乡村
                // Each row follows the same gate. With no member id, toLogin runs. A logged-in
                // user whose identity is not 11 and who already has a villageName gets the dialog,
                // and everyone else goes on. For example, identity 4 with villageName set sees the
                // dialog, while identity 11 with the same villageName reaches
                // SyudentHelpCountrysideActivity.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else{
                    if (biz.getIndentity()!=11&&!StringUtils.isEmpty(villageName)){
                        new HoneybeeSuccessDialog(context,R.style.CustomDialog,"您已经有默认助力村庄,可去我助力的乡村列表新增").show();
                    }else {
                        // The activity is registered with the application singleton before
                        // leaving, and it is not finished here.
                        MyApplication.getInstance().addActivitys(this);
                        enterPage(SyudentHelpCountrysideActivity.class);
                    }
                }

                break;
            case R.id.rl_farmer://农户助力乡村
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else{
                    if (biz.getIndentity()!=11&&!StringUtils.isEmpty(villageName)){
                        // This message leaves out the hint, shown by the other two rows, about
                        // adding more villages from the list.
                        new HoneybeeSuccessDialog(context,R.style.CustomDialog,"您已经有默认助力村庄").show();
                    }else {
                        Intent intent = new Intent(this, FarmerHelpCountrysideActivity.class);
                        // type 10 matches the identity code that shows only the farmer row. The
                        // aixinrenshi branch sends 0 to the same activity.
                        intent.putExtra("type",10);
                        MyApplication.getInstance().addActivitys(this);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.rl_aixinrenshi://爱心人士助力乡村
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else{
                    if (biz.getIndentity()!=11&&!StringUtils.isEmpty(villageName)){
                        new HoneybeeSuccessDialog(context,R.style.CustomDialog,"您已经有默认助力村庄,可去我助力的乡村列表新增").show();
                    }else {
                        Intent intent = new Intent(this, FarmerHelpCountrysideActivity.class);
                        intent.putExtra("type",0);
                        MyApplication.getInstance().addActivitys(this);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_to_help1;
    }


}
