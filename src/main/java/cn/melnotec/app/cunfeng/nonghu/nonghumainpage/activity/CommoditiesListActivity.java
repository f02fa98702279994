/*
 * Sets up a tabbed product-management screen: four titled fragments go into a NoScrollViewPager
 * through MainFragmentViewPagerAdapter, and the TabLayout takes its tabs from that pager. initData
 * runs initView before initTabFragment because the latter uses the views the former finds. The
 * back button closes the activity.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment1;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment2;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment3;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment4;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：农户商品管理，四个标签页：出售中、审核中、审核未通过、已下架。每页自己加载数据。
 */
public class CommoditiesListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CommoditiesListActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Filled in initTabFragment and handed to the pager adapter; a second call to initTabFragment
     * would append another four fragments to the same list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_commodities_list;
    }

    @Override
    public void initData() {
        initView();
        initTabFragment();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_back.setOnClickListener(this);
    }

    private void initTabFragment() {
        // The order of the adds is the tab order.
        fragments.add(new CommoditiesFragment1().setTitle("出售中"));
        fragments.add(new CommoditiesFragment2().setTitle("审核中"));
        fragments.add(new CommoditiesFragment3().setTitle("审核未通过"));
        fragments.add(new CommoditiesFragment4().setTitle("已下架"));

        // Keeps all four pages alive, so switching tabs does not reload a page.
        viewPager.setOffscreenPageLimit(4);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        // The adapter has to be set before setupWithViewPager, which reads the pages and their
        // titles from it.
        viewPager.setAdapter(adapter);
        // setupWithViewPager links tab clicks and page changes in both directions and builds the
        // tabs from the adapter's page titles; setTabsFromPagerAdapter then builds them again from
        // the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is wired to this listener; finishing returns to the previous screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
