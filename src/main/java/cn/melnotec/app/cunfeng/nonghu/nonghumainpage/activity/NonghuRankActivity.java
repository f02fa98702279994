/*
 * Shows the level rules and the points rules as two tabs in a pager with a linked TabLayout.
 * initData first binds the views in initView, then builds the fragments and adapter in
 * initTabFragment. Each fragment gets a "type" argument ("1" or "2").
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.NonghuIntegralRuleFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.NonghuRankRuleFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：农户等级和积分获取规则页面
 */
public class NonghuRankActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NonghuRankActivity";
    /**
     * The order of this list sets the order of the pages and tabs: level rules first, then points
     * rules.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private NonghuRankRuleFragment fragment1;
    private NonghuIntegralRuleFragment fragment2;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView btn_back;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_rank;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        initView();
        initTabFragment();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_back.setOnClickListener(this);
    }

    /**
     * 功能：加载fragment
     */
    private void initTabFragment() {
        fragment1 = new NonghuRankRuleFragment();
        fragment2 = new NonghuIntegralRuleFragment();
        Bundle bundle1 = new Bundle();
        // The arguments are set before the fragments are handed to the adapter, so each fragment
        // can read its "type" when it is created.
        bundle1.putString("type", "1");
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        fragment2.setArguments(bundle2);

        // What gets added is the value setTitle returns, which has to be assignable to
        // BaseFragment.
        fragments.add(fragment1.setTitle("等级规则"));
        fragments.add(fragment2.setTitle("积分规则"));

        // A limit of 2 is larger than needed for two pages, so neither page is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);

        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
