/*
 * Covers the settings screen reached from the older frame's mine page. The first test, for member
 * 1, picks a new avatar, sees an empty nickname refused with a toast, and saves a new nickname. It
 * then checks that the mine page shows the nickname and that the stored avatar URL serves exactly
 * the picked bytes. The second test opens the screen with an empty intent for member 2 and still
 * saves a typed nickname. The third logs out and expects one main frame to start.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.MineSetActivity;

/** Job: the older frame's settings (MainActivity → 我的 → the avatar → MineSetActivity): a new avatar and nickname, member 1; logout. */
public class OlderSettingsTest extends AccountsTestBase {

    @Test
    public void aNewAvatarAndNicknameShowOnTheOlderMinePage() throws Exception {
        loginAs("1");
        // The MineFragment's view is kept so the later check reads the same page after the
        // settings screen closes.
        View mine = fragment(start(MainActivity.class, null), MineFragment.class).getView();
        waitFor("the older mine page", () -> "13800000001".equals(text(mine, R.id.mine_user_name)));
        mine.findViewById(R.id.mine_user_head_img).performClick();
        MineSetActivity settings = open(MineSetActivity.class);
        // The screen opens with the current name already filled in; here that name is the mobile
        // number.
        assertEquals("13800000001", text(settings, R.id.edit_user_name));

        settings.findViewById(R.id.mine_set_user_head).performClick();
        // The upload reports its result as its own toast, before the nickname save that follows.
        File picture = pickPicture(settings, picture("spring"));
        waitFor("the avatar upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) settings.findViewById(R.id.edit_user_name)).setText("");
        settings.findViewById(R.id.tv_save).performClick();
        // The refusal is checked right after the click with no wait, so it is shown before any
        // reply is awaited.
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.edit_user_name)).setText("春花");
        settings.findViewById(R.id.tv_save).performClick();
        waitFor("the nickname", settings::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());

        waitFor("the new nickname on the mine page", () -> "春花".equals(text(mine, R.id.mine_user_name)));
        // Downloads the avatar from the URL now stored for the member and compares it byte for
        // byte with the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(biz().getMember_icon()));
    }

    @Test
    public void aNicknameIsSavedWhenTheScreenOpensWithoutTheOldOne() {
        loginAs("2");
        // An empty intent carries no old nickname, which is the case this test names.
        MineSetActivity settings = start(MineSetActivity.class, new Intent());
        ((EditText) settings.findViewById(R.id.edit_user_name)).setText("建国");
        settings.findViewById(R.id.tv_save).performClick();
        waitFor("the nickname", settings::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutOpensTheMainFrameOnce() {
        loginAs("1");
        View mine = fragment(start(MainActivity.class, null), MineFragment.class).getView();
        waitFor("the older mine page", () -> "13800000001".equals(text(mine, R.id.mine_user_name)));
        mine.findViewById(R.id.mine_user_head_img).performClick();
        MineSetActivity settings = open(MineSetActivity.class);
        settings.findViewById(R.id.mine_set_out_login).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("", biz().getMember_id());
        // Exactly one intent was started: the main frame, with nothing after it.
        assertEquals(MainFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
