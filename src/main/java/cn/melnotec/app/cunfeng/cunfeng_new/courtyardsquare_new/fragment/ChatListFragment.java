/*
 * Shows the user's Hyphenate conversations as a list, newest first, and opens the matching chat
 * screen when a row is tapped. On init it looks up the views, registers with EventBus, starts an
 * auto refresh and sets a refresh listener that calls getData. getData also runs on every onResume
 * and when a MessageEvent2 carrying the list-refresh string arrives. It rebuilds the shared list
 * field, attaches a new adapter, toggles the empty view, then sorts and ends the refresh. Before
 * opening a one-to-one chat, a profile provider is set on EaseUI that fills avatar and nickname
 * from a contact list cached as JSON in shared preferences.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatActivity;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.student.messagepage.MailListChatAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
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

public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private static final String TAG = "MessageStudentFragment";

    /**
     * Conversations shown by the adapter. getData clears and refills it, paixu reorders it in
     * place, and onItemClick reads rows from it by position, so its order must match what the list
     * view shows.
     */
    private List<EMConversation> list = new ArrayList<>();
    private MailListChatAdapter mailListAdapter;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    /**
     * Contact entries parsed from the cached JSON inside the profile providers; each getUser call
     * replaces the whole list.
     */
    private List<PhoneBookListBean.DataBean> date = new ArrayList<>();
    /**
     * Bound through the BindView annotation rather than findViewById; initView dereferences it, so
     * binding must be done before initdata runs.
     */
    @BindView(R.id.iv_love_wall)
    ImageView ivLoveWall;

    @Override
    protected void initdata() {
        // initView must run first, because refreshLayoutData uses refreshLayout, which initView
        // assigns.
        initView();
        refreshLayoutData();
    }


    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.sf_refreshLayout);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        listView = (ListView) findViewById(R.id.lv_list);
        // The isRegistered check stops a repeated initdata call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivLoveWall.setOnClickListener(this);
    }


    public void refreshLayoutData() {
        refreshLayout.autoRefresh();
        // Every refresh reloads all conversations through getData. Loading more is switched off
        // below because getData always loads the full set at once.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        refreshLayout.setEnableLoadmore(false);
    }


    /**
     * Rebuilds list in three passes over the local conversation store: Chat, then ChatRoom, then
     * GroupChat. Only conversations whose last message is non-null are kept, so the sort
     * comparator can call getMsgTime without a null check. For example, three chats of which one
     * has no messages, plus two groups, give four rows.
     */
    private void getData() {
        list.clear();
        List<EMConversation> con = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
        for (int i = 0; i < con.size(); i++) {//只保留有最后一条消息的会话
            EMConversation conversation = con.get(i);
            if (con.get(i).getLastMessage() != null) {
                list.add(conversation);
            }

        }
        List<EMConversation> con1 = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.ChatRoom);
        for (int i = 0; i < con1.size(); i++) {
            EMConversation conversation = con1.get(i);
            if (con1.get(i).getLastMessage() != null) {
                list.add(conversation);
            }
        }
        // 获取群聊消息
        List<EMConversation> con2 = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
        for (int i = 0; i < con2.size(); i++) {
            EMConversation conversation = con2.get(i);
            if (con2.get(i).getLastMessage() != null) {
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
        // A new adapter is created on every call, and the item listeners are attached to this
        // fragment again each time.
        mailListAdapter = new MailListChatAdapter(getActivity(), list);
        listView.setAdapter(mailListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        if (list != null && list.size() >= 1) {
            ll_empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        mailListAdapter.notifyDataSetChanged();
        // paixu runs after the adapter is set, and it also ends the refresh animation, so getData
        // must reach this call for the refresh indicator to stop.
        paixu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the check skips unregistering when this
        // fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up messages received or read while another screen was in
        // front, such as after returning from a chat.
        getData();
    }

    /**
     * Sorts list in place with the newest last message first. The comparator returns 1 when o1 is
     * older, so last-message times 100 and 300 end up ordered 300, 100. Any exception from the
     * sort is printed and ignored, and finishRefresh runs either way.
     */
    private void paixu() {
        // 按最后一条消息时间倒序排列
        Comparator<Object> comparator = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                final EMConversation s1 = (EMConversation) o1;
                final EMConversation s2 = (EMConversation) o2;
                if (s1.getLastMessage().getMsgTime() < s2.getLastMessage().getMsgTime()) {
                    return 1;
                } else if (s1.getLastMessage().getMsgTime() == s2.getLastMessage().getMsgTime()) {
                    return 0;
                } else if (s1.getLastMessage().getMsgTime() > s2.getLastMessage().getMsgTime()) {
                    return -1;
                }
                return 0;
            }
        };
        try {

            Collections.sort(list, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(getActivity())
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
                    public void onClick(DialogInterface dialogInterface, int i) {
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
                .create().show();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 message) {
        // Only this exact action string triggers a reload. ThreadMode.MAIN delivers the event on
        // the UI thread, which getData needs because it touches views.
        if (message.getMessage().equals("cn.melnotec.app.cunfeng.chat.message.list.refresh")) {
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The conversation is looked up again by the user name on the row's last message. It is
        // marked read, and then GroupChatActivity is opened with chatType 2 for groups, or
        // MyChatActivity with chatType 1 otherwise, with the conversation id passed as userId.
        String name = list.get(position).getLastMessage().getUserName();
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(name);
        // If no conversation exists under that name, the tap does nothing.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            mailListAdapter.notifyDataSetChanged();
            if (conversation.isGroup()) {
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", conversation.conversationId());
                startActivityByIntent(intent, false);
            } else {
                Intent intent = new Intent(context, MyChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", conversation.conversationId());
                // The provider is set on the shared EaseUI instance. It ignores the username
                // argument and always builds a user for this conversation's id.
                EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        try {
                            EaseUser easeUser = new EaseUser(conversation.conversationId());

                            SharedPreferences connect = context.getSharedPreferences("connect", Context.MODE_PRIVATE);
                            String datalist = connect.getString("datalist", null);

                            //获得通讯录里面的信息
                            if (datalist != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<PhoneBookListBean.DataBean>>() {
                                }.getType();
                                date = gson.fromJson(datalist, type);
                                // The first entry whose hx_key equals the id supplies the avatar,
                                // and the nickname, which falls back to the id when null. Entries
                                // before the match set the avatar to an empty string, and the
                                // match then overwrites it. With no match, the avatar stays empty
                                // and no nickname is set. For entries [a, b] and id b, the avatar
                                // goes from "" to b's avatar.
                                for (int i = 0; i < date.size(); i++) {
                                    if (conversation.conversationId().equals(date.get(i).getHx_key())) {
                                        easeUser.setAvatar(date.get(i).getHx_avatar());
                                        if (date.get(i).getHx_nickname() != null) {
                                            easeUser.setNickname(date.get(i).getHx_nickname());
                                        } else {
                                            easeUser.setNickname(conversation.conversationId());
                                        }
                                        break;
                                    } else {
                                        easeUser.setAvatar("");
                                    }
                                }
                            }
                            return easeUser;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });
                startActivityByIntent(intent, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_love_wall:
                Intent intent = new Intent(context, MyChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", "cf0000000000000000");
                EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        try {
                            EaseUser easeUser = new EaseUser("cf0000000000000000");

                            SharedPreferences connect = context.getSharedPreferences("connect", Context.MODE_PRIVATE);
                            String datalist = connect.getString("datalist", null);

                            //获得通讯录里面的信息
                            if (datalist != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<PhoneBookListBean.DataBean>>() {
                                }.getType();
                                date = gson.fromJson(datalist, type);
                                for (int i = 0; i < date.size(); i++) {
                                    if ("cf0000000000000000".equals(date.get(i).getHx_key())) {
                                        easeUser.setAvatar(date.get(i).getHx_avatar());
                                        if (date.get(i).getHx_nickname() != null) {
                                            easeUser.setNickname(date.get(i).getHx_nickname());
                                        } else {
                                            easeUser.setNickname("cf0000000000000000");
                                        }
                                        break;
                                    } else {
                                        easeUser.setAvatar("");
                                    }
                                }
                            }
                            return easeUser;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });
                startActivityByIntent(intent, false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_message;
    }

    /**
     * Left empty; all loading happens through initdata, onResume and the refresh listener.
     */
    @Override
    protected void load() {
    }
}
