/*
 * Hosts four fragment pages in a NoScrollViewPager tied to a TabLayout whose tabs show custom
 * icon-and-title views. initData wires the views and the adapter, registers the push alias and
 * selects the starting tab, while onNewIntent re-selects a tab for later intents. The adapter and
 * the activity share one fragment list, so onResume can refresh the live orders page. An EMClient
 * connection listener is added in initView and removed in onDestroy. Back needs two presses within
 * QUIT_INTERVAL to leave.
 */
package cn.melnotec.app.cunfeng.cunfeng_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyClassOrderFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.newAllfragments.YanXueClassFragment;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * New main frame: home, activities (study-tour courses), course orders and the personal centre in
 * a pager under a bar of tab_custom tabs. The "position" extra (0 by default) picks the tab, both
 * on creation and when a CLEAR_TOP|SINGLE_TOP intent brings the frame back.
 */
public class MainFrameActivity extends BaseActivity {

    private static final String TAG = "MainFrameActivity";
    /**
     * Filled once by getFragmentsDate and handed to the adapter as the same list, which swaps in
     * the instances the fragment manager attaches; onResume reads index 2 from it.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    /**
     * Also the source of the tab icons that the tab listener swaps.
     */
    private MainFrameFragmentViewPagerAdapter adapter;
    /**
     * Set in initView; the connection listener's toasts use it.
     */
    private Context context;
    /**
     * Kept so onDestroy removes the very instance that initView added.
     */
    private EMConnectionListener connectionListener;
    // 退出间隔
    private static final int QUIT_INTERVAL = 2000;
    // 退出时间
    private long lastBackPressed;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main_frame;
    }

    /**
     * Order matters: initView finds the pager and tabs before setViewPagerAdapter uses them, the
     * push alias is "cunfeng" followed by the member id with no tags, and showPosition runs last
     * because it needs the adapter and the filled list.
     */
    @Override
    public void initData() {
        initView();
        setViewPagerAdapter();
        //设置极光推送别名
        JPushInterface.setAliasAndTags(context, "cunfeng" + biz.getMember_id(), null, null);
        showPosition(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one that created
        // the activity.
        setIntent(intent);
        showPosition(intent);
    }

    /**
     * The pages stay alive, so the course orders page loads anew each time the frame comes back (from
     * the cashier, an order's detail or a login) and shows the member's orders as they are now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Index 2 is the course orders page; because instantiateItem writes the attached fragment
        // back into this slot, refresh reaches the instance on screen.
        fragmentList.get(2).refresh();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        // The connection listener built just below toasts with this context when the connection
        // drops.
        context = this;
        // WelcomeActivity opens this frame for identity 0, as the other frames record theirs.
        biz.setIdentity(0);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp);
        connectionListener = getMyConnectionListener();
        // Registered once per activity instance; onDestroy removes it.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    private void setViewPagerAdapter() {
        // getFragmentsDate fills fragmentList and returns that same list, so the adapter and the
        // activity index one shared list.
        adapter = new MainFrameFragmentViewPagerAdapter(this, getSupportFragmentManager(), getFragmentsDate());
        if (mViewPager != null && mTabLayout != null) {
            mViewPager.setAdapter(adapter);
            // Every page stays alive, so switching tabs keeps their lists.
            mViewPager.setOffscreenPageLimit(3);
            // The home page scrolls sideways itself (banners, pagers), so only the tabs switch pages.
            mViewPager.setNoScroll(true);
            // Creates one tab per page, titled by getPageTitle; the custom views replace these
            // plain tabs next.
            mTabLayout.setupWithViewPager(mViewPager);
        }
        adapter.notifyDataSetChanged();
        // Runs after setupWithViewPager because the tabs only exist once it has run.
        customView();
        // The listener is set after the custom views, so tab 0's selected look comes from
        // getTabView, not from a selection event.
        toggleIcon();
    }

    /**
     * The order sets the positions that callers pass: 0 home, 1 activities, 2 course orders.
     */
    private List<BaseFragment> getFragmentsDate() {
        // Appends on every call, so it must run once; a second call would leave eight entries
        // while the title and icon arrays hold four.
        if (fragmentList != null) {
            fragmentList.add(new HomePagerFragment());//首页
            fragmentList.add(new YanXueClassFragment());//活动
            fragmentList.add(new MyClassOrderFragment());//订单
            fragmentList.add(new PersonFragment());//我的
        }
        return fragmentList;
    }

    private void customView() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Tab 0 is drawn selected, matching the pager's first page.
            mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * Selects the tab named by the "position" extra; a position outside the tabs is ignored.
     */
    private void showPosition(Intent intent) {
        if (intent == null || mViewPager == null) {
            return;
        }
        // A missing extra gives 0, the home page.
        int position = intent.getIntExtra("position", 0);
        // For example, a position of 4 or -1 is dropped and the current tab stays.
        if (position >= 0 && position < fragmentList.size()) {
            // false jumps straight to the page without the sliding animation.
            mViewPager.setCurrentItem(position, false);
        }
    }

    private void toggleIcon() {
        // Selected tabs take the images icon and green title, unselected ones the images1 icon and
        // grey title, both looked up by tab position.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a custom view has no icon or title to change.
                if (tab.getCustomView() == null) {
                    return;
                }
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(adapter.getIcon(tab.getPosition(), true));
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same guard as on selection.
                if (tab.getCustomView() == null) {
                    return;
                }
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(adapter.getIcon(tab.getPosition(), false));
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_divide_b9b9b9));
            }

            // Re-tapping the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The home page's video player leaves full screen or its small window first.
        if (HomePagerFragment.backPress()) {
            return;
        }
        // lastBackPressed starts at 0, so the first press always shows the hint. A second press
        // 1500 ms later finishes; one 2500 ms later shows the hint again and restarts the window.
        // A gap of exactly 2000 ms also finishes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressed > QUIT_INTERVAL) {
            lastBackPressed = currentTime;
            ToastUtils.showShort(this, "再按一次退出");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            // Without this, the SDK would keep calling a listener bound to a destroyed activity.
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }

    /**
     * 与环信服务器的连接监听
     */
    private EMConnectionListener getMyConnectionListener() {
        return new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int error) {
                // Logging out and toasting touch the UI, so the work moves to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only these two errors end the session through outLogin; any other
                        // disconnect at most shows a message.
                        if (error == EMError.USER_REMOVED) {
                            // 显示帐号已经被移除
                            outLogin();
                        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                            // 显示帐号在其他设备登录
                            outLogin();
                            // Shown after outLogin; it uses the activity context captured in
                            // initView.
                            Toast.makeText(context, "您的账号在另一台设备登录，如非本人操作请尽快修改密码！", Toast.LENGTH_SHORT).show();
                        } else {
                            // A disconnect with the network still up shows nothing.
                            if (!NetUtils.hasNetwork(context)) {
                                Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Pages come from the fragment list; tab icons and titles from the arrays below, by position.
     */
    static class MainFrameFragmentViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Used only to inflate the tab views.
         */
        private Context context;
        private List<BaseFragment> fragments;

        /**
         * Selected icons, by position. The orders slot uses the same drawable as in images1, so
         * that tab's icon does not change on selection.
         */
        private int[] images = {
                R.drawable.shouye_dl,
                R.drawable.peixun_dl,
                R.drawable.icon_sumine_dingdan,
                R.drawable.wo_dl
        };

        /**
         * Unselected icons, by position.
         */
        private int[] images1 = {
                R.drawable.shouye_hs,
                R.drawable.peixun_hs,
                R.drawable.icon_sumine_dingdan,
                R.drawable.wo_hs
        };
        /**
         * The three arrays are indexed by page position, so the fragment list must not hold more
         * than four pages.
         */
        private String[] titles = {"首页", "活动", "订单", "我的"};

        MainFrameFragmentViewPagerAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment for
            // the position yet.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is re-created, super returns the fragment the manager restored
            // rather than calling getItem. Writing it back keeps fragmentList pointing at the
            // fragment on screen instead of the fresh one built in getFragmentsDate.
            Object item = super.instantiateItem(container, position);
            if (item instanceof BaseFragment) {
                fragments.set(position, (BaseFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        int getIcon(int position, boolean selected) {
            // For example, getIcon(1, true) gives peixun_dl and getIcon(1, false) gives peixun_hs.
            return selected ? images[position] : images1[position];
        }

        /**
         * Position 0 starts selected (its icon and green title), the others unselected.
         */
        View getTabView(int position) {
            // Inflated with no parent; TabLayout attaches it when setCustomView is called.
            View v = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_icon);
            TextView textView = (TextView) v.findViewById(R.id.tv_title);
            textView.setText(titles[position]);
            if (position == 0) {
                imageView.setImageResource(images[position]);
                textView.setTextColor(v.getResources().getColor(R.color.color_green));
            } else {
                imageView.setImageResource(images1[position]);
                textView.setTextColor(v.getResources().getColor(R.color.color_divide_b9b9b9));
            }
            return v;
        }
    }
}
