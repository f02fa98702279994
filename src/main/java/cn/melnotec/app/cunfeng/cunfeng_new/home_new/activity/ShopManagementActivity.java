/*
 * Two tabs over a paging view: initData fills a fragment list, with MyShopFragment at page 0 and
 * ShopListFragment at page 1, and attaches it through MainFragmentViewPagerAdapter. Taps on the
 * two tab labels recolor the labels, swap the indicator images and switch the page. The mapping
 * from tab to page depends on the order in which the fragments are added.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.MyShopFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopListFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShopManagementActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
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
     * Pages in display order. Indexes 0 and 1 are the targets that onClick selects.
     */
    private List<BaseFragment> list_tuijian = new ArrayList<>();
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields. initData and onClick dereference them, so they must run after
        // this.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        toolbarTitle.setText("店铺管理");
        // Only the two tab labels get this listener, so onClick's switch handles only their ids.
        tvKecheng.setOnClickListener(this);
        tvShangpin.setOnClickListener(this);
        // Order matters here: the tv_kecheng tab selects item 0 and the tv_shangpin tab selects
        // item 1.
        list_tuijian.add(new MyShopFragment());
        list_tuijian.add(new ShopListFragment());
        mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), list_tuijian);
        viewPagerTuijian.setAdapter(mFragmentAdapteradapter);
        mFragmentAdapteradapter.notifyDataSetChanged();//重新刷新界面放数据
    }

    @Override
    protected void load() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The visual state is updated before the page changes. For example, tapping
            // tv_shangpin turns it color_2DA438, turns tv_kecheng color_666666, shows iv_state6
            // and hides iv_state5, then moves to page 1.
            case R.id.tv_kecheng:
                changeaState5();
                viewPagerTuijian.setCurrentItem(0);
                break;
            case R.id.tv_shangpin:
                changeaState6();
                viewPagerTuijian.setCurrentItem(1);
                break;
        }
    }
    private void changeaState5() {
        tvShangpin.setTextColor(getResources().getColor(R.color.color_666666));
        tvKecheng.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState5.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the tab row does not
        // shift when the tabs change.
        ivState6.setVisibility(View.INVISIBLE);
    }

    private void changeaState6() {
        tvKecheng.setTextColor(getResources().getColor(R.color.color_666666));
        tvShangpin.setTextColor(getResources().getColor(R.color.color_2DA438));
        ivState6.setVisibility(View.VISIBLE);
        ivState5.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shop_management;
    }

}
