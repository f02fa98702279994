package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAdd1Activity;

/** Job: publish a village post with a picture from the home tab's publish button. */
public class PublishPostTest extends HomeTestBase {

    @Test
    public void aPostWithAPictureIsUploadedPublishedAndHeadsTheFeed() throws Exception {
        File picture = picture("road");
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();

        homeTab(frame).findViewById(R.id.iv_publish).performClick();
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, nextStarted());
        RecyclerView photos = (RecyclerView) add.findViewById(R.id.recy_xcp_phote_view);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
        pickPicture(add, picture);
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText("新修的村道通车了，晚上路灯也亮了。");
        add.findViewById(R.id.tv_xcp_send).performClick();
        waitFor("the post to be published", add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        assertEquals("新修的村道通车了，晚上路灯也亮了。", posts(frame).get(0));
        assertEquals(View.VISIBLE, row(frame, 0).findViewById(R.id.iv_image).getVisibility());
        // The post names the uploaded picture; the upload host keeps it under that name.
        JsonObject post = JsonParser.parseString(new String(fetch(server.baseUrl() + "/index.php/home/Dynamic/dynamic_list?id=5&page=1"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        String url = post.getAsJsonArray("icon").get(0).getAsString();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(server.baseUrl() + url.substring(url.lastIndexOf('/'))));
    }
}
