package cn.melnotec.app.cunfeng.welfare;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;

/** What the welfare tests share: a member's login with its identity, and the home tab. */
abstract class WelfareTestBase extends AppTestBase {

    /** Logs a member of the main frame in with the identity that the frame records. */
    static void loginAs(String memberId, int identity) {
        loginAs(memberId);
        biz().setIndentity(identity);
    }

    /** The home tab of a freshly started main frame. */
    static View home() {
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePagerFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }
}
