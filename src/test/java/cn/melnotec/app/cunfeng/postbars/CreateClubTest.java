/*
 * Creates a club from the clubs screen and checks it both in the app and on the server. The area
 * spinner drives the school spinner: each area's schools arrive by request, so the test waits for
 * the school count to change before reading it. A club with no picture is refused. The picture is
 * then picked and uploads in the background, and create is pressed until it raises no toast.
 * Afterwards the clubs screen lists the new club under created, and the server's record is fetched
 * to check the stored area, school and picture.
 */
package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.CreatPostBarActivity;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;

/** Job: create a club with a picture, an area and a school from the clubs screen; it then shows under created. */
public class CreateClubTest extends PostBarsTestBase {

    @Test
    public void aClubWithItsPictureAreaAndSchoolIsCreatedAndShowsUnderCreated() throws Exception {
        File picture = picture("yoga");
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        clubs(frame).findViewById(R.id.creat_tb).performClick();
        CreatPostBarActivity create = open(CreatPostBarActivity.class);
        settle();
        Spinner area = (Spinner) create.findViewById(R.id.spinner_address);
        Spinner school = (Spinner) create.findViewById(R.id.spinner_school);
        // Calling settle inside the poll lets the school response be handled before each count;
        // the first area has two schools.
        waitFor("the first area's schools", () -> { settle(); return school.getCount() == 2; });
        assertEquals(Arrays.asList("浙江", "江苏"), Arrays.asList(area.getItemAtPosition(0), area.getItemAtPosition(1)));
        assertEquals("浙江农林大学", school.getSelectedItem());
        // Selecting the second area reloads the schools, and the one school in that list is
        // selected.
        area.setSelection(1);
        waitFor("the second area's schools", () -> { settle(); return school.getCount() == 1; });
        assertEquals("南京农业大学", school.getSelectedItem());

        ((EditText) create.findViewById(R.id.input_name)).setText("湖畔瑜伽社");
        ((EditText) create.findViewById(R.id.input_context)).setText("傍晚在湖边练瑜伽，放松身心。");
        View createButton = create.findViewById(R.id.creat_tb);
        // With a name and an introduction but no picture, create gives the upload-picture toast.
        createButton.performClick();
        assertEquals("请上传运动社群头像", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.input_icon).performClick();
        // pickPicture answers the picker with the picture file prepared at the top.
        pickPicture(create, picture);
        // The picture uploads in the background; the screen asks for it again until the upload has come back.
        waitFor("the picture to upload", () -> {
            ShadowToast.reset();
            // Each poll clears the toasts and presses create. A poll with no toast means the press
            // went past the picture check.
            createButton.performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        waitFor("the club to be created", create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // After creating, the app starts the clubs screen, which is opened here and switched to
        // its created tab.
        NewCorporationActivity clubs = open(NewCorporationActivity.class);
        settle();
        tab(clubs, 2);
        View created = fragment(clubs, MyCreatFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("乡村篮球队", "湖畔瑜伽社"), column(created, R.id.pb_name));
        View row = rowWith(created, "湖畔瑜伽社");
        assertEquals("简介：傍晚在湖边练瑜伽，放松身心。", text(row, R.id.pb_produce));
        // The new club counts one member and no topics.
        assertEquals("人数：1话题：0", text(row, R.id.pb_nuber));
        // The club keeps the picked area and school, and names the uploaded picture, which the upload host keeps.
        JsonObject club = JsonParser.parseString(new String(fetch(server.baseUrl() + "/index.php/home/postbar?num=3&member_id=1"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("post").get(1).getAsJsonObject();
        // The new club is entry index 1 of the post array, after the club created before it,
        // matching the created list's order. Its area and school ids are compared as one joined
        // string.
        assertEquals("2 21", club.get("area").getAsString() + " " + club.get("school_id").getAsString());
        String url = club.get("portrait").getAsString();
        // Only the file name after the portrait URL's last slash is appended to the test server's
        // base URL, and the bytes fetched there must equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(server.baseUrl() + url.substring(url.lastIndexOf('/'))));
    }
}
