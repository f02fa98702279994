/*
 * Follows a listener from the home tab's story link to the category list, into the first
 * category's three episodes and then into the second episode's player. From there the next and
 * previous buttons step through the episodes to both ends, where a further tap leaves the same
 * episode on screen. The second episode's media is registered with ShadowMediaPlayer first, so the
 * player has a length to report.
 */
package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ListenToStoryActivity;
import cn.melnotec.app.cunfeng.activity.StoryClassifyActivity;
import cn.melnotec.app.cunfeng.activity.StoryDetailActivity;

/** Job: listen to a story, from the home tab's story link through a category to an episode and its neighbours, up to the
 * last and the first. */
public class ListenStoryTest extends StoriesTestBase {

    @Test
    public void aCategoryListsItsEpisodesAndTheEpisodeMovesToItsNeighbours() {
        // Registers 278000 ms of duration with no preparation delay. 278 seconds is 4 minutes 38
        // seconds, shown as 04:38 in the list and the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/proverb_2.mp3"),
                new ShadowMediaPlayer.MediaInfo(278000, 0));
        home("1").findViewById(R.id.tv_story_more).performClick();
        ListenToStoryActivity categories = open(ListenToStoryActivity.class);
        // Six categories load, and the first, 农谚故事, is the one opened.
        waitFor("the categories", () -> rows(categories.findViewById(R.id.recycleView)) == 6);
        assertEquals("农谚故事", texts(list(categories.findViewById(R.id.recycleView)).getChildAt(0)).get(0));

        list(categories.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        StoryClassifyActivity category = open(StoryClassifyActivity.class);
        waitFor("the episodes", () -> rows(category.findViewById(R.id.recycleView)) == 3);
        assertEquals("一句农谚，一段庄稼人的智慧", text(category, R.id.listen_story_des));
        RecyclerView episodes = list(category.findViewById(R.id.recycleView));
        // Each episode row shows its label, its title and its length, in that order.
        assertEquals("[第2集, 瑞雪兆丰年, 04:38]", texts(episodes.getChildAt(1)).toString());

        episodes.getChildAt(1).performClick();
        StoryDetailActivity episode = open(StoryDetailActivity.class);
        waitFor("the episode", () -> text(episode, R.id.story_de_title).equals("瑞雪兆丰年"));
        assertEquals("一场大雪盖住麦田，来年的麦子为什么反倒长得更好？", text(episode, R.id.story_de_des));
        assertEquals("04:38", text(episode, R.id.total_time_tv));

        // The episodes run 清明前后，种瓜点豆, then 瑞雪兆丰年, then 人勤地不懒, so next from the second reaches the
        // last.
        episode.findViewById(R.id.ib_next).performClick();
        waitFor("the next episode", () -> text(episode, R.id.story_de_title).equals("人勤地不懒"));
        // the last episode has no next one: the screen stays on it
        episode.findViewById(R.id.ib_next).performClick();
        settle();
        // Nothing is expected to change, so the test settles and checks the title instead of
        // waiting for a change.
        assertEquals("人勤地不懒", text(episode, R.id.toolbar_title));
        episode.findViewById(R.id.ib_pre).performClick();
        waitFor("the previous episode", () -> text(episode, R.id.story_de_title).equals("瑞雪兆丰年"));
        episode.findViewById(R.id.ib_pre).performClick();
        waitFor("the first episode", () -> text(episode, R.id.story_de_title).equals("清明前后，种瓜点豆"));
        // nor has the first a previous one
        episode.findViewById(R.id.ib_pre).performClick();
        settle();
        assertEquals("清明前后，种瓜点豆", text(episode, R.id.toolbar_title));
    }
}
