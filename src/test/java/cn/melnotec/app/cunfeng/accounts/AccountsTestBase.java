package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import okhttp3.Dispatcher;

/** What the account tests share: reading the SMS code that the server sends, a password login, a picture to pick. */
abstract class AccountsTestBase extends AppTestBase {

    /**
     * Runs the tap that asks for an SMS code and reads the code off the server's log, as the phone would get it;
     * returns once the screen has the server's answer too.
     */
    static String smsCode(String mobile, Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)");
        String[] code = new String[1];
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            waitFor("the SMS code for " + mobile, () -> {
                Matcher m = line.matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
                if (m.find()) code[0] = m.group(1);
                Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
                return code[0] != null && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(console);
            console.print(new String(log.toByteArray(), StandardCharsets.UTF_8));
        }
        return code[0];
    }

    /** Logs in on the password screen and waits until it closes (login and user info done). */
    static LoginActivity1 loginByPassword(String mobile, String password) {
        LoginActivity1 login = start(LoginActivity1.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the password login", login::isFinishing);
        return login;
    }

    /** Answers the image picker that the page started (request 1005) with a picture of the device. */
    static File pickPicture(Activity page, String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.baseUrl() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(page).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        return picture;
    }

    /** The bytes that a URL of the server answers. */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** The 我的 tab of a freshly started main frame. */
    static View mine() {
        MainFrameActivity frame = start(MainFrameActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) return f.getView();
        }
        throw new AssertionError("no 我的 tab");
    }

}
