/*
 * Member 1 opens the first post of the newer frame's home feed and checks its text and a zero
 * comment count. A comment is then typed into the reply sheet and sent. Success means a toast, the
 * sheet closed, the count at 1, and the comment shown with the commenter's name directly before
 * it.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;

/** Job: open a post of the home tab's feed and comment on it. */
public class PostCommentTest extends HomeTestBase {

    @Test
    public void aCommentOnAPostShowsInItsComments() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        row(frame, 0).findViewById(R.id.ll_item).performClick();
        XiangCunPaiDetailActivity detail = start(XiangCunPaiDetailActivity.class, nextStarted());
        settle();
        // The detail's visible texts are gathered as one list, so text anywhere in the detail,
        // including its comment rows, can be checked by membership.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。"));
        assertTrue(shown.toString(), shown.contains("评论 0"));

        detail.findViewById(R.id.layout_replay).performClick();
        // The reply sheet is a dialog, so it is reached through the latest dialog Robolectric
        // recorded rather than through the activity's views.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editText)).setText("晒得真好，过年来买两条！");
        sheet.findViewById(R.id.btn_upload).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        shown = texts(detail.getWindow().getDecorView());
        // The count label moves from 0 to 1 only after the comment was accepted.
        assertTrue(shown.toString(), shown.contains("评论 1"));
        assertTrue(shown.toString(), shown.contains("晒得真好，过年来买两条！"));
        // The entry right before the comment must be the logged-in member's name, so the list's
        // order ties each comment to its author.
        assertEquals("李春花", shown.get(shown.indexOf("晒得真好，过年来买两条！") - 1));
    }
}
