/*
 * Chat screen built on EaseChatFragment that restyles the title bar, hides the voice-mode button
 * and registers camera and album items in the extend menu. The helper field is handed to the base
 * class in setUpView and receives its callbacks. Two of them, message attribute setup and avatar
 * taps, write hxid, which the right title-bar button reads to choose whose chat details to open.
 */
package cn.melnotec.app.cunfeng;

import android.content.Intent;
import android.view.View;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.FriendUserInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatDetailsActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * 聊天页面
 */
public class MyChatFragment extends EaseChatFragment {
    /**
     * Starts empty, so the title-bar button falls back to toChatUsername until a message is
     * stamped or an avatar is tapped; whichever of those runs last sets the value.
     */
    private String hxid="";

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        //点击用户头像事件，事件处理等
        setChatFragmentHelper(helper);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.colorBlack));//标题字体颜色
        titleBar.setLeftImageResource(R.drawable.back_hei);//返回按钮图片id
        titleBar.setRightImageResource(R.drawable.icon_chat_more);//右侧详情

        // Opens chat details with the current hxid, or the chat partner if nothing was sent and
        // no avatar was tapped.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StudentChatDetailsActivity.class);
                intent.putExtra("isMyChatFragment", true);
                intent.putExtra("hxid", hxid.isEmpty() ? toChatUsername : hxid);
                getActivity().startActivity(intent);
            }
        });

        ((EaseChatPrimaryMenu)inputMenu.getPrimaryMenu()).buttonSetModeVoice.setVisibility(View.GONE);

        // 扩展菜单：拍照(1)、相册(2)
        int[] itemStrings = { R.string.attach_take_pic, R.string.attach_picture };
        int[] itemdrawables = { R.drawable.ease_chat_takepic_selector,
                R.drawable.ease_chat_image_selector};
        // The three arrays are parallel: index 0 pairs the take-picture string, the camera
        // selector and id 1, and index 1 pairs the picture string, the image selector and id 2.
        // These ids are the ones checked in onExtendMenuItemClick.
        int[] itemIds = { 1, 2 };

        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }


    /**
     * Created when the fragment is constructed, so it is already non-null when setUpView passes it
     * to the base class.
     */
    EaseChatFragment.EaseChatFragmentHelper helper = new EaseChatFragment.EaseChatFragmentHelper() {
        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //保存发给谁
            hxid = message.getUserName();
            // Builds a new SharedDataBiz for each attribute and stamps the sender's stored name
            // and icon onto the message under smember_name and smember_avatar.
            message.setAttribute("smember_name",new SharedDataBiz(MyChatFragment.this.getContext()).getMember_name());
            message.setAttribute("smember_avatar",new SharedDataBiz(MyChatFragment.this.getContext()).getMember_icon());
        }

        @Override
        public void onEnterToChatDetails() {
            //进入详情
        }



        @Override
        public void onAvatarClick(String username) {
            //用户头像的点击事件
            Intent intent = new Intent(getActivity(), FriendUserInfoActivity.class);
            intent.putExtra("isMyChatFragment", true);
            intent.putExtra("hxid", username);
            // Recording the tapped user makes the title-bar details button open that user's
            // details afterwards instead of toChatUsername's.
            hxid = username;
            getActivity().startActivity(intent);

        }


        @Override
        public void onAvatarLongClick(String username) {

        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件，如需覆盖，return true
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息框长按

        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            //设置自定义chatrow提供者
            return null;
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            // Only id 1 triggers an action here; id 2 and any other id do nothing in this method,
            // and every id returns false.
            if (itemId == 1){
                selectPicFromCamera();
            }
            return false;
        }
    };



    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
    }
}
