/*
 * Sends the broadcast that the app's receiver gets when a JPush notification is tapped, with the
 * notification id, title, alert and JSON extra set. It checks that the app answers by starting
 * StudentMessageActivity. The started intent then opens that screen, whose view tree must contain
 * both message tab labels.
 */
package cn.melnotec.app.cunfeng.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageActivity;

/** Push: tapping a JPush notification opens the student message screen. */
public class PushTest extends AppTestBase {

    @Test
    public void openedNotificationOpensStudentMessages() {
        // As JPush broadcasts a tapped notification to the app's receiver.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("cn.melnotec.app.cunfeng")
                .setPackage("cn.melnotec.app.cunfeng")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1001)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "课程通知")
                .putExtra("cn.jpush.android.ALERT", "您有一条新的课程通知")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\"}");
        // setPackage limits delivery to this app's receivers, and the category carries the package
        // name as well.
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Idles the main looper so the work that the broadcast posted there has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = nextStarted();
        assertEquals(StudentMessageActivity.class.getName(), next.getComponent().getClassName());
        StudentMessageActivity screen = start(StudentMessageActivity.class, next);
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("通知消息", "互动消息")));
    }
}
