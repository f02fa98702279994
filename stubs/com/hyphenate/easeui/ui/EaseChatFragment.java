// Stand-in for EaseUI's chat screen (com.hyphenate.easeui.ui.EaseChatFragment), built in code with no
// resources of its own: title bar, message list, text box with send button, and the extend menu that
// the app fills. Arguments: "chatType" (1 one-to-one, 2 group) and "userId" (the other user or the
// group). Messages go through the in-memory chat store (com.hyphenate.chat.EMChatManager). An extend
// menu item that the helper does not claim does the built-in action for its id: 1 takes a picture
// with the camera app, 2 picks one from the album; the picture is then sent as an image message.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    private static final int CHATTYPE_SINGLE = 1;
    private static final int CHATTYPE_GROUP = 2;
    private static final int ITEM_TAKE_PICTURE = 1;
    private static final int ITEM_PICTURE = 2;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_LOCAL = 3;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected ListView listView;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    private EaseChatFragmentHelper chatFragmentHelper;
    private MessageAdapter messageAdapter;
    /** A camera request is out; a second one is not started until it comes back. */
    private boolean cameraPending;

    public interface EaseChatFragmentHelper {
        /** Called for every message just before it is sent, to add attributes. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** true when the click is handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** true when the click is handled; otherwise the built-in action for the id runs. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        int titleHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight));
        listView = new ListView(context);
        listView.setDivider(null);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        initView();
        setUpView();
    }

    /** Wires the input menu: send and the extend menu items. */
    protected void initView() {
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        // No extend menu item is registered here, so the menu stays empty until the app registers
        // items with this listener. EaseUI's fragment registers its own camera, album and location
        // items.
        extendMenuItemClickListener = new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                switch (itemId) {
                    case ITEM_TAKE_PICTURE:
                        selectPicFromCamera();
                        break;
                    case ITEM_PICTURE:
                        selectPicFromLocal();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /** Title, back button and the conversation's messages. */
    protected void setUpView() {
        // For a group chat this asks the profile provider with the group id. EaseUI's fragment
        // titles a group chat with the group's name instead.
        titleBar.setTitle(displayName(toChatUsername));
        // Only the left button is wired, so the right button stays hidden and this fragment never
        // calls the helper's onEnterToChatDetails. EaseUI's fragment calls it from the right
        // button of a group chat.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // This fragment never calls the helper's onSetCustomChatRowProvider, so custom chat rows
        // never appear. EaseUI's fragment hands that provider to its message list.
        messageAdapter = new MessageAdapter();
        listView.setAdapter(messageAdapter);
        refreshMessages();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** Reads the conversation again (the logged-in user may have changed), marks it read and shows it. */
    private void refreshMessages() {
        if (messageAdapter == null) {
            return;
        }
        // Any chatType but 2 opens a one-to-one conversation. EaseUI's fragment also takes 3 for a
        // chat room.
        EMConversation.EMConversationType type = chatType == CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        conversation.markAllMessagesAsRead();
        messageAdapter.messages = conversation.getAllMessages();
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messageAdapter.getCount() - 1);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (message.status() == EMMessage.Status.FAIL) {
            Toast.makeText(getActivity(), "未登录聊天服务器，消息未发送", Toast.LENGTH_SHORT).show();
        }
        refreshMessages();
    }

    /** Starts the camera app; its picture comes back in onActivityResult. */
    protected void selectPicFromCamera() {
        if (cameraPending) {
            return;
        }
        try {
            // No output file is passed, so the camera app returns only a small thumbnail bitmap.
            // EaseUI's fragment gives the camera a file to write the full picture to.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
            cameraPending = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts a picture picker; the chosen picture comes back in onActivityResult. */
    protected void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            cameraPending = false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File file = null;
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // Without an output file the camera app returns its picture as the "data" extra.
            file = savePicture((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            // The picked picture is copied into the cache and sent from that copy. EaseUI's
            // fragment sends the file that its content URI resolves to.
            file = copyPicture(data.getData());
        }
        if (file != null) {
            sendImageMessage(file.getAbsolutePath());
        }
    }

    private File newPictureFile() {
        return new File(getActivity().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
    }

    private File savePicture(Bitmap bitmap) {
        File file = newPictureFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private File copyPicture(Uri uri) {
        File file = newPictureFile();
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Messages of this conversation are shown (and so read) at once; others are left to the lists. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Only refreshes this conversation. EaseUI's fragment also hands messages of other
        // conversations to the notifier, which never happens here.
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.getUserName())) {
                if (isAdded()) {
                    refreshMessages();
                }
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /** The nickname that the app's profile provider gives, else the user name. */
    private String displayName(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(username) : null;
        if (user != null && user.getNickname() != null && !user.getNickname().isEmpty()) {
            return user.getNickname();
        }
        return username;
    }

    /** One row per message: the sender's name (the avatar's place) and the bubble; own messages on the right. */
    private class MessageAdapter extends BaseAdapter {

        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = messages.get(position);
            Context context = parent.getContext();
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            boolean own = message.direct() == EMMessage.Direct.SEND;
            row.setGravity(own ? Gravity.END : Gravity.START);

            TextView name = new TextView(context);
            name.setText(displayName(message.getFrom()));
            name.setPadding(padding, 0, padding, 0);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });

            View bubble;
            if (message.getBody() instanceof EMImageMessageBody) {
                ImageView image = new ImageView(context);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(((EMImageMessageBody) message.getBody()).getLocalUrl(), options));
                bubble = image;
            } else {
                TextView text = new TextView(context);
                text.setText(message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
                bubble = text;
            }
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // The helper's result is ignored and nothing else runs. In EaseUI a false
                        // result lets the row's own action run, such as showing an image full
                        // size.
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });

            if (own) {
                row.addView(bubble);
                row.addView(name);
            } else {
                row.addView(name);
                row.addView(bubble);
            }
            return row;
        }
    }
}
