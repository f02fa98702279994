package cn.melnotec.app.cunfeng.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;

/** Chat: a message typed in the chat screen shows in its list and is kept in the conversation. */
public class ChatTest extends AppTestBase {

    @Test
    public void typedMessageShowsInTheConversation() {
        loginAs("1");
        biz().setMember_name("李春花");
        biz().setMember_ease_id("cf1");
        biz().setMember_ease_psw("58213907");
        // As the other user's page opens it (TACenterActivity.chartPerson).
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("userId", "cf2");
        MyChatActivity activity = start(MyChatActivity.class, intent);
        activity.loginEaseUser();
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView();

        ListView messages = find(chat, ListView.class, null);
        find(chat, EditText.class, null).setText("明天几点集合？");
        find(chat, Button.class, "发送").performClick();
        waitFor("the message in the list", () -> {
            chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 720, 1280);
            return texts(messages).contains("明天几点集合？");
        });

        EMMessage last = EMClient.getInstance().chatManager().getConversation("cf2").getLastMessage();
        assertEquals("明天几点集合？", ((EMTextMessageBody) last.getBody()).getMessage());
        assertEquals("李春花", last.getStringAttribute("smember_name", null));
    }

    @After
    public void logOutOfChat() {
        chatLogout();
    }
}
