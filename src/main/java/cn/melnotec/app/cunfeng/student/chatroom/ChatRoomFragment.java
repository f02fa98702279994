/*
 * Hosts the chat screen as two tabbed child fragments, the chat list and the contact book, in a
 * NoScrollViewPager with swiping turned off, so only the TabLayout switches pages. A button in the
 * layout opens StudentAddFriendsActivity.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 聊天
 */
public class ChatRoomFragment extends BaseFragment implements View.OnClickListener {

    private PhoneBookFragment fragment1;
    private ChatListFragment fragment2;
    // 导航栏
    private TabLayout tabLayout;
    // 自定义的ViewPager
    private NoScrollViewPager viewPager;
    // 维护fragment的集合
    private List<BaseFragment> fragments = new ArrayList<>();
    private QBadgeView qBadgeView;
    private ImageView btn_add;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void initdata() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // 初始化tab数据和fragment数据
        initTabFragment();

    }

    @Override
    protected void load() {

    }

    private void initTabFragment() {

        fragment1 = new PhoneBookFragment();
        fragment2 = new ChatListFragment();
        // Insertion order sets page order: the chat list is page 0 and the contact book is page 1,
        // whatever order the fields are created in.
        fragments.add(fragment2.setTitle("聊天列表"));
        fragments.add(fragment1.setTitle("通讯录"));


        // getChildFragmentManager is used because the pages are nested inside this fragment rather
        // than in the activity.
        MainFragmentViewPagerAdapter mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(), fragments);
        viewPager.setNoScroll(true);//设置禁止滑动
        viewPager.setAdapter(mFragmentAdapteradapter);
        // Binding the tabs to the pager keeps the selected tab and page in step. With swiping
        // disabled, tapping a tab is the only way to change pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                enterPage(StudentAddFriendsActivity.class);
                break;
            default:
                break;
        }
    }


}
