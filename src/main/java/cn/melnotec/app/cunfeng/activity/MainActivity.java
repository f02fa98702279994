/*
 * Hosts the app's five main pages in a ViewPager tied to a TabLayout, and swaps each tab's icon
 * and title colour as the selection changes. initData runs initView first, which stores the
 * context and registers a chat connection listener, then builds the adapter and tabs, and then
 * sets the push alias using that context. The connection listener logs the user out or warns about
 * the network on disconnect, and onDestroy removes it. A second back press within two seconds
 * closes the activity, and a fragment can register a Fragment2Fragment callback to receive the
 * ViewPager for page switching.
 */
package cn.melnotec.app.cunfeng.activity;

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
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.main.fragment.HomePageFragment3;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.main.fragment.ShoppingMallFragment2;
import cn.melnotec.app.cunfeng.main.fragment.TrainFragment;
import cn.melnotec.app.cunfeng.main.fragment.XiangCunPaiFragment;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity{

    /**
     * Filled once by getFragmentsDate; its order fixes tab positions 0 to 4, which both switch
     * blocks in toggleIcon rely on.
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private TabLayout mTabLayout;//TabLayout
    private ViewPager mViewPager;//ViewPager
    private MainFragmentViewPagerAdapter adapter;

    /**
     * Milliseconds allowed between two back presses for the second one to close the activity.
     */
    private static final int QUIT_INTERVAL = 2000;
    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressed;
    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Assigned in initView and read by the push alias call and the disconnect toasts, so initView
     * must run before either.
     */
    private Context context;
    /**
     * Kept so onDestroy can remove the same instance that initView registered.
     */
    private EMConnectionListener connectionListener;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        initView();
        // Must stay after initView, which assigns context; the alias is then "cunfeng" plus the
        // member id, e.g. member id 15 gives "cunfeng15".
        setViewPagerAdapter();
        //设置极光推送别名
        JPushInterface.setAliasAndTags(context, "cunfeng"+biz.getMember_id(), null, null);
    }

    /**
     * 初始化布局
     */
    private void initView(){
        context = this;
        biz.setStudentIdentity(false);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        //注册一个监听连接状态的listener
        connectionListener = getMyConnectionListener();
        // Paired with the removal in onDestroy so the listener does not outlive the activity.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }
    /**
     * 设置viewpager的adapter
     */
    private void setViewPagerAdapter() {
        // The adapter receives the five fragments from getFragmentsDate and also supplies each
        // tab's custom view in customView.
        adapter = new MainFragmentViewPagerAdapter(this, getSupportFragmentManager(), getFragmentsDate());
        // With five pages, an offscreen limit of 4 keeps every page's fragment alive while moving
        // between tabs.
        if (mViewPager != null&&mTabLayout!=null) {
            //绑定ViewPager
            mViewPager.setAdapter(adapter);
            //设置预加载数
            mViewPager.setOffscreenPageLimit(4);
            //把ViewPager和TabLayout关联
            mTabLayout.setupWithViewPager(mViewPager);
        }
        adapter.notifyDataSetChanged();
        // customView has to follow setupWithViewPager, because that call creates the tabs it
        // decorates from the adapter's pages.
        customView();
        // Icons and colours change only through this listener, so the tabs start in whatever state
        // getTabView gave them.
        toggleIcon();
    }

    /**
     * 获取fragment的集合
     * @return 一个装有fragment的集合
     */
    private List<BaseFragment> getFragmentsDate() {
        if (fragmentList != null) {
            fragmentList.add(new HomePageFragment3());//首页
            fragmentList.add(new XiangCunPaiFragment());//乡村拍
            fragmentList.add(new ShoppingMallFragment2());//商城
            fragmentList.add(new TrainFragment());//培训
            fragmentList.add(new MineFragment());//我的
        }
        return fragmentList;
    }

    /**
     * 设置icon
     */
    private void customView(){
        // Iterates over the tabs that setupWithViewPager created, one per fragment, and replaces
        // each default tab view with the adapter's icon-and-title layout.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    /**
     * tab选中和取消选中样式控制
     */
    private void toggleIcon() {
        // Both callbacks look up iv_icon and tv_title inside the custom view set by customView, so
        // that step must have run first; positions follow the fragment order in getFragmentsDate.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中
                switch (tab.getPosition()){
                    case 0:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.shouye_dl);
                        break;
                    case 1:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.user_xiangcunpai_icon);
                        break;
                    case 2:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.shangcheng_dl);
                        break;
                    case 3:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.peixun_dl);
                        break;
                    // Besides the icon, selecting position 4 posts a refresh event over EventBus
                    // each time that tab becomes selected.
                    case 4:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.wo_dl);
                        //通知刷新个人中心列表
                        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.center.list.refresh"));
                        break;
                }
                ((TextView)tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(MainActivity.this.getResources().getColor(R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中
                switch (tab.getPosition()){
                    case 0:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.shouye_hs);
                        break;
                    case 1:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_chat2);
                        break;
                    case 2:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.shangcheng_hs);
                        break;
                    case 3:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.peixun_hs);
                        break;
                    case 4:
                        ((ImageView)tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.wo_hs);
                        break;
                }
                ((TextView)tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(MainActivity.this.getResources().getColor(R.color.color_divide_b9b9b9));
            }
            // Left empty, so tapping the already selected tab changes nothing and posts no event.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**********************************
     * 两次退出
     ************************************/
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second finishes; a
        // press at 13000 ms after one at 10000 ms is 3000 ms apart, so it only shows the hint
        // again and restarts the window.
        if ((currentTime - lastBackPressed) > QUIT_INTERVAL) {
            lastBackPressed = currentTime;
            ToastUtils.showShort(this, "再按一次退出");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除连接状态的listener
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }
    private EMConnectionListener getMyConnectionListener() {
        EMConnectionListener connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(final int error) {
                // Moves onto the UI thread because the branches show toasts.
                MainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Codes 207 and 206 both call outLogin, and only 206 adds a toast; the
                        // inline notes name these as the account-removed and other-device cases.
                        if (error == 207) {//账号被移除
                            outLogin();

                        } else if (error == 206) {//账号在其他设备登录
                            outLogin();
                            Toast.makeText(context, "您的账号在另一台设备登录，如非本人操作请尽快修改密码！", Toast.LENGTH_SHORT).show();

                        } else {
                            // Any other error code shows a toast only when there is no network;
                            // with a working network it stays silent.
                            if (!NetUtils.hasNetwork(context))
                                Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Reconnection needs no action here.
            @Override
            public void onConnected() {


            }
        };

        return connectionListener;
    }

    @Override
    protected void load() {

    }

    /**
     * 用于把ViewPager交给fragment进行页面跳转
     */
    public interface Fragment2Fragment{
        /**
         * Receives the activity's ViewPager so the implementing fragment can change the current
         * page itself.
         */
        void gotoFragment(ViewPager viewPager);
    }
    /**
     * Only one callback is held; a later setFragment2Fragment call replaces the earlier one.
     */
    private Fragment2Fragment fragment2Fragment;
    public void setFragment2Fragment(Fragment2Fragment fragment2Fragment) {
        this.fragment2Fragment = fragment2Fragment;
    }
    /**
     * 通知fragment进行跳转
     */
    public void forSkip() {
        // Does nothing until a fragment has registered through setFragment2Fragment.
        if (fragment2Fragment != null) {
            fragment2Fragment.gotoFragment(mViewPager);
        }
    }

}
