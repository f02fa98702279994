/*
 * Reads the clubs screen for member 1. The all tab lists three clubs, and the created and joined
 * tabs one each, all checked by name. tab switches the screen's tab, and the matching fragment's
 * list is read after it. The joined club's page is checked for its header, members, posts and
 * which action views show; its funds icon refuses a non-leader and its share fails. The led club,
 * opened from the created tab, opens a funds web page that is fetched from the test server and
 * checked.
 */
package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.activity.SchoolStudentActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyJoinFragment;

/**
 * Job: the clubs from the home tab, with their all / joined / created tabs; a joined club's page with its members and
 * posts (its funds are its leader's, its share has no client here); the leader's club page opens its activity funds.
 */
public class ClubsTest extends PostBarsTestBase {

    @Test
    public void theClubsAreListedAndAClubShowsItsPageAndItsLeaderItsFunds() throws Exception {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        NewCorporationActivity clubs = clubs(frame);
        View all = fragment(clubs, AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("晨跑俱乐部", "乡村篮球队", "周末骑行团"), column(all, R.id.pb_name));
        // The list row packs members then topics into one text with no separator, while the club
        // page below shows topics first.
        assertEquals("人数：2话题：2", text(rowWith(all, "晨跑俱乐部"), R.id.pb_nuber));
        // Tab index 2 is the created list and index 1 the joined list, and each fragment's list is
        // read after its tab is selected.
        tab(clubs, 2);
        View created = fragment(clubs, MyCreatFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("乡村篮球队"), column(created, R.id.pb_name));
        tab(clubs, 1);
        View joined = fragment(clubs, MyJoinFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("晨跑俱乐部"), column(joined, R.id.pb_name));

        rowWith(joined, "晨跑俱乐部").performClick();
        PostBarTetailActivity club = open(PostBarTetailActivity.class);
        settle();
        assertEquals("晨跑俱乐部", text(club, R.id.datail_name));
        assertEquals("简介：每周三、周六清晨绕校园跑五公里，新手也能跟上。", text(club, R.id.datail_jianjie));
        assertEquals("话题：2  人数：2", text(club, R.id.datail_nuber));
        assertEquals(Arrays.asList("王建国", "李春花"), column(club.findViewById(R.id.recycleView_icon), R.id.tv_name));
        assertEquals(Arrays.asList("今天配速五分半，坚持打卡第三十天！", "周六早上六点操场集合，跑完一起去吃早饭。"),
                column(club.findViewById(R.id.recycleView), R.id.pd_content));
        // On the joined club only datail_out is visible, while datail_in and datail_choose are
        // gone.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(club.findViewById(R.id.datail_out)
                .getVisibility(), club.findViewById(R.id.datail_in).getVisibility(), club.findViewById(R.id.datail_choose).getVisibility()));
        // The funds icon on a club the member does not lead gives the not-leader toast.
        club.findViewById(R.id.school_img).performClick();
        assertEquals("非本团团长", ShadowToast.getTextOfLatestToast());
        club.findViewById(R.id.tv_share).performClick();
        // The share fails asynchronously, so waitFor polls showedToast for the error toast rather
        // than reading the latest toast once.
        waitFor("the share to fail", () -> ShadowToast.showedToast("分享出错"));

        // The leader's own club opens its activity funds.
        tab(clubs, 2);
        // created was found before the tab switches above and still holds the created list, so the
        // led club's row is clicked there.
        rowWith(created, "乡村篮球队").performClick();
        PostBarTetailActivity led = open(PostBarTetailActivity.class);
        settle();
        // On the led club datail_choose is visible, unlike on the joined club above.
        assertEquals(View.VISIBLE, led.findViewById(R.id.datail_choose).getVisibility());
        led.findViewById(R.id.school_img).performClick();
        SchoolStudentActivity funds = open(SchoolStudentActivity.class);
        // Robolectric's WebView fetches nothing, so the URL the funds screen loaded is read from
        // its shadow.
        String url = shadowOf((WebView) funds.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL carries member id 1 and the led club's post id.
        assertTrue(url, url.endsWith("Letter/activityfunds.html?member_id=1&post_id=2"));
        String page;
        // Only the part from /index.php onward is appended to the test server's base URL, so the
        // page comes from the server the app talks to. The \A delimiter makes Scanner read the
        // whole stream as one token.
        try (InputStream in = new URL(server.baseUrl() + url.substring(url.indexOf("/index.php"))).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The page must title the club, list both fund entries and sum them: 1200.00 plus 650.50
        // gives 1850.50.
        assertTrue(page, page.contains("<title>乡村篮球队的活动经费</title>") && page.contains("2024-04-02 村委会篮球赛赞助 ￥1200.00")
                && page.contains("2024-04-20 爱心企业球衣捐赠 ￥650.50") && page.contains("合计：￥1850.50"));
    }
}
