/*
 * Hosts the farmer-side main screen: a ViewPager of four fragments under a TabLayout whose custom
 * tab views swap icon and text colour as the selection changes. initData sets the identity and
 * wires the views and the chat connection listener. It then builds the adapter and registers a
 * push alias. A static field exposes the live instance and is cleared in onDestroy, where the
 * listener is also removed. Finishing takes a second back press within two seconds, and chat
 * disconnects are handled on the UI thread.
 */
package cn.melnotec.app.cunfeng.nonghu;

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
import cn.melnotec.app.cunfeng.nonghu.chatroom.ChatRoomFragment;
import cn.melnotec.app.cunfeng.nonghu.homepager.HomePagerNonghuFragment2;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.MineNonghuFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.NonghuMessageFragment;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class NonghuMainActivity extends BaseActivity {

    private static final String TAG = "NonghuMainActivity";
    /**
     * Points at the most recent instance once initData runs, and is reset to null only by that
     * same instance's onDestroy.
     */
    public static NonghuMainActivity nonghuMainActivity;
    private Context context;
    private TabLayout mTabLayout; // TAB布局
    private ViewPager mViewPager;
    private HonghuMainFragmentViewPagerAdapter adapter;
	private List<BaseFragment> fragmentList = new ArrayList<>(); //TAB下好多个Fragment的放置容器
    private int is_stroe;
    private EMConnectionListener connectionListener;
    @Override
	public int getLayoutResource() {

		return R.layout.activity_nonghu_main;
	}

	@Override
	public void initData() {

        nonghuMainActivity = this;

		initView();
        setViewPagerAdapter();
		// The alias is the prefix "cunfeng" joined with the member id. context is non-null here
		// only because initView assigned it above.
		JPushInterface.setAliasAndTags(context, "cunfeng"+biz.getFmember_id(), null, null);

	}

	private void initView() {

        context = this;

		biz.setIdentity(2);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vps);

        //添加与环信服务器的连接监听
        connectionListener = getMyConnectionListener();
        // Registered here and removed in onDestroy; without the removal the chat client would keep
        // calling into a finished activity.
        EMClient.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	protected void load() {


	}


    private void setViewPagerAdapter() {
        adapter = new HonghuMainFragmentViewPagerAdapter(this, getSupportFragmentManager(), getFragmentsDate());
        if (mViewPager != null && mTabLayout != null) {
            mViewPager.setAdapter(adapter);
            // A limit of 3 with four pages keeps every non-visible page alive, so switching tabs
            // never recreates a fragment.
            mViewPager.setOffscreenPageLimit(3);
            // setupWithViewPager creates one tab per adapter page, and customView depends on those
            // tabs, so it must follow this call.
            mTabLayout.setupWithViewPager(mViewPager);
        }
        adapter.notifyDataSetChanged();
        customView();
        toggleIcon();
    }

    //装载Fragment的数据
    private List<BaseFragment> getFragmentsDate() {
        // Each call appends four new fragments rather than replacing them, so a second call would
        // give eight pages and overflow the adapter's four-entry arrays. The add order fixes tab
        // positions 0 to 3.
        if (fragmentList != null) {
            fragmentList.add(new HomePagerNonghuFragment2());
            fragmentList.add(new NonghuMessageFragment());
            fragmentList.add(new ChatRoomFragment());
            fragmentList.add(new MineNonghuFragment());
        }
        return fragmentList;
    }

    //设置Fragment Tab的标题
    private void customView() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
        	mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    //初始化Fragment Tab的icon
    private void toggleIcon() {
        // Selection and unselection mirror the adapter's selected and unselected icons by position
        // and switch the label between green and grey. Positions outside 0 to 3 change only the
        // text colour.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_dp1);
                        break;
                    case 1:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_msg1);

                        break;
                    case 2:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_chat1);

                        break;
                    case 3:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_mine1);
                        break;
                    default:
                        break;
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_dp2);
                        break;
                    case 1:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_msg2);

                        break;
                    case 2:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_chat2);

                        break;
                    case 3:
                        ((ImageView) tab.getCustomView().findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_smain_mine2);
                        break;
                    default:
                        break;
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.color_divide_b9b9b9));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private static final int QUIT_INTERVAL = 2000;
    private long lastBackPressed;

    @Override
    public void onBackPressed() {

        long currentTimeMillis = System.currentTimeMillis();
        // With lastBackPressed at 0, a press at 10000 ms leaves a gap over 2000, so it shows the
        // "press again to exit" toast and records 10000. A press at 11500 gives 1500 and finishes.
        // A press at 12600 gives 2600 instead, so the toast shows again and the window restarts.
        if (currentTimeMillis - lastBackPressed > QUIT_INTERVAL) {

            lastBackPressed = currentTimeMillis;
            ToastUtils.showShort(NonghuMainActivity.this, "再按一次退出");

        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance destroyed late from clearing the reference to
        // a newer one.
        if (nonghuMainActivity == this) {
            nonghuMainActivity = null;
        }
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }



    /**
     * 与环信服务器的连接监听
     */
    private EMConnectionListener getMyConnectionListener(){
        return new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            /**
             * 连接中断时执行
             */
            @Override
            public void onDisconnected(final int error) {
                // Runs the toasts and the logout call on the UI thread, whatever thread the client
                // reports the disconnect from.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Account removal and login on another device both log the farmer out, and
                        // only the latter shows a toast. Any other error shows a toast only when
                        // no network is available.
                        if (error == EMError.USER_REMOVED) {
                            // 显示帐号已经被移除
                            outLoginFarmer();
                        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                            // 显示帐号在其他设备登录
                            outLoginFarmer();
                            Toast.makeText(context, "您的账号在另一台设备登录，如非本人操作请尽快修改密码！",Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetUtils.hasNetwork(context)){
                            }else {
                                Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        };
    }

}
