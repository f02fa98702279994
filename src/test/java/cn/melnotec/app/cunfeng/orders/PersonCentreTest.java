/*
 * Drives the Mine tab of the main frame with a member logged in and follows each entry to the
 * screen it opens. The tests cover collecting a course on its detail and then reading the
 * favourites tabs, a request that fails against an unreachable server, feedback with and without
 * text, and the growth screen's points, levels and point sources. mine logs in before it starts
 * the frame, so every Mine tab it returns belongs to that member. open then takes the screen the
 * click started, skipping any earlier started intents. settle follows each step that waits on a
 * request, so lists are filled before they are read.
 */
package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FeedBackActivity;
import cn.melnotec.app.cunfeng.activity.MyCollectActivity;
import cn.melnotec.app.cunfeng.activity.MyGrowUpActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.ClassCollectFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.newAllfragments.StroyCollectFragment;
import cn.melnotec.app.cunfeng.newAllfragments.VideoCollectFragment;

/** The Mine tab's (PersonFragment) entries: my favourites, feedback, my growth. */
public class PersonCentreTest extends OrdersTestBase {

    /** The Mine tab of a freshly started main frame, the member logged in. */
    private static View mine(String memberId) {
        // Logging in before the frame starts means the Mine tab is first created with the member
        // already set; start gets a null intent, so the frame runs with no extras.
        loginAs(memberId);
        return fragment(start(MainFrameActivity.class, null), PersonFragment.class).getView();
    }

    @Test
    public void aCourseCollectedOnItsDetailShowsInMyFavourites() {
        // Member 3 collects course id 2 on its detail. The button text turning to the collected
        // label shows the request came back before favourites are opened.
        loginAs("3");
        PipologyDetailActivity course = start(PipologyDetailActivity.class, new Intent().putExtra("id", "2"));
        settle();
        course.findViewById(R.id.p_detail_shoucang).performClick();
        settle();
        assertEquals("已收藏", text(course, R.id.p_detail_shoucang));

        // mine logs member 3 in again and starts a new frame, separate from the course detail
        // above.
        mine("3").findViewById(R.id.mine_sc_div).performClick();
        MyCollectActivity favourites = open(MyCollectActivity.class);
        settle();
        // The story and video favourites are read without selecting a tab. The course list is read
        // only after tab index 2 is selected and settled, so its fragment has a laid-out view.
        View stories = fragment(favourites, StroyCollectFragment.class).getView();
        assertEquals("[村口的老槐树, 清明前后，种瓜点豆]", column(list(stories, R.id.recy_story_list), R.id.tv_content).toString());
        View videos = fragment(favourites, VideoCollectFragment.class).getView();
        assertEquals("[清晨的梯田云海]", column(list(videos, R.id.recy_story_list), R.id.tv_content).toString());
        ((TabLayout) favourites.findViewById(R.id.myTablayout)).getTabAt(2).select();
        settle();
        View courses = fragment(favourites, ClassCollectFragment.class).getView();
        // The course collected above heads the course favourites, before the course the member
        // already had.
        assertEquals("[周末茶园研学：采茶与制茶, 小小农夫：认识五谷杂粮]",
                column(list(courses, R.id.recy_story_list), R.id.tv_content).toString());
    }

    @Test
    public void theMineTabThatNoServerAnswersKeepsTheMemberLoggedIn() {
        // The current server property is kept so the finally block can restore it once the failing
        // request has run, leaving later tests with their usual server.
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:1/"); // a dropped connection: the request's error path
        try {
            mine("1");
            settle();
        } finally {
            System.setProperty("okgo.server", server);
        }
        // After the failed request the member id held by biz() is still 1, so the request's error
        // path did not log the member out.
        assertEquals("1", biz().getMember_id());
    }

    @Test
    public void feedbackIsSent() {
        mine("1").findViewById(R.id.person_idea).performClick();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // The empty-input toast is read straight after the click, with no settle, so the check
        // happens in the click handler itself.
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.input_context)).setText("希望研学课程能按年龄段筛选");
        // With text entered, the commit waits on its request through settle. The screen then shows
        // the thank-you toast and finishes itself.
        feedback.findViewById(R.id.tv_commit).performClick();
        settle();
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void myGrowthShowsPointsLevelAndRules() {
        mine("1").findViewById(R.id.person_grow).performClick();
        MyGrowUpActivity growth = open(MyGrowUpActivity.class);
        settle();
        // Member 1 has 320 points. On the rule table below, 320 falls in the 300-599 band, the
        // third level, which is the level text shown.
        assertEquals("320 抽穗", text(growth, R.id.member_points) + " " + text(growth, R.id.member_level));
        RecyclerView rules = list(growth, R.id.recyview);
        assertEquals("[青苗, 拔节, 抽穗, 丰收]", column(rules, R.id.point_level).toString());
        assertEquals("[0-99枚, 100-299枚, 300-599枚, 600枚以上]", column(rules, R.id.point_fen).toString());
        // Only the first point-source row is checked: its description followed by the two point
        // amounts it shows.
        View source = list(growth, R.id.recycleView).getChildAt(0);
        assertEquals("参加研学课程 +50 +100", text(source, R.id.point_content) + " " + text(source, R.id.point_num_one)
                + " " + text(source, R.id.point_num));
    }
}
