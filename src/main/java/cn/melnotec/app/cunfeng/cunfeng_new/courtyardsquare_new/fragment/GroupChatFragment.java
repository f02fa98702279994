/*
 * Customises the EaseUI chat screen for group chats. setUpView runs the base setup, installs the
 * helper and restyles the title bar. Back returns RESULT_OK and closes the screen, and a more
 * button opens the group details. It also hides the voice-mode button and registers two
 * extend-menu items. The helper stamps each outgoing message with the sender's name and avatar
 * from SharedDataBiz, opens a user profile on avatar click and takes a photo for menu item 1.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.ChatGroupListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.FriendUserInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatDetailsActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class GroupChatFragment extends EaseChatFragment {
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setUpView() {
        // The base setup runs first; the helper, title bar styling and menu items below are
        // applied on top of it.
        super.setUpView();

        // set chat fragment helper
        setChatFragmentHelper(helper);

        titleBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.colorBlack));
        titleBar.setLeftImageResource(R.drawable.back_hei);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back sets RESULT_OK with an intent aimed at ChatGroupListActivity and then
                // closes the host activity.
                Intent intent = new Intent(getActivity(), ChatGroupListActivity.class);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        titleBar.setRightImageResource(R.drawable.icon_chat_more);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is passed to MyApplication's addActivitys before group details
                // opens. The group id is the host intent's userId extra, the key under which
                // ChatListFragment passes the conversation id when it opens GroupChatActivity.
                MyApplication.getInstance().addActivitys(getActivity());
                Intent intent = new Intent(getActivity(), GroupChatDetailsActivity.class);

                intent.putExtra("groupid", getActivity().getIntent().getStringExtra("userId"));
                startActivity(intent);
            }
        });
        ((EaseChatPrimaryMenu) inputMenu.getPrimaryMenu()).buttonSetModeVoice.setVisibility(View.GONE);
        // Parallel arrays: index i gives the label, icon and id of one extend-menu item, so id 1
        // is take picture and id 2 is pick picture. In onExtendMenuItemClick, id 1 calls
        // selectPicFromCamera and id 2 falls to the default branch.
        int[] itemStrings = {R.string.attach_take_pic, R.string.attach_picture};
        int[] itemdrawables = {R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector};
        int[] itemIds = {1, 2};
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }

    }


    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);

    }


    /**
     * chat fragment helper
     */
    EaseChatFragmentHelper helper = new EaseChatFragmentHelper() {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //设置消息扩展属性
            message.setAttribute("smember_name", new SharedDataBiz(getContext()).getSmember_name());
            message.setAttribute("smember_avatar", new SharedDataBiz(getContext()).getSmember_icon());
        }

        @Override
        public void onEnterToChatDetails() {

        }

        @Override
        public void onAvatarClick(String username) {
            //handle avatar click
            Intent intent = new Intent(getActivity(), FriendUserInfoActivity.class);
            intent.putExtra("isMyChatFragment", true);
            intent.putExtra("hxid", username);
            getActivity().startActivity(intent);

        }

        @Override
        public void onAvatarLongClick(String username) {
            //handle avatar long click
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息框长按

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {

            switch (itemId) {
                case 1: // 拍照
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
}
