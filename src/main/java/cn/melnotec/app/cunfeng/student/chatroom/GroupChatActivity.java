/*
 * Hosts a group chat screen by passing the launching intent's extras, unchanged, to a new
 * GroupChatFragment that is added into the conversation container.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.os.Bundle;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 群聊天界面
 */

public class GroupChatActivity extends BaseActivity {

	private GroupChatFragment myChatFragment;
	private String TAG = "GroupChatActivity"; 

	@Override
	public int getLayoutResource() {
		return R.layout.activity_my_chat_layout;
	}

	@Override
	public void initData() {

		Bundle extras = getIntent().getExtras();

		myChatFragment = new GroupChatFragment();

		// The extras become the fragment's arguments before the add transaction, so they are in
		// place before the fragment is attached.
		myChatFragment.setArguments(extras);

		getSupportFragmentManager().beginTransaction().add(R.id.conversation_container,
				myChatFragment).commit();
	}

	@Override
	protected void load() {

	}
}
