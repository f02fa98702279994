package cn.melnotec.app.cunfeng.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.chatroom.ChatRoomFragment;
import cn.melnotec.app.cunfeng.student.chatroom.PhoneBookFragment;

/** What the chat tests share: a student's login, the student frame's chat tab, and reading list rows. */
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

    /** Lays the view out (it may sit on a page that is off screen) and reads its texts. */
    static List<String> shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return texts(view);
    }

    /** The row of the list (laid out anew) that shows this text. */
    static View rowWith(View list, String text) {
        shown(list);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Chat logins last for the process (a screen may log in to the chat stand-in). */
    @After
    public void logOutOfChat() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
