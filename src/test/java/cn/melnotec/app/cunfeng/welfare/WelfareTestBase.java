package cn.melnotec.app.cunfeng.welfare;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;

/** What the welfare tests share: a farmer's login as its login screen stores it, and reading list rows. */
abstract class WelfareTestBase extends AppTestBase {

    /** As LoginActivity2 stores a farmer login (NonghuMainActivity then sets identity 2). */
    static void loginFarmer(String fmemberId) {
        biz().setStudentLogin(false);
        biz().setFmember_id(fmemberId);
    }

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

    /** The texts of a list, once they hold the text waited for. */
    static List<String> rowsOf(View list, String waitedFor) {
        waitFor(waitedFor + " in the list", () -> rows(list).contains(waitedFor));
        return rows(list);
    }

    /** The row of the list (laid out anew) that shows this text. */
    static View rowWith(View list, String text) {
        rows(list);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Lays the list out (it may sit on a page that is off screen) and reads its texts. */
    static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }
}
