/*
 * Hosts four list pages under titled tabs in a ViewPager and offers a publish button. initdata
 * builds the pages and titles them, then either creates the pager adapter and links the TabLayout
 * or reuses the existing adapter. The publish button sends users without a member id to login and
 * everyone else to the first publish screen with a request code.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAdd1Activity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡村拍
 */

public class XiangCunPaiFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "StudyCourseFragment";

    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView xiangcunpai_publish;

    private XiangcunpaiListFragment1 fragment1;
    private XiangcunpaiListFragment2 fragment2;
    private XiangcunpaiListFragment3 fragment3;
    private XiangcunpaiListFragment4 fragment4;

    @Override
    protected void initdata() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        xiangcunpai_publish = (TextView) findViewById(R.id.xiangcunpai_publish);
        xiangcunpai_publish.setOnClickListener(this);
        fragment1 = new XiangcunpaiListFragment1();
        fragment2 = new XiangcunpaiListFragment2();
        fragment3 = new XiangcunpaiListFragment3();
        fragment4 = new XiangcunpaiListFragment4();
        // The list is cleared before the four new pages are added, so a repeated initdata does not
        // leave a second set of pages in the list the adapter uses.
        fragments.clear();
        // setTitle returns the fragment, which allows chaining. The order of these four add calls
        // is the order of the tabs.
        fragments.add(fragment1.setTitle("民宿"));
        fragments.add(fragment2.setTitle("商品"));
        fragments.add(fragment3.setTitle("培训"));
        fragments.add(fragment4.setTitle("众筹"));
        // The adapter is null only the first time; afterwards the field keeps it and the else
        // branch reuses it.
        if (mFragmentAdapteradapter == null) {
            mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(getActivity(), getChildFragmentManager(), fragments);
            viewPager.setAdapter(mFragmentAdapteradapter);
            tabLayout.setupWithViewPager(viewPager);
            // Rebuilds the tabs from the adapter's page titles after the pager is linked.
            tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        } else {
            // Once the adapter exists, it is told that its list changed and attached to the current views.
            mFragmentAdapteradapter.notifyDataSetChanged();
            viewPager.setAdapter(mFragmentAdapteradapter);
            tabLayout.setupWithViewPager(viewPager);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_xiangcunpai;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiangcunpai_publish:
                // An empty member id counts as not logged in.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    enterPageForResult(XiangCunPaiAdd1Activity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                }
                break;
        }

    }

    @Override
    protected void load() {


    }
}
