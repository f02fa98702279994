/*
 * Drives the village square of yard 1 through Robolectric as member 3. A like on a post raises its
 * count and turns its heart red, and the post's detail page then shows it as liked. A comment and
 * a reply to it appear under the member's name, and a quick double tap on send posts the reply
 * once. Other cases publish an article, send one with a picture while offline, and tap likes whose
 * answers arrive only after the page is destroyed. Each screen after the first is started from the
 * intent the previous screen fired, read through nextStarted() or open().
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.PublishVillageSquareActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VillageSquareActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VillageSquareDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.NewVillageTrendsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;
import cn.melnotec.app.cunfeng.newAllfragments.NewVillageTrendsFragment2;

/** Job: the village square of a yard: like a post, open it, comment on it and reply to the comment; publish an article. */
public class VillageSquareTest extends CourtyardTestBase {

    /**
     * Text by which rowWith finds the post's row in the square list; the detail page must show the
     * same text as its content.
     */
    private static final String POST = "帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。";

    @Test
    public void aLikeACommentAndAReplyAreStoredAndShown() {
        loginAs("3");
        // The name set here is what the comment row and the reply thread must show, so the
        // assertions further down depend on it.
        biz().setMember_name("陈晓雨");
        // As MyShopFragment opens a yard that the member joined.
        MyCourtyardActivity yard = start(MyCourtyardActivity.class,
                new Intent().putExtra("yardId", "1").putExtra("isJoined", true));
        settle();
        yard.findViewById(R.id.tv_guangchang_more).performClick();
        // Started from the intent that the tap on tv_guangchang_more fired, so the square gets
        // whatever extras the yard page put into it.
        VillageSquareActivity square = start(VillageSquareActivity.class, nextStarted());
        settle();
        View posts = square.findViewById(R.id.lv_list);
        TextView zan = (TextView) rowWith(posts, POST).findViewById(R.id.tv_zan);
        // The count starts at 0, so after exactly one accepted like it must read 1.
        assertEquals("0", zan.getText().toString());
        zan.performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The row is looked up again rather than reusing the old view, so the check reads whatever
        // view now shows the post after the list updates.
        zan = (TextView) rowWith(posts, POST).findViewById(R.id.tv_zan);
        assertEquals("1", zan.getText().toString());
        // Each getDrawable call returns a new object, so the heart is compared by ConstantState.
        // Drawables loaded from the same resource share that state, which shows the red heart
        // resource is in use.
        assertEquals(drawable(square, R.drawable.icon_xcp_hongxin), zan.getCompoundDrawables()[0].getConstantState());

        rowWith(posts, POST).performClick();
        VillageSquareDetailsActivity detail = start(VillageSquareDetailsActivity.class, nextStarted());
        settle();
        assertEquals(POST, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        TextView detailZan = (TextView) detail.findViewById(R.id.tv_zan);
        // The detail page uses its own liked icon, so this shows that the like is known beyond the
        // list row it was tapped in.
        assertEquals(drawable(detail, R.drawable.icon_zan_yes), detailZan.getCompoundDrawables()[0].getConstantState());

        detail.findViewById(R.id.layout_replay).performClick();
        // The comment input is the dialog opened by the tap on layout_replay, found as the latest
        // dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editText)).setText("今年的腊肉比去年还香。");
        sheet.findViewById(R.id.btn_upload).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View comments = detail.findViewById(R.id.rv_comment);
        // The comment's row is found by its text, and its texts must include the name set on biz()
        // at the start.
        List<String> shown = texts(rowWith(comments, "今年的腊肉比去年还香。"));
        assertTrue(shown.toString(), shown.contains("陈晓雨"));

        // A second of main-looper time passes before the comment is tapped, so the tap does not
        // come right after the comment was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rowWith(comments, "今年的腊肉比去年还香。").performClick();
        settle();
        Dialog thread = ShadowDialog.getLatestDialog();
        ((EditText) thread.findViewById(R.id.ed_item_xcp_comments_content)).setText("欢迎大家来村里尝尝！");
        thread.findViewById(R.id.tv_item_xcp_comments_send).performClick();
        settle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        shown = shown(thread.findViewById(R.id.recy_item_xcp_comments));
        // Each reply adds two texts, the sender's name and then the content, so one reply gives
        // exactly these two entries.
        assertEquals("[陈晓雨, 欢迎大家来村里尝尝！]", shown.toString());

        // A quick double tap on send, a while after the last send, sends the reply once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) thread.findViewById(R.id.ed_item_xcp_comments_content)).setText("腊肉怎么卖？");
        // Two clicks with no time passing between them; the expected list below has only one new
        // name-and-text pair, so the second click must not send again.
        thread.findViewById(R.id.tv_item_xcp_comments_send).performClick();
        thread.findViewById(R.id.tv_item_xcp_comments_send).performClick();
        settle();
        shown = shown(thread.findViewById(R.id.recy_item_xcp_comments));
        assertEquals("[陈晓雨, 欢迎大家来村里尝尝！, 陈晓雨, 腊肉怎么卖？]", shown.toString());
    }

    @Test
    public void anArticlePublishedFromTheSquareIsAccepted() {
        loginAs("3");
        // Started with no intent, straight into the square rather than through a yard page.
        VillageSquareActivity square = start(VillageSquareActivity.class, null);
        settle();
        square.findViewById(R.id.tv_publish).performClick();
        PublishVillageSquareActivity publish = open(PublishVillageSquareActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("腊肉晒好了");
        ((EditText) publish.findViewById(R.id.et_content)).setText("今年的腊肉晒好了，想买的乡亲来村委会登记。");
        publish.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // After an accepted publish, the publish page closes itself.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void anArticleWithAPictureSentOfflineSaysSo() throws IOException {
        loginAs("3");
        PublishVillageSquareActivity publish = start(PublishVillageSquareActivity.class, null);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今年的腊肉晒好了，想买的乡亲来村委会登记。");
        // The first cell of rc_icon_add opens the picture picker, which pickPicture then answers
        // with the file.
        list(publish, R.id.rc_icon_add).getChildAt(0).performClick();
        pickPicture(publish, picture("larou"));
        // The network is taken away only after the picture is chosen, so only the send sees the
        // device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        publish.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查您的网路连接！", ShadowToast.getTextOfLatestToast());
        // Getting the latest dialog requires that the send showed one; it must have been closed
        // again after the offline toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLikeAnsweredAfterTheYardPageIsLeftIsDropped() {
        // The yard official (member 2) on his yard's page, with its 村广场 posts.
        loginAs("2");
        // With identity 10 and store id 1 set, member 2 opens YardManagerActivity as the runner of
        // yard 1.
        biz().setIndentity(10);
        biz().setStore_id("1");
        // The controller is kept so the page can be paused, stopped and destroyed while the like
        // is pending.
        ActivityController<YardManagerActivity> yard = Robolectric.buildActivity(YardManagerActivity.class).setup();
        settle();
        View posts = fragment(yard.get(), NewVillageTrendsFragment.class).getView().findViewById(R.id.rv_topNum);
        // The server answers the like only once the page is gone.
        synchronized (server) {
            // The tap and the teardown both happen while this thread holds server's lock.
            rowWith(posts, "后山的杜鹃开了，民宿还有两间空房，五一来看花吧。").findViewById(R.id.tv_zan).performClick();
            yard.pause().stop().destroy();
        }
        // No assertion follows: the case passes only if the late answer reaches the destroyed page
        // without throwing.
        settle();
        // The same on a yard's own page, in its 动态 tab.
        ActivityController<MyCourtyardActivity> own = Robolectric.buildActivity(MyCourtyardActivity.class, new Intent().putExtra("yardId", "1")).setup();
        settle();
        // The trends fragment's whole view is searched, since its post row is found by text alone.
        View trends = fragment(own.get(), NewVillageTrendsFragment2.class).getView();
        synchronized (server) {
            rowWith(trends, "民宿门口的菜园子种上了辣椒和茄子，住客可以自己摘。").findViewById(R.id.tv_zan).performClick();
            own.pause().stop().destroy();
        }
        settle();
    }

    /**
     * Compares resources by ConstantState, as in the like checks above, because two loads of one
     * resource are different Drawable objects.
     */
    private static Drawable.ConstantState drawable(Activity activity, int id) {
        return activity.getResources().getDrawable(id).getConstantState();
    }
}
