/*
 * Drives the farmer's 我的 tab for farmer 1. A profile edit shows on the mine page. Feedback with a
 * picture is sent and closes its page. Picking a kept picture again does not duplicate it. Sending
 * feedback offline shows the network toast and closes the loading dialog. Every case starts with
 * mine(), which also sets the shared frame that the profile case needs to hand the edit result
 * back.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.MineNonghuFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.FeedbackActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuPersonalDataActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuSettingActivity;

/** Jobs F7 and F10 from the farmer's 我的 tab: profile and feedback (farmer 1, shop 44). */
public class FarmerMineTest extends FarmerStudentTestBase {

    /**
     * Set by each call to mine() and shared by every test in this class; it holds the main page
     * the latest mine() call started.
     */
    private static NonghuMainActivity frame;

    /**
     * Logs in, opens the fourth tab and waits until the account field shows farmer 1's phone
     * number, so later reads see the loaded profile.
     */
    private static View mine() {
        loginFarmer("1");
        biz().setFmember_ease_id("cff1");
        frame = start(NonghuMainActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineNonghuFragment.class).getView();
        waitFor("the farmer's profile", () -> "13900000001".equals(text(mine, R.id.tv_account)));
        return mine;
    }

    @Test
    public void theProfileEditIsSavedAndShown() {
        View mine = mine();
        assertEquals("赵大山", text(mine, R.id.tv_name));
        mine.findViewById(R.id.ll_user).performClick();
        Intent editIntent = nextStarted();
        NonghuPersonalDataActivity edit = start(NonghuPersonalDataActivity.class, editIntent);
        // The city field must start with the stored value before it is overwritten.
        assertEquals("淳安", text(edit, R.id.et_city));
        ((EditText) edit.findViewById(R.id.et_nicheng)).setText("大山叔");
        ((EditText) edit.findViewById(R.id.et_city)).setText("淳安县下姜村");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("the profile to be saved", edit::isFinishing);
        // The edit page was started on its own, so its result is handed to frame by hand. Without
        // this, the mine page would not reload the new name.
        shadowOf(frame).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        waitFor("the new nickname", () -> "大山叔".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void feedbackWithAPictureIsSent() throws Exception {
        View mine = mine();
        mine.findViewById(R.id.ll_setting).performClick();
        NonghuSettingActivity settings = open(NonghuSettingActivity.class);
        settings.findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // The picture is added through the rv_picture list before the text is entered.
        pick(feedback, feedback.findViewById(R.id.rv_picture), picture("orchard"));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("上架商品时希望能选择更多的规格图片");
        feedback.findViewById(R.id.btn_feedback).performClick();
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("感谢您的反馈，我们会尽快处理"));
    }

    @Test
    public void aFeedbackPictureKeptWhenThePickerOpensAgainIsShownOnce() throws Exception {
        File picture = picture("orchard");
        mine().findViewById(R.id.ll_setting).performClick();
        open(NonghuSettingActivity.class).findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        RecyclerView pictures = feedback.findViewById(R.id.rv_picture);
        pick(feedback, pictures, picture);
        // The picker opens again with the picture ticked and hands it back as it is.
        pick(feedback, pictures, picture);
        // One picture plus the add cell gives 2; if the kept picture came back as a copy, the
        // count would be 3.
        assertEquals(2, pictures.getAdapter().getItemCount()); // one picture and the add cell
    }

    @Test
    public void feedbackSentOfflineLetsGoOfTheLoading() {
        mine().findViewById(R.id.ll_setting).performClick();
        open(NonghuSettingActivity.class).findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望能看到每月的销售汇总");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        feedback.findViewById(R.id.btn_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查您的网路连接！", ShadowToast.getTextOfLatestToast());
        // The latest dialog must exist, so the send must have shown one; after the offline toast
        // it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
