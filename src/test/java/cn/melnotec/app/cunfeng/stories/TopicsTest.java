/*
 * Covers the Q&A topics as member 1. One test publishes a topic with two pictures; the topic is
 * listed, and the server's topic data names two uploaded pictures whose bytes match the file.
 * Another test has the picture upload fail, which leaves the form open with its loading dialog
 * closed. A third opens a topic from the home tab, where an empty answer is refused, an answer is
 * posted, and a like is given and then taken back. The local column helper reads one id's text
 * from each row of a list, in order.
 */
package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FaBuSpeakTextActivity;
import cn.melnotec.app.cunfeng.activity.SpeakTextDetailActivity;
import cn.melnotec.app.cunfeng.activity.TalkingTextActivity;

/** Jobs: the Q&A topics of 人文中心: publishing one with text and pictures; a topic from the home tab, answered and liked. */
public class TopicsTest extends StoriesTestBase {

    @Test
    public void aTopicWithTextAndPicturesIsPublishedAndListed() throws Exception {
        File picture = picture("vine");
        home("1").findViewById(R.id.tv_rwCenter).performClick();
        // Held as a controller so the list can be paused at 615 while the form is in front and
        // resumed at 636, after which four rows are waited for.
        ActivityController<TalkingTextActivity> list = launch(TalkingTextActivity.class);
        View topics = list.get().findViewById(R.id.myRecycle);
        waitFor("the topics", () -> rows(topics) == 3);
        // Each title is shown wrapped in # and followed by two spaces.
        assertEquals(Arrays.asList("#家乡的春天#  ", "#我的返乡故事#  ", "#最想学的农业技术#  "), column(topics, R.id.talk_title));

        list.get().findViewById(R.id.tv_message).performClick(); // 发布
        list.pause();
        FaBuSpeakTextActivity ask = open(FaBuSpeakTextActivity.class);
        ask.findViewById(R.id.creat_ht).performClick();
        // An empty form is refused before any picture is added.
        assertEquals("请填写要发布的内容！", ShadowToast.getTextOfLatestToast());
        list(ask.findViewById(R.id.recy_xcp_phote_view)).getChildAt(0).performClick(); // the add cell
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
        // The picker intent is kept and reused at 628 to deliver two items under request code
        // 1004.
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        // The same file is given as two items, so two uploads are made.
        for (int i = 0; i < 2; i++) {
            items.add(new ImageItem());
            items.get(i).path = picture.getPath();
        }
        shadowOf(ask).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // Three cells: the two pictures and the add cell.
        assertEquals(3, rows(ask.findViewById(R.id.recy_xcp_phote_view)));
        ((EditText) ask.findViewById(R.id.input_title)).setText("谁家有好的葡萄苗");
        ((EditText) ask.findViewById(R.id.input_context)).setText("想在院子里种两棵葡萄，求推荐品种。");
        ask.findViewById(R.id.creat_ht).performClick();
        waitFor("the pictures to upload and the topic to be published", ask::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        list.resume();
        waitFor("the new topic", () -> rows(topics) == 4);
        // In this list, the new topic is the last row, index 3.
        assertEquals(Arrays.asList("#谁家有好的葡萄苗#  ", "想在院子里种两棵葡萄，求推荐品种。"),
                Arrays.asList(column(topics, R.id.talk_title).get(3), column(topics, R.id.talk_content).get(3)));
        // the topic names both uploaded pictures (the list and the detail show none), which the upload host keeps
        String icon = JsonParser.parseString(new String(fetch(server.baseUrl() + "/index.php/home/Curriculum/topiclist?type=2"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("icon").getAsString();
        String[] urls = icon.split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // Each URL's part from its last slash on is fetched from the test server, so a URL
            // ending /b.jpg is read as base URL plus /b.jpg, and the bytes must equal the picture
            // file.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(server.baseUrl() + url.substring(url.lastIndexOf('/'))));
        }
    }

    @Test
    public void aTopicWhosePictureFailsToUploadIsNotPublished() throws Exception {
        File picture = picture("vine");
        loginAs("1");
        FaBuSpeakTextActivity ask = start(FaBuSpeakTextActivity.class, null);
        list(ask.findViewById(R.id.recy_xcp_phote_view)).getChildAt(0).performClick(); // the add cell
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
        pickPicture(ask, picture);
        ((EditText) ask.findViewById(R.id.input_title)).setText("谁家有好的葡萄苗");
        ((EditText) ask.findViewById(R.id.input_context)).setText("想在院子里种两棵葡萄，求推荐品种。");
        String host = System.getProperty("qiniu.upload.host");
        // Nothing listens on port 1 on loopback, so the upload fails. The finally block restores
        // the old host for later tests.
        System.setProperty("qiniu.upload.host", "http://127.0.0.1:1"); // no upload host answers
        try {
            ask.findViewById(R.id.creat_ht).performClick();
            waitFor("the upload's failure", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("qiniu.upload.host", host);
        }
        // After the failure, the loading dialog is closed and the form stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aTopicFromTheHomeTabTakesAnAnswerAndALike() {
        View home = home("1");
        View latest = home.findViewById(R.id.rv_huati);
        waitFor("the home tab's topics", () -> rows(latest) == 3);
        list(latest).getChildAt(2).performClick(); // the oldest of the newest three
        SpeakTextDetailActivity topic = open(SpeakTextDetailActivity.class);
        View answers = topic.findViewById(R.id.recycleView);
        waitFor("the topic", () -> rows(answers) == 2);
        assertEquals("#家乡的春天#  ", text(topic, R.id.talk_title));
        // Before the answer, the topic's author is 李春花, with 2 likes and 2 answers.
        assertEquals("李春花 赞2 答2", text(topic, R.id.pd_name) + " 赞" + text(topic, R.id.tv_zan) + " 答" + text(topic, R.id.tv_message));
        assertEquals(Arrays.asList("山坡上的桃花也开了，粉粉的一片。", "我们村的油菜花开成一片金黄，周末好多城里人来拍照。"),
                column(answers, R.id.pd_content));

        topic.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入你的评论", ShadowToast.getTextOfLatestToast());
        ((EditText) topic.findViewById(R.id.input_pinglun)).setText("我们这边的樱桃花开得正好。");
        topic.findViewById(R.id.btn_send).performClick();
        waitFor("the answer", () -> rows(answers) == 3);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // After posting, the input is empty and the answer count is 3.
        assertEquals(Arrays.asList("", "3"), Arrays.asList(text(topic, R.id.input_pinglun), text(topic, R.id.tv_message)));
        // The new answer is row 0 of the answers.
        assertEquals(Arrays.asList("李春花", "我们这边的樱桃花开得正好。"),
                Arrays.asList(column(answers, R.id.pd_name).get(0), column(answers, R.id.pd_content).get(0)));

        topic.findViewById(R.id.tv_zan).performClick();
        waitFor("the like", () -> text(topic, R.id.tv_zan).equals("3"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the like takes it back, so the count returns from 3 to 2 with its own
        // toast.
        topic.findViewById(R.id.tv_zan).performClick();
        waitFor("the like taken back", () -> text(topic, R.id.tv_zan).equals("2"));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
    }

    /** The texts that the list's rows show under this id, in order. */
    private static List<String> column(View view, int id) {
        // Only the rows that list(view) holds as children are read, in child order.
        ViewGroup rows = list(view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), id));
        return out;
    }
}
