package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FaBuSpeakTextActivity;
import cn.melnotec.app.cunfeng.activity.SpeakTextDetailActivity;
import cn.melnotec.app.cunfeng.activity.TalkingTextActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;

/** Job: the Q&A topics from the home tab; publishing a question, a topic with its answers, answering and liking it. */
public class TopicsTest extends PostBarsTestBase {

    @Test
    public void aPublishedQuestionIsListedAndATopicsAnswerAndLikeShow() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_huati_more).performClick();
        ActivityController<TalkingTextActivity> list = launch(TalkingTextActivity.class);
        settle();
        View topics = list.get().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("#家乡的春天#  ", "#我的返乡故事#  ", "#最想学的农业技术#  "), column(topics, R.id.talk_title));
        assertEquals(Arrays.asList("2", "1", "0"), column(topics, R.id.tv_zan));

        list.get().findViewById(R.id.tv_message).performClick();
        list.pause();
        FaBuSpeakTextActivity ask = open(FaBuSpeakTextActivity.class);
        ((EditText) ask.findViewById(R.id.input_title)).setText("谁家有好的葡萄苗");
        ((EditText) ask.findViewById(R.id.input_context)).setText("想在院子里种两棵葡萄，求推荐品种。");
        ask.findViewById(R.id.creat_ht).performClick();
        waitFor("the question to be published", ask::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        list.resume();
        settle();
        assertEquals("#谁家有好的葡萄苗#  ", column(topics, R.id.talk_title).get(3));
        assertEquals("想在院子里种两棵葡萄，求推荐品种。", text(rowWith(topics, "#谁家有好的葡萄苗#  "), R.id.talk_content));

        rowWith(topics, "#家乡的春天#  ").performClick();
        list.pause();
        SpeakTextDetailActivity topic = open(SpeakTextDetailActivity.class);
        settle();
        assertEquals("#家乡的春天#  ", text(topic, R.id.talk_title));
        assertEquals("李春花 赞2 答2", text(topic, R.id.pd_name) + " 赞" + text(topic, R.id.tv_zan) + " 答" + text(topic, R.id.tv_message));
        View answers = topic.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("山坡上的桃花也开了，粉粉的一片。", "我们村的油菜花开成一片金黄，周末好多城里人来拍照。"),
                column(answers, R.id.pd_content));

        ((EditText) topic.findViewById(R.id.input_pinglun)).setText("我们这边的樱桃花开得正好。");
        topic.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("", text(topic, R.id.input_pinglun));
        assertEquals("3", text(topic, R.id.tv_message));
        assertEquals("我们这边的樱桃花开得正好。", column(answers, R.id.pd_content).get(0));
        assertEquals("李春花", column(answers, R.id.pd_name).get(0));
        topic.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("3", text(topic, R.id.tv_zan));
        topic.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("2", text(topic, R.id.tv_zan));
        topic.findViewById(R.id.tv_zan).performClick();
        settle();

        topic.findViewById(R.id.btn_back).performClick();
        list.resume();
        settle();
        assertEquals("3", text(rowWith(topics, "#家乡的春天#  "), R.id.tv_zan));
    }
}
