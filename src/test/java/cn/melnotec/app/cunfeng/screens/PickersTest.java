package cn.melnotec.app.cunfeng.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeBaoGaoAddActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.ConnectUsActivity;
import cn.melnotec.app.cunfeng.main.activity.SelectCityActivity;
import cn.melnotec.app.cunfeng.main.activity.SelectVideoActivity;

/**
 * The video and city pickers and the contact page. The report form that opens the video picker is started with
 * its initValues taskid (its own openers are deep in the practice screens); the city picker and the contact page
 * are started directly, as their only openers (the old home fragments, MineFragment1) are hosted nowhere.
 */
public class PickersTest extends ScreensTestBase {

    @Test
    public void videoPickerAnswersThePickedPathToTheReportForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deviceContent(MediaStore.AUTHORITY, new String[]{MediaStore.Video.Media.DATA},
                new Object[]{"/sdcard/DCIM/harvest.mp4"});
        Bundle task = new Bundle();
        task.putString("taskid", "1");
        PracticeBaoGaoAddActivity form = start(PracticeBaoGaoAddActivity.class, new Intent().putExtra("initValues", task));
        list(form, R.id.rc_video_add).getChildAt(0).performClick();

        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoActivity.class.getName(), request.getComponent().getClassName());
        SelectVideoActivity picker = start(SelectVideoActivity.class, request);
        list(picker, R.id.rv_video).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("/sdcard/DCIM/harvest.mp4", shadowOf(picker).getResultIntent().getStringExtra("path"));

        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the form's one video cell now holds the picked video instead of the add button
        RecyclerView videos = list(form, R.id.rc_video_add);
        assertTrue(videos.getChildAt(0).findViewById(R.id.iv_photo) != null);
    }

    @Test
    public void cityPickerListsTheServersCitiesAndClosesOnAPick() {
        SelectCityActivity picker = start(SelectCityActivity.class, null);
        waitFor("the cities", () -> ((RecyclerView) picker.findViewById(R.id.rv_city)).getAdapter().getItemCount() == 6);
        RecyclerView cities = list(picker, R.id.rv_city);
        assertEquals("[北京, 杭州, 苏州, 黄山, 上饶, 毕节]", texts(cities).toString());

        cities.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void contactPageShowsItsTitle() {
        Activity page = start(ConnectUsActivity.class, null);
        assertEquals("联系我们", text(page, R.id.toolbar_title));
    }
}
