/*
 * Presents an earnings screen with two tabs over a NoScrollViewPager. Tapping tv_kecheng or
 * tv_shangpin recolours both labels, shows that tab's indicator image and switches the pager to
 * page 0 or 1. The pages are JinbimingxiFragment and XianjinmingxiFragment, added in that order,
 * so tab and page indices must stay matched. tv_guize opens CashActivity and the back button
 * finishes. load does nothing, and no code here writes to tvMoney or tvCunfengbi.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.JinbimingxiFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.XianjinmingxiFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyBenefitsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cunfengbi)
    TextView tvCunfengbi;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.tv_kecheng)
    TextView tvKecheng;
    @BindView(R.id.iv_state5)
    ImageView ivState5;
    @BindView(R.id.ll_kecheng)
    LinearLayout llKecheng;
    @BindView(R.id.tv_shangpin)
    TextView tvShangpin;
    @BindView(R.id.iv_state6)
    ImageView ivState6;
    @BindView(R.id.viewPager_tuijian)
    NoScrollViewPager viewPagerTuijian;
    /**
     * Index 0 is the page for tv_kecheng and index 1 the page for tv_shangpin; reordering this
     * list breaks the tab mapping in onClick.
     */
    private List<BaseFragment> list_tuijian = new ArrayList<>();
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_benefits;
    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        toolbarTitle.setText("我的收益");
        tvKecheng.setOnClickListener(this);
        tvShangpin.setOnClickListener(this);
        tvGuize.setOnClickListener(this);
        list_tuijian.add(new JinbimingxiFragment());
        list_tuijian.add(new XianjinmingxiFragment());
        // The adapter gets the support fragment manager, which hosts the two fragments as pages.
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_tuijian);
        viewPagerTuijian.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields through MyBenefitsActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_guize:
                // enterPage takes CashActivity's class.
                enterPage(CashActivity.class);
                break;
            case R.id.tv_kecheng:
                // Highlights the first tab before switching the pager to page 0.
                changeaState5();
                viewPagerTuijian.setCurrentItem(0);
                break;
            case R.id.tv_shangpin:
                // Highlights the second tab before switching the pager to page 1.
                changeaState6();
                viewPagerTuijian.setCurrentItem(1);
                break;

        }
    }

    /**
     * The active label gets color_2DA438 and the other color_666666; only the active tab's
     * indicator image is shown.
     */
    private void changeaState5() {
        tvShangpin.setTextColor(getResources().getColor(R.color.color_666666));
        tvKecheng.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState5.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab labels do not
        // shift when switching.
        ivState6.setVisibility(View.INVISIBLE);

    }

    private void changeaState6() {
        tvKecheng.setTextColor(getResources().getColor(R.color.color_666666));
        tvShangpin.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState6.setVisibility(View.VISIBLE);
        // Mirror of changeaState5 with the roles of the two tabs swapped.
        ivState5.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void load() {

    }
}
