/*
 * Checks the search history that two store classes keep, on a bare Android application under
 * Robolectric. One test drives SearchKeyBiz2 through single adds, a delete of one entry and a
 * clear, reading the whole list back after each step. The other drives SearchKeyBiz's batch add
 * twice. Each read is flattened by keys() into "key/type" strings, so one list comparison checks
 * both content and order.
 */
package cn.melnotec.app.cunfeng.bll;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.dao.SearchEntity;

/** The search history that the search screens keep in SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchKeyBizTest {

    /**
     * Flattens entries to "key/type" in list order; a missing type prints as "null", which the
     * batch-add test expects.
     */
    private static List<String> keys(List<SearchEntity> list) {
        List<String> out = new ArrayList<>();
        for (SearchEntity e : list) out.add(e.getKey() + "/" + e.getType());
        return out;
    }

    @Test
    public void keepsNewestFirstWithoutRepeatsAndDeletes() {
        SearchKeyBiz2 biz = new SearchKeyBiz2(RuntimeEnvironment.getApplication());
        biz.addKey("苹果", "0");
        biz.addKey("土豆", "0");
        // Adding 苹果/0 again moves it to the front instead of adding a row, and 苹果/1 is a separate
        // entry because the type differs, giving 苹果/1, 土豆/0, 苹果/0.
        biz.addKey("苹果", "0");
        biz.addKey("苹果", "1");
        assertEquals(Arrays.asList("苹果/1", "土豆/0", "苹果/0"), keys(biz.getAllKeys()));

        // Deletion matches key and type together, so 苹果/1 survives.
        biz.deleteByKey("苹果", "0");
        assertEquals(Arrays.asList("苹果/1", "土豆/0"), keys(biz.getAllKeys()));

        biz.deleteKeys();
        assertEquals(0, biz.getAllKeys().size());
    }

    @Test
    public void addKeysSkipsKeysAlreadyKept() {
        SearchKeyBiz biz = new SearchKeyBiz(RuntimeEnvironment.getApplication());
        biz.addKeys(Arrays.asList("玉米", "大米"));
        // 大米 is skipped and keeps its place instead of moving forward; only 小麦 goes on top, giving
        // 小麦, 大米, 玉米.
        biz.addKeys(Arrays.asList("大米", "小麦"));
        assertEquals(Arrays.asList("小麦/null", "大米/null", "玉米/null"), keys(biz.getAllKeys()));
    }
}
