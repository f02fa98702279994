package cn.melnotec.app.cunfeng.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.chatroom.ChatRoomFragment;
import cn.melnotec.app.cunfeng.student.chatroom.PhoneBookFragment;

/** What the chat tests share: a student's login, the student frame's chat tab, and a chat logout after each test. */
abstract class ChatTestBase extends AppTestBase {

    /** As LoginActivity2 stores a student login (seed: 301 林晓雨 cf301, student 31; 302 周小禾 cf302, student 32). */
    static void loginStudent(String smemberId, String studentId, String hxKey) {
        biz().setSmember_id(smemberId);
        biz().setStudent_id(studentId);
        biz().setSmember_ease_id(hxKey);
        biz().setStudentLogin(true);
    }

    /** The student frame (MainActivity2) on its chat tab (ChatRoomFragment: chats, contacts). */
    static ActivityController<MainActivity2> chatTab() {
        ActivityController<MainActivity2> frame = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup();
        ((TabLayout) frame.get().findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return frame;
    }

    static View chatRoom(ActivityController<MainActivity2> frame) {
        return fragment(frame.get(), ChatRoomFragment.class).getView();
    }

    /** The contacts page's list (PhoneBookFragment: the header row, then the friends). */
    static View contacts(ActivityController<MainActivity2> frame) {
        return fragment(frame.get(), PhoneBookFragment.class).getView().findViewById(R.id.recycler_list);
    }

    /** Chat logins last for the process (a screen may log in to the chat stand-in). */
    @After
    public void logOutOfChat() {
        chatLogout();
    }
}
