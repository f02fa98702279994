/*
 * Covers the publish screen reached from the home tab's publish button: a full publish with two
 * pictures, two failure paths, a check against overlong text, and the place picker. NATIVE
 * graphics mode lets the test decode real picture bytes and compare pixels. On the success path,
 * pictures are picked through the album entry one selection at a time, the post is sent, and the
 * feed is refreshed by a pull. The post's icon URLs, fetched from the server's list, are then
 * checked against the bytes the upload host kept and against the pixels the feed draws. One
 * failure path points the okgo.server property at an address nobody answers and expects the
 * spinner closed with the screen still open.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.homepage.ativity.LocationCityListActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAdd1Activity;
import cn.melnotec.app.cunfeng.views.DialogLoad;

/** Job: publish a village post with two pictures from the home tab's publish button; the feed shows them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPostTest extends HomeTestBase {

    @Test
    public void aPostWithTwoPicturesIsUploadedPublishedAndHeadsTheFeedShowingThem() throws Exception {
        // These files are both handed to the picker and used later as the reference bytes for the
        // upload check.
        File road = picture("road");
        File field = picture("field");
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();

        homeTab(frame).findViewById(R.id.iv_publish).performClick();
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, nextStarted());
        RecyclerView photos = (RecyclerView) add.findViewById(R.id.recy_xcp_phote_view);
        // Each pass taps the grid's last cell (itemCount - 1) and picks through the album entry.
        // The picker returns the whole selection: {road} first, then {road, field}, so the screen
        // ends with two pictures in that order.
        for (File[] selection : new File[][]{{road}, {road, field}}) { // the picker hands back the whole selection
            // The grid must be laid out first; findViewHolderForAdapterPosition returns null for
            // an item that has not been laid out.
            frames();
            photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
            pickPicture(add, selection);
        }
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText("新修的村道通车了，晚上路灯也亮了。");
        add.findViewById(R.id.tv_xcp_send).performClick();
        // The screen finishes only once the post is accepted, so waiting on isFinishing marks the
        // end of upload and publish.
        waitFor("the post to be published", add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The home tab's refresh layout is pulled so the feed reloads with the new post at its
        // head.
        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        assertEquals("新修的村道通车了，晚上路灯也亮了。", posts(frame).get(0));
        // The post names the uploaded pictures at the app's picture host (not this server); the feed shows each, decoded (RGB_565, as
        // Glide decodes) from the bytes that the upload host keeps under its key.
        JsonObject post = JsonParser.parseString(new String(fetch(server.baseUrl() + "/index.php/home/Dynamic/dynamic_list?id=5&page=1"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // The first feed row's picture list must hold exactly the two uploaded pictures.
        RecyclerView icons = list(row(frame, 0), R.id.rc_icons);
        assertEquals(2, icons.getAdapter().getItemCount());
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        File[] picked = {road, field};
        for (int i = 0; i < 2; i++) {
            String url = post.getAsJsonArray("icon").get(i).getAsString();
            // The upload key is the URL's last path segment; for a URL ending in "/a1.jpg" the key
            // is "a1.jpg", which uploaded() looks up.
            byte[] bytes = uploaded(url.substring(url.lastIndexOf('/') + 1));
            // The bytes must match exactly, so icon i holds picked[i] unchanged: first the road
            // picture, then the field picture.
            assertArrayEquals(Files.readAllBytes(picked[i].toPath()), bytes);
            // The source is decoded as RGB_565, the same config as Glide, so the reference pixel
            // compares exactly with what the view draws.
            int expected = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, rgb565).getPixel(1, 1);
            ImageView view = (ImageView) icons.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_image);
            // Glide loads in the background. Each poll runs frames, then compares the center pixel
            // of the view's current bitmap with the reference, so a view that is still empty keeps
            // the wait going. Comparing the center with (1,1) holds only for pictures whose color
            // does not vary across them.
            waitFor("picture " + i + " in the feed", () -> {
                frames();
                Bitmap shown = loaded(view);
                return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == expected;
            });
        }
    }

    @Test
    public void aPublishThatNoServerAnswersClosesThePublishingSpinner() {
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();

        homeTab(frame).findViewById(R.id.iv_publish).performClick();
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, nextStarted());
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText("村口的小桥修好了。");
        settle(); // an answer still coming could chain a request to the dead server and toast first
        // The current address is saved so the finally block restores it for later tests even if
        // the wait throws.
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:1/"); // no server answers: the request's error path
        try {
            add.findViewById(R.id.tv_xcp_send).performClick();
            // The wait polls until the latest toast is the server-busy message that the error path
            // shows.
            waitFor("the error", () -> "服务器繁忙，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("okgo.server", server);
        }
        // The latest dialog is the publishing spinner; it must be dismissed, and the screen must
        // stay open so the post can be sent again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在发布中...
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPictureThatFailsToUploadIsNotPublished() throws Exception {
        File road = picture("road");
        loginAs("2");
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, null);
        // The publish screen is started directly, with no intent, and the picture is added to it
        // without going through the home tab.
        pickInto(add, road);
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText("村口的小桥修好了。");
        sendWithNoUploadHost(add);
    }

    @Test
    public void aTextTooLongForAPostWithAPictureClosesThePublishingSpinner() throws Exception {
        File road = picture("road");
        loginAs("2");
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, null);
        pickInto(add, road);
        ((EditText) add.findViewById(R.id.ed_xcp_content)).setText(new String(new char[201]).replace('\0', '路'));
        add.findViewById(R.id.tv_xcp_send).performClick();
        waitFor("the length's warning", () -> ShadowDialog.getLatestDialog() instanceof HoneybeeFailureDialog); // 输入文字字数需小于200
        // The warning is now the latest dialog, so every shown dialog is scanned; any loading
        // dialog among them must be closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogLoad) assertFalse(dialog.isShowing()); // 正在发布中...
        }
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPlaceSearchForThePostKeepsItsPlacesAsItIsEditedAndStillOffersToHideTheLocation() {
        // Location, phone-state and storage permissions are granted before the screens start, so
        // no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();

        homeTab(frame).findViewById(R.id.iv_publish).performClick();
        XiangCunPaiAdd1Activity add = start(XiangCunPaiAdd1Activity.class, nextStarted());
        add.findViewById(R.id.re_xcp_address_div).performClick();
        // The publish screen's request is kept: it starts the place list and is passed back in
        // receiveResult, so the result matches that request.
        Intent pick = nextStarted();
        LocationCityListActivity places = start(LocationCityListActivity.class, pick);
        frames();
        EditText search = places.findViewById(R.id.ed_location_search_content);
        search.setText("村委会");
        // The search is fired through the keyboard's search action, as typing and pressing search
        // would fire it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames();
        search.append("门口"); // editing the search starts no new location fix
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在定位中请稍后..
        frames();
        View list = places.findViewById(R.id.recy_location_city_list);
        // After the search and the later edit, the list holds the hide option first and the one
        // searched place; appending text must not clear them.
        assertEquals(Arrays.asList("不显示位置信息", "村委会"),
                column(places.getWindow().getDecorView(), R.id.recy_location_city_list, R.id.tv_address));

        rowWith(list, "不显示位置信息").findViewById(R.id.rela_location_city_select_div).performClick();
        // The place list's result code and intent are handed back by hand to the publish screen,
        // as the reply to the same request.
        shadowOf(add).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        TextView address = add.findViewById(R.id.tv_xcp_address);
        // Picking the hide option leaves the address text empty and shows that option as the hint.
        assertEquals("", address.getText().toString());
        assertEquals("不显示位置信息", address.getHint().toString());
    }
}
