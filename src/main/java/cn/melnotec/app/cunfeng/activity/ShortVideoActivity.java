/*
 * Shows short videos in tabs and offers a way to publish one. initData fills two parallel lists,
 * three tab titles and three AllShortVideoFragment instances. It hands them to an inner
 * FragmentPagerAdapter on the ViewPager and links the TabLayout, so the tab labels come from the
 * adapter's page titles. The toolbar's right-hand text opens the publish screen when a member id
 * is stored, and the login screen otherwise.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllShortVideoFragment;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    /**
     * Index i here labels the fragment at index i in fragments. The adapter's page count is taken
     * from this list.
     */
    private List<String> list_title = new ArrayList<>();
    /**
     * Must be at least as long as list_title, or getItem would throw IndexOutOfBoundsException for
     * the extra pages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initData() {
        toolbarTitle.setText("短视频");
        tvMessage.setText("发布视频");
        list_title.add("全部");
        list_title.add("最热");
        list_title.add("最新");

        fragments.add(new AllShortVideoFragment());
        // Each tab gets its own instance, created without arguments.
        fragments.add(new AllShortVideoFragment());
        fragments.add(new AllShortVideoFragment());

        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter so the TabLayout can create one tab per page, labelled by
        // getPageTitle. With the three titles above, that gives three tabs.
        myTablayout.setupWithViewPager(myViewPager);
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_short_video;
    }

    /**
     * Reads the outer activity's lists directly, so it reflects their contents as they are when
     * the pager asks for them.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter{

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the already-built fragment instead of creating one. The pager keeps
            // fragments that have been added in the FragmentManager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_message:
                //发布视频
                if(new SharedDataBiz(this).getMember_id() ==null || new SharedDataBiz(this).getMember_id().equals("")){
                    //去登陆页面
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    startActivity(new Intent(this,PublishVideoActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
