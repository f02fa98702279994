/*
 * Shows three fixed pages under tabs in a pager, built once in initData, with a back button that
 * finishes the activity. Unlike the other tabbed screens here, it passes no arguments to its
 * pages, and swiping stays enabled for the activity's lifetime.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment1;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment2;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment3;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：创业项目。三个标签页：未完成、已完成、全部（请求 type 1、2、3）。
 */
public class StudentChuangYeXiangMuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentChuangYeXiangMuActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * List order sets tab order; index 0 is the first tab.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chuangye_xiangmu;
    }

    @Override
    public void initData() {
        // initView must come first, because initTabFragment uses the pager and tab views it looks
        // up.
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
        // setTitle returns the fragment, so each titled page can be added in one expression.
        fragments.add(new StudentChuangyexiangmuFragment1().setTitle("未完成"));
        fragments.add(new StudentChuangyexiangmuFragment2().setTitle("已完成"));
        fragments.add(new StudentChuangyexiangmuFragment3().setTitle("全部"));
        // A limit of 3 with three pages keeps every page alive once it is created, so switching
        // tabs doesn't rebuild them.
        viewPager.setOffscreenPageLimit(3);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any other clicked view falls through the switch and is ignored.
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
