/*
 * Logs member 1 in by password, confirms the chat client has a session, and opens the main frame's
 * fourth tab to find the personal page. It taps settings, follows the intent that tap started into
 * MySetActivity1, and logs out there. The checks then cover each place that held the session: the
 * settings screen closing, the stored member and chat ids emptied, the chat client logged out, and
 * the open personal page showing its login button with the name hidden.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MySetActivity1;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;

/** Job: log out from the settings screen that the frame's Mine tab opens. */
public class LogoutTest extends AccountsTestBase {

    @Test
    public void logoutClearsTheSessionAndMineShowsLoggedOut() {
        loginByPassword("13800000001", "123456");
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        MainFrameActivity frame = start(MainFrameActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tab)).getTabAt(3).select();
        // Keeps the last PersonFragment among the frame's fragments; if there is none, mine stays
        // null and the next line throws.
        View mine = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) mine = f.getView();
        }
        TextView name = mine.findViewById(R.id.mine_user_name);
        waitFor("the personal centre", () -> "13800000001".equals(name.getText().toString()));
        // While logged in, the login button is hidden; the end of the test expects the reverse.
        assertEquals(View.GONE, mine.findViewById(R.id.btn_tologin).getVisibility());

        mine.findViewById(R.id.person_setting).performClick();
        Intent next = nextStarted();
        assertEquals(MySetActivity1.class.getName(), next.getComponent().getClassName());
        MySetActivity1 settings = start(MySetActivity1.class, next);
        settings.findViewById(R.id.tv_logout).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("", biz().getMember_id());
        assertEquals("", biz().getMember_ease_id());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // The same view from before the logout is checked, so the page must update in place
        // without being restarted.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_tologin).getVisibility());
        assertEquals(View.GONE, name.getVisibility());
    }
}
