/*
 * Shows four crowdfunding list pages in tabs over one pager, plus an add button that opens
 * StudentAddZhongchouActivity. The pages are all TogetherMakeMoneyFragment instances that differ
 * only by an integer "type" argument (0 to 3) and a tab title. initdata binds the views and builds
 * the tabs. load is empty here, so each child page's own load does the fetching.
 */
package cn.melnotec.app.cunfeng.student.together;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class StudentTogetherFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "StudentTogetherFragment";
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView iv_add;
    /**
     * One page per tab; only their arguments and titles differ.
     */
    private TogetherMakeMoneyFragment fragment1,fragment2,fragment3,fragment4;
    /**
     * Order in this list is the tab order, so position 0 holds type 0 through position 3 holding
     * type 3.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_together;
    }
    @Override
    protected void initdata() {
        initView();
    }
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // The add button is the only view this fragment listens to; onClick dispatches on its id.
        iv_add.setOnClickListener(this);
        // Runs after the pager and tab views are bound, because it uses both.
        initTabFragment();
    }
    @Override
    protected void load() {

    }

    /**
     * 初始化fragment
     */
    private void initTabFragment() {
        fragment1 = new TogetherMakeMoneyFragment();
        fragment2 = new TogetherMakeMoneyFragment();
        fragment3 = new TogetherMakeMoneyFragment();
        fragment4 = new TogetherMakeMoneyFragment();
//添加Fragment对应的type
        Bundle b1 = new Bundle();
        // TogetherMakeMoneyFragment reads "type" in its initdata and sends it as the request's
        // type field, so each tab asks the server for a different list.
        b1.putInt("type", 0);
        fragment1.setArguments(b1);

        Bundle b2 = new Bundle();
        b2.putInt("type", 1);
        fragment2.setArguments(b2);

        Bundle b3 = new Bundle();
        b3.putInt("type", 2);
        fragment3.setArguments(b3);


        Bundle b4 = new Bundle();
        b4.putInt("type", 3);
        fragment4.setArguments(b4);

        // The value setTitle returns is what is stored, so the adapter gets the titled pages in
        // this order.
        fragments.add(fragment1.setTitle("全部"));
        fragments.add(fragment2.setTitle("进行中"));
        fragments.add(fragment3.setTitle("未开始"));
        fragments.add(fragment4.setTitle("已结束"));

        MainFragmentViewPagerAdapter mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context,
                getChildFragmentManager(), fragments);
        viewPager.setNoScroll(false);
//给ViewPager设置适配器
        viewPager.setAdapter(mFragmentAdapteradapter);
//将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);

//TabLayout加载viewpager的数据
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                enterPage(StudentAddZhongchouActivity.class);
                break;
        }
    }
}
