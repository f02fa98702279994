/*
 * Shows the chat conversation list in an EaseMessageListFragment and reacts to its callbacks.
 * Tapping a conversation opens MyChatActivity, the close button finishes the activity, and the
 * clear button empties the messages. An EventBus subscription, registered in initView and removed
 * in onDestroy, refreshes the list when the chat-list refresh event arrives.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.view.View;

import cn.melnotec.app.cunfeng.EaseMessageListFragment;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;

import com.hyphenate.chat.EMConversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity implements EaseMessageListFragment.EaseConversationListItemClickListener {
    private static final String TAG =MessageListActivity.class.getSimpleName();
    private EaseMessageListFragment easeConversationListFragment;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void load() {

    }


    @Override
    public void initData() {
        initView();
    }

    private void initView(){
        easeConversationListFragment = new EaseMessageListFragment();
        // The fragment goes into conversation_container; its click callbacks come back to this
        // activity through the listener set on the next line.
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, easeConversationListFragment).commit();
        easeConversationListFragment.setConversationListItemClickListener(this);
        // The check stops a repeated initView call from registering this activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        // The conversation id is passed as the chat partner's userId, together with a fixed
        // chatType of 1.
        Intent intent = new Intent(context, MyChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", conversation.conversationId());
        startActivityByIntent(intent, false);
    }

    @Override
    public void closePageClicked(View view) {
        finish();
    }

    @Override
    public void emptyMessagesListClicked(View view) {
        easeConversationListFragment.emptyMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程中运行
    public void Event(MessageEvent2 messageEvent2) {
        // Events with any other message string are ignored.
        if (messageEvent2.getMessage().equals("cn.melnotec.app.cunfeng.chat.message.list.refresh")) {
            if (easeConversationListFragment != null) {
                easeConversationListFragment.refresh();
            }
        }
    }

    /**
     * 注销EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
