/*
 * Logs member 2 in through the login form, walks from the home tab to his yard's videos and
 * publishes a video. Without a video the publish is refused. After the picker answers with the one
 * video in the device's media store, the upload's bytes must equal the file's and the new video
 * must head the newest list. The file, the media row pointing at it and the upload check all use
 * the same file. The picker and the publish page are started apart, so the test carries the
 * picker's result back by hand.
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore.Video.Media;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.VideoListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageVideoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.PublishVillageVideoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.NewVillageVideoFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;

/**
 * Job: the yard official (member 2, who runs the yard of 下姜村) logs in, opens his yard from the home tab and
 * publishes a video picked from the device's videos: it is uploaded and heads the yard's newest videos.
 */
public class PublishYardVideoTest extends CourtyardTestBase {

    /**
     * The file that both the media row and the upload check read.
     */
    private static File video;

    @Test
    public void theOfficialPublishesAPickedVideoInHisYard() throws IOException {
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tea_picking.mp4");
        // The file holds a short text; the only check on these bytes is that the upload matches
        // them.
        Files.write(video.toPath(), "a short video of the spring tea picking".getBytes(StandardCharsets.UTF_8));
        // Registers one row under the media store authority, columns and values in matching order:
        // DATA is the file's path, DURATION 12000 ms and SIZE the file's length.
        deviceContent(MediaStore.AUTHORITY, new String[]{Media._ID, Media.TITLE, Media.ALBUM, Media.ARTIST,
                Media.DISPLAY_NAME, Media.MIME_TYPE, Media.DATA, Media.DURATION, Media.SIZE},
                new Object[]{1, "tea_picking", "Camera", "", "tea_picking.mp4", "video/mp4", video.getPath(), 12000, video.length()});
        LoginActivity1 login = start(LoginActivity1.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login page finishes once the login is accepted, and the stored store id must then be
        // "1".
        waitFor("the login", login::isFinishing);
        assertEquals("1", biz().getStore_id());

        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_shop).performClick();
        YardManagerActivity yard = open(YardManagerActivity.class);
        settle();
        // ll_haveshop must be visible once the yard page's requests have answered.
        assertEquals(View.VISIBLE, yard.findViewById(R.id.ll_haveshop).getVisibility());
        yard.findViewById(R.id.tv_video_more).performClick();
        MyVillageVideoActivity videos = open(MyVillageVideoActivity.class);
        settle();
        videos.findViewById(R.id.iv_publish).performClick();
        PublishVillageVideoActivity publish = open(PublishVillageVideoActivity.class);

        // A title without a video is refused.
        EditText title = publish.findViewById(R.id.et_title);
        title.setText("春茶开采啦");
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择视频！", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the form open.
        assertFalse(publish.isFinishing());

        publish.findViewById(R.id.iv_addVideo).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picker is started from the intent the publish page asked for, so the result can be
        // handed back against it.
        VideoListActivity picker = start(VideoListActivity.class, pick);
        RecyclerView found = picker.findViewById(R.id.recy_video_list);
        // Laying the list out makes its rows children; the first row is the one video the media
        // store lists.
        shown(found);
        found.getChildAt(0).performClick();
        // The picker's result intent goes back to the publish page with RESULT_OK.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the video to be published", publish::isFinishing);
        // The toast reads 发布成功 once the page has finished.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Waits until uploaded returns bytes under tea_picking, then compares them byte for byte
        // with the file.
        waitFor("the upload", () -> uploaded("tea_picking") != null);
        assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded("tea_picking"));

        // The videos page opened earlier is still in place; its newest fragment is read once
        // requests settle.
        settle();
        View newest = fragment(videos, NewVillageVideoFragment.class).getView().findViewById(R.id.rv_topNum);
        assertEquals("春茶开采啦", shown(newest).get(0));
        // The new video heads the list, and the yard's earlier video 采茶姑娘的清晨 is still there.
        assertTrue(shown(newest).contains("采茶姑娘的清晨"));
    }

    /** The login logged in to the chat stand-in, which lasts for the process. */
    @After
    public void logOutOfChat() {
        chatLogout();
    }
}
