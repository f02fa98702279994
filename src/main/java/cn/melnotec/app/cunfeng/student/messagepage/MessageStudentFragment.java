/*
 * Lists one-to-one chat conversations from the chat SDK, newest last message first, and shows an
 * empty view when none have a message. getData rebuilds the list on pull-to-refresh, on each
 * onResume, and when a MessageEvent2 carrying the refresh action arrives through EventBus. It
 * drops conversations with no last message, rebinds the adapter, then calls paixu, which sorts the
 * list and ends the refresh spinner. A tap marks the conversation read, installs an avatar lookup
 * that reads saved contact JSON, and opens MyChatActivity. A long press asks for confirmation
 * before removing a row.
 */
package cn.melnotec.app.cunfeng.student.messagepage;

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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;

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

/**
 * 学员--消息--页面
 */
public class MessageStudentFragment extends BaseFragment implements AdapterView.OnItemClickListener , AdapterView.OnItemLongClickListener{
    private static final String TAG = "MessageStudentFragment";
    private RefreshLayout refreshLayout;
    /**
     * Holds only conversations that have a last message. paixu's comparator and onItemClick both
     * call getLastMessage on these entries without a null check.
     */
    private List<EMConversation> list = new ArrayList<>();
    private ListView listView;
    private MailListChatAdapter mailListAdapter;
    private LinearLayout ll_empty;
    /**
     * Contact entries re-parsed from shared preferences on each profile lookup. Each parse
     * replaces the previous contents.
     */
    private List<PhoneBookListBean.DataBean> date=new ArrayList<>();


    @Override
    protected void initdata() {
        initView();
        refreshLayoutData();
    }

    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.sf_refreshLayout);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        listView = (ListView) findViewById(R.id.lv_list);
        // EventBus rejects registering the same subscriber twice, hence the guard. onDestroy
        // performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toStudentMessage();

    }

    /**
     * 刷新数据
     */
    public void refreshLayoutData() {

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();

            }
        });
        // Only pull-down refresh is offered; paging more items in is switched off.
        refreshLayout.setEnableLoadmore(false);
    }


    private void getData() {
        // Clearing first means each call rebuilds the list from the SDK instead of appending
        // duplicates.
        list.clear();
        List<EMConversation> list2 = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);

        for (int i = 0; i < list2.size(); i++) {
            EMConversation emConversation = list2.get(i);
            // Conversations with no messages are skipped, so they never reach the sort or the row
            // click.
            if (list2.get(i).getLastMessage() != null) {
                list.add(emConversation);
            }
        }
        if (list.size() < 1) {
            ll_empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }


        // Each call creates a new adapter over list and sets the click listeners again.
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

        // Sorting runs last and also stops the refresh animation. Because getData always ends with
        // paixu, the spinner is stopped whichever way the reload was triggered.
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
        // Reloading here means returning from a chat shows updated order and read state without a
        // manual refresh.
        getData();
    }

    /**
     * 排序
     */
    private void paixu() {
        // Sorts descending by last-message time. For example, comparing times 200 and 100 returns
        // -1, so 200 sorts first. Equal times return 0, and the stable Collections.sort keeps
        // those rows in their existing order.
        Comparator<EMConversation> comparator = new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation s1, EMConversation s2) {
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

        // A failure while sorting is only logged. finishRefresh still runs afterwards, so the
        // spinner stops either way.
        try {
            // 对list按照我们自定义的比较规则进行排序
            Collections.sort(list, comparator);

        } catch (Exception e) {

            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
    }

    /**
     * position is final so the dialog's confirm listener can use the row that was long-pressed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        //确认对话框
        AlertDialog alertDialog2 = new AlertDialog.Builder(getActivity())
                .setTitle("删除会话")
                .setMessage("您确定删除该会话列表吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the adapter removes the row, the empty view and the list
                                // visibility are recomputed from list, the same way getData does
                                // it.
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
                        }).create();
        alertDialog2.show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }


    /**
     * 接收会话列表刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 event) {
        // Any other message string is ignored. Only this exact action triggers a reload.
        if (event.getMessage().equals("cn.melnotec.app.cunfeng.chat.message.list.refresh")) {
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The conversation is fetched again from the SDK using the last message's user name. If no
        // conversation is found, the tap does nothing.
        String userName = list.get(position).getLastMessage().getUserName();
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        if (conversation != null) {

            // The conversation is marked read before opening, so the following notify redraws this
            // row as read.
            conversation.markAllMessagesAsRead();
            mailListAdapter.notifyDataSetChanged();


            Intent intent = new Intent(context, MyChatActivity.class);
            intent.putExtra("chatType", 1);//单聊类型
            intent.putExtra("userId", conversation.conversationId());


            // The provider is replaced on every tap and is set globally on EaseUI, so it stays in
            // effect after this screen closes.
            EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

                @Override
                public EaseUser getUser(String username) {
                    EaseUser easeUser=null;
                    try {
                         easeUser = new EaseUser(username);

                        // Reads the JSON contact list saved under the key datalist in the
                        // preferences file connect. If nothing is stored, the user is returned
                        // with no avatar set.
                        SharedPreferences preferences = context.getSharedPreferences("connect",Context.MODE_PRIVATE);
                        String str = preferences.getString("datalist",null);
                        if (str != null) {
                            Gson gson = new Gson();

                            Type type = new TypeToken<List<PhoneBookListBean.DataBean>>() {
                            }.getType();

                            date = gson.fromJson(str, type);

                            // Each non-matching entry sets an empty avatar until a match sets the
                            // real one and breaks. For example, a match at index 2 writes the
                            // empty value twice, then the stored avatar. With no match, the avatar
                            // stays empty.
                            for (int p = 0; p < date.size(); p++) {
                                if (username.equals(date.get(p).getHx_key())) {
                                    easeUser.setAvatar(date.get(p).getHx_avatar());
                                    break;
                                }else {
                                    easeUser.setAvatar("");
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return null;
                    }

                    return easeUser;
                }
            });

            startActivityByIntent(intent, false);

        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_message;
    }

    @Override
    protected void load() {

    }
}
