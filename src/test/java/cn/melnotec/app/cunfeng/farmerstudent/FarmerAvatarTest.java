/*
 * Logs in farmer 1, opens the fourth tab of the farmer's main page and waits for the profile's
 * phone number to appear. It then records the stored icon, picks a new picture on the personal
 * data page and waits for the upload toast. The edit page's result is handed back to the main page
 * by hand; once the stored icon changes, the bytes fetched from the new icon must equal the picked
 * file.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.MineNonghuFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuPersonalDataActivity;

/** Job F7: farmer 1 picks a new avatar on the profile page; the mine page then shows (and hands chat) the uploaded one. */
public class FarmerAvatarTest extends FarmerStudentTestBase {

    @Test
    public void thePickedAvatarIsUploadedAndShownOnTheMinePage() throws Exception {
        File picture = picture("farmer_portrait");
        loginFarmer("1");
        biz().setFmember_ease_id("cff1");
        NonghuMainActivity frame = start(NonghuMainActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineNonghuFragment.class).getView();
        waitFor("the farmer's profile", () -> "13900000001".equals(text(mine, R.id.tv_account)));
        settle(); // the page's loads (and the chat avatar each sends) are done before the edit
        // Captured only after the page's loads finish, so a change seen later comes from this
        // edit.
        String before = biz().getFmember_icon();

        mine.findViewById(R.id.ll_user).performClick();
        Intent editIntent = nextStarted();
        NonghuPersonalDataActivity edit = start(NonghuPersonalDataActivity.class, editIntent);
        edit.findViewById(R.id.mine_set_user_head).performClick();
        pickPicture(edit, picture);
        waitFor("the upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The two activities were started separately, so the edit page's result code is delivered
        // to the main page here, with its original intent.
        shadowOf(frame).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);

        waitFor("the new avatar", () -> !before.equals(biz().getFmember_icon()));
        settle(); // the chat avatar follows (Hxcall/editAvatar)
        // Comparing bytes shows the stored icon points at the uploaded copy of this picture.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(biz().getFmember_icon()));
    }
}
