/*
 * Adapts the library chat fragment for group chat. A helper object stamps the sender's stored name
 * and avatar onto each outgoing message. It also opens FriendUserInfoActivity when an avatar is
 * tapped and maps extend-menu item ids to actions. setUpView installs that helper after the base
 * setup, restyles the title bar and hides the voice-input switch. It then registers two
 * extend-menu entries whose ids 1 and 2 are the values the helper's switch dispatches on.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Intent;
import android.view.View;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * 群聊天Fragment
 */

public class GroupChatFragment extends EaseChatFragment {

	EaseChatFragmentHelper helper = new EaseChatFragmentHelper() {

		@Override
		public void onSetMessageAttributes(EMMessage message) {
			// Both attributes are read from SharedDataBiz each time a message is prepared, so a
			// changed stored name or icon shows up in later messages.
			message.setAttribute("smember_name", new SharedDataBiz(getContext()).getSmember_name());
			message.setAttribute("smember_avatar", new SharedDataBiz(getContext()).getSmember_icon());
		}

		@Override
		public void onEnterToChatDetails() {

		}

		@Override
		public void onAvatarClick(String username) {
			// The tapped username goes out as the "hxid" extra, along with a true
			// "isMyChatFragment" flag.
			Intent intent=new Intent(getActivity(),FriendUserInfoActivity.class);
			intent.putExtra("isMyChatFragment",true);
			intent.putExtra("hxid",username);
			getActivity().startActivity(intent);
		}

		@Override
		public void onAvatarLongClick(String username) {

		}

		@Override
		public boolean onMessageBubbleClick(EMMessage message) {
			return false;
		}

		@Override
		public void onMessageBubbleLongClick(EMMessage message) {

		}


		@Override
		public boolean onExtendMenuItemClick(int itemId, View view) {
			// Only id 1, registered below as the take-picture entry, triggers an action here; id 2
			// and any other id fall to default. Every id returns false.
			switch (itemId) {
				case 1:
					selectPicFromCamera();
					break;
				default:
					break;
			}
			return false;
		}

		@Override
		public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
			return null;
		}
	};

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// This runs after super.setUpView, so the base setup is complete before the helper and the
		// styling below are applied.
		setChatFragmentHelper(helper);
		titleBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
		titleBar.titleView.setTextColor(getResources().getColor(R.color.colorBlack));
		titleBar.setLeftImageResource(R.drawable.back_hei);
		titleBar.setRightImageResource(R.drawable.icon_chat_more);
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});


		// The primary menu is cast to EaseChatPrimaryMenu to reach its voice-mode button. Hiding
		// that button leaves only text input.
		EaseChatPrimaryMenu primaryMenu= (EaseChatPrimaryMenu) inputMenu.getPrimaryMenu();
		primaryMenu.buttonSetModeVoice.setVisibility(View.GONE);

		// These three arrays are read by the same index i and must stay the same length. For
		// example, index 0 pairs the take-picture string, the takepic selector and id 1.
		int itemStrings[]={R.string.attach_take_pic,R.string.attach_picture};
		int itemdrawables[]={R.drawable.ease_chat_takepic_selector,R.drawable.ease_chat_image_selector};
		int itemIds[]={ 1, 2 };

		for (int i = 0; i < itemStrings.length; i++) {
			inputMenu.registerExtendMenuItem(itemStrings[i],itemdrawables[i],itemIds[i],extendMenuItemClickListener);
		}


	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {

		super.onMessageReceived(messages);

	}
}
