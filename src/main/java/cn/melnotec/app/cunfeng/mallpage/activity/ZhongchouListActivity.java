/*
 * Hosts four crowdfunding list fragments in a tabbed pager, titled latest, starting soon, ending
 * soon and ended. initData creates the fragments in tab order, hands them to a pager adapter and
 * binds the TabLayout to the pager. The back button finishes the activity, and load does nothing.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment1;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment2;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment3;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZhongchouListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZhongchouListActivity";
    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhongchou_list;
    }

    private ImageView iv_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ZhongchouStateFragment fragment1;
    private ZhongchouStateFragment1 fragment2;
    private ZhongchouStateFragment2 fragment3;
    private ZhongchouStateFragment3 fragment4;
    /**
     * Pages in tab order, handed to the pager adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        fragment1=new ZhongchouStateFragment();
        fragment2=new ZhongchouStateFragment1();
        fragment3=new ZhongchouStateFragment2();
        fragment4=new ZhongchouStateFragment3();
        // List order fixes tab order: 最新 is the first tab and 已经结束 the last, each title set as its
        // fragment is added.
        fragments.add(fragment1.setTitle("最新"));
        fragments.add(fragment2.setTitle("即将开始"));
        fragments.add(fragment3.setTitle("即将结束"));
        fragments.add(fragment4.setTitle("已经结束"));
        // The adapter takes the fragment list and the support fragment manager.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        // Links tab selection to the pager, then builds the tabs from the same adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * Nothing is requested here; the activity holds no data of its own.
     */
    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow simply finishes the activity; any other view id falls through with no
            // effect.
            case R.id.iv_back:
                //返回
                finish();
                break;
            default:
                break;
        }

    }
}
