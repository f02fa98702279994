/*
 * Covers the village news reached from the older frame's home: the list's titles, sources and
 * times, a news item's page and comment count, the refusal of an empty comment, and a new comment
 * that shows first in the comment list. The comment test logs in as member 3 and sets the member
 * name so the new comment shows under it. A second test removes the network after the list loads
 * and checks that a refresh started then does not keep spinning.
 */
package cn.melnotec.app.cunfeng.olderframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.countrysidestay.activity.CommentsListActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsDetailActivity;
import cn.melnotec.app.cunfeng.main.activity.HomeNewsListActivity;
import cn.melnotec.app.cunfeng.main.fragment.HomePageFragment3;

/** Job: the village news from the older home, a news item's page and comments, and a new comment (an empty one refused). */
public class NewsTest extends OlderFrameTestBase {

    @Test
    public void aCommentOnANewsItemShows() {
        loginAs("3");
        // The name set here is the one expected first in the comment list at the end.
        biz().setMember_name("陈晓雨");
        fragment(frame(), HomePageFragment3.class).getView().findViewById(R.id.tv_news_more).performClick();
        HomeNewsListActivity news = open(HomeNewsListActivity.class);
        settle();
        View page = news.getWindow().getDecorView();
        assertEquals(Arrays.asList("乡村振兴大学生实践团走进千岛湖", "婺源篁岭晒秋民俗入选省级非遗名录", "石桥村高山土豆喜获丰收，村集体合作社统一收购",
                "下姜村茶园开采，首批明前茶上市"), column(page, R.id.lv_list, R.id.tv_title));
        // The second row's source and time, taken from two parallel columns of the same list.
        assertEquals("上饶新闻网 2024-05-06", column(page, R.id.lv_list, R.id.tv_name).get(1) + " " + column(page, R.id.lv_list, R.id.tv_time).get(1));

        list(page, R.id.lv_list).getChildAt(1).performClick();
        HomeNewsDetailActivity item = open(HomeNewsDetailActivity.class);
        settle();
        // Robolectric's WebView loads nothing, so the test only checks the URL asked for, here
        // id=3 for the second row.
        assertTrue(shadowOf((WebView) item.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("article/newsdetailsh5?id=3"));
        assertEquals("资讯评论（1） 查看1条评论", text(item, R.id.tv_pinglu) + " " + text(item, R.id.tv_look));

        item.findViewById(R.id.tv_ping_lu).performClick();
        // An empty comment is refused with a toast, and the count below shows nothing was added.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) item.findViewById(R.id.ed_pinglu_content)).setText("晒秋的照片拍出来特别好看");
        item.findViewById(R.id.tv_ping_lu).performClick();
        settle();
        // The count goes from 1 to 2 once the filled comment is sent.
        assertEquals("资讯评论（2）", text(item, R.id.tv_pinglu));
        item.findViewById(R.id.tv_look).performClick();
        CommentsListActivity all = open(CommentsListActivity.class);
        settle();
        View comments = all.getWindow().getDecorView();
        assertEquals(Arrays.asList("陈晓雨", "王建国"), column(comments, R.id.lv_comments, R.id.tv_name));
        assertEquals("晒秋的照片拍出来特别好看", column(comments, R.id.lv_comments, R.id.tv_content).get(0));
    }

    @Test
    public void aRefreshWithoutNetworkEnds() {
        // The list is opened without a login and with a null intent.
        HomeNewsListActivity news = start(HomeNewsListActivity.class, null);
        settle();
        // The network is removed only after the first load, so only the refresh below meets no
        // network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = news.findViewById(R.id.sr_list_refresh);
        refresh.autoRefresh();
        // Idling runs the refresh's posted work before the spinner text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(refresh).contains("正在刷新..."));
    }
}
