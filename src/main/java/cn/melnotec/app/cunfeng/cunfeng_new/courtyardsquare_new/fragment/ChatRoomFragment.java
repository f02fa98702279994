/*
 * Hosts the chat area as two tabs over a NoScrollViewPager, with the chat list first and the
 * contact book second, plus an add button. initdata finds the views, wires the button and then
 * builds the tabs. The add button opens a popup whose two callbacks lead to group creation or to
 * adding a friend.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentAddFriendsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatChoisePeopleActivity;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.utils.HeadineSharePopWindow;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class ChatRoomFragment extends BaseFragment implements View.OnClickListener {
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private List<BaseFragment> fragments = new ArrayList<>();
    private MainFragmentViewPagerAdapter mFragmentAdapteradapter;
    private PhoneBookFragment fragment1;
    private ChatListFragment fragment2;

    private ImageView btn_add;
    private HeadineSharePopWindow headineSharePopWindow;
    private QBadgeView qBadgeView;
    @Override
    protected void initdata() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);


        initTabFragment();
    }

    /**
     * Tab order follows the order of fragments: the chat list at index 0 and the contacts at index
     * 1. The value returned by setTitle is what gets added. The adapter is built and linked to the
     * pager and tabs only when it does not exist yet; otherwise it is only notified.
     */
    private void initTabFragment() {
        fragment1 = new PhoneBookFragment();
        fragment2 = new ChatListFragment();
        fragments.add(fragment2.setTitle("聊天列表"));
        fragments.add(fragment1.setTitle("通讯录"));
        if (mFragmentAdapteradapter == null) {
            mFragmentAdapteradapter = new MainFragmentViewPagerAdapter(getActivity(), getChildFragmentManager(), fragments);
            viewPager.setNoScroll(true);
            viewPager.setAdapter(mFragmentAdapteradapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(mFragmentAdapteradapter);
        } else {
            mFragmentAdapteradapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // A new popup is built on each click and kept in the field so that both callbacks
                // can dismiss it before opening the next page.
                headineSharePopWindow = new HeadineSharePopWindow(context);
                headineSharePopWindow.showAtBottom(btn_add);
                headineSharePopWindow.getShare(new HeadineSharePopWindow.PopCallBack() {
                    @Override
                    public void creatgroup() {
                        headineSharePopWindow.dismiss();
                        enterPage(StudentChatChoisePeopleActivity.class);
                    }

                    @Override
                    public void addfriend() {
                        headineSharePopWindow.dismiss();
                        enterPage(StudentAddFriendsActivity.class);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void load() {

    }
}
