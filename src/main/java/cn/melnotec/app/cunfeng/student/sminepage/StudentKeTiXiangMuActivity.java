/*
 * Shows the pages under tabs in a pager, each one made by newFragment with its own argument
 * bundle, and offers a back button that finishes the activity. initView must run before
 * initTabFragment, because the latter uses the pager and tab views. Pages are created once in
 * initData and kept alive by the pager's offscreen limit.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentKeTiXiangMuFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课题项目。三个标签页都是 StudentKeTiXiangMuFragment，只差 "type" 参数：
 * "1" 未开始，"2" 进行中，"3" 已结束。
 */
public class StudentKeTiXiangMuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentKeTiXiangMuActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Position in this list is tab position; the first entry gets type "1".
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_keti_xiangmu;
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
        // newFragment returns the typed fragment and setTitle returns it again, so each page is
        // created, typed and titled in one line.
        fragments.add(newFragment("1").setTitle("未开始"));
        fragments.add(newFragment("2").setTitle("进行中"));
        fragments.add(newFragment("3").setTitle("已结束"));
        // A limit of 3 covers all three pages, so none is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * Each call makes a fresh fragment and Bundle; passing type through setArguments rather than a
     * field keeps it when the system recreates the fragment.
     */
    private StudentKeTiXiangMuFragment newFragment(String type) {
        StudentKeTiXiangMuFragment fragment = new StudentKeTiXiangMuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
