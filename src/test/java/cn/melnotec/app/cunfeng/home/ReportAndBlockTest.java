/*
 * Member 1 opens the first post in the home feed and reports it twice through the more sheet, each
 * time with a reason from the server's list. The first report succeeds and the second, with a
 * different reason, is refused, so one report is kept per member and post. The sheet's hidden
 * delete entry then blocks the author. The detail closes, and a refreshed feed drops every one of
 * the author's posts.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;

/** Job: report another member's post from its detail with a reason from the server's list, then block the member. */
public class ReportAndBlockTest extends HomeTestBase {

    /**
     * This post heads member 1's feed before the block, and it is the one that is reported.
     */
    private static final String POST = "帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。"; // 陈晓雨's

    @Test
    public void aReportIsKeptOnceAndABlockedMembersPostsLeaveTheFeed() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        assertEquals(POST, posts(frame).get(0));
        row(frame, 0).findViewById(R.id.ll_item).performClick();
        XiangCunPaiDetailActivity detail = start(XiangCunPaiDetailActivity.class, nextStarted());
        settle();

        // report() returns the toast that each attempt leaves.
        assertEquals("举报成功", report(detail, "虚假信息"));
        // The second attempt uses a different reason and is still refused, so the refusal is per
        // post, not per reason.
        assertEquals("您已举报过该动态", report(detail, "垃圾广告"));

        // The sheet's 拉黑 entry, which the app hides (XiangCunPaiDetailActivity:582), calls dynamic/diss.
        detail.findViewById(R.id.btn_more).performClick();
        // performClick runs the click listener even while the view is GONE, so the hidden entry
        // can still be triggered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        settle();
        // A successful block closes the detail screen.
        assertTrue(detail.isFinishing());
        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        List<String> shown = posts(frame);
        assertFalse(shown.toString(), shown.contains(POST));
        assertEquals(8, shown.size()); // all but 陈晓雨's 4 of 12
        // With the blocked author's posts removed, the feed's first post is now a homestay post.
        assertEquals("民宿门口的菜园子种上了辣椒和茄子，住客可以自己摘。", shown.get(0));
    }

    /** 投诉 on the more sheet, a reason picked from the server's list, 提交: the toast. */
    private static String report(XiangCunPaiDetailActivity detail, String reason) {
        detail.findViewById(R.id.btn_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView complain = (TextView) sheet.findViewById(R.id.tv_title);
        assertEquals("投诉", complain.getText().toString());
        // The delete entry must stay hidden on the sheet each time a report is made.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_delete).getVisibility());
        complain.performClick();
        settle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup tags = (ViewGroup) reasons.findViewById(R.id.xcp_tag_flow_layout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((TextView) tags.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        // The reasons must arrive in this order; the pick below clicks by index in this list, so
        // the order decides which tag is tapped.
        assertEquals("[垃圾广告, 虚假信息, 色情低俗, 人身攻击, 其他]", shown.toString());
        tags.getChildAt(shown.indexOf(reason)).performClick();
        reasons.findViewById(R.id.tv_upload).performClick();
        settle();
        // The latest toast reports the outcome of this submission.
        return ShadowToast.getTextOfLatestToast();
    }
}
