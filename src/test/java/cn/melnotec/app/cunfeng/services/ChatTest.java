/*
 * Tests the chat screen for a one-to-one chat (chatType 1) with the partner cf2. The first test
 * sets the member's name and chat ids, logs the chat user in and sends typed text. It then checks
 * that the text shows in the message list and is stored as the conversation's last message,
 * carrying the sender's name. The second test opens the details from the title bar before any
 * message exists and checks that the partner's name is shown. After each test the chat login is
 * ended.
 */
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
import com.hyphenate.easeui.widget.EaseTitleBar;

import org.junit.After;
import org.junit.Test;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatDetailsActivity;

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
        // The chat login is done by a direct call before sending.
        activity.loginEaseUser();
        // The chat's views belong to the fragment in conversation_container.
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView();

        ListView messages = find(chat, ListView.class, null);
        find(chat, EditText.class, null).setText("明天几点集合？");
        find(chat, Button.class, "发送").performClick();
        // Each poll measures and lays out the chat at 720 by 1280, so the list makes rows for
        // newly added messages before its texts are read.
        waitFor("the message in the list", () -> {
            chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 720, 1280);
            return texts(messages).contains("明天几点集合？");
        });

        // The conversation is looked up by the partner's id, cf2, the same userId the screen was
        // started with.
        EMMessage last = EMClient.getInstance().chatManager().getConversation("cf2").getLastMessage();
        assertEquals("明天几点集合？", ((EMTextMessageBody) last.getBody()).getMessage());
        assertEquals("李春花", last.getStringAttribute("smember_name", null));
    }

    @Test
    public void detailsBeforeAnyMessageShowThePartner() {
        loginAs("1");
        biz().setMember_ease_id("cf1");
        MyChatActivity activity = start(MyChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("userId", "cf2"));
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView();
        EaseTitleBar bar = find(chat, EaseTitleBar.class, null);
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // the details icon, at the right
        // The details intent is checked for its target before the test starts that screen itself.
        Intent intent = nextStarted();
        assertEquals(StudentChatDetailsActivity.class.getName(), intent.getComponent().getClassName());
        StudentChatDetailsActivity details = start(StudentChatDetailsActivity.class, intent);
        // Waits for the partner's data so the title holds the partner's name.
        settle();
        assertEquals("王建国", text(details, R.id.tv_title));
    }

    /**
     * Ending the chat login after every test keeps the next test from starting logged in.
     */
    @After
    public void logOutOfChat() {
        chatLogout();
    }
}
