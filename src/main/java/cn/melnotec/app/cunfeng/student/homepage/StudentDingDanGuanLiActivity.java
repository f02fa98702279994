/*
 * Hosts two order-list fragments behind tabs: ongoing orders and completed orders. initData first
 * looks up the views and then builds the tabs, because initTabFragment needs the pager and
 * TabLayout that initView finds. The fragments are titled, collected into a list whose order sets
 * the tab order, and passed to MainFragmentViewPagerAdapter. The TabLayout is then bound to the
 * NoScrollViewPager. Loading of data is left to the fragments themselves, so load here is empty.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class StudentDingDanGuanLiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudentDingDanGuanLiActivity";
    private ImageView btn_back;
    private StudentDingDanGuanLiFragment fragment1;
    private StudentDingDanGuanLiFragment1 fragment2;
    private List<BaseFragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;

    @Override
    public void initData() {
        initView();
        // Must run after initView, since it uses viewPager and tabLayout.
        initTabFragment();

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        //监听
        btn_back.setOnClickListener(this);

    }

    private void initTabFragment() {
        fragment1 = new StudentDingDanGuanLiFragment();
        fragment2 = new StudentDingDanGuanLiFragment1();

        // setTitle's result is what gets added, and insertion order fixes the tab positions: index
        // 0 holds ongoing orders and index 1 holds completed orders.
        fragments.add(fragment1.setTitle("进行中的订单"));
        fragments.add(fragment2.setTitle("已完成的订单"));

        //加载ViewPager数据适配器
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        // Binding the TabLayout to the pager links tab selection to page changes; the adapter then
        // also supplies the tab titles.
        tabLayout.setupWithViewPager(viewPager);
        //加载TabLayout数据适配器
        tabLayout.setTabsFromPagerAdapter(adapter);
    }


    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ding_dan_guan_li_student;
    }
}
