/*
 * Tests two actions from a post's detail page in MainFrameActivity: deleting one's own post, and
 * moving one's own post to the background. The second action is offered to the member logged in as
 * 2. Each test opens the post from its feed row, opens the more sheet, clicks the action, then
 * pulls the home tab down to refresh. It then checks that the reloaded feed no longer holds the
 * post. settle() follows each step, so every check reads the state after all the requests that
 * step sent have answered.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.newAllfragments.TaFabuFragment;

/**
 * Job: delete one's own post from its detail; it leaves the feed and one's page. A member of member_type 1 (王建国)
 * may also move an own post to the background (转入后台), and it leaves the feed.
 */
public class DeletePostTest extends HomeTestBase {

    /**
     * For member 1 this post sits at feed row 1, under another member's newer post.
     */
    private static final String POST = "民宿门口的菜园子种上了辣椒和茄子，住客可以自己摘。"; // 李春花's

    @Test
    public void anOwnPostIsDeletedFromTheFeedAndThePage() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        assertEquals(POST, posts(frame).get(1));
        row(frame, 1).findViewById(R.id.ll_item).performClick();
        XiangCunPaiDetailActivity detail = start(XiangCunPaiDetailActivity.class, nextStarted());
        settle();
        detail.findViewById(R.id.btn_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For member 1 the sheet offers 删除 and hides tv_title, the 转入后台 action that the second
        // test sees shown for member 2.
        assertEquals("删除", ((TextView) sheet.findViewById(R.id.tv_delete)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_title).getVisibility());
        sheet.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete closes the detail page.
        assertTrue(detail.isFinishing());

        // A downward pull refreshes from the first page, so the list now comes from the server
        // after the delete.
        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        List<String> shown = posts(frame);
        assertFalse(shown.toString(), shown.contains(POST));
        // The first page still holds ten rows with the deleted post gone.
        assertEquals(10, shown.size());

        assertEquals("给村小添置体育器材的众筹已完成一半，谢谢大家！", shown.get(3)); // 李春花's next post
        row(frame, 3).findViewById(R.id.iv_user_icon).performClick();
        // Her page must list her three remaining posts, newest first, without the deleted one.
        TACenterActivity page = open(TACenterActivity.class);
        View mine = fragment(page, TaFabuFragment.class).getView().findViewById(R.id.myRecycle);
        settle();
        assertEquals("[给村小添置体育器材的众筹已完成一半，谢谢大家！, 今年的新茶炒好了，明前龙井，欢迎乡亲们来尝。, "
                + "村里新开的民宿，推窗就是油菜花田，周末来住两天吧。]", column(mine, R.id.tv_content).toString());
    }

    @Test
    public void anOwnPostIsMovedToTheBackgroundAndLeavesTheFeed() {
        String post = "后山的杜鹃开了，民宿还有两间空房，五一来看花吧。"; // 王建国's
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        // indexOf finds the row wherever his post falls on the first page.
        row(frame, posts(frame).indexOf(post)).findViewById(R.id.ll_item).performClick();
        XiangCunPaiDetailActivity detail = start(XiangCunPaiDetailActivity.class, nextStarted());
        settle();
        detail.findViewById(R.id.btn_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("转入后台", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.tv_title).performClick();
        settle();
        assertEquals("已转入后台", ShadowToast.getTextOfLatestToast());
        // The sheet stays open after the action, so it is cancelled before going back to the feed.
        sheet.findViewById(R.id.tv_cancle).performClick();
        detail.findViewById(R.id.btn_back).performClick();

        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        List<String> shown = posts(frame);
        assertFalse(shown.toString(), shown.contains(post));
        // Only the moved post leaves the feed; his other post stays.
        assertTrue(shown.toString(), shown.contains("土鸡蛋攒了三百多个，散养的，需要的留言。")); // 王建国's next post
    }
}
