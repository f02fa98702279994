/*
 * Hosts a two-tab screen: a tab strip over a pager whose two pages are
 * StudentShenheShangpinFragment and StudentShenheShangpinFragment2, plus a back button that closes
 * the activity. initData wires the views first and then builds the pages, the adapter and the
 * tabs.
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

/**
 * 审核分类
 */

public class StudentShenheShangpinActivity extends BaseActivity implements View.OnClickListener {


    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
   /**
    * Page order here is tab order: index 0 is fragment1 and index 1 is fragment2.
    */
   private List<BaseFragment> fragments = new ArrayList<>();
    private StudentShenheShangpinFragment fragment1;
    private StudentShenheShangpinFragment2 fragment2;


    @Override
    public void initData() {

        // Must run before initTabFragment, which uses the viewPager and tabLayout found here.
        initView();
        initTabFragment();
    }


    private void initView() {



        btn_back= (ImageView) findViewById(R.id.btn_back);
        tabLayout= (TabLayout) findViewById(R.id.tabLayout);
        viewPager= (NoScrollViewPager) findViewById(R.id.viewPager);

        btn_back.setOnClickListener(this);
    }

    private void initTabFragment() {

        fragment1 = new StudentShenheShangpinFragment();
        fragment2 = new StudentShenheShangpinFragment2();

        fragments.add(fragment1.setTitle("待审核"));
        fragments.add(fragment2.setTitle("已审核"));

        // The titles set above travel with the fragments in this list, and the tabs are then taken
        // from this adapter.
        MainFragmentViewPagerAdapter mAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager links the strip and the pager, so there is one tab per adapter page,
        // two here.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(mAdapter);

    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();

        }

    }

    @Override
    protected void load() {

    }



    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_shenhe_shangpin;
    }
}
