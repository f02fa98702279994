/*
 * Drives the friend request flow across two student logins in one process, switching the shared
 * login with loginStudent between steps. The main test seeds the device contacts and grants
 * READ_CONTACTS so the phone-people screen lists them. As 周小禾 it then sends a request to herself,
 * which is refused, and one to 林晓雨, which is sent. As 林晓雨 it accepts the request under new
 * friends, handing the accept screen's result back by hand. It then checks both contact lists
 * after each frame reloads on pause and resume. The second test taps send twice before any reply
 * arrives.
 */
package cn.melnotec.app.cunfeng.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.NewFriendUserInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentNewFriendsListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentPhonePeopleActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.chatroom.ChatUserInfoActivity;
import cn.melnotec.app.cunfeng.student.chatroom.FriendUserInfoActivity;
import cn.melnotec.app.cunfeng.student.chatroom.StudentAddFriendsActivity;
import cn.melnotec.app.cunfeng.student.chatroom.StudentChatAddApplyActivity;
import cn.melnotec.app.cunfeng.student.chatroom.StudentPossiblePeopleActivity;

/**
 * A student asks another for friendship from the people he may know (the phone's contacts are listed
 * too); the other accepts it in new friends; both then list each other in contacts and can chat.
 */
public class AddFriendTest extends ChatTestBase {

    /** Taps the person in the list of people he may know, asks to add him, and answers the toast. */
    private static StudentChatAddApplyActivity ask(View people, String name) {
        rowWith(people, name).performClick();
        ChatUserInfoActivity info = open(ChatUserInfoActivity.class);
        info.findViewById(R.id.tv_add_to_phonebook).performClick();
        StudentChatAddApplyActivity apply = open(StudentChatAddApplyActivity.class);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("我是周小禾，一起做茶园调研吧");
        apply.findViewById(R.id.tv_send_apply).performClick();
        // Lets the request's reply run, so the caller can read the toast and whether the apply
        // screen finished.
        settle();
        return apply;
    }

    @Test
    public void aRequestFromThePeopleHeMayKnowIsAcceptedAndBothListEachOther() {
        // Two contact rows, each with a number and a display name; the phone-people screen lists
        // them in this order.
        deviceContent(ContactsContract.AUTHORITY, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME},
                new Object[]{"13800000301", "林晓雨"},
                new Object[]{"13900000001", "赵大山"});
        // Granted before the phone-people screen opens, because that screen reads the seeded
        // contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginStudent("302", "32", "cf302");
        ActivityController<MainActivity2> asker = chatTab();
        chatRoom(asker).findViewById(R.id.btn_add).performClick();
        StudentAddFriendsActivity add = open(StudentAddFriendsActivity.class);

        add.findViewById(R.id.ll_phone_people).performClick();
        StudentPhonePeopleActivity phone = open(StudentPhonePeopleActivity.class);
        assertEquals(Arrays.asList("林晓雨", "赵大山"), shown(phone.findViewById(R.id.rv_phone_people)));

        add.findViewById(R.id.ll_possible_remember).performClick();
        StudentPossiblePeopleActivity possible = open(StudentPossiblePeopleActivity.class);
        settle();
        View people = possible.findViewById(R.id.rv_possible_remember);
        // containsAll rather than equality, because the list may hold more people; it includes 周小禾
        // herself.
        assertTrue(shown(people).containsAll(Arrays.asList("李春花", "陈晓雨", "林晓雨", "周小禾")));
        // Asking herself keeps the apply screen open and ends with the refusal toast.
        assertFalse(ask(people, "周小禾").isFinishing());
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        assertTrue(ask(people, "林晓雨").isFinishing());
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // 林晓雨 finds the request under new friends in her contacts, and accepts it.
        loginStudent("301", "31", "cf301");
        // A second frame for the new login; the asker's frame stays alive and is reused at the
        // end.
        ActivityController<MainActivity2> asked = chatTab();
        // Two header rows come first, then her existing friend 陈晓雨.
        assertEquals(Arrays.asList("新的朋友", "发起群聊", "陈晓雨"), shown(contacts(asked)));
        rowWith(contacts(asked), "新的朋友").findViewById(R.id.tv_newfriend).performClick();
        StudentNewFriendsListActivity requests = open(StudentNewFriendsListActivity.class);
        settle();
        View list = requests.findViewById(R.id.rv_new_friend);
        // The request row shows the asker's name and the accept label.
        assertEquals(Arrays.asList("周小禾", "同意"), shown(list));
        rowWith(list, "周小禾").findViewById(R.id.tv_change_phone).performClick();
        // The accept tap only records a start for result, so the test starts the accept screen
        // itself from that intent.
        ShadowActivity.IntentForResult accept = shadowOf(requests).getNextStartedActivityForResult();
        NewFriendUserInfoActivity user = start(NewFriendUserInfoActivity.class, new Intent(accept.intent));
        settle();
        user.findViewById(R.id.tv_add_to_phonebook).performClick();
        settle();
        assertTrue(user.isFinishing());
        // Hands the accept screen's result to the request list, which empties the list.
        shadowOf(requests).receiveResult(accept.intent, Activity.RESULT_OK, shadowOf(user).getResultIntent());
        settle();
        assertEquals(Arrays.asList(), shown(list));

        // Pausing and resuming the frame reloads the contacts page, which now ends with the new
        // friend.
        asked.pause().resume();
        settle();
        assertEquals(Arrays.asList("新的朋友", "发起群聊", "陈晓雨", "周小禾"), shown(contacts(asked)));
        rowWith(contacts(asked), "周小禾").performClick();
        FriendUserInfoActivity friend = open(FriendUserInfoActivity.class);
        friend.findViewById(R.id.tv_send_mess).performClick();
        Intent chat = nextStarted();
        assertEquals(MyChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the friend's chat id, which is cf302 for 周小禾.
        assertEquals("cf302", chat.getStringExtra("userId"));

        // Back as the asker; her reloaded contacts now show 林晓雨.
        loginStudent("302", "32", "cf302");
        asker.pause().resume();
        settle();
        assertEquals(Arrays.asList("新的朋友", "发起群聊", "林晓雨"), shown(contacts(asker)));
    }

    @Test
    public void aSecondTapOnSendWhileTheRequestRunsSendsNoSecondRequest() {
        loginStudent("302", "32", "cf302");
        // Opens the apply screen directly with the chat id of the person to ask.
        StudentChatAddApplyActivity apply = start(StudentChatAddApplyActivity.class, new Intent().putExtra("username", "cf1"));
        apply.findViewById(R.id.tv_send_apply).performClick();
        // The second tap comes before settle, while the first request is still unanswered; the
        // screen must finish without the "already sent" toast.
        apply.findViewById(R.id.tv_send_apply).performClick();
        settle();
        assertTrue(apply.isFinishing());
        assertFalse(ShadowToast.showedToast("已发送过好友申请，请等待对方验证"));
    }
}
