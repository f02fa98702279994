/*
 * Member 1 opens the details of her chat with cf2, chooses 王建国 from her friends, and the choice
 * starts a group chat in which a message is sent. The group's details then show a name made from
 * the chosen friends, and renaming it through the name page changes both name and title. Each page
 * is started by hand from the intent the page before it started, so the flow runs one activity at
 * a time. settle, from the shared base, waits until OkGo's client has no running or queued calls
 * and lets the main looper run 100 ms, for up to five rounds.
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseTitleBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.SetGroupNameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatChoisePeopleActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatDetailsActivity;

/** Job: make a group of chosen friends from a chat's details, chat in it and rename it. */
public class GroupChatTest extends CourtyardTestBase {

    @Test
    public void aGroupOfTheChosenFriendIsMadeChattedInAndRenamed() {
        // As the login stores the member and logs into the chat server.
        loginAs("1");
        biz().setMember_name("李春花");
        biz().setMember_ease_id("cf1");
        biz().setMember_ease_psw("58213907");
        // As MyChatFragment opens the details of the chat with cf2.
        StudentChatDetailsActivity details = start(StudentChatDetailsActivity.class,
                new Intent().putExtra("isMyChatFragment", true).putExtra("hxid", "cf2"));
        // The test calls the page's chat login itself before waiting for requests.
        details.loginEaseUser();
        settle();
        ViewGroup tiles = (ViewGroup) details.findViewById(R.id.rv_friendslist);
        // shown lays the tiles out at 1080 by 6000, so the children exist before one is clicked.
        shown(tiles);
        assertEquals("王建国", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The second tile starts the friend chooser, whose intent is taken from the activity just
        // started.
        tiles.getChildAt(1).performClick();

        StudentChatChoisePeopleActivity choose = start(StudentChatChoisePeopleActivity.class, nextStarted());
        settle();
        View friends = choose.findViewById(R.id.recycler_list);
        // The chooser must list at least 王建国 and 陈晓雨; other friends may also be present.
        assertTrue(shown(friends).containsAll(Arrays.asList("王建国", "陈晓雨")));
        rowWith(friends, "王建国").performClick();
        choose.findViewById(R.id.tv_choise_finish).performClick();
        // Finishing the choice starts the group chat, and the next step builds the chat page from
        // that intent.
        settle();

        GroupChatActivity chat = start(GroupChatActivity.class, nextStarted());
        View chatView = chat.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView();
        find(chatView, EditText.class, null).setText("周六上午九点村口集合。");
        find(chatView, Button.class, "发送").performClick();
        ListView messages = find(chatView, ListView.class, null);
        // The message is sent, then the list is laid out again and again until it shows the text.
        waitFor("the message in the list", () -> shown(messages).contains("周六上午九点村口集合。"));

        ((ViewGroup) find(chatView, EaseTitleBar.class, null)).getChildAt(2).performClick();
        GroupChatDetailsActivity group = start(GroupChatDetailsActivity.class, nextStarted());
        settle();
        // The default group name is the chosen friends' names, each followed by 、, and the title
        // adds the count in brackets.
        assertEquals("王建国、", ((TextView) group.findViewById(R.id.et_name)).getText().toString());
        assertEquals("王建国、(2)", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());

        group.findViewById(R.id.et_name).performClick();
        // Tapping the name starts the name page for a result; its intent is copied to start the
        // name page and kept for the answer.
        ShadowActivity.IntentForResult rename = shadowOf(group).getNextStartedActivityForResult();
        SetGroupNameActivity name = start(SetGroupNameActivity.class, new Intent(rename.intent));
        ((EditText) name.findViewById(R.id.et_name)).setText("周末研学小组");
        name.findViewById(R.id.tv_finish).performClick();
        settle();
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The two pages were started apart, so the test hands the name page's code and intent back
        // to the group page itself.
        shadowOf(group).receiveResult(rename.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        settle();
        assertEquals("周末研学小组", ((TextView) group.findViewById(R.id.et_name)).getText().toString());
        // The new name replaces the old one in both places, and the count stays (2).
        assertEquals("周末研学小组(2)", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
    }

    @After
    public void logOutOfChat() {
        // Runs after each test, passed or failed, so the next test does not start logged into
        // chat.
        chatLogout();
    }
}
