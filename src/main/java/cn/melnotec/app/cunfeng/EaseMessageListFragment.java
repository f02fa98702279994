/*
 * Builds its screen in code with no layout resource: a title bar of three labels above a frame
 * that stacks a ListView and an empty-state text. refresh() refills the shared conversations list
 * from the chat client and notifies ConversationAdapter, which reads the same list; the item-click
 * handler indexes it by position. onResume calls refresh, so the list is drawn once onCreateView
 * has built the adapter. Taps reach the listener only when one is set.
 */
package cn.melnotec.app.cunfeng;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat conversation list: a title bar with back and "清空" (empty the list), then every
 * conversation that holds a message, newest first, with its last message, time and unread count.
 * The host gets the taps through {@link EaseConversationListItemClickListener}.
 */
public class EaseMessageListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void closePageClicked(View view);

        void emptyMessagesListClicked(View view);
    }

    /**
     * Cleared and refilled in place, never replaced, so the adapter and click handler see the same
     * object and a row position is an index into it.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener listener;
    /**
     * Null until onCreateView; refresh tests it before touching the adapter and both views.
     */
    private ConversationAdapter adapter;
    private ListView listView;
    private TextView tvEmpty;

    /**
     * May be called before or after the view exists; the handlers read the field at tap time.
     */
    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(context);
        int padding = dp(12);
        TextView tvBack = titleText(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL, padding);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closePageClicked(v);
                }
            }
        });
        TextView tvTitle = titleText(context, "消息", Gravity.CENTER, padding);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Only notifies the listener; nothing is deleted unless emptyMessage is called.
        TextView tvEmptyAll = titleText(context, "清空", Gravity.END | Gravity.CENTER_VERTICAL, padding);
        tvEmptyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.emptyMessagesListClicked(v);
                }
            }
        });
        titleBar.addView(tvBack);
        titleBar.addView(tvTitle);
        titleBar.addView(tvEmptyAll);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        listView = new ListView(context);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        // The ListView has no header rows, so position is directly an index into conversations.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onListItemClicked(conversations.get(position));
                }
            }
        });
        content.addView(listView);
        // Starts visible along with the list; the first refresh after the view exists hides one of
        // them.
        tvEmpty = new TextView(context);
        tvEmpty.setText("暂无消息");
        tvEmpty.setTextColor(Color.GRAY);
        content.addView(tvEmpty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts change while a chat is open, so the list is read again on return.
        refresh();
    }

    /**
     * Reads the conversations again from the chat client and redraws the list.
     */
    public void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no last message are skipped, because the comparator and getView
            // read it without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // Newest first: for times 1000 and 2000, compare returns 1, so the 2000 one is placed
        // first. Comparing instead of casting a long difference to int avoids overflow flipping
        // the order; the stable sort keeps equal times in the map's order.
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        // Before onCreateView this is null; the list is still filled and the adapter made later
        // reads it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setVisibility(conversations.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Empties the list: deletes every conversation with its messages.
     */
    public void emptyMessage() {
        // The ids are copied so the loop walks its own list, not the client's key set while
        // deleteConversation changes the client's conversations.
        List<String> ids = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        for (String id : ids) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        // Redraws from the client, showing the empty text if nothing is left.
        refresh();
    }

    /**
     * A 15 sp black label padded equally on all sides; its FrameLayout params carry the gravity,
     * so it belongs in a FrameLayout such as the title bar.
     */
    private TextView titleText(Context context, String text, int gravity, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return textView;
    }

    /**
     * The cast truncates, e.g. 12 dp at density 1.33 is 15.96 and becomes 15 px. getResources
     * needs the fragment attached.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The nickname that the app's profile provider knows for this id, else the id itself.
     */
    private static String displayName(String id) {
        // A null provider, a null user or an empty nickname all fall back to the id.
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        if (provider != null) {
            EaseUser user = provider.getUser(id);
            if (user != null && !TextUtils.isEmpty(user.getNickname())) {
                return user.getNickname();
            }
        }
        return id;
    }

    private static String messageText(EMMessage message) {
        // Image, video, file and voice get fixed labels; any other non-text type gets an empty
        // string, so the row shows no preview.
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case VOICE:
                return "[语音]";
            default:
                return "";
        }
    }

    /**
     * An inner class, so it reads the fragment's conversations list directly, with no copy of its
     * own.
     */
    private class ConversationAdapter extends BaseAdapter {
        /**
         * Month-day and hour:minute in the default time zone, with no year, so messages from
         * different years can show the same text.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not tied to a conversation and shift after
            // each refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowViews row;
            // Rows are recycled: a new row keeps its RowViews in the view's tag and a recycled one
            // gets it back, so every field below is set again for each position.
            if (convertView == null) {
                row = new RowViews(parent.getContext());
                convertView = row.root;
                convertView.setTag(row);
            } else {
                row = (RowViews) convertView.getTag();
            }
            EMConversation conversation = getItem(position);
            // refresh keeps only conversations that had a last message, so this is read without a
            // null check.
            EMMessage last = conversation.getLastMessage();
            row.name.setText(displayName(conversation.conversationId()));
            row.time.setText(format.format(new Date(last.getMsgTime())));
            row.message.setText(messageText(last));
            int unread = conversation.getUnreadMsgCount();
            row.unread.setText(String.valueOf(unread));
            // Set both ways because a recycled row may still show the badge of another
            // conversation.
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * One row: name and time above, last message and unread count below.
     */
    private class RowViews {
        final LinearLayout root;
        final TextView name;
        final TextView time;
        final TextView message;
        final TextView unread;

        RowViews(Context context) {
            int padding = dp(12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            LinearLayout top = new LinearLayout(context);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setSingleLine(true);
            // Width 0 with weight 1 lets the name take the space left after the time, which keeps
            // its own width at the end.
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            top.addView(time);
            root.addView(top);

            LinearLayout bottom = new LinearLayout(context);
            message = new TextView(context);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            // The message is cut to one line with an ellipsis at the end; the name is single-line
            // without one.
            message.setEllipsize(TextUtils.TruncateAt.END);
            bottom.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(padding / 2, 0, padding / 2, 0);
            bottom.addView(unread);
            root.addView(bottom);
        }
    }
}
