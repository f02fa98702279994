/*
 * Hosts the group chat screen: it passes the launching intent's extras unchanged to a new
 * GroupChatFragment as its arguments and adds that fragment to the conversation container.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.GroupChatFragment;

/**
 * 聊天界面
 */
public class GroupChatActivity extends BaseActivity {

    private String TAG = "GroupChatActivity";
    private GroupChatFragment myChatFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_chat_layout;
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        myChatFragment = new GroupChatFragment();
        //传入参数
        myChatFragment.setArguments(extras);
        // The fragment is added, not replaced, each time initData runs, and the container id must
        // exist in the layout returned by getLayoutResource.
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, myChatFragment).commit();

    }

    @Override
    protected void load() {

    }
}
