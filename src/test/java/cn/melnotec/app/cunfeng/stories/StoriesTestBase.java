package cn.melnotec.app.cunfeng.stories;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;

/** What the story, video, member-page and message-board tests share. */
abstract class StoriesTestBase extends AppTestBase {

    /** The home tab of a freshly started main frame, the member logged in. */
    static View home(String memberId) {
        loginAs(memberId);
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        return fragment(frame, HomePagerFragment.class).getView();
    }

    static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
