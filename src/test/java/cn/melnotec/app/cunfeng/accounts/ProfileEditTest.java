/*
 * Edits member 401's profile from the 我的 header, with the stored identity first set to 11 so the
 * member starts as a visitor. The first test turns the visitor into a farmer with a five-level
 * place, a house address and the first village label, sees an empty nickname refused, and expects
 * identity 10. It then reopens the screen, finds the saved place and address, uploads a new
 * avatar, renames, and checks the main frame, the new nickname and the avatar bytes. The second
 * test picks the caring person and expects identity 0. pick walks the address sheet level by
 * level.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.PersonalInfoActivity;

/** Job: edit the profile (我的 → the member's header → PersonalInfoActivity), member 401 (a visitor) becomes a farmer. */
public class ProfileEditTest extends AccountsTestBase {

    @Test
    public void nicknamePlaceAndAvatarAreSavedAndShown() throws Exception {
        loginAs("401");
        // 11 is the visitor identity; the farmer choice below moves it to 10 and the caring-person
        // choice to 0.
        biz().setIndentity(11);
        View mine = mine();
        mine.findViewById(R.id.person_icon).performClick();
        PersonalInfoActivity profile = start(PersonalInfoActivity.class, nextStarted());
        profile.findViewById(R.id.rl_choise).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick(); // 我是农户
        profile.findViewById(R.id.rl_countrysideads).performClick();
        // Province, city, county, town and village are tapped in that order; pick waits for each
        // name to appear in the sheet before tapping it.
        pick("浙江省", "杭州市", "淳安县", "枫树岭镇", "下姜村");
        ((EditText) profile.findViewById(R.id.tv_countryside)).setText("溪边 8 号");
        // The village's labels appear only after the place is chosen; six are expected before the
        // first one is tapped.
        waitFor("the village labels", () -> ((ViewGroup) profile.findViewById(R.id.labels)).getChildCount() == 6);
        ((ViewGroup) profile.findViewById(R.id.labels)).getChildAt(0).performClick(); // 茶园
        ((EditText) profile.findViewById(R.id.edit_user_name)).setText("");
        // An empty nickname gets the toast straight away, with no wait, so nothing is saved.
        profile.findViewById(R.id.tv_save).performClick();
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.edit_user_name)).setText("秋实");
        profile.findViewById(R.id.tv_save).performClick();
        waitFor("the farmer's profile to be saved", profile::isFinishing);
        // 10 is the farmer identity.
        assertEquals(10, biz().getIndentity());

        // again as a farmer: the saved place shows; a new avatar, then only the nickname changes
        mine.findViewById(R.id.person_icon).performClick();
        PersonalInfoActivity again = start(PersonalInfoActivity.class, nextStarted());
        // The saved place shows its five levels joined by single spaces.
        waitFor("the saved place", () -> "浙江省 杭州市 淳安县 枫树岭镇 下姜村".equals(text(again, R.id.tv_countrysideads)));
        assertEquals("秋实", text(again, R.id.edit_user_name));
        assertEquals("溪边 8 号", text(again, R.id.tv_countryside));
        again.findViewById(R.id.rl_icon).performClick();
        // pickPicture returns the file it gave the screen, kept to compare with the avatar the
        // server serves later.
        File picture = pickPicture(again, picture("orchard"));
        waitFor("the avatar upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) again.findViewById(R.id.edit_user_name)).setText("秋实叔");
        again.findViewById(R.id.tv_save).performClick();
        // Saving closes the screen and starts the main frame, which the next line checks.
        waitFor("the nickname to be saved", again::isFinishing);

        // the saved profile opens the main frame again
        assertEquals(MainFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A new main frame is started for the nickname check instead of reusing the first page's
        // view.
        View mineAgain = mine();
        waitFor("我的 with the new nickname", () -> "秋实叔".equals(text(mineAgain, R.id.mine_user_name)));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(biz().getMember_icon()));
        mineAgain.findViewById(R.id.person_icon).performClick();
        PersonalInfoActivity third = start(PersonalInfoActivity.class, nextStarted());
        // A third visit confirms that the renamed profile kept its place.
        waitFor("the saved place", () -> "浙江省 杭州市 淳安县 枫树岭镇 下姜村".equals(text(third, R.id.tv_countrysideads)));
        assertEquals("秋实叔", text(third, R.id.edit_user_name));
    }

    @Test
    public void aVisitorWhoChoosesTheCaringPersonBecomesOne() {
        loginAs("401");
        biz().setIndentity(11);
        mine().findViewById(R.id.person_icon).performClick();
        PersonalInfoActivity profile = start(PersonalInfoActivity.class, nextStarted());
        profile.findViewById(R.id.rl_choise).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 我是爱心人士
        ((EditText) profile.findViewById(R.id.edit_user_name)).setText("春生");
        profile.findViewById(R.id.tv_save).performClick();
        waitFor("the profile to be saved", profile::isFinishing);
        // 0 is the caring-person identity, the same value CompleteInfoTest expects.
        assertEquals(0, biz().getIndentity());
    }

    /** Taps the names of the address sheet, level by level. */
    private static void pick(String... names) {
        // The sheet appears after the click that asked for it, so the test waits for the dialog
        // and its list.
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        for (String name : names) {
            // A one-element array lets the lambda hand the found row out, because a lambda can
            // only capture effectively final locals.
            View[] row = new View[1];
            waitFor(name + " in the address sheet", () -> {
                // Measuring and laying out on every poll binds the rows of each newly loaded
                // level; the 4000-pixel height leaves room for many rows at once.
                areas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                areas.layout(0, 0, 1080, 4000);
                // If several rows contain the name, the last one wins.
                for (int i = 0; i < areas.getChildCount(); i++) {
                    if (texts(areas.getChildAt(i)).contains(name)) row[0] = areas.getChildAt(i);
                }
                return row[0] != null;
            });
            row[0].performClick();
        }
        settle();
    }
}
