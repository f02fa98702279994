/*
 * Lists the user's orders under five tabs: 待付款, 待发货, 待收货, 待评价 and 退款/售后. Each tab is a
 * MyOrderListFragment whose "Title_type" argument is set to its tab title. initView reads an
 * optional "position" from the "initValues" bundle extra. setViewPagerAdapter then builds the
 * pages, attaches them to the ViewPager and XTabLayout, and opens that tab. The search icon opens
 * OrderSearchActivity.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.minepage.fragment.MyOrderListFragment;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 *
 */

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyOrderListActivity";

    private ImageView btn_back;
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Stays 0 unless the launching intent supplies "position", so by default the first tab (待付款)
     * opens.
     */
    private int position;
    private ImageView base_title_bar_sousuo;

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        initView();
        // This must follow initView, because the adapter setup reads the position and the view
        // fields filled there.
        setViewPagerAdapter();
    }

    /**
     * 初始化
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        base_title_bar_sousuo = (ImageView) findViewById(R.id.base_title_bar_sousuo);

        base_title_bar_sousuo.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        //获取跳转传递过来的值
        Bundle initValues = this.getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            boolean position_key = initValues.containsKey("position");
            if (position_key) {
                position = initValues.getInt("position");
            }
        }
    }

    /**
     * 设置Adapter
     */
    private void setViewPagerAdapter() {
        // The fragment list is built before the null checks, so the adapter gets its pages even
        // though it is only attached when both views exist.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(this, getSupportFragmentManager(), getFragmentsDate());
        if (mViewPager != null && mTabLayout != null) {
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(0);  //setOffscreenPageLimit 配置
            // The current item is set after setAdapter because the pager has no pages to select
            // before that. For example, position 2 opens 待收货.
            mViewPager.setCurrentItem(position);
            // Linking the tabs after the adapter and current item are set means the tabs are built
            // from the adapter's pages and the selected tab matches the page already shown.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * 加载标签界面
     *
     * @return 页面信息
     */
    private List<BaseFragment> getFragmentsDate() {
        // The titles list is cleared first so it holds exactly the five titles below, and the loop
        // creates exactly five pages from it.
        titles.clear();
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("退款/售后");
        for (int i = 0; i < titles.size(); i++) {
            if (fragments != null) {
                BaseFragment baseFragment = new MyOrderListFragment();
                Bundle bundle = new Bundle();
                // Each fragment gets its own tab title as its type key. For example, i = 4 gives
                // "退款/售后".
                bundle.putString("Title_type", titles.get(i));
                baseFragment.setArguments(bundle);
                // setTitle's return value is what gets added, so the adapter sees the titled
                // fragment in tab order.
                fragments.add(baseFragment.setTitle(titles.get(i)));
            }
        }
        return fragments;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.base_title_bar_sousuo://搜索
                enterPage(OrderSearchActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
