/*
 * Hosts the student message area as two tabs: notifications from StudentMessageFragment2 and
 * interaction messages from MessageStudentFragment. The tabs sit in a NoScrollViewPager linked to
 * a TabLayout. initdata finds both views first, because initTabFragment attaches the adapter and
 * tabs to them.
 */
package cn.melnotec.app.cunfeng.student.messagepage;

import android.support.design.widget.TabLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageFragment1;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageFragment2;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员--消息--整体页面
 */
public class
StudentMainMessageFragment extends BaseFragment {
   private static final String TAG = "StudentMainMessageFragment";
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private StudentMessageFragment1 fragment1;
    private StudentMessageFragment2 fragment2;
    private MessageStudentFragment fragment3;

    /**
     * Pages in tab order. setTitle returns the fragment itself, so its result is added directly.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initdata() {
        initView();
        initTabFragment();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
    }

    private void initTabFragment() {
        fragment2 = new StudentMessageFragment2();
        fragment3 = new MessageStudentFragment();
        fragments.add(fragment2.setTitle("通知消息"));
        fragments.add(fragment3.setTitle("互动消息"));
        // A limit of 2 with two pages keeps both fragments alive while switching tabs. The message
        // list and its EventBus subscription are not torn down.
        viewPager.setOffscreenPageLimit(2);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(), fragments);
        viewPager.setNoScroll(false);

        viewPager.setAdapter(adapter);
        // Links the tabs to the pages, so tapping a tab changes the page and changing the page
        // updates the selected tab.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_main_message;
    }

    @Override
    protected void load() {

    }
}
