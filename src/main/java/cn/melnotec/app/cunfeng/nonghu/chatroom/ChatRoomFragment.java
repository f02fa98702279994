/*
 * Builds a two-tab messaging page. The chat-list fragment is the first tab and the contacts
 * fragment (PhoneBookFragment) is the second. Both sit in a pager that cannot be swiped and is
 * linked to a TabLayout, so pages change only by tapping a tab. The add button opens
 * StudentAddFriendsActivity.
 */
package cn.melnotec.app.cunfeng.nonghu.chatroom;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.chatroom.StudentAddFriendsActivity;
import cn.melnotec.app.cunfeng.student.messagepage.MessageStudentFragment;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class ChatRoomFragment extends BaseFragment implements View.OnClickListener{
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView btn_add;
    private PhoneBookFragment fragment1;
    private MessageStudentFragment fragment2;
    /**
     * Tab order follows insertion order in this list, so the chat list becomes tab 0 and the
     * contacts list tab 1.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private QBadgeView qBadgeView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void initdata() {
        // findViews must run first, because initTabFragment uses viewPager and tabLayout, which
        // are null until they are looked up.
        findViews();
        initTabFragment();
    }

    @Override
    protected void load() {

    }

    private void findViews() {
        tabLayout= (TabLayout) findViewById(R.id.tabLayout);
        viewPager= (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_add= (ImageView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
    }

    private void initTabFragment() {
        //实例化fragment
        fragment1=new PhoneBookFragment();
        fragment2=new MessageStudentFragment();
        //设置标题
        fragments.add(fragment2.setTitle("聊天列表"));//聊天列表
        fragments.add(fragment1.setTitle("通讯录"));
        //创建viewpage的适配器
        MainFragmentViewPagerAdapter mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(),fragments);
        //设置viewpage不可以滑动
        viewPager.setNoScroll(true);
        //把fragment添加到viewpage中
        viewPager.setAdapter(mFragmentAdapteradapter);
        //把viewpage和tablayout进行联动
        tabLayout.setupWithViewPager(viewPager);
        //设置tablayout的标题，从viewpage中的标题获取
        tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add:
                // Opens the add-friends screen.
                enterPage(StudentAddFriendsActivity.class);
                break;

        }
    }
}
