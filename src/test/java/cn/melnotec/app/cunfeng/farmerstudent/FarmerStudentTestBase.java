package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;

/** What the farmer and student tests share: logging in as each, as their login screen stores it, and reading list rows. */
abstract class FarmerStudentTestBase extends AppTestBase {

    /** As LoginActivity2 stores a farmer login (NonghuMainActivity then sets identity 2). */
    static void loginFarmer(String fmemberId) {
        biz().setStudentLogin(false);
        biz().setFmember_id(fmemberId);
    }

    /** As LoginActivity2 stores a student login (MainActivity2 then sets identity 1). */
    static void loginStudent(String smemberId, String studentId, String storeId) {
        biz().setSmember_id(smemberId);
        biz().setStudent_id(studentId);
        biz().setSStore_id(storeId);
        biz().setStudentLogin(true);
    }

    /** Runs the tap that asks for an SMS code and reads the code off the server's log, as the phone would get it. */
    static String smsCode(String mobile, Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)");
        String[] code = new String[1];
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            waitFor("the SMS code for " + mobile, () -> {
                Matcher m = line.matcher(new String(log.toByteArray()));
                return m.find() && (code[0] = m.group(1)) != null;
            });
            settle();
        } finally {
            System.setOut(console);
        }
        return code[0];
    }

    /** The texts of the page's list (lv_list), once they hold the text waited for. */
    static List<String> rowsOf(Fragment page, String waitedFor) {
        return rowsOf(page.getView().findViewById(R.id.lv_list), waitedFor);
    }

    static List<String> rowsOf(View list, String waitedFor) {
        waitFor(waitedFor + " in the list", () -> rows(list).contains(waitedFor));
        return rows(list);
    }

    /** The row of the list (laid out anew) that shows this text. */
    static View rowWith(View list, String text) {
        rows(list);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Lays the list out (it may sit on a page that is off screen) and reads its texts. */
    static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** A picture on the device: the server's generated image of this name, saved in the app's cache. */
    static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.baseUrl() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return picture;
    }

    /** Taps the add cell of a photo grid and answers the image picker that it opens with the picture. */
    static void pick(Activity page, RecyclerView photos, File picture) {
        rows(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(page).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }
}
