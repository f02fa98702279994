/*
 * Shows the student's courses as three tab pages in a pager, and lets event-bus messages lock or
 * unlock switching between them. initData builds the pages once. initView must run first, because
 * the tab setup uses the pager and tab layout that it looks up. Event reacts to two message
 * strings: one sets the pager's no-scroll flag to true and makes every tab view non-clickable, the
 * other reverses both, and any other message changes nothing. On destroy the activity leaves the
 * default EventBus if it is registered there.
 */
package cn.melnotec.app.cunfeng.student.studentmainpage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.StudentMessageEvent;
import cn.melnotec.app.cunfeng.student.studentmainpage.fragment.StudentMyCourseFragment1;
import cn.melnotec.app.cunfeng.student.studentmainpage.fragment.StudentMyCourseFragment2;
import cn.melnotec.app.cunfeng.student.studentmainpage.fragment.StudentMyCourseFragment3;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程
 */

public class StudentMyCourseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentMyCourseActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private StudentMyCourseFragment1 fragment1;
    private StudentMyCourseFragment2 fragment2;
    private StudentMyCourseFragment3 fragment3;
    private NoScrollViewPager viewPager;

    /**
     * Pages handed to the pager adapter; the order in which initTabFragment adds them is the tab
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_course_student;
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
        fragment1 = new StudentMyCourseFragment1();
        fragment2 = new StudentMyCourseFragment2();
        fragment3 = new StudentMyCourseFragment3();

        // setTitle returns the fragment, so each page is titled and added in one step; the pages
        // are 未完成, 已完成 and 全部, in that order.
        fragments.add(fragment1.setTitle("未完成"));
        fragments.add(fragment2.setTitle("已完成"));
        fragments.add(fragment3.setTitle("全部"));

        MainFragmentViewPagerAdapter mainFragmentViewPagerAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);

        // Swiping starts unlocked; Event flips this flag later.
        viewPager.setNoScroll(false);
        viewPager.setAdapter(mainFragmentViewPagerAdapter);//给ViewPager设置适配器

        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来
        // After the link above, the tab row is also filled from the same adapter's pages.
        tabLayout.setTabsFromPagerAdapter(mainFragmentViewPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentMessageEvent event) {
        // The constant string is the receiver of equals, so a null message matches neither branch
        // and nothing changes.
        if ("StudentShangPinGuanLiFragmentFalse".equals(event.getMessage())) {
            viewPager.setNoScroll(false);
            // The cast assumes the first child of the TabLayout is the LinearLayout holding one
            // view per tab; making each of them clickable again lets taps switch pages.
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int m = 0; m < mTabStrip.getChildCount(); m++) {
                View child = mTabStrip.getChildAt(m);
                if (child != null) {
                    child.setClickable(true);
                }
            }
        } else {
            if ("StudentShangPinGuanLiFragmentTrue".equals(event.getMessage())) {
                // This branch mirrors the one above: it sets the no-scroll flag to true and stops
                // each tab view from being clickable.
                viewPager.setNoScroll(true);
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                for (int m = 0; m < mTabStrip.getChildCount(); m++) {
                    View child = mTabStrip.getChildAt(m);
                    if (child != null) {
                        child.setClickable(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so that unregistering is skipped when the activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
