/*
 * 林晓雨 (student 301) deletes 陈晓雨 from her contacts, and the test then checks both sides. Her own
 * contacts show only the two header rows once the frame reloads on pause and resume. Then, logged
 * in as member 3 of the main app with the student login off, the test opens a chat's details and
 * taps its add tile. The friend chooser that tap starts must list 李春花 but not 林晓雨.
 */
package cn.melnotec.app.cunfeng.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatChoisePeopleActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentChatDetailsActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.chatroom.FriendUserInfoActivity;

/** A student deletes a friend from her contacts; each is gone from the other's contacts. */
public class DeleteFriendTest extends ChatTestBase {

    @Test
    public void aDeletedFriendLeavesBothContactLists() {
        loginStudent("301", "31", "cf301");
        ActivityController<MainActivity2> frame = chatTab();
        assertEquals(Arrays.asList("新的朋友", "发起群聊", "陈晓雨"), shown(contacts(frame)));
        rowWith(contacts(frame), "陈晓雨").performClick();
        FriendUserInfoActivity friend = open(FriendUserInfoActivity.class);
        settle();
        assertEquals("陈晓雨", text(friend, R.id.tv_name));
        friend.findViewById(R.id.tv_del_friend).performClick();
        settle();
        // Deleting closes the friend screen and shows the success toast.
        assertTrue(friend.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Pause and resume make the contacts page reload.
        frame.pause().resume();
        settle();
        assertEquals(Arrays.asList("新的朋友", "发起群聊"), shown(contacts(frame)));

        // 陈晓雨, a member of the main app, no longer finds her among the friends that a group is made of
        // (a chat's details, its add tile).
        loginAs("3");
        // Switches the shared login from the student to the member that loginAs set, together with
        // that member's chat id.
        biz().setStudentLogin(false);
        biz().setMember_ease_id("cf3");
        StudentChatDetailsActivity details = start(StudentChatDetailsActivity.class,
                new Intent().putExtra("isMyChatFragment", true).putExtra("hxid", "cf1"));
        settle();
        ViewGroup tiles = (ViewGroup) details.findViewById(R.id.rv_friendslist);
        shown(tiles);
        // Tile 1 is the add tile; the tap only records a start, so the next line starts the
        // chooser from that intent.
        tiles.getChildAt(1).performClick();
        StudentChatChoisePeopleActivity choose = start(StudentChatChoisePeopleActivity.class, nextStarted());
        settle();
        List<String> friends = shown(choose.findViewById(R.id.recycler_list));
        assertTrue(friends.contains("李春花"));
        // The deleted friendship holds on 陈晓雨's side too.
        assertFalse(friends.contains("林晓雨"));
    }
}
