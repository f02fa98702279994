/*
 * Lists the user's chats from the Hyphenate chat client. getData collects the single and group
 * conversations that have at least one message into one shared list and binds it to the list view.
 * It swaps in an empty-state layout when that list is empty, then paixu sorts the list newest
 * first and ends the refresh animation. getData runs from pull-to-refresh, from onResume, and from
 * a MessageEvent2 carrying a fixed refresh string. A tap marks a conversation read and opens the
 * group or single chat screen, and a long press asks for confirmation before handing the row
 * position to the adapter.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.student.messagepage.MailListChatAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "MessageStudentFragment";
    private ListView listView;
    private LinearLayout ll_empty;
    /**
     * Conversations on screen. The adapter is built on this same list object, and both click
     * handlers index it by row position, so its order must match what the view shows.
     */
    private List<EMConversation> list = new ArrayList<>();
    private MailListChatAdapter mailListAdapter;
    /**
     * Filled only inside the user profile provider from the stored contact JSON, and overwritten
     * on every lookup.
     */
    private List<PhoneBookListBean.DataBean> date = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_message;
    }

    @Override
    protected void initdata() {
        // initView must run first because refreshLayoutData uses the refreshLayout that initView
        // finds.
        initView();
        refreshLayoutData();

    }

    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.sf_refreshLayout);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        listView = (ListView) findViewById(R.id.lv_list);

        // The registration check stops a second initdata call from registering twice. onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toStudentMessage();

    }

    @Override
    protected void load() {

    }

    /**
     * Both the automatic refresh and a pull gesture end up in getData through the listener. paixu
     * later calls finishRefresh to stop the animation.
     */
    public void refreshLayoutData() {
        //自动刷新
        refreshLayout.autoRefresh();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新会话列表
                getData();
            }
        });
        // Load-more is off because every refresh rebuilds the whole list.
        refreshLayout.setEnableLoadmore(false);
    }

    private void getData() {
        // Clearing first makes each call a full rebuild. Without it, every resume, event or pull
        // would append duplicate rows.
        list.clear();
        //1为私聊 2是群聊
        List<EMConversation> request = null;
        // Single chats are added first and group chats after them, but the sort in paixu replaces
        // that order.
        request = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
        for (int i = 0; i < request.size(); i++) {
            EMConversation conversation = request.get(i);
            EMMessage lastMessage = request.get(i).getLastMessage();
            // Conversations with no last message are left out. This also keeps the comparator in
            // paixu from calling getMsgTime on a null message.
            if (lastMessage != null) {
                list.add(conversation);
            }
        }


        List<EMConversation> group = null;
        group = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
        for (int i = 0; i < group.size(); i++) {
            EMConversation conversation = group.get(i);
            EMMessage lastMessage = group.get(i).getLastMessage();
            if (lastMessage != null) {
                list.add(conversation);
            }
        }

        if (list.size() < 1) {
            ll_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        //适配器
        mailListAdapter = new MailListChatAdapter(getActivity(), list);
        //绑定适配器
        listView.setAdapter(mailListAdapter);
        //item点击
        listView.setOnItemClickListener(this);
        //item长按
        listView.setOnItemLongClickListener(this);

        if (list != null && list.size() >= 1) {
            ll_empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // The adapter is told about the change before paixu sorts the same list in place.
        mailListAdapter.notifyDataSetChanged();
        paixu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume makes the list show messages and read state that changed while
        // another screen was open.
        getData();
    }


    /**
     * Sorts the shared list by last message time, newest first. For times 1000 and 2000, compare
     * returns 1, so the 2000 conversation comes first. Equal times return 0, and because
     * Collections.sort is stable, ties keep their earlier single-then-group order. A sort
     * exception is only printed, so finishRefresh still runs.
     */
    private void paixu() {

        Comparator com1 = new Comparator() {

            @Override
            public int compare(Object emConversation1, Object emConversation2) {

                int compareResult = 0;
                EMConversation p1 = (EMConversation) emConversation1;
                EMConversation p2 = (EMConversation) emConversation2;
                //按最后一条消息的时间倒序排列
                if (p1.getLastMessage().getMsgTime() < p2.getLastMessage().getMsgTime()) {
                    return 1;
                } else if (p1.getLastMessage().getMsgTime() == p2.getLastMessage().getMsgTime()) {
                    return compareResult;
                } else if (p1.getLastMessage().getMsgTime() > p2.getLastMessage().getMsgTime()) {
                    return -1;
                }

                return compareResult;
            }
        };

        try {
            Collections.sort(list, com1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after every getData call, including calls from onResume and events when no
        // refresh is showing.
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("删除会话")
                .setMessage("您确定删除该会话列表吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The empty-state check after this call reads the fragment's list, not the
                        // adapter.
                        mailListAdapter.romev(position);
                        if (list != null && list.size() >= 1) {
                            ll_empty.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        mailListAdapter.notifyDataSetChanged();

                    }
                })
                .create();
        alertDialog.show();
        return true;
    }

    /**
     * Runs on the main thread because getData changes views. Only a message equal to this exact
     * string triggers a rebuild, and all other MessageEvent2 messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 bean) {
        String message = bean.getMessage();
        if (message.equals("cn.melnotec.app.cunfeng.chat.message.list.refresh")) {
            getData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        // The conversation is found again by its id. If no conversation
        // matches, the tap does nothing.
        final String toId = list.get(position).conversationId();
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toId);
        if (conversation != null) {
            // Marking the conversation read and notifying the adapter makes the rows redraw before
            // the chat screen opens.
            conversation.markAllMessagesAsRead();
            mailListAdapter.notifyDataSetChanged();
            // Group conversations go to GroupChatActivity with chatType 2, and the rest go to
            // MyChatActivity with chatType 1, matching the 1/2 scheme noted in getData.
            if (conversation.isGroup()) {
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", conversation.conversationId());
                startActivityByIntent(intent, false);
            } else {
                Intent intent = new Intent(context, MyChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", conversation.conversationId());
                // The provider is replaced on every tap. It builds the user from the
                // username it is asked for.
                EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        // If nothing is stored under "datalist" in the "connect" preferences, the
                        // bare EaseUser is returned with no avatar or nickname set. With stored
                        // JSON, the avatar defaults to empty and the nickname to the username, and
                        // then the first entry whose hx_key equals the username supplies the
                        // avatar and, if non-null, the nickname. For username "u1" with entries
                        // keyed "u0" and "u1", the second entry is used and the loop stops. Any
                        // exception returns null.
                        EaseUser easeUser = null;
                        try {
                            easeUser = new EaseUser(username);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("connect", Context.MODE_PRIVATE);
                            String json = sharedPreferences.getString("datalist", null);

                            if (json != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<PhoneBookListBean.DataBean>>() {
                                }.getType();
                                date = gson.fromJson(json, type);
                                easeUser.setAvatar("");
                                easeUser.setNickname(username);
                                for (int i = 0; i < date.size(); i++) {
                                    if (username.equals(date.get(i).getHx_key())) {
                                        easeUser.setAvatar(date.get(i).getHx_avatar());
                                        if (date.get(i).getHx_nickname() != null) {
                                            easeUser.setNickname(date.get(i).getHx_nickname());
                                        }
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            easeUser = null;
                        }

                        return easeUser;
                    }
                });
                startActivityByIntent(intent, false);
            }
        }
    }
}
