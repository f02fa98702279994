/*
 * Detail screen for one enterprise entry passed in through the intent under the key "bean". It
 * shows the entry's image, clipped as a circle, together with its title and description, and a
 * shortened copy of the title in the toolbar. The view fields are filled by the view binding after
 * the base class's onCreate, and initData reads them. The back button closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.LoveEnterpriseEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

public class QiyeDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private LoveEnterpriseEntity.DataBean bean;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_qiye_detail;
    }


    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        // May be null when the intent has no "bean" extra; both blocks below check for that before
        // touching it.
        bean = (LoveEnterpriseEntity.DataBean) getIntent().getSerializableExtra("bean");

        // Only titles longer than five characters replace the toolbar text; a nine-character title
        // becomes its first five characters plus "...", while a title of five or fewer leaves the
        // toolbar unchanged.
        if(bean != null && bean.getAdv_title() != null && !bean.getAdv_title().isEmpty() && bean.getAdv_title().length() > 5){
            toolbarTitle.setText(bean.getAdv_title().substring(0, 5) + "...");
        }

        if(bean != null){

            GlideUtils.loadCircleImage(context, bean.getImg(), ivIcon);
            // Concatenating with an empty string turns the value into a String before it is set.
            tvTitle.setText(bean.getAdv_title() + "");
            tvDes.setText(bean.getDesc() + "");

        }
    }

    /**
     * No separate loading step is needed; all content comes from the intent in initData.
     */
    @Override
    protected void load() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
