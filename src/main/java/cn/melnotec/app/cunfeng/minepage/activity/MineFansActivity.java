/*
 * Hosts a two-tab pager of follow and fan lists and opens on the tab index passed in the intent.
 * All setup happens in initData: it binds the views, reads the position extra, and calls
 * initTabFragment to build the fragments, attach them to the pager and link the tabs. The
 * title-bar back button broadcasts a refresh event before closing.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFansFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFollowFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFollowShopFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:关注粉丝
 */
public class MineFansActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mineFollowStopBack;

    private MineFollowFragment followsFragment;
    private MineFollowShopFragment followshopFragment;
    private MineFansFragment mineFansFragment;

    private List<BaseFragment> fragments = new ArrayList<>();

    private TabLayout tabLayout;
    NoScrollViewPager viewPager;
    private int position;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_fans;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mineFollowStopBack = (ImageView) findViewById(R.id.mine_follow_stop_back);

        mineFollowStopBack.setOnClickListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

        // Defaults to 0, the follow tab; 1 selects the fans tab.
        position = getIntent().getIntExtra("position", 0);

        initTabFragment();
    }

    private void initTabFragment() {
        followsFragment = new MineFollowFragment();
        followshopFragment = new MineFollowShopFragment();
        mineFansFragment = new MineFansFragment();
        // Tab order follows this list: index 0 is follows and index 1 is fans.
        fragments.add(followsFragment.setTitle("关注"));
        fragments.add(mineFansFragment.setTitle("粉丝"));

        MainFragmentViewPagerAdapter mainPagerAdapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(mainPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null for an index outside 0..1, so select() throws for any other
        // position extra; the tabs must be linked to the pager before this call.
        tabLayout.getTabAt(position).select();
        tabLayout.setTabsFromPagerAdapter(mainPagerAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_follow_stop_back:
                // Posts the refresh event on the default EventBus before finishing, so its
                // subscribers can reload their list.
                MessageEvent messageEvent = new MessageEvent("cn.melnotec.app.cunfeng.center.list.refresh");
                EventBus.getDefault().post(messageEvent);
                finish();
                break;
        }
    }
}
