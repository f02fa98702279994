/*
 * Publishes a short video as member 2. A small file is written to the cache dir and entered as a
 * row of the device's media store. The publish screen is opened from the video list, and a first
 * publish without a video is refused. The video is then chosen through VideoListActivity, whose
 * result is handed back by hand. Publishing finishes the screen and uploads the file's bytes, and
 * the resumed video list shows the new video first under the member's name.
 */
package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.PublishVideoActivity;
import cn.melnotec.app.cunfeng.activity.ShortVideoActivity;
import cn.melnotec.app.cunfeng.activity.VideoListActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllShortVideoFragment;

/** Job: publish a short video picked from the device's videos; it is uploaded and heads the video list. */
public class PublishVideoTest extends StoriesTestBase {

    private static File video;

    @Test
    public void aPickedVideoIsUploadedPublishedAndHeadsTheList() throws Exception {
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harvest.mp4");
        // The bytes are arbitrary; only their equality with the upload matters, checked at 454.
        Files.write(video.toPath(), "a short video of the rice harvest".getBytes(StandardCharsets.UTF_8));
        // The row's DATA is the file's path and SIZE its length, so the media row points at the
        // file written above; DURATION is 15000 ms.
        deviceContent(MediaStore.AUTHORITY, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE},
                new Object[]{1, "harvest", "Camera", "", "harvest.mp4", "video/mp4", video.getPath(), 15000, video.length()});
        loginAs("2");
        // Kept as a controller so the list can be paused and resumed at 456 to load it again.
        ActivityController<ShortVideoActivity> videos = Robolectric.buildActivity(ShortVideoActivity.class).setup();

        videos.get().findViewById(R.id.tv_message).performClick(); // 发布视频
        PublishVideoActivity publish = open(PublishVideoActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("稻子熟了，全村一起割稻");
        publish.findViewById(R.id.tv_publish).performClick(); // a title without a video
        assertEquals("请填写标题！", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.iv_addVideo).performClick();
        // The intent the publish screen started for a result is reused at 448 when delivering the
        // result, so the result goes back to that request.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(VideoListActivity.class.getName(), pick.getComponent().getClassName());
        VideoListActivity picker = start(VideoListActivity.class, pick);
        list(picker.findViewById(R.id.recy_video_list)).getChildAt(0).performClick();
        // Tapping the first video finishes the picker, and its result intent is what the publish
        // screen receives.
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chosen video's preview area becomes visible on the publish screen.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.re_xcp_video_play).getVisibility());
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the video to be published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The upload is waited for on its own after the screen finishes, then compared byte for
        // byte with the file.
        waitFor("the upload", () -> uploaded("harvest") != null);
        assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded("harvest"));

        videos.pause().resume();
        View list = fragment(videos.get(), AllShortVideoFragment.class).getView().findViewById(R.id.recy_video_list);
        // The reloaded list has four rows, with the new video at row 0 under the member's name.
        waitFor("the new video in the list", () -> rows(list) == 4);
        View row = list(list).getChildAt(0);
        assertEquals("稻子熟了，全村一起割稻", text(row, R.id.tv_content));
        assertEquals("王建国", text(row, R.id.tv_name));
    }
}
