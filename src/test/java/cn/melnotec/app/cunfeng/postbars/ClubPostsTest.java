/*
 * Follows one post through a club. The member picks two photos, posts them with text, and sees the
 * post head the club's list with the topic count raised. The member then opens the post's thread
 * to comment and like it, and checks the like count back on the club page. The club page is
 * launched through an ActivityController, so it can be paused while the publish and thread screens
 * are in front and resumed afterwards. Its views are read only after that resume. The image
 * picker's result reaches the publish screen directly through receiveResult.
 */
package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FabuPostBarActivity;
import cn.melnotec.app.cunfeng.activity.PostBarListTetailActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;

/** Jobs: a member posts in a club with text and two photos; the post, opened from the club, takes a comment and a like. */
public class ClubPostsTest extends PostBarsTestBase {

    @Test
    public void aMemberPostsWithPhotosAndThePostTakesACommentAndALike() throws Exception {
        // Two ImageItems carrying the paths of two test pictures form the result list the picker
        // hands back.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : new String[] {"track", "sunrise"}) {
            ImageItem item = new ImageItem();
            item.path = picture(name).getPath();
            items.add(item);
        }
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        // The clubs screen comes from the clubs helper, and the club's row is found in its
        // all-clubs list by name.
        View all = fragment(clubs(frame), AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        rowWith(all, "晨跑俱乐部").performClick();
        // launch, unlike open, returns the controller, which is kept to pause and resume the club
        // page around the screens opened from it.
        ActivityController<PostBarTetailActivity> page = launch(PostBarTetailActivity.class);
        PostBarTetailActivity club = page.get();
        settle();
        View posts = club.findViewById(R.id.recycleView);

        // Post with text and two photos (uploaded first); an empty post is refused.
        club.findViewById(R.id.publish_mes).performClick();
        page.pause();
        FabuPostBarActivity publish = open(FabuPostBarActivity.class);
        publish.findViewById(R.id.tv_message).performClick();
        assertEquals("请填写要发布的内容！", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) publish.findViewById(R.id.recy_xcp_phote_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first photo slot opens a dialog whose title view is the album choice. The
        // picker it starts is answered with request code 1004 and the two items under the
        // extra_result_items key.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
        shadowOf(publish).receiveResult(nextStarted(), 1004, new Intent().putExtra("extra_result_items", items));
        ((EditText) publish.findViewById(R.id.input_context)).setText("今早的跑道和日出，大家打卡！");
        publish.findViewById(R.id.tv_message).performClick();
        // The publish screen finishes itself once the post has gone through. waitFor polls for
        // that, and the success toast is read only afterwards.
        waitFor("the post to be published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        page.resume();
        settle();
        // The topic count rises from the 2 that ClubsTest shows for this club to 3, while the
        // member count stays at 2.
        assertEquals("话题：3  人数：2", text(club, R.id.datail_nuber));
        assertEquals("今早的跑道和日出，大家打卡！", column(posts, R.id.pd_content).get(0));
        RecyclerView photos = (RecyclerView) rowWith(posts, "今早的跑道和日出，大家打卡！").findViewById(R.id.rc_icons);
        // The new post's row carries its own photo list, with one item for each photo picked.
        assertEquals(2, photos.getAdapter().getItemCount());

        // Comment on the post (an empty one is refused) and like it.
        rowWith(posts, "今早的跑道和日出，大家打卡！").findViewById(R.id.tv_message).performClick();
        // The comment button on the post's row opens its thread, and the club page is paused
        // behind it.
        page.pause();
        PostBarListTetailActivity thread = open(PostBarListTetailActivity.class);
        settle();
        assertEquals("晨跑俱乐部", text(thread, R.id.toolbar_title));
        // Before any like, the thread shows the poster's name, the post text and a like count of
        // 0.
        assertEquals("李春花 今早的跑道和日出，大家打卡！ 0", text(thread, R.id.pd_name) + " " + text(thread, R.id.pd_content)
                + " " + text(thread, R.id.tv_zan));
        assertEquals(2, ((RecyclerView) thread.findViewById(R.id.rc_icons)).getAdapter().getItemCount());
        thread.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入你的评论", ShadowToast.getTextOfLatestToast());
        ((EditText) thread.findViewById(R.id.input_pinglun)).setText("日出真美，下次叫上我！");
        thread.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View comments = thread.findViewById(R.id.recycleView);
        // The comment list holds only the new comment, shown under the commenting member's name.
        assertEquals(Arrays.asList("日出真美，下次叫上我！"), column(comments, R.id.pd_content));
        assertEquals(Arrays.asList("李春花"), column(comments, R.id.pd_name));
        thread.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Liking raises the count on the thread itself from 0 to 1.
        assertEquals("1", text(thread, R.id.tv_zan));
        // Closing the thread with its back button and resuming the club page shows the new like
        // count on the post's row.
        thread.findViewById(R.id.btn_back).performClick();
        page.resume();
        settle();
        assertEquals("1", text(rowWith(posts, "今早的跑道和日出，大家打卡！"), R.id.tv_zan));
    }
}
