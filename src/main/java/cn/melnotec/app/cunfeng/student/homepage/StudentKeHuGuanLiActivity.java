/*
 * Builds a customer-management screen with three tabs, each a StudentKeHuGuanLiFragment that
 * differs only in its "type" argument ("1", "2" or "3") and its title. initData first runs
 * initView, which reads the optional store_id from the "initValues" bundle extra, and then
 * initTabFragment, which passes that id to every fragment. For that reason initView has to come
 * first. The activity does no loading of its own.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 描述：客户管理界面
 */
public class StudentKeHuGuanLiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StudentKeHuGuanLiActivity.class.getSimpleName();
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private StudentKeHuGuanLiFragment fragment1;
    private StudentKeHuGuanLiFragment fragment2;
    private StudentKeHuGuanLiFragment fragment3;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Stays null when the "initValues" bundle or its "store_id" key is missing, and in that case
     * null is passed to all three fragments.
     */
    private String store_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ke_hu_guan_li_student;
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
        Intent intent = getIntent();
        Bundle extras = intent.getBundleExtra("initValues");
        if (extras != null) {
            if (extras.containsKey("store_id")) {
                store_id = extras.getString("store_id");
            }
        }
    }

    private void initTabFragment() {
        fragment1 = new StudentKeHuGuanLiFragment();
        fragment2 = new StudentKeHuGuanLiFragment();
        fragment3 = new StudentKeHuGuanLiFragment();
        Bundle TabBundle1 = new Bundle();
        // The tabs share the same store_id; type "1", "2" and "3" is the only argument that
        // differs between them.
        TabBundle1.putString("type", "1");
        TabBundle1.putString("store_id", store_id);
        fragment1.setArguments(TabBundle1);
        Bundle TabBundle2 = new Bundle();
        TabBundle2.putString("type", "2");
        TabBundle2.putString("store_id", store_id);
        fragment2.setArguments(TabBundle2);
        Bundle TabBundle3 = new Bundle();
        TabBundle3.putString("type", "3");
        TabBundle3.putString("store_id", store_id);
        fragment3.setArguments(TabBundle3);
        // setTitle returns the fragment itself, so it can be added to the list directly; the order
        // of these adds is the tab order.
        fragments.add(fragment1.setTitle("7天"));
        fragments.add(fragment2.setTitle("15天"));
        fragments.add(fragment3.setTitle("自定义时间"));
        // With three pages and a limit of 3, every page stays in memory, so switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(3);
        MainFragmentViewPagerAdapter pagerAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
