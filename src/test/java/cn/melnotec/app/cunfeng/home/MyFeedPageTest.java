/*
 * Works in the older MainActivity frame. Member 3 first likes member 1's newest post from the 乡村拍
 * tab. Member 1 then opens their own page from their avatar and sees their four posts and a count
 * of new messages. The message list shows who liked or commented, and a freshly started page
 * afterwards hides the messages row. The second test sends a post from that page while the upload
 * host does not answer, and checks through sendWithNoUploadHost that it stays unsent.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAddActivity;
import cn.melnotec.app.cunfeng.main.fragment.XiangcunpaiListFragment1;
import cn.melnotec.app.cunfeng.minepage.activity.MyXcpMessageActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyXiangcunpaiActivity;

/** Job: my feed page (from my avatar in the older frame's feed) and its messages: others' likes and comments. */
public class MyFeedPageTest extends HomeTestBase {

    @Test
    public void myPageShowsMyPostsAndTheNewMessagesWhichAreReadOnceOpened() {
        loginAs("3"); // 陈晓雨 likes 李春花's newest post
        ((ViewGroup) olderFrameFeed()).getChildAt(0).findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        loginAs("1");
        View feed = olderFrameFeed();
        // After logging in as member 1, the first page of the older feed holds three rows by these
        // posters.
        assertEquals("[李春花, 王建国, 李春花]", column(feed, R.id.tv_name).toString());
        ((ViewGroup) feed).getChildAt(0).findViewById(R.id.iv_user_icon).performClick();
        MyXiangcunpaiActivity mine = open(MyXiangcunpaiActivity.class);
        settle();
        assertEquals("[民宿门口的菜园子种上了辣椒和茄子，住客可以自己摘。, 给村小添置体育器材的众筹已完成一半，谢谢大家！, "
                + "今年的新茶炒好了，明前龙井，欢迎乡亲们来尝。, 村里新开的民宿，推窗就是油菜花田，周末来住两天吧。]",
                column(mine.findViewById(R.id.lv_list), R.id.tv_content).toString());
        // The like given above is among the new messages counted here.
        assertEquals("3条新消息···", text(mine, R.id.tv_totle_mess));

        mine.findViewById(R.id.ll_mess).performClick();
        MyXcpMessageActivity messages = open(MyXcpMessageActivity.class);
        settle();
        View list = messages.findViewById(R.id.rl_list);
        assertEquals("[陈晓雨, 陈晓雨, 王建国, 王建国, 陈晓雨]", column(list, R.id.tv_name).toString());
        // Four rows are likes and the last one is a comment.
        assertEquals("[赞了你的动态, 赞了你的动态, 赞了你的动态, 赞了你的动态, 评论了你的动态]", column(list, R.id.tv_content).toString());
        assertEquals(View.GONE, ((ViewGroup) list).getChildAt(0).findViewById(R.id.tv_reply).getVisibility());
        // tv_reply is hidden on like rows and shows the comment's text on the comment row.
        assertEquals("五一还有房间吗？", text(((ViewGroup) list).getChildAt(4), R.id.tv_reply));

        messages.findViewById(R.id.btn_back).performClick();
        // The page is started again so it reloads after the messages were opened, and the messages
        // row is then hidden.
        mine = start(MyXiangcunpaiActivity.class, null);
        settle();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_mess).getVisibility());
    }

    @Test
    public void aPostFromMyPageWhosePictureFailsToUploadIsNotPublished() throws Exception {
        File road = picture("road");
        loginAs("1");
        start(MyXiangcunpaiActivity.class, null).findViewById(R.id.iv_trends_add).performClick();
        XiangCunPaiAddActivity add = open(XiangCunPaiAddActivity.class);
        pickInto(add, road);
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText("村口的小桥修好了。");
        // The picture pick happens before the send, so the failure comes from the upload and not
        // from a missing picture.
        sendWithNoUploadHost(add);
    }

    /** The first page (民宿) of the older frame's 乡村拍 tab. */
    private static View olderFrameFeed() {
        // A fresh MainActivity is started on each call, so after a re-login the feed loads for the
        // member now logged in.
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting tab 1 loads the 乡村拍 list, and settle() waits for its rows before the
        // fragment's list is returned.
        settle();
        return fragment(main, XiangcunpaiListFragment1.class).getView().findViewById(R.id.lv_list);
    }
}
