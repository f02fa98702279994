/*
 * Covers the course study screen, opened as a user would: from a course's detail through its study
 * button, which the study helper does. The first test checks that play is refused before sign-up,
 * signs up, opens a block's key points and plays its video. Opening the screen again shows the
 * sign-up stored. The second test drops the network and pulls the block list down to refresh. The
 * third test ends a block's video, answers its two-question quiz twice and reads the server's
 * scoring from dialogs.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseStudyActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseBlockFragment2;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseExamFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CoursePointFragment;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** Jobs: sign up for a course and study it (videos, key points); take a block's quiz after its video. */
public class CourseStudyTest extends CoursesTestBase {

    /** The study screen of a course, opened from its detail as the user does. */
    private static CourseStudyActivity study(int courseId, String firstBlock) {
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", courseId));
        settle();
        detail.findViewById(R.id.tv_study_course).performClick();
        CourseStudyActivity study = open(CourseStudyActivity.class);
        // Waits for the first block to appear, so callers see a filled block list.
        rowsOf(fragment(study, CourseBlockFragment2.class).getView().findViewById(R.id.rv_list), firstBlock);
        settle();
        return study;
    }

    @Test
    public void signUpIsStoredAndUnlocksTheVideos() {
        loginAs("3");
        CourseStudyActivity study = study(1, "第一讲：认识果树的枝条");
        View blocks = fragment(study, CourseBlockFragment2.class).getView();
        assertEquals(Arrays.asList("第一讲：认识果树的枝条", "第二讲：冬季修剪", "第三讲：春季嫁接"), rows(blocks.findViewById(R.id.rv_list)));
        TextView signUp = (TextView) blocks.findViewById(R.id.tv_sign_up);
        assertEquals("立即报名", signUp.getText().toString());
        study.findViewById(R.id.iv_play).performClick();
        // Playing before sign-up is refused with a toast.
        assertEquals("请先报名课程", ShadowToast.getTextOfLatestToast());

        signUp.performClick();
        // The sign-up button hides once the sign-up reply arrives; that is the sign waited for.
        waitFor("the sign-up", () -> signUp.getVisibility() == View.GONE);
        assertTrue(dialogTexts().contains("报名成功！可在我的课程实践查看"));

        // a block shows its key points and plays its video
        rowWith(blocks.findViewById(R.id.rv_list), "第二讲：冬季修剪").performClick();
        TextView points = (TextView) fragment(study, CoursePointFragment.class).getView().findViewById(R.id.tv_point);
        waitFor("the key points", () -> points.getText().toString().startsWith("疏枝"));
        study.findViewById(R.id.iv_play).performClick();
        // Playing hides the play icon.
        assertEquals(View.GONE, study.findViewById(R.id.iv_play).getVisibility());

        // the sign-up is stored: the screen opens signed up
        View again = fragment(study(1, "第一讲：认识果树的枝条"), CourseBlockFragment2.class).getView();
        // A fresh detail and study screen for the same course opens with the sign-up button
        // hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void aRefreshOfTheBlocksWithoutNetworkEndsAndSaysSo() {
        loginAs("3");
        View blocks = fragment(study(1, "第一讲：认识果树的枝条"), CourseBlockFragment2.class).getView();
        // No active network, so the app sees itself offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        View refresh = blocks.findViewById(R.id.sr_smartrefreshlayout);
        // Drags 300dp down in ten moves from a tenth of the view's height.
        pullDown(refresh);
        settle();
        // The refresh header's text is gone, so the refresh ended instead of hanging.
        assertFalse(texts(refresh).contains("正在刷新..."));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Taps option o of question q of the quiz. */
    private static void choose(View exam, int q, int o) {
        ViewGroup questions = (ViewGroup) exam.findViewById(R.id.lly_test);
        ViewGroup options = (ViewGroup) questions.getChildAt(q).findViewById(R.id.lly_answer);
        // q and o are zero-based child indexes: questions in lly_test, options in each question's
        // lly_answer.
        options.getChildAt(o).findViewById(R.id.lly_answer_size).performClick();
    }

    @Test
    public void quizOpensAfterTheVideoAndTheServerScoresTheAnswers() {
        loginAs("1"); // signed up for course 2
        CourseStudyActivity study = study(2, "第一讲：选品与定价");
        // Opens the quiz page of the first block.
        study.findViewById(R.id.tv_state3).performClick();
        View exam = fragment(study, CourseExamFragment.class).getView();
        TextView state = (TextView) exam.findViewById(R.id.tv_bgtxt);
        // Before the video ends, the quiz only asks the user to watch it first.
        waitFor("the quiz state", () -> "请先观看完视频再答题".equals(state.getText().toString()));

        study.findViewById(R.id.iv_play).performClick();
        ((JCVideoPlayerStandard) study.findViewById(R.id.videoplayer)).onAutoCompletion();
        waitFor("the questions", () -> exam.findViewById(R.id.ll_question).getVisibility() == View.VISIBLE);
        // Question 1 is worth 60 points and question 2 is worth 40.
        assertEquals(Arrays.asList("第1题：直播选品最该看重什么？(单选题：60分)", "A.包装好看", "B.当季且好储运", "C.价格越低越好",
                "第2题：定价时要留出哪部分空间？(单选题：40分)", "A.包邮和售后", "B.不用留"), texts(exam.findViewById(R.id.lly_test)));

        // 40 of 100: too low, the quiz stays open
        choose(exam, 0, 0);
        choose(exam, 1, 0);
        exam.findViewById(R.id.tv_commit).performClick();
        waitFor("the result", () -> String.join("", dialogTexts()).contains("分值太低，未获得积分"));
        settle();
        // After the low score the questions stay shown for another try.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_question).getVisibility());

        // Option B of question 1 (60) and option A of question 2 (40) make 100, which the server
        // rewards.
        choose(exam, 0, 1);
        choose(exam, 1, 0);
        exam.findViewById(R.id.tv_commit).performClick();
        waitFor("the result", () -> dialogTexts().contains("获得100积分，恭喜完成"));
        // After a passing score the quiz state reports the quiz as done.
        waitFor("the quiz state", () -> "您已经答完该试题".equals(state.getText().toString()));
    }
}
