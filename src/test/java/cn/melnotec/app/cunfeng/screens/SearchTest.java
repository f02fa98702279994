package cn.melnotec.app.cunfeng.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.activity.SearchActivity;
import cn.melnotec.app.cunfeng.main.fragment.SearchCountrySideFragment;
import cn.melnotec.app.cunfeng.main.fragment.SearchGongLueFragment;
import cn.melnotec.app.cunfeng.main.fragment.SearchNongcpFragment;
import cn.melnotec.app.cunfeng.main.fragment.ShoppingMallFragment2;

/**
 * Search, from the mall tab's search bar of the ordinary frame (activity.MainActivity): the new home tab's search
 * bar has no tap handler in the app, and the mall tab is the frame tab that opens the search.
 */
public class SearchTest extends ScreensTestBase {

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.base_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void keywordShowsMatchingResultsOnEachPageAndStaysInTheHistory() {
        MainActivity frame = start(MainActivity.class, null);
        page(frame, ShoppingMallFragment2.class).findViewById(R.id.line_layout_re).performClick();
        SearchActivity search = open(SearchActivity.class);
        View products = page(search, SearchNongcpFragment.class);
        // frompage 2: the farm products page, which first lists every product
        assertEquals(2, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor("the products", () -> rows(products) == 3);
        settle(); // the other pages' first lists are in too, so none lands after the search's

        EditText box = (EditText) search.findViewById(R.id.et_search_content);
        box.setText("土豆");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View guides = page(search, SearchGongLueFragment.class);
        View stays = page(search, SearchCountrySideFragment.class);
        waitFor("the results", () -> rows(products) == 2 && rows(guides) == 1
                && stays.findViewById(R.id.base_no_data_linear_layout).getVisibility() == View.VISIBLE);

        List<String> shown = texts(list(products, R.id.base_recycler_view));
        assertTrue(shown.toString(), shown.contains("高山土豆 5斤装") && shown.contains("土豆粉丝 500克"));
        assertTrue(texts(list(guides, R.id.base_recycler_view)).contains("毕节挖土豆一日游攻略"));
        assertEquals("没有相关民宿！", text(stays, R.id.tv_nodata));

        // emptying the box brings back the history, which keeps the keyword
        box.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals("[土豆]", texts(search.findViewById(R.id.tag_flow_layout)).toString());
    }
}
