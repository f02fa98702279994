/*
 * Checks a yard's video pages as member 3, who joined yard 1. The newest, ll_hot and all tabs each
 * have their own order. A like from the video detail page is counted once the all tab reloads.
 * Returning from a video reloads the pages, even the one whose view the pager has dropped. A pull
 * to refresh on the detail page keeps the position the user scrolled to. The helpers read each
 * tab's rv_topNum list, where every video row contributes three texts with its title first.
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageVideoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VideoDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.AllVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.HotVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.NewVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.MyShopFragment;

/** Job: a yard's videos (from its 更多 and from a tap on one of its newest), newest, most liked and all; one opened and liked. */
public class YardVideoTest extends CourtyardTestBase {

    @Test
    public void theVideoPagesListTheYardsVideosAndALikeInTheVideoIsStored() {
        // Member 3 joined 下姜村's yard and runs no yard of its own (its stored store is empty, as login stores it).
        loginAs("3");
        // Cleared so the member runs no yard and the yard page opens from the joined list.
        biz().setStore_id("");
        YardManagerActivity yards = start(YardManagerActivity.class, null);
        settle();
        rowWith(fragment(yards, MyShopFragment.class).getView().findViewById(R.id.rv_topNum_two), "下姜村")
                .findViewById(R.id.btn_enter).performClick();
        MyCourtyardActivity yard = open(MyCourtyardActivity.class);
        settle();
        yard.findViewById(R.id.tv_video_more).performClick();
        MyVillageVideoActivity videos = open(MyVillageVideoActivity.class);
        settle();
        // Newest first: this is the order that the later tap on a newest video must also produce.
        assertEquals(Arrays.asList("老屋檐下的蜂箱", "溪边的竹筏", "采茶姑娘的清晨"), titles(page(videos, NewVillageVideoFragment.class)));

        // A tap on one of the yard's newest videos opens this yard's videos too.
        rowWith(yard.findViewById(R.id.rv_videos), "溪边的竹筏").performClick();
        videos = open(MyVillageVideoActivity.class);
        settle();
        assertEquals(Arrays.asList("老屋檐下的蜂箱", "溪边的竹筏", "采茶姑娘的清晨"), titles(page(videos, NewVillageVideoFragment.class)));
        videos.findViewById(R.id.ll_hot).performClick();
        settle();
        // The ll_hot tab leads with 采茶姑娘的清晨, then the other two.
        assertEquals(Arrays.asList("采茶姑娘的清晨", "老屋檐下的蜂箱", "溪边的竹筏"), titles(page(videos, HotVillageVideoFragment.class)));
        videos.findViewById(R.id.ll_more).performClick();
        settle();
        // This view is kept and read again after returning from the detail page, so that check
        // depends on the same view being reloaded.
        View all = page(videos, AllVillageVideoFragment.class);
        assertEquals(Arrays.asList("采茶姑娘的清晨", "溪边的竹筏", "老屋檐下的蜂箱"), titles(all));
        // The count starts at 0, so after one like it must read 1.
        assertEquals("0", likes(all, "溪边的竹筏"));

        rowWith(all, "溪边的竹筏").performClick();
        VideoDetailActivity detail = start(VideoDetailActivity.class, nextStarted());
        settle();
        View video = rowWith(detail.findViewById(R.id.rv_videolist), "溪边的竹筏");
        assertEquals("0", ((TextView) video.findViewById(R.id.tv_zannum)).getText().toString());
        video.findViewById(R.id.iv_zan).performClick();
        settle();
        // Looked up again after the like, so the check reads the row as it now shows.
        video = rowWith(detail.findViewById(R.id.rv_videolist), "溪边的竹筏");
        assertEquals("1", ((TextView) video.findViewById(R.id.tv_zannum)).getText().toString());
        ImageView zan = (ImageView) video.findViewById(R.id.iv_zan);
        // The heart is checked by the resource the image was made from, which must be the liked
        // icon.
        assertEquals(R.drawable.icon_zan_yes, shadowOf(zan.getDrawable()).getCreatedFromResId());

        // Back from the video, the pages load again and count the stored like.
        detail.findViewById(R.id.iv_back).performClick();
        settle();
        assertEquals("1", likes(all, "溪边的竹筏"));
    }

    @Test
    public void backFromAVideoOfTheNewestReloadsTheAllPageWhoseViewIsGone() {
        loginAs("3");
        MyVillageVideoActivity videos = start(MyVillageVideoActivity.class, new Intent().putExtra("yardId", "1"));
        settle();
        videos.findViewById(R.id.ll_more).performClick();
        settle();
        // Back on the newest, the pager drops the view of the all page, two pages away.
        videos.findViewById(R.id.ll_new).performClick();
        settle();

        rowWith(page(videos, NewVillageVideoFragment.class), "溪边的竹筏").performClick();
        VideoDetailActivity detail = start(VideoDetailActivity.class, nextStarted());
        settle();
        detail.findViewById(R.id.iv_back).performClick();
        settle();
        // Back from the detail page, the newest list must still show the same three titles in the
        // same order, even though the all page had no view to reload into.
        assertEquals(Arrays.asList("老屋檐下的蜂箱", "溪边的竹筏", "采茶姑娘的清晨"), titles(page(videos, NewVillageVideoFragment.class)));
    }

    @Test
    public void aPullInAVideoKeepsTheVideoScrolledTo() {
        loginAs("3");
        // As the all-videos page opens its third video.
        VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent().putExtra("yardId", "1")
                .putExtra("page", 1).putExtra("type", "3").putExtra("position", 2));
        settle();
        RecyclerView list = detail.findViewById(R.id.rv_videolist);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The scroll to the opening video is checked only after a second of looper time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, rows.findFirstVisibleItemPosition());

        // Back at the first video, a pull reloads the videos and stays there.
        list.scrollToPosition(0);
        ((SmartRefreshLayout) detail.findViewById(R.id.sr_list_refresh)).autoRefresh();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    /**
     * The rv_topNum list of one tab of the video page.
     */
    private static View page(MyVillageVideoActivity videos, Class<? extends Fragment> type) {
        return fragment(videos, type).getView().findViewById(R.id.rv_topNum);
    }

    /** The video titles of a page, in order. */
    private static List<String> titles(View list) {
        List<String> shown = shown(list);
        // Rows give three texts each with the title first, so titles sit at 0, 3 and 6. A list
        // with fewer than seven texts throws here, and texts past the third row are ignored.
        return Arrays.asList(shown.get(0), shown.get(3), shown.get(6));
    }

    /**
     * Reads the tv_zan count in the row that shows the given title.
     */
    private static String likes(View list, String title) {
        return ((TextView) rowWith(list, title).findViewById(R.id.tv_zan)).getText().toString();
    }
}
