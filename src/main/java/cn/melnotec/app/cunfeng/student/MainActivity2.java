/*
 * Hosts the student's main screen: five fragments in a ViewPager linked to a TabLayout, whose tabs
 * get custom icon-and-title views that swap drawables and title colour on selection. initData runs
 * initView first, so the context field, the tab and pager views and the chat connection listener
 * exist before setViewPagerAdapter builds the pages, the custom tab views and the selection
 * listener, and before the push alias is set. The static mainActivity2 reference and the
 * registered connection listener are both set at start-up and released in onDestroy. A second back
 * press within two seconds closes the screen. Chat disconnections are handled on the UI thread by
 * logging the student out or warning about the network.
 */
package cn.melnotec.app.cunfeng.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.student.chatroom.ChatRoomFragment;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.messagepage.StudentMainMessageFragment;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentFragment;
import cn.melnotec.app.cunfeng.student.together.StudentTogetherFragment;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends BaseActivity {
    private static final String TAG = "MainActivity2";
    /**
     * Pages in tab order, filled by getFragmentsDate and handed to the adapter, so a page's index
     * here is the tab position that the switches in toggleIcon rely on.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private MainFragmentViewPagerAdapter2 adapter;
    // 退出时间
    private long lastBackPressed;
    // 退出间隔
    private static final int QUIT_INTERVAL = 2000;
    private Context context;
    /**
     * Static handle to the live instance, set in initData. onDestroy clears it only while it still
     * points at this instance, so a newer instance created before an older one is destroyed keeps
     * its reference.
     */
    public static MainActivity2 mainActivity2 = null;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    // 注册的连接监听，销毁时用同一实例移除
    private EMConnectionListener myConnectionListener;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main_student;
    }

    @Override
    public void initData() {
        mainActivity2 = this;
        initView();
        setViewPagerAdapter();
        // Uses the context field, which initView has just assigned, so this call must stay after
        // initView. The alias is the fixed prefix followed by the member id held by biz; for
        // member id 42 it would be cunfeng42.
        JPushInterface.setAliasAndTags(context, "cunfeng" + biz.getSmember_id(), null, null);
    }

    @Override
    protected void load() {

    }


    private void initView() {
        context = this;
        biz.setIdentity(1);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vps);
        myConnectionListener = getMyConnectionListener();
        // Added once per creation in initData and removed in onDestroy with the same stored
        // instance, so a destroyed activity stops getting disconnect callbacks.
        EMClient.getInstance().addConnectionListener(myConnectionListener);
    }

    private void setViewPagerAdapter() {
        // getFragmentsDate appends to the existing list rather than replacing it, so this method
        // relies on running only once, from initData; a second call would double the pages.
        adapter = new MainFragmentViewPagerAdapter2(this, this.getSupportFragmentManager(), getFragmentsDate());
        if (mViewPager != null && mTabLayout != null) {
            mViewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive. With five pages and
            // tab 0 showing, tabs 1 to 3 keep their fragment views and tab 4 may be rebuilt.
            mViewPager.setOffscreenPageLimit(3);
            /**
             * 将TabLayout和ViewPager关联起来
             */
            mTabLayout.setupWithViewPager(mViewPager);
        }
        adapter.notifyDataSetChanged();
        // Must follow setupWithViewPager, which creates one tab per adapter page; the views
        // attached here are the ones the selection callbacks later search for iv_icon and
        // tv_title.
        customView();
        // Registered only after the custom views exist, because every callback reads
        // tab.getCustomView().
        toggleIcon();

    }

    /*
     * 获取fragment添加到List集合里
     */
    private List<BaseFragment> getFragmentsDate() {
        if (fragmentList != null) {
            // This order fixes positions 0 to 4: home, the together page, messages, chat room,
            // mine.
            fragmentList.add(new HomePageStudentFragment());
            fragmentList.add(new StudentTogetherFragment());
            fragmentList.add(new StudentMainMessageFragment());
            fragmentList.add(new ChatRoomFragment());
            fragmentList.add(new MineStudentFragment());
        }
        return fragmentList;
    }

    /*
     * 自定义tab view
     */
    private void customView() {

        // Tab i gets adapter.getTabView(i), so the adapter decides each tab's initial icon and
        // title before any selection happens.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab1 = mTabLayout.getTabAt(i);
            tab1.setCustomView(adapter.getTabView(i));
        }

    }


    /*
     * 点击某一项切换tab的图片
     */
    private void toggleIcon() {


        // Selecting a tab switches its icon to the drawable for its position and colours its title
        // green; unselecting switches to the other drawable and a grey title. Tabs are matched
        // only by position, so changing the page order in getFragmentsDate means changing both
        // switches.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:// 首页
                        ImageView matchhall_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        matchhall_icon2.setImageResource(R.drawable.icon_smain_dp1);
                        break;
                    case 1:
                        ImageView topic = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        topic.setImageResource(R.drawable.icon_student_zhongchou1);
                        break;
                    case 2:// 消息
                        ImageView msg_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        msg_icon2.setImageResource(R.drawable.icon_smain_msg1);
                        break;
                    case 3://日志
                        ImageView daily = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        daily.setImageResource(R.drawable.icon_smain_daily1);
                        break;
                    case 4://我的
                        ImageView mine_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        mine_icon2.setImageResource(R.drawable.icon_smain_mine1);
                        break;
                    // A position outside 0 to 4 keeps its icon, but the title colour below is
                    // still applied.
                    default:
                        break;
                }

                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:// 首页
                        ImageView matchhall_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        matchhall_icon2.setImageResource(R.drawable.icon_smain_dp2);
                        break;
                    case 1:
                        ImageView topic = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        topic.setImageResource(R.drawable.icon_student_zhongchou);
                        break;
                    case 2:// 消息
                        ImageView msg_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        msg_icon2.setImageResource(R.drawable.icon_smain_msg2);
                        break;
                    case 3:
                        ImageView chat = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        chat.setImageResource(R.drawable.icon_smain_chat2);
                        break;
                    case 4://我的
                        ImageView mine_icon2 = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                        mine_icon2.setImageResource(R.drawable.icon_smain_mine2);
                        break;
                    default:
                        break;
                }
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_divide_b9b9b9));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the first press lastBackPressed is 0, so the gap exceeds 2000 ms and only the toast
        // shows. Presses at 10000 and 11500 ms give a gap of 1500, which finishes the screen; a
        // second press at 12500 instead gives 2500, which shows the toast again and restarts the
        // window.
        long backPressed = System.currentTimeMillis();

        if (backPressed - lastBackPressed > QUIT_INTERVAL) {
            lastBackPressed = backPressed;
            ToastUtils.showShort(this, "再按一次退出");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainActivity2 == this) {
            mainActivity2 = null;
        }
        if (myConnectionListener != null) {
            // Must be the same object that initView registered, which is why the listener is kept
            // in a field.
            EMClient.getInstance().removeConnectionListener(myConnectionListener);
        }
    }

    private EMConnectionListener getMyConnectionListener() {
        EMConnectionListener connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(final int error) {
                // Posts the work to the UI thread, so the logout and the toasts run there whatever
                // thread delivers the disconnect.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A removed account and a login on another device both call
                        // outLoginStudent; only the second also shows a toast explaining why. Any
                        // other error only checks connectivity: with a network present nothing
                        // happens, without one the student is told to check the network.
                        if (error == EMError.USER_REMOVED) {
                            // 显示帐号已经被移除
                            outLoginStudent();
                        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                            // 显示帐号在其他设备登录
                            outLoginStudent();
                            Toast.makeText(context, "您的账号在另一台设备登录，如非本人操作请尽快修改密码！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetUtils.hasNetwork(context)) {

                            } else {
                                Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }

            @Override
            public void onConnected() {

            }
        };
        return connectionListener;
    }
}
