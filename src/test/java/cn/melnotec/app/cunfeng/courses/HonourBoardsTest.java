/*
 * Checks the home tab's five boards and the selection tabs, then the honour lists behind "更多" and
 * an enterprise's page; a second test pulls up the village list to load more. Most boards are
 * compared with fixed server data. The goods board is compared with whatever featuredGoods reads
 * from the server at server.baseUrl() over plain HTTP, outside the app. board reads one board
 * fragment's rv_topNum list through rowsOf. pullUp stands for the drag gesture by dispatching
 * touch events straight to the refresh layout.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.HonourListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.QiyeDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseTuijianFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.HomeHonourFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.HomePingxuanFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShangpinTuijianFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopHonourFragment;

/** Job: the honour boards and recommendations of the home tab, and the honour list and an enterprise behind "更多". */
public class HonourBoardsTest extends CoursesTestBase {

    /**
     * Finds the page's fragment in the main frame and reads its rv_topNum list, passing waitedFor,
     * a text the board is expected to show, along to rowsOf.
     */
    private static List<String> board(MainFrameActivity frame, Class<? extends Fragment> page, String waitedFor) {
        return rowsOf(fragment(frame, page).getView().findViewById(R.id.rv_topNum), waitedFor);
    }

    /** The names of the goods that the server features, in its order. */
    private static List<String> featuredGoods() throws IOException {
        // Reads page 1 with a limit of 24, so at most 24 names come back; the test uses only the
        // first four.
        URL url = new URL(server.baseUrl() + "/index.php/home/goods/featured_list?page=1&limit=24");
        // The reader decodes UTF-8, and try-with-resources closes the stream even if parsing
        // throws.
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            List<String> names = new ArrayList<>();
            // Each element of the top-level data array must be an object with a goods_name string;
            // a missing key throws rather than being skipped.
            for (JsonElement g : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                names.add(g.getAsJsonObject().get("goods_name").getAsString());
            }
            return names;
        }
    }

    @Test
    public void homeTabShowsTheBoardsAndMoreOpensTheListAndAnEnterprise() throws IOException {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();

        assertEquals(Arrays.asList("绿源农业科技有限公司", "山茶油坊", "青禾电商服务中心", "乡邻物流"),
                board(frame, HomeHonourFragment.class, "乡邻物流"));
        // villages by the goods their stores sold
        assertEquals(Arrays.asList("毕节市石桥村", "婺源县篁岭村"), board(frame, ShopHonourFragment.class, "婺源县篁岭村"));
        assertEquals(Arrays.asList("陈晓雨", "周明远", "林小满"), board(frame, HomePingxuanFragment.class, "林小满"));
        assertEquals(Arrays.asList("果树修剪与嫁接实操", "128人学习", "农产品直播带货入门", "256人学习", "乡村旅游接待礼仪", "74人学习"),
                board(frame, CourseTuijianFragment.class, "74人学习"));
        // the first four of the server's featured goods (three texts each)
        List<String> featured = featuredGoods();
        // The board is read once it shows the first featured name.
        List<String> goods = board(frame, ShangpinTuijianFragment.class, featured.get(0));
        List<String> names = new ArrayList<>();
        // Each good shows three texts with its name first, so stepping by 3 from 0 keeps the
        // names: texts 0, 3, 6 and 9 for four goods.
        for (int i = 0; i < goods.size(); i += 3) names.add(goods.get(i));
        // Math.min keeps subList within bounds when the server features fewer than four goods;
        // with ten featured, the board must show exactly the first four.
        assertEquals(featured.subList(0, Math.min(4, featured.size())), names);

        View home = fragment(frame, HomePagerFragment.class).getView();
        // the selection's tabs: 学院, 基地, 企业
        ViewPager selection = (ViewPager) home.findViewById(R.id.viewPager_pingxuan);
        // The three tab clicks move the selection pager to 1, then 2, then back to 0, for 基地, 企业
        // and 学院.
        home.findViewById(R.id.tv_state_jidi).performClick();
        assertEquals(1, selection.getCurrentItem());
        home.findViewById(R.id.tv_state_qiye).performClick();
        assertEquals(2, selection.getCurrentItem());
        home.findViewById(R.id.tv_state_xueyuan).performClick();
        assertEquals(0, selection.getCurrentItem());

        // Choosing tv_state2 first decides which list "更多" opens: here the villages, titled 优秀乡村.
        home.findViewById(R.id.tv_state2).performClick();
        home.findViewById(R.id.tv_honour_more).performClick();
        HonourListActivity villages = open(HonourListActivity.class);
        assertEquals("优秀乡村", texts(villages.findViewById(R.id.toolbar_title)).get(0));
        // Only checks that the village list comes to show 婺源县篁岭村; its rows are not compared here.
        rowsOf(villages.findViewById(R.id.rv_honour), "婺源县篁岭村");

        // Switching to tv_state1 makes the same "更多" open the enterprise list instead.
        home.findViewById(R.id.tv_state1).performClick();
        home.findViewById(R.id.tv_honour_more).performClick();
        HonourListActivity enterprises = open(HonourListActivity.class);
        rowWith(enterprises.findViewById(R.id.rv_honour), "绿源农业科技有限公司").performClick();
        QiyeDetailActivity enterprise = open(QiyeDetailActivity.class);
        // The whole window shows a shortened toolbar name, the full name and the enterprise's
        // description, in that order.
        assertEquals(Arrays.asList("绿源农业科...", "绿源农业科技有限公司", "三年来为石桥村捐建冷库一座，每年收购村民土豆两百吨。"),
                texts(enterprise.getWindow().getDecorView()));
    }

    @Test
    public void loadingMoreVillagesKeepsThoseShown() {
        loginAs("1");
        // Starts the list directly with the extras for villages: title 优秀乡村 and type 1.
        HonourListActivity villages = start(HonourListActivity.class, new Intent().putExtra("title", "优秀乡村").putExtra("type", 1));
        View list = villages.findViewById(R.id.rv_honour);
        rowsOf(list, "婺源县篁岭村");
        pullUp(villages.findViewById(R.id.sr_list_refresh));
        settle();
        // The two villages of the first page stay after the load-more, neither cleared nor
        // repeated.
        assertEquals(Arrays.asList("毕节市石桥村", "婺源县篁岭村"), rows(list));
    }

    /** A finger drags up across the middle of the view (to load more). */
    private static void pullUp(View view) {
        // The drag runs down the middle column, from 80 to 20 percent of the height; for a
        // 1000-pixel view, that is from 800 to 200.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves, 10 ms apart, step evenly: move i lands at 800 + (200 - 800) * i / 10, so move
        // 5 is at 500 and move 10 at 200.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The finger lifts at 110 ms, 10 ms after the last move, where the drag ended.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }
}
