/*
 * Sets up two tabbed pages in a pager, hands both of them the store id from the intent, and
 * listens on the default EventBus for messages that lock or unlock tab switching. initData looks
 * up the views and reads the store id before building the pages, because the pages' argument
 * bundles are filled from that field. Registration is guarded against a second register and undone
 * in onDestroy.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.StudentMessageEvent;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：商品管理界面，两个标签页：出售中、已下架。店铺 id 来自 int 型 "store_id"（没有时为 -1，
 * 页面查询时不带店铺 id），原样交给两页。出售中页进入批量编辑时锁住翻页和标签，退出时解开。
 */
public class StudentShangPinGuanLiActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentShangPinGuanLiActivity";
    private ImageView btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * List order is tab order; index 0 is the first page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int store_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shang_pin_guan_li_student;
    }

    @Override
    public void initData() {
        // initView must run before initTabFragment, because it assigns store_id and the pager and
        // tab views that the second call uses.
        initView();
        initTabFragment();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice, should initData run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void load() {

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_back.setOnClickListener(this);
        store_id = getIntent().getIntExtra("store_id", -1);
    }

    private void initTabFragment() {
        StudentShangPinGuanLiFragment1 fragment1 = new StudentShangPinGuanLiFragment1();
        StudentShangPinGuanLiFragment2 fragment2 = new StudentShangPinGuanLiFragment2();
        // Each page gets its own Bundle, and the same store_id value goes into both.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("store_id", store_id);
        fragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("store_id", store_id);
        fragment2.setArguments(bundle2);
        fragments.add(fragment1.setTitle("出售中"));
        fragments.add(fragment2.setTitle("已下架"));
        // A limit of 2 keeps both pages alive, so each page keeps its state when tabs switch.
        viewPager.setOffscreenPageLimit(2);
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        // Swiping starts enabled; setTabsLocked turns it off while editing.
        viewPager.setNoScroll(false);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * "...FragmentTrue" (edit mode entered) locks the pager and the tabs, "...FragmentFalse"
     * unlocks them; other messages are for the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentMessageEvent event) {
        // The literal is compared first, so a null message matches neither branch and is ignored.
        if ("StudentShangPinGuanLiFragmentTrue".equals(event.getMessage())) {
            setTabsLocked(true);
        } else if ("StudentShangPinGuanLiFragmentFalse".equals(event.getMessage())) {
            setTabsLocked(false);
        }
    }

    /**
     * Passing true disables swiping and makes every tab view unclickable, so tapping a tab does
     * nothing; passing false restores both.
     */
    private void setTabsLocked(boolean locked) {
        viewPager.setNoScroll(locked);
        // The first child of a TabLayout is the strip holding one view per tab.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // Null children are skipped.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            if (child != null) {
                child.setClickable(!locked);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so the bus holds no reference to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
