/*
 * Covers group management from the group list, the chat title bar and the group details screen,
 * for a student owner and for a member of the main app. The first test walks 林晓雨 from her group
 * list into a group chat and on to its details. There she removes 周小禾 through the delete tile's
 * chooser and dissolves the group, and the list no longer shows it. Results between screens are
 * replayed by hand from the intent each screen started for a result, captured by forResult. The
 * other two tests open details by group id and leave or dissolve a group.
 */
package cn.melnotec.app.cunfeng.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.widget.EaseTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.ChatGroupListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupChatDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentGroupChoisePeopleActivity;

/**
 * My groups (seed: 茶园研学小组 of 林晓雨 with 陈晓雨 and 周小禾; 下姜村村民群 of 王建国 with 李春花 and her;
 * 养蜂交流群 without her); the owner removes a member and dissolves her group. And a member of the main app leaves one.
 */
public class GroupsTest extends ChatTestBase {

    /**
     * The intent the screen last started for a result; it is kept so the result can be handed back
     * with receiveResult.
     */
    private static ShadowActivity.IntentForResult forResult(Activity screen) {
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The chat screen's title bar (EaseUI's, built in code): its children are the back, title and more buttons. */
    private static ViewGroup titleBar(View view) {
        // Depth-first search for the first EaseTitleBar; it returns null when the subtree has
        // none.
        if (view instanceof EaseTitleBar) return (ViewGroup) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup bar = titleBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) return bar;
        }
        return null;
    }

    /**
     * Opens a group's details by its chat group id and lets its loading finish.
     */
    private static GroupChatDetailsActivity details(String groupId) {
        GroupChatDetailsActivity details = start(GroupChatDetailsActivity.class, new Intent().putExtra("groupid", groupId));
        settle();
        return details;
    }

    @Test
    public void theOwnerRemovesAMemberAndDissolvesHerGroupWhichLeavesHerGroups() {
        loginStudent("301", "31", "cf301");
        // Nothing in the tree starts the list: GroupChatFragment only names it as the result of its back button.
        ChatGroupListActivity groups = start(ChatGroupListActivity.class, new Intent());
        settle();
        View list = groups.findViewById(R.id.rv_grouplist);
        // Only the two groups she belongs to; 养蜂交流群 is absent.
        assertEquals(Arrays.asList("茶园研学小组", "下姜村村民群"), shown(list));
        rowWith(list, "茶园研学小组").performClick();
        ShadowActivity.IntentForResult open = forResult(groups);
        GroupChatActivity chat = start(GroupChatActivity.class, new Intent(open.intent));
        // The title bar sits in the conversation fragment's view.
        ViewGroup bar = titleBar(chat.getSupportFragmentManager().findFragmentById(R.id.conversation_container).getView());
        // Child 2 is the more button, which opens the group details.
        bar.getChildAt(2).performClick();
        GroupChatDetailsActivity group = start(GroupChatDetailsActivity.class, nextStarted());
        settle();
        // The title carries the member count in brackets.
        assertEquals("茶园研学小组(3)", text(group, R.id.tv_title));
        ViewGroup tiles = (ViewGroup) group.findViewById(R.id.rv_friendslist);
        assertEquals(Arrays.asList("林晓雨", "陈晓雨", "周小禾"), shown(tiles));

        // The delete tile: the members but herself; 周小禾 is ticked and removed.
        tiles.getChildAt(4).performClick();
        ShadowActivity.IntentForResult remove = forResult(group);
        StudentGroupChoisePeopleActivity choose = start(StudentGroupChoisePeopleActivity.class, new Intent(remove.intent));
        settle();
        View members = choose.findViewById(R.id.recycler_list);
        List<String> shown = shown(members);
        assertTrue(shown.containsAll(Arrays.asList("陈晓雨", "周小禾")));
        // The chooser leaves out the owner herself.
        assertFalse(shown.contains("林晓雨"));
        rowWith(members, "周小禾").performClick();
        choose.findViewById(R.id.tv_choise_finish).performClick();
        settle();
        // Returns the chooser's result to the details screen, which drops the count from 3 to 2.
        shadowOf(group).receiveResult(remove.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        assertEquals("茶园研学小组(2)", text(group, R.id.tv_title));

        // The owner's exit dissolves the group and closes the details screen.
        group.findViewById(R.id.tv_exit).performClick();
        settle();
        assertTrue(group.isFinishing());
        // Child 0 is the back button; its result, handed to the list, makes the list reload
        // without the dissolved group.
        bar.getChildAt(0).performClick();
        shadowOf(groups).receiveResult(open.intent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        settle();
        assertEquals(Arrays.asList("下姜村村民群"), shown(list));
    }

    @Test
    public void aMemberOfTheMainAppLeavesAGroupByHerChatId() {
        loginAs("1");
        biz().setStudentLogin(false);
        biz().setMember_ease_id("cf1");
        GroupChatDetailsActivity group = details("100000000002");
        assertEquals("下姜村村民群(3)", text(group, R.id.tv_title));
        group.findViewById(R.id.tv_exit).performClick();
        settle();
        assertTrue(group.isFinishing());
        // Reopened after leaving, the group counts 2 and no longer lists her.
        group = details("100000000002");
        assertEquals("下姜村村民群(2)", text(group, R.id.tv_title));
        assertFalse(shown(group.findViewById(R.id.rv_friendslist)).contains("李春花"));
    }

    @Test
    public void aMemberOfTheMainAppDissolvesHerOwnGroup() {
        loginAs("1");
        biz().setStudentLogin(false);
        biz().setMember_ease_id("cf1");
        // A group she owns, so her exit dissolves it.
        GroupChatDetailsActivity group = details("100000000003");
        assertEquals("养蜂交流群(2)", text(group, R.id.tv_title));
        // Her two members, then the owner's add and delete tiles.
        assertEquals(4, ((ViewGroup) group.findViewById(R.id.rv_friendslist)).getChildCount());
        group.findViewById(R.id.tv_exit).performClick();
        settle();
        assertTrue(group.isFinishing());
    }
}
